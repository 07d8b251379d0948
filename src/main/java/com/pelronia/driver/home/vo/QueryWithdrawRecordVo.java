/*
 * A withdrawal-record request holding only a page number beyond the BaseVo fields.
 */
package com.pelronia.driver.home.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 查询提现记录请求参数
 */
public class QueryWithdrawRecordVo extends BaseVo {

    private int pageNo;//页码

    public QueryWithdrawRecordVo(int pageNo) {
        this.pageNo = pageNo;
    }
}
