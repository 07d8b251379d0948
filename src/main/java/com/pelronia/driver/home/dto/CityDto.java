/*
 * A Serializable, read-only pair of a city code and its display name, with no setters or
 * constructor.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;

/**
 * 服务城市
 */
public class CityDto implements Serializable {

    private String cityCode;//城市编码
    private String name;//城市名称

    public String getCityCode() {
        return cityCode;
    }

    public String getName() {
        return name;
    }
}
