/*
 * Declares wallet operations for the pledge amount and recharge, each reporting through its own
 * listener interface nested here. Unlike the other models, these methods return void, so callers
 * get no handle for cancelling a request.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.PayOrderDto;
import com.pelronia.driver.my.dto.PledgeAmountInfoDto;
import com.pelronia.driver.my.dto.WalletInfoDto;
import com.pelronia.driver.my.dto.WalletRecordDto;

public interface WalletAboutModel {

    /**
     * The amount is passed as a String, not a number.
     */
    void getPledgeAmountOrder(BaseVo vo, String money, GetPledgeAmountOrderListener listener) ;

    /**
     * Besides the amount, a recharge takes an operator user id and a spot id.
     */
    void rechargeOrder(BaseVo vo, String money, String operatorUserId, String spotId, RechargeOrderListener listener);

    /**
     * The only operation here that takes no BaseVo.
     */
    void pledgeAmountInfo(PledgeAmountInfoListener listener);

    void refundPledgeAmount(BaseVo vo, RefundAmountListener listener) ;

    void cancelRefundPledgeAmount(BaseVo vo, CancelRefundPledgeAmountListener listener) ;

    interface GetWalletInfoListener {
        void getWalletInfoSuccess(WalletInfoDto wallet);

        void getWalletInfoFailure(String msg);
    }

    interface PledgeAmountInfoListener {
        void pledgeAmountInfoSuccess(PledgeAmountInfoDto dto);

        void pledgeAmountInfoFailure(String msg);
    }

    interface GetWalletRecordsListener {
        void getRecordsSuccess(WalletRecordDto record);

        void getRecordsFailure(String msg);
    }

    interface GetPledgeAmountOrderListener {
        void getPledgeAmountOrderSuccess(PayOrderDto dto);

        void getPledgeAmountOrderFailure(String msg);
    }
    interface RechargeOrderListener {
        void rechargeOrderSuccess(PayOrderDto order);

        void rechargeOrderFailure(String msg);
    }
    /**
     * Refund success carries no value; only failure carries a message.
     */
    interface RefundAmountListener {
        void refundAmountSuccess();

        void refundAmountFailure(String msg);
    }

    /**
     * Cancelling a refund reports a message on success as well as on failure.
     */
    interface CancelRefundPledgeAmountListener {
        void cancelRefundPledgeAmountSuccess(String msg);

        void cancelRefundPledgeAmountFail(String msg);
    }
}
