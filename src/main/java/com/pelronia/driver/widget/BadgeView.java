/*
 * A small TextView styled in code as a rounded red label with white single-line text. Its
 * FrameLayout params anchor it to the top-right, so it sits in the parent's corner when added to a
 * FrameLayout. All sizes are given in dp and converted with the display density.
 */
package com.pelronia.driver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 数字角标：红底白字，位于父布局右上角
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padding = dip2px(4);
        setPadding(padding, 0, padding, 0);
        // A 16 dp minimum on both sides with an 8 dp corner radius makes a one-digit badge a
        // circle. Longer text widens it into a pill.
        setMinWidth(dip2px(16));
        setMinHeight(dip2px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dip2px(8));
        setBackgroundDrawable(background);
        // These params are set before the view has a parent, so the top-right gravity applies only
        // if the parent accepts FrameLayout params.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
        setLayoutParams(params);
    }

    /**
     * 设置角标外边距，单位dp
     */
    public void setBadgeMargin(int leftDip, int topDip, int rightDip, int bottomDip) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Margins apply only when the current params support them. Otherwise the call does
        // nothing.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(dip2px(leftDip), dip2px(topDip), dip2px(rightDip), dip2px(bottomDip));
            setLayoutParams(lp);
        }
    }

    private int dip2px(int dip) {
        // The cast truncates, e.g. 3 dp at density 2.75 is 8.25, giving 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }
}
