/*
 * A wallet-detail request holding only a page number beyond the BaseVo fields.
 */
package com.pelronia.driver.my.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 钱包明细请求参数
 */
public class WalletRecordsVo extends BaseVo {

    private int pageNo;//页码

    public WalletRecordsVo(int pageNo) {
        this.pageNo = pageNo;
    }
}
