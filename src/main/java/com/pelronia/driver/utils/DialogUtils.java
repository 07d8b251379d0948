/*
 * Builds a cancelable Dialog with no title. Its content is a given layout over a transparent
 * window, so only the layout's own background shows. Callers then find views in it and call show.
 */
package com.pelronia.driver.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 以布局为内容的对话框
 */
public class DialogUtils extends Dialog {

    /**
     * The constructor is private, so instances come only from getDialog.
     */
    private DialogUtils(Context context) {
        super(context);
    }

    /**
     * 创建对话框(未显示，可取消)，内容为指定布局，创建后即可findViewById
     */
    public static DialogUtils getDialog(Context context, int layoutResId) {
        DialogUtils dialog = new DialogUtils(context);
        // The platform requires window features to be requested before content is set, so this
        // line must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        // The layout draws its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        return dialog;
    }
}
