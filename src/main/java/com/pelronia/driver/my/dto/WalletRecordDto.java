/*
 * A read-only wallet entry whose direction is the IN or OUT text of inOrOut.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;

/**
 * 钱包明细记录
 */
public class WalletRecordDto implements Serializable {

    private String statusText;//记录说明
    private String inOrOut;//收支 IN / OUT
    /**
     * A double in fen, so 1500.0 means 15.00 yuan.
     */
    private double amount;//金额（分）
    private String optDate;//时间
    private String remark;//备注

    public String getStatusText() {
        return statusText;
    }

    public String getInOrOut() {
        return inOrOut;
    }

    public double getAmount() {
        return amount;
    }

    public String getOptDate() {
        return optDate;
    }

    public String getRemark() {
        return remark;
    }
}
