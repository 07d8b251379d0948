/*
 * A service-city request carrying only a city code on top of the BaseVo fields.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 获取服务城市请求参数
 */
public class GetServeCitiesVo extends BaseVo {

    private String cityCode;//城市编码

    public GetServeCitiesVo(String cityCode) {
        this.cityCode = cityCode;
    }
}
