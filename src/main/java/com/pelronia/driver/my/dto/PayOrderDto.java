/*
 * A read-only order; realFee is an int in fen, so 990 means 9.90 yuan.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;

/**
 * 支付订单：订单号和实付金额（分）
 */
public class PayOrderDto implements Serializable {

    private String orderNo;//订单号
    private int realFee;//实付金额（分）

    public String getOrderNo() {
        return orderNo;
    }

    public int getRealFee() {
        return realFee;
    }
}
