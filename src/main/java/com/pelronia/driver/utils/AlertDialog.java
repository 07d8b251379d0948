/*
 * Wraps a platform Dialog around an inflated layout with a title, a message and two buttons. The
 * dialog is 85% of the screen width and has a transparent window background. builder must run
 * first: it inflates and hides the views and creates the dialog. The setters then fill in text,
 * record which parts were set, and wrap click listeners so the dialog closes after each one. show
 * applies the recorded flags to view visibility just before displaying. An optional
 * OnShowingListener receives true on show and false on dismiss.
 */
package com.pelronia.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pelronia.driver.R;

/**
 * 提示框：标题、内容和"确定"/"取消"两个按钮。点击按钮先执行按钮的监听，再关闭提示框。
 * 一个实例可以重复使用，每次显示前重新设置文字和监听。
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;
    /**
     * These flags are only ever set to true, by the setters, so a part set once stays visible on
     * later shows of the same instance.
     */
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private OnShowingListener onShowingListener;

    public interface OnShowingListener {
        void isShowing(boolean isShowing);
    }

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * 使用默认布局
     */
    public AlertDialog builder() {
        return builder(R.layout.view_alertdialog);
    }

    /**
     * 使用指定布局，布局中需包含txt_title、txt_msg、btn_pos、btn_neg、img_line
     */
    public AlertDialog builder(int layoutResId) {
        // Every setter, show and setLayout use the views found here, so builder must be called
        // before any of them.
        View view = LayoutInflater.from(context).inflate(layoutResId, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        txt_title.setVisibility(View.GONE);
        txt_msg.setVisibility(View.GONE);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The layout draws its own background; the window's frame is removed.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is a fraction of the screen's pixel width, e.g. 1080 px gives (int) 918.0 =
        // 918 px; the height stays as the window's default.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(lp);
        // The listener field is read when the event fires, not when these callbacks are
        // registered, so setOnShowingListener can be called before or after builder.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (onShowingListener != null) {
                    onShowingListener.isShowing(true);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onShowingListener != null) {
                    onShowingListener.isShowing(false);
                }
            }
        });
        return this;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and null stops the
     * notifications.
     */
    public void setOnShowingListener(OnShowingListener listener) {
        this.onShowingListener = listener;
    }

    public AlertDialog setTitle(String title) {
        showTitle = true;
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        btn_pos.setText(text);
        btn_pos.setOnClickListener(thenDismiss(listener));
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        showNegBtn = true;
        btn_neg.setText(text);
        btn_neg.setOnClickListener(thenDismiss(listener));
        return this;
    }

    /**
     * A button runs its listener and then closes the dialog.
     */
    private View.OnClickListener thenDismiss(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissal comes after the caller's listener, so that listener still sees the
                // dialog open and may read its views.
                dismissDialog();
            }
        };
    }

    /**
     * Shows only the parts that were set; the divider between the buttons only when both are
     * shown.
     */
    private void setLayout() {
        txt_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        txt_msg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
        btn_pos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
        btn_neg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
        img_line.setVisibility(showPosBtn && showNegBtn ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // Visibility is applied here rather than in each setter, so parts set after a previous
        // show take effect on the next show.
        setLayout();
        dialog.show();
    }

    public void dismissDialog() {
        // This does nothing before builder has created the dialog or while it is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
