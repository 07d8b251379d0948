/*
 * Deposit payment screen. init creates the presenter and requests the pledge amount; on success
 * the amount is shown and kept in money, in hundredths. The two option rows set payType, and
 * confirm requests an order for money. When the order arrives, appOtherPay is called with the
 * order number, the order's fee, payType and mHandler. Results come back through payFailure or as
 * messages to mHandler, which finishes the screen on success. The agreement link opens
 * PayAgreementActivity with the formatted amount and a gateway page URL.
 */
package com.pelronia.driver.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.alipay.PayResult;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.my.dto.PayOrderDto;
import com.pelronia.driver.my.dto.PledgeAmountInfoDto;
import com.pelronia.driver.my.presenter.WalletAboutPresenter;
import com.pelronia.driver.my.presenter.WalletAboutPresenterImpl;
import com.pelronia.driver.my.view.GetPledgeAmountOrderView;
import com.pelronia.driver.my.view.PayView;
import com.pelronia.driver.my.view.PledgeAmountInfoView;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.widget.WebviewActivity;

import java.util.Map;

/**
 * 支付押金页面
 */
public class PayDepositActivity extends BaseActivity implements GetPledgeAmountOrderView, PledgeAmountInfoView, PayView {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_wechat_select)
    ImageView ivWechatSelect;
    @BindView(R.id.iv_alipay_select)
    ImageView ivAlipaySelect;

    /**
     * Starts at 0 as a field default, so the layout_alipay option is used unless the other row is
     * tapped.
     */
    private int payType;//0:支付宝支付，1：微信支付
    private WalletAboutPresenter presenter;
    /**
     * Stays 0 until pledgeAmountInfoSuccess runs, so a confirm tap before then requests an order
     * for 0.
     */
    private int money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(PayDepositActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("支付");
        presenter = new WalletAboutPresenterImpl(this, this);
        // If this request fails, pledgeAmountInfoFailure closes the screen, because there is no
        // amount to pay.
        presenter.pledgeAmountInfo();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_deposit);
    }

    @OnClick({R.id.layout_alipay, R.id.layout_wechat, R.id.btn_confirm_pay, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_alipay:
                // The two icons are always set as a pair, so exactly one option looks selected.
                payType = 0;
                ivAlipaySelect.setImageResource(R.mipmap.ic_select);
                ivWechatSelect.setImageResource(R.mipmap.ic_un_select);
                break;
            case R.id.layout_wechat:
                payType = 1;
                ivAlipaySelect.setImageResource(R.mipmap.ic_un_select);
                ivWechatSelect.setImageResource(R.mipmap.ic_select);
                break;
            case R.id.btn_confirm_pay:
                //确认支付
                presenter.getPledgeAmountOrder(money);
                break;
            case R.id.tv_agreement:
                Intent intent = new Intent(this, PayAgreementActivity.class);
                // Passes the amount scaled from hundredths, for example 5000 becomes 50.0 before
                // formatMoney.
                intent.putExtra("money", StringUtils.formatMoney(money / 100D));
                // The page lives on the file gateway, so PayAgreementActivity adds the session
                // parameters when it loads it.
                intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_URL, Constant.Gateway.FileUrl + "/h5/payment-agreement/index.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void getOrderSuccess(PayOrderDto dto) {
        // Uses the server order's number and real fee rather than money; the result is delivered
        // to mHandler or to payFailure.
        presenter.appOtherPay(dto.getOrderNo(), dto.getRealFee(), "三加壹违章保障金充值", payType, this, mHandler, Constant.PayType.DEPOSIT);
    }

    @Override
    public void getOrderFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        showProgressDialog("");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void pledgeAmountInfoSuccess(PledgeAmountInfoDto dto) {
        // For example, 20000 hundredths is shown as ¥ followed by the formatted 200.0.
        tvMoney.setText("¥" + StringUtils.formatMoney(dto.getPledgeAmount() / 100D));
        money = dto.getPledgeAmount();
    }

    @Override
    public void pledgeAmountInfoFailure(String msg) {
        showToast(msg);
        finish();
    }

    @Override
    public void payFailure(String errMsg) {
        // Closes the progress dialog that was open while the payment ran, then shows the error.
        dismissProgressDialog();
        showToast(errMsg);
    }

    /**
     * Created when the activity object is built, so messages are handled on the main thread, where
     * the views can be updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                case 1: {
                    // Assumes obj holds a Map of String to String for what 1; any other payload
                    // type would fail at the first map read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        showToast("支付结果确认中");
                    } else {
                        // Any other status leaves the screen open so the user can pay again.
                        showToast("支付失败");
                    }
                    break;
                }
                case 2: {
                    showToast("检查结果为：" + msg.obj);
                    break;
                }
            }
        }
    };

    private void paySuccess() {
        showToast("支付成功");
        // Closes the screen after success; a calling MyWalletActivity reloads its state in
        // onResume.
        finish();
    }
}
