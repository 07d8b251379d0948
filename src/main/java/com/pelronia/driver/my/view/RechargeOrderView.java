/*
 * Recharge callbacks that return a PayOrderDto on success, the same type GetPledgeAmountOrderView
 * receives, or error text.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.my.dto.PayOrderDto;

public interface RechargeOrderView extends BaseView {

    void rechargeOrderSuccess(PayOrderDto payOrderDto);

    void rechargeOrderFailure(String errMsg);
}
