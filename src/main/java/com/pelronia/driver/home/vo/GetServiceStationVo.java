/*
 * A service spot request with three constructors. Each sets geo and cityCode and adds at most one
 * of keyWord or pageNo, leaving the other at null or 0.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 附近网点查询请求参数：按位置、城市、关键字或页码查询
 */
public class GetServiceStationVo extends BaseVo {

    private String geo;//经纬度 "lat,lng"
    private String cityCode;//城市编码
    private String keyWord;//搜索关键字
    private int pageNo;//页码

    /**
     * Neither keyWord nor pageNo is set, so they stay null and 0.
     */
    public GetServiceStationVo(String geo, String cityCode) {
        this.geo = geo;
        this.cityCode = cityCode;
    }

    public GetServiceStationVo(String geo, String cityCode, String keyWord) {
        this.geo = geo;
        this.cityCode = cityCode;
        this.keyWord = keyWord;
    }

    public GetServiceStationVo(String geo, String cityCode, int pageNo) {
        this.geo = geo;
        this.cityCode = cityCode;
        this.pageNo = pageNo;
    }
}
