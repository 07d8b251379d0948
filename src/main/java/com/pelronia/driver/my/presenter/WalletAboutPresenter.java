/*
 * Declares the wallet actions a presenter offers: recharge and pledge amount orders, appOtherPay
 * with its order number, price, channel, view, Handler and PayType, pledge refund and its
 * cancellation, and pledge amount info.
 */
package com.pelronia.driver.my.presenter;

import android.os.Handler;

import com.pelronia.driver.Constant;
import com.pelronia.driver.my.view.PayView;

public interface WalletAboutPresenter {
	void rechargeOrder(final int amount, String operatorUserId, String spotId);
	void getPledgeAmountOrder(int amount);
	void appOtherPay(final String outTradeNo, int price, String desc, int payChannel, final PayView payView, Handler mHandler, final Constant.PayType payType);
	void refundPledgeAmount();
	void pledgeAmountInfo();
	void cancelRefundPledgeAmount();
}
