// Stand-in for the AMap location SDK class com.amap.api.location.AMapLocation (the SDK needs a
// device and AMap's servers): one location result, a fix (error code 0) or an error.
package com.amap.api.location;

public class AMapLocation {
    // The type of a fix given to the stand-in client; 0 for an error.
    private static final int LOCATION_TYPE_FIX = 1;

    private final int errorCode;
    private final String errorInfo;
    private final double latitude;
    private final double longitude;
    private final String adCode;
    private final String address;

    AMapLocation(double latitude, double longitude, String adCode, String address) {
        this.errorCode = 0;
        this.errorInfo = "success";
        this.latitude = latitude;
        this.longitude = longitude;
        this.adCode = adCode;
        this.address = address;
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.latitude = 0;
        this.longitude = 0;
        this.adCode = "";
        this.address = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public int getLocationType() {
        return errorCode == 0 ? LOCATION_TYPE_FIX : 0;
    }

    /**
     * The fix carries no city telephone code, so it is unknown ("").
     */
    public String getCityCode() {
        return "";
    }

    /**
     * The fix carries no city name, so it is unknown ("").
     */
    public String getCity() {
        return "";
    }

    /**
     * The fix carries no country name, so it is unknown ("").
     */
    public String getCountry() {
        return "";
    }
}
