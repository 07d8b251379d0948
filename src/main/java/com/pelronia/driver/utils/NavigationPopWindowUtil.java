/*
 * Opens a route from a start coordinate to a destination in a map app. The link uses the amapuri
 * route scheme, and a chooser lets the user pick the handling app. The app's current top Activity
 * is used to launch it, and nothing happens when there is none.
 */
package com.pelronia.driver.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelronia.driver.CSApplication;

/**
 * 导航：调起地图应用规划从当前位置到目的地的路线
 */
public class NavigationPopWindowUtil {

    /**
     * 从(fromLat, fromLng)到(toLat, toLng)的驾车路线，由用户选择地图应用打开
     */
    public static void to_go(double fromLat, double fromLng, double toLat, double toLng, String toAddress) {
        // Starting the intent from an Activity avoids needing a new-task flag, which a
        // non-Activity context would require.
        Activity activity = CSApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        // Map app route URI; the coordinates are the app's own (dev=0: no conversion), t=0 driving.
        Uri.Builder builder = new Uri.Builder()
                .scheme("amapuri")
                .authority("route")
                .appendEncodedPath("plan/")
                .appendQueryParameter("sourceApplication", activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString())
                .appendQueryParameter("slat", String.valueOf(fromLat))
                .appendQueryParameter("slon", String.valueOf(fromLng))
                .appendQueryParameter("sname", "我的位置")
                .appendQueryParameter("dlat", String.valueOf(toLat))
                .appendQueryParameter("dlon", String.valueOf(toLng));
        // When no address is given, the destination is sent only as coordinates.
        if (toAddress != null) {
            builder.appendQueryParameter("dname", toAddress);
        }
        builder.appendQueryParameter("dev", "0")
                .appendQueryParameter("t", "0");
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        // Wrapping the intent in createChooser asks the user every time, even if one app is
        // already the default for the link.
        activity.startActivity(Intent.createChooser(intent, "选择地图"));
    }
}
