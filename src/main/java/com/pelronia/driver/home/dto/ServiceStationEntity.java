/*
 * A read-only service spot record with no setters; geo packs latitude and longitude into one
 * comma-separated string, and the class gives no unit for distance.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;

/**
 * 附近网点
 */
public class ServiceStationEntity implements Serializable {

    private String spotName;//网点名称
    private String address;//网点地址
    private String phone;//网点电话
    private String geo;//经纬度 "lat,lng"
    private double distance;//距离

    public String getSpotName() {
        return spotName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getGeo() {
        return geo;
    }

    public double getDistance() {
        return distance;
    }
}
