/*
 * Two outcome pairs: refund success carries nothing, while cancellation success and both failures
 * each carry a message string.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;

public interface RefundPledgeAmountView extends BaseView {

    void refundAmountSuccess();

    void refundAmountFailure(String errMsg);

    void cancelRefundPledgeAmountSuccess(String errMsg);

    void cancelRefundPledgeAmountFail(String errMsg);
}
