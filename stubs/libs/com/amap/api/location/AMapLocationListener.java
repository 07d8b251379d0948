// Stand-in for the AMap location SDK interface com.amap.api.location.AMapLocationListener (the
// SDK needs a device and AMap's servers).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
