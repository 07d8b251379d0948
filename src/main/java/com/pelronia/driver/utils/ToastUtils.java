/*
 * Shows short toasts from any thread using the application context, so no Activity is needed. On
 * the main thread the toast is shown at once; on any other thread it is posted to a handler on the
 * main looper.
 */
package com.pelronia.driver.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.pelronia.driver.CSApplication;

/**
 * Toast工具，使用应用的Context，在主线程显示
 */
public class ToastUtils {

    /**
     * The handler is tied to the main looper, not the current one, so this class can be loaded on
     * any thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        // On a thread without a looper, myLooper returns null, which is unequal to the main
        // looper, so the toast is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CSApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CSApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
