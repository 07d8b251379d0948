/*
 * A spot search request that fixes location, city code and keyword at construction, with no page
 * number.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 首页网点搜索请求参数
 */
public class SpotSearchVo extends BaseVo {

    private String geo;//经纬度 "lat,lng"
    private String cityCode;//城市编码
    private String keyWord;//搜索关键字

    public SpotSearchVo(String geo, String cityCode, String keyWord) {
        this.geo = geo;
        this.cityCode = cityCode;
        this.keyWord = keyWord;
    }
}
