/*
 * Holds the filter and page number for one order-list request. When converted with
 * HttpUtil.convertVo2Params, each field name becomes a request key. pageNo is an int, so it is
 * never null and is always sent.
 */
package com.pelronia.driver.order.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 订单列表请求参数；日期为空时不发送
 */
public class OrderVo extends BaseVo {

    private String queryStatus;//查询状态
    private String startDate;//开始日期
    private String endDate;//结束日期
    private int pageNo;//页码

    public OrderVo(String queryStatus, String startDate, String endDate, int pageNo) {
        this.queryStatus = queryStatus;
        this.startDate = startDate;
        this.endDate = endDate;
        this.pageNo = pageNo;
    }
}
