/*
 * Reports whether the device has an active, connected network, using the application context. It
 * does not test whether any particular server can be reached.
 */
package com.pelronia.driver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelronia.driver.CSApplication;

/**
 * 网络状态工具
 */
public class NetUtil {

    /**
     * 当前是否有已连接的网络
     */
    public static boolean isNetOnline() {
        ConnectivityManager manager = (ConnectivityManager) CSApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null; that case is reported as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which also gives false.
        return info != null && info.isConnected();
    }
}
