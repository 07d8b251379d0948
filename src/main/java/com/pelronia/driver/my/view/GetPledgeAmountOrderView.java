/*
 * Callbacks that report either a PayOrderDto on success or an error message on failure.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.my.dto.PayOrderDto;

public interface GetPledgeAmountOrderView extends BaseView {

    void getOrderSuccess(PayOrderDto payOrderDto);

    void getOrderFailure(String errMsg);
}
