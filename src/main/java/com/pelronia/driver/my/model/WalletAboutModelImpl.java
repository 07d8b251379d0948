/*
 * Sends the wallet's pledge amount and recharge requests through ApiManager and turns each reply
 * into one listener callback. Every method follows the same path. The request runs on the RxJava
 * IO scheduler and the result is moved to the Android main thread. A business code other than 200
 * becomes a failure carrying the server's message, and any error from the stream becomes a failure
 * with a fixed text, which differs for a socket timeout. Methods that expect a payload also fail
 * when EmptyUtils reports the data empty. The class holds no state besides the log tag.
 */
package com.pelronia.driver.my.model;

import android.util.Log;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.PayOrderDto;
import com.pelronia.driver.my.dto.PledgeAmountInfoDto;
import com.pelronia.driver.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class WalletAboutModelImpl implements WalletAboutModel{

    /**
     * Tag for the Log.d lines written in the error paths; cancelRefundPledgeAmount writes none.
     */
    private static final String TAG = "WalletAboutModelImpl";

    /**
     * Creates a pay order for the given pledge amount, which is passed on as the String it arrives
     * as. Success is reported only after both the code check and the data check pass.
     */
    @Override
    public void getPledgeAmountOrder(BaseVo baseVo, String pledgeAmount, final GetPledgeAmountOrderListener listener) {
        // subscribeOn(Schedulers.io()) runs the request off the main thread and unsubscribeOn also
        // disposes there. observeOn(AndroidSchedulers.mainThread()) delivers both Consumers on the
        // main thread, so listeners may touch views directly. Without observeOn, the listener
        // would be called on an IO thread.
        ApiManager.getPledgeAmountOrder(baseVo, pledgeAmount)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseDto<PayOrderDto>>() {
                            // In RxJava 2, an exception thrown from this Consumer, including one
                            // from a listener callback, is routed to the error Consumer below. In
                            // that case the listener can then also receive the generic failure
                            // text.
                            @Override
                            public void accept(BaseDto<PayOrderDto> dto) throws Exception {
                                // The business code is checked before anything else. Any value
                                // other than 200, for example 401 or 500, reports dto.getMsg() as
                                // the failure text and skips the data check.
                                if (dto.getCode() != 200) {
                                    listener.getPledgeAmountOrderFailure(dto.getMsg());
                                    return;
                                }
                                // A 200 reply still fails if EmptyUtils finds no PayOrderDto, so
                                // getPledgeAmountOrderSuccess is reached only with data that
                                // passed this check.
                                if (!EmptyUtils.isNotEmpty(dto.getData())) {
                                    listener.getPledgeAmountOrderFailure("服务端未返回用户信息");
                                    return;
                                }
                                listener.getPledgeAmountOrderSuccess(dto.getData());
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Every Throwable from the request or its delivery ends here. Only
                                // a SocketTimeoutException gets the timeout text; every other
                                // error gets the generic retry text.
                                Log.d(TAG, "-->getPledgeAmountOrder-->" + throwable);
                                if (throwable instanceof SocketTimeoutException) {
                                    listener.getPledgeAmountOrderFailure("请求超时,请稍候再试");
                                } else {
                                    listener.getPledgeAmountOrderFailure("操作失败,请稍后再试");
                                }
                            }
                        }
                );
    }

    /**
     * The refund reply carries no typed data, so a 200 code alone means success, and
     * refundAmountSuccess takes no arguments.
     */
    @Override
    public void refundPledgeAmount(BaseVo baseVo, final RefundAmountListener listener) {
        ApiManager.refundPledgeAmount(baseVo).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseDto>() {
                            @Override
                            public void accept(BaseDto dto) throws Exception {
                                if (dto.getCode() != 200) {
                                    listener.refundAmountFailure(dto.getMsg());
                                    return;
                                }
                                listener.refundAmountSuccess();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.d(TAG, "-->getPledgeAmountOrder-->" + throwable);
                                if (throwable instanceof SocketTimeoutException) {
                                    listener.refundAmountFailure("请求超时,请稍候再试");
                                } else {
                                    listener.refundAmountFailure("操作失败,请稍后再试");
                                }
                            }
                        }
                );
    }

    /**
     * Creates a recharge pay order. amount, operatorUserId and spotId go to ApiManager unchanged,
     * and the reply is checked the same way as in getPledgeAmountOrder: code 200, then a non-empty
     * PayOrderDto, then success.
     */
    @Override
    public void rechargeOrder(BaseVo baseVo, String amount, String operatorUserId, String spotId, final RechargeOrderListener listener) {
        ApiManager.rechargeOrder(baseVo, amount, operatorUserId, spotId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<PayOrderDto>>() {
                               @Override
                               public void accept(BaseDto<PayOrderDto> dto) throws Exception {
                                   if (dto.getCode() != 200) {
                                       listener.rechargeOrderFailure(dto.getMsg());
                                       return;
                                   }
                                   if (!EmptyUtils.isNotEmpty(dto.getData())) {
                                       listener.rechargeOrderFailure("服务端未返回用户信息");
                                       return;
                                   }
                                   listener.rechargeOrderSuccess(dto.getData());
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   Log.d(TAG, "-->getPledgeAmountOrder-->" + throwable);
                                   if (throwable instanceof SocketTimeoutException) {
                                       listener.rechargeOrderFailure("请求超时,请稍候再试");
                                   } else {
                                       listener.rechargeOrderFailure("操作失败,请稍后再试");
                                   }
                               }
                           }
                );
    }

    /**
     * Builds its own empty BaseVo rather than taking one from the caller. An empty payload and a
     * non-timeout error each get failure texts of their own, different from the pay-order methods.
     */
    @Override
    public void pledgeAmountInfo(final PledgeAmountInfoListener listener) {
        ApiManager.pledgeAmountInfo(new BaseVo())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<PledgeAmountInfoDto>>() {
                    @Override
                    public void accept(BaseDto<PledgeAmountInfoDto> dto) throws Exception {
                        if (dto.getCode() != 200) {
                            listener.pledgeAmountInfoFailure(dto.getMsg());
                            return;
                        }
                        if (!EmptyUtils.isNotEmpty(dto.getData())) {
                            listener.pledgeAmountInfoFailure("没有获取到支付相关数据,无法完成支付");
                            return;
                        }
                        listener.pledgeAmountInfoSuccess(dto.getData());

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d(TAG, "-->pledgeAmountInfo-->" + throwable);
                        if (throwable instanceof SocketTimeoutException) {
                            listener.pledgeAmountInfoFailure("请求超时,请稍候再试");
                        } else {
                            listener.pledgeAmountInfoFailure("获取失败,请稍后再试");
                        }
                    }
                });
    }

    /**
     * Unlike the other methods here, the success callback also receives dto.getMsg(), so the view
     * gets the server's text for either outcome.
     */
    @Override
    public void cancelRefundPledgeAmount(BaseVo baseVo, final CancelRefundPledgeAmountListener listener) {
        ApiManager.cancelRefundPledgeAmount(baseVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() == 200)
                            listener.cancelRefundPledgeAmountSuccess(dto.getMsg());
                        else
                            listener.cancelRefundPledgeAmountFail(dto.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof SocketTimeoutException) {
                            listener.cancelRefundPledgeAmountFail("请求超时,请稍候再试");
                        } else {
                            listener.cancelRefundPledgeAmountFail("获取失败,请稍后再试");
                        }
                    }
                });
    }

}
