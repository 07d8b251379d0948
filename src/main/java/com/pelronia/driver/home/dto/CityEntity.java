/*
 * A read-only holder of a default city and a city list with no setters; callers must handle a null
 * default city.
 */
package com.pelronia.driver.home.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 司机所服务的城市：默认城市（可能为空）和城市列表
 */
public class CityEntity implements Serializable {

    private CityDto defaultCity;//默认城市
    private List<CityDto> cities;//服务城市集合

    public CityDto getDefaultCity() {
        return defaultCity;
    }

    public List<CityDto> getCities() {
        return cities;
    }
}
