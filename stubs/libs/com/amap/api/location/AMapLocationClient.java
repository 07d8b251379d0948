// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocationClient (the SDK needs
// a device and AMap's servers). The device fix comes from the system property location.fix =
// "lat,lng,adCode,address" (e.g. "31.2304,121.4737,310101,上海市黄浦区人民大道"); without it every
// location fails with error code 12.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 12;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /**
     * Takes one location and hands it to the listener on the main thread.
     */
    public void startLocation() {
        final AMapLocation location = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    private static AMapLocation locate() {
        String fix = System.getProperty("location.fix");
        if (fix == null || fix.trim().isEmpty()) {
            return new AMapLocation(ERROR_NO_FIX, "定位失败，设备没有可用的定位结果（未设置 location.fix）");
        }
        String[] parts = fix.split(",", 4);
        if (parts.length < 4) {
            return new AMapLocation(ERROR_NO_FIX, "定位失败，location.fix 应为 lat,lng,adCode,address：" + fix);
        }
        try {
            return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    parts[2].trim(), parts[3].trim());
        } catch (NumberFormatException e) {
            return new AMapLocation(ERROR_NO_FIX, "定位失败，location.fix 的经纬度有误：" + fix);
        }
    }
}
