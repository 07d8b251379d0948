/*
 * Connects the wallet screens to the wallet model and to the Alipay and WeChat payment SDKs. Each
 * model-backed method shows progress on a view, then calls the model with a listener that hides
 * progress and forwards success or failure to that same view. appOtherPay either signs an Alipay
 * order locally and runs PayTask on a background thread, or posts a WeChat order XML through
 * ApiManager and sends a PayReq built from the returned prepay_id. Before the WeChat request is
 * sent, the chosen payment type is written to the global Constant.payType.
 */
package com.pelronia.driver.my.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.pelronia.driver.Constant;
import com.pelronia.driver.alipay.AlipayTools;
import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.PayOrderDto;
import com.pelronia.driver.my.dto.PledgeAmountInfoDto;
import com.pelronia.driver.my.model.WalletAboutModel;
import com.pelronia.driver.my.model.WalletAboutModelImpl;
import com.pelronia.driver.my.view.GetPledgeAmountOrderView;
import com.pelronia.driver.my.view.PayView;
import com.pelronia.driver.my.view.PledgeAmountInfoView;
import com.pelronia.driver.my.view.RechargeOrderView;
import com.pelronia.driver.my.view.RefundPledgeAmountView;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.wxapi.WxCustomUtils;
import com.pelronia.driver.wxapi.WxpayUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WalletAboutPresenterImpl implements WalletAboutPresenter {

    /**
     * Listeners are created lazily on first use and then kept, so repeated calls of the same kind
     * reuse one listener instance.
     */
    private WalletAboutModel.RechargeOrderListener rechargeOrderListener;
    private WalletAboutModel.GetPledgeAmountOrderListener getPledgeOrderListener;
    private WalletAboutModel.RefundAmountListener refundAmountListener;
    private WalletAboutModel.PledgeAmountInfoListener pledgeAmountInfoListener;

    /**
     * Each view is set only by the constructor that takes it; the rest stay null.
     */
    private GetPledgeAmountOrderView getPledgeOrderView;
    private RefundPledgeAmountView refundAmountView;
    private RechargeOrderView rechargeOrderView;
    private PledgeAmountInfoView pledgeAmountInfoView;

    private WalletAboutModel model;

    /**
     * Use this instance only for getPledgeAmountOrder and pledgeAmountInfo. Calling a method whose
     * view this constructor did not set dereferences a null field.
     */
    public WalletAboutPresenterImpl(GetPledgeAmountOrderView getPledgeOrderView, PledgeAmountInfoView pledgeAmountInfoView) {
        this.getPledgeOrderView = getPledgeOrderView;
        this.pledgeAmountInfoView = pledgeAmountInfoView;
        model = new WalletAboutModelImpl();

    }

    /**
     * Supports refundPledgeAmount and cancelRefundPledgeAmount, which both report to
     * refundAmountView.
     */
    public WalletAboutPresenterImpl(RefundPledgeAmountView refundAmountView) {
        this.refundAmountView = refundAmountView;
        model = new WalletAboutModelImpl();
    }

    /**
     * Supports rechargeOrder only. appOtherPay works with any constructor because it takes its own
     * PayView.
     */
    public WalletAboutPresenterImpl(RechargeOrderView rechargeOrderView) {
        this.rechargeOrderView = rechargeOrderView;
        model = new WalletAboutModelImpl();
    }

    /**
     * 获取缴纳保证金订单
     */
    @Override
    public void getPledgeAmountOrder(int amount) {
        getPledgeOrderView.showProgress();
        // The amount is passed through unscaled. rechargeOrder, by contrast, multiplies its amount
        // by 100.
        model.getPledgeAmountOrder(new BaseVo(), String.valueOf(amount), initGetPledgeListener());
    }

    /**
     * 退款保证金
     */
    @Override
    public void refundPledgeAmount() {
        refundAmountView.showProgress();
        model.refundPledgeAmount(new BaseVo(), initRefundAmountListener());
    }

    /**
     * 充值
     */
    @Override
    public void rechargeOrder(int money, String operatorUserId, String spotId) {
        rechargeOrderView.showProgress();
        // Converts whole units to hundredths before sending: money 50 becomes "5000". The
        // multiplication is done in int arithmetic.
        model.rechargeOrder(new BaseVo(), String.valueOf(money * 100), operatorUserId, spotId, initRechargeOrderListener());
    }

    /**
     * 保证金详情
     */
    @Override
    public void pledgeAmountInfo() {
        pledgeAmountInfoView.showProgress();
        model.pledgeAmountInfo(initPledgeAmountInfoListener());
    }


    /**
     * Both callbacks hide progress before forwarding, so the view leaves its loading state whether
     * the order succeeds or fails.
     */
    private WalletAboutModel.GetPledgeAmountOrderListener initGetPledgeListener() {
        if (getPledgeOrderListener == null) {
            getPledgeOrderListener = new WalletAboutModel.GetPledgeAmountOrderListener() {

                @Override
                public void getPledgeAmountOrderSuccess(PayOrderDto response) {
                    getPledgeOrderView.hideProgress();
                    getPledgeOrderView.getOrderSuccess(response);
                }

                @Override
                public void getPledgeAmountOrderFailure(String msg) {
                    getPledgeOrderView.hideProgress();
                    getPledgeOrderView.getOrderFailure(msg);
                }
            };
        }
        return getPledgeOrderListener;
    }

    private WalletAboutModel.RefundAmountListener initRefundAmountListener() {
        if (refundAmountListener == null) {
            refundAmountListener = new WalletAboutModel.RefundAmountListener() {

                @Override
                public void refundAmountSuccess() {
                    refundAmountView.hideProgress();
                    refundAmountView.refundAmountSuccess();
                }

                @Override
                public void refundAmountFailure(String msg) {
                    refundAmountView.hideProgress();
                    refundAmountView.refundAmountFailure(msg);
                }
            };
        }
        return refundAmountListener;
    }

    private WalletAboutModel.RechargeOrderListener initRechargeOrderListener() {
        if (rechargeOrderListener == null) {
            rechargeOrderListener = new WalletAboutModel.RechargeOrderListener() {

                @Override
                public void rechargeOrderSuccess(PayOrderDto response) {
                    rechargeOrderView.hideProgress();
                    rechargeOrderView.rechargeOrderSuccess(response);
                }

                @Override
                public void rechargeOrderFailure(String msg) {
                    rechargeOrderView.hideProgress();
                    rechargeOrderView.rechargeOrderFailure(msg);
                }
            };
        }
        return rechargeOrderListener;
    }


    /**
     * App 第三方支付
     *
     * @param payChannel 0 为支付宝，其他为微信
     * @param payType    微信支付回调界面类型
     */
    @Override
    public void appOtherPay(String outTradeNo, int price, String desc, int payChannel, PayView payView, Handler mHandler, Constant.PayType payType) {
        // Only 0 selects Alipay; every other value goes to WeChat. Only the WeChat branch shows
        // progress here, because wxPay hides it on each of its outcomes.
        if (payChannel == 0) {
            alipayPay(desc, price, outTradeNo, payView, mHandler);
        } else {
            payView.showProgress();
            wxPay(desc, price, outTradeNo, payView, payType);
        }
    }

    /**
     * 取消保证金退款
     */
    @Override
    public void cancelRefundPledgeAmount() {
        refundAmountView.showProgress();
        // Unlike the other calls, this creates a new listener on every call instead of caching
        // one.
        model.cancelRefundPledgeAmount(new BaseVo(), new WalletAboutModel.CancelRefundPledgeAmountListener() {
            @Override
            public void cancelRefundPledgeAmountSuccess(String msg) {
                refundAmountView.hideProgress();
                // The server message is ignored and a fixed success text is shown instead.
                refundAmountView.cancelRefundPledgeAmountSuccess("操作成功！");
            }

            @Override
            public void cancelRefundPledgeAmountFail(String error) {
                refundAmountView.hideProgress();
                refundAmountView.cancelRefundPledgeAmountFail(error);
            }
        });
    }


    private void alipayPay(String desc, int price, String outTradeNo, PayView payView, Handler mHandler) {
        // If any of the four Alipay config values is empty, the method reports a failure and
        // starts no thread.
        if (!StringUtils.hasLength(Constant.AlipayConfig.partner) || !StringUtils.hasLength(Constant.AlipayConfig.rsaPrivate)
                || !StringUtils.hasLength(Constant.AlipayConfig.rsaPublic) || !StringUtils.hasLength(Constant.AlipayConfig.seller)) {
            payView.payFailure("缺少支付相关参数");
            return;
        }
        AlipayTools alipayTools = new AlipayTools(Constant.AlipayConfig.partner, Constant.AlipayConfig.seller, Constant.AlipayConfig.rsaPrivate);
        // price is in hundredths and is turned into a decimal string: 1250 becomes "12.5" and 100
        // becomes "1.0". outTradeNo fills both the trade-number and subject arguments.
        Map<String, String> params = alipayTools.buildOrderParamMap(Constant.AlipayConfig.partner, outTradeNo, outTradeNo, price / 100.0 + "", desc, "https://pay.example/payment/callback/alipayCallback", true);
        String orderParam = alipayTools.buildOrderParam(params);
        // The signature is computed over the same params map that built orderParam, so payInfo is
        // the order string followed by "&" and the sign.
        final String sign = alipayTools.getSign(params, Constant.AlipayConfig.rsaPrivate, true);
        final String payInfo = orderParam + "&" + sign;
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands its result
        // back through the caller's Handler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payView must be an Activity; otherwise this cast throws on the worker thread.
                PayTask alipay = new PayTask((Activity) payView);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                // The caller's Handler must treat what == 1 as an Alipay result whose obj is the
                // Map returned by payV2.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * price is sent unchanged as an integer string, so 1250 stays "1250", unlike the Alipay path,
     * which divides by 100.
     */
    private void wxPay(String desc, int price, String outTradeNo, PayView payView, Constant.PayType payType) {
        IWXAPI api;
        // payView must also be a Context, because it is cast to one to create the WeChat API
        // object.
        api = WXAPIFactory.createWXAPI((Context) payView, Constant.WxCofig.APP_ID);
        // Both client checks hide the progress that appOtherPay showed before reporting the
        // failure.
        if (!api.isWXAppInstalled()) {
            payView.hideProgress();
            payView.payFailure("您未安装微信客户端，请下载最新版微信客户端");
            return;
        }
        if (!api.isWXAppSupportAPI()) {
            payView.hideProgress();
            payView.payFailure("请安装最新版本的微信客户端");
            return;
        }
        try {
            WxCustomUtils xmlUtil = new WxCustomUtils(Constant.WxCofig.APP_ID, Constant.WxCofig.API_KEY, Constant.WxCofig.MCH_ID);
            String xml = xmlUtil.genProductArgs(outTradeNo, "https://pay.example/payment/callback/wxpayCallback", desc, price + "");
            byte[] resultBytes = xml.getBytes();
            // The order XML goes out as the raw request body, using the platform default encoding
            // from getBytes, under an iso-8859-1 form content type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=iso-8859-1"), resultBytes);
            // The request runs on the IO scheduler and both consumers run on the main thread, so
            // they can touch the view directly.
            ApiManager.wxPay(requestBody).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String response) throws Exception {
                            Log.d("wx", response);
                            payView.hideProgress();
                            try {
                                Map<String, String> xmlMap = WxpayUtils.parseXml(response);
                                // A specific appid-length error in return_msg is mapped to a
                                // parameter-error message before the prepay_id check.
                                if (xmlMap != null && xmlMap.get("return_msg") != null && xmlMap.get("return_msg").equals("appid参数长度有误")) {
                                    payView.payFailure("支付参数错误，请稍后再试");
                                    return;
                                }
                                // The same response is parsed a second time. Without a prepay_id
                                // there is nothing to build a PayReq from, so the method reports
                                // failure.
                                Map<String, String> map = WxpayUtils.parseXml(response);
                                if (map.get("prepay_id") == null) {
                                    payView.payFailure("支付失败,请稍后再试");
                                    return;
                                }
                                // Stored globally before sending the request, so whatever handles
                                // the WeChat callback later can read which payment type started
                                // it.
                                Constant.payType = payType;
                                PayReq req = WxpayUtils.genPayReq(map.get("prepay_id"));
                                // The app is registered with its APP_ID before sendReq, on the
                                // same api instance that passed the install checks.
                                api.registerApp(Constant.WxCofig.APP_ID);
                                api.sendReq(req);
                            } catch (Exception e) {
                                Log.d("wx", String.valueOf(e));
                                payView.payFailure("支付失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.d("wx", String.valueOf(throwable));
                            payView.hideProgress();
                            // Timeouts get their own message; every other network or server error
                            // shares one generic failure text.
                            if (throwable instanceof SocketTimeoutException) {
                                payView.payFailure("请求超时,请稍候再试");
                            } else {
                                payView.payFailure("支付失败,请稍后再试");
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d("wx", String.valueOf(e));
            payView.payFailure("支付失败,请稍后再试");
        }
    }


    /**
     * Like the other cached listeners, this is built once and forwards to pledgeAmountInfoView, so
     * it needs the constructor that supplies that view.
     */
    private WalletAboutModel.PledgeAmountInfoListener initPledgeAmountInfoListener() {
        if (pledgeAmountInfoListener == null) {
            pledgeAmountInfoListener = new WalletAboutModel.PledgeAmountInfoListener() {

                @Override
                public void pledgeAmountInfoSuccess(PledgeAmountInfoDto response) {
                    pledgeAmountInfoView.hideProgress();
                    pledgeAmountInfoView.pledgeAmountInfoSuccess(response);
                }

                @Override
                public void pledgeAmountInfoFailure(String msg) {
                    pledgeAmountInfoView.hideProgress();
                    pledgeAmountInfoView.pledgeAmountInfoFailure(msg);
                }
            };
        }
        return pledgeAmountInfoListener;
    }

}
