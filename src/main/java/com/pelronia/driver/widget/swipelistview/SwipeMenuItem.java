/*
 * One menu entry: its width in pixels, and a background drawable loaded from a resource id through
 * the stored context.
 */
package com.pelronia.driver.widget.swipelistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 侧滑菜单中的一项：宽度(px)和背景
 */
public class SwipeMenuItem {

    private Context mContext;
    private int width;
    private Drawable background;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getWidth() {
        return width;
    }

    /**
     * An unset width stays 0, and the item is then laid out with no width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(mContext, resId);
    }
}
