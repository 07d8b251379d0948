/*
 * Wallet screen that reloads wallet info through walletInfoPresenter on every resume and fills in
 * the balance, deposit amount and bank card count. getWalletInfoSuccess maps the pledge status
 * into depositState (0, 1 or 2) and calls initDepositStateUI, which shows or hides the deposit row
 * and the pay button. onClick branches on depositState. In state 1 the deposit label opens a
 * refund dialog that calls refundPledgeAmount. In state 2 the pay button opens a cancel-refund
 * dialog, and a successful cancel reloads the wallet info. Otherwise the pay button opens
 * PayDepositActivity. depositState starts at -1, so neither dialog can open before the first
 * successful load.
 */
package com.pelronia.driver.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.activity.BankAccountListActivity;
import com.pelronia.driver.my.dto.WalletDto;
import com.pelronia.driver.my.presenter.GetWalletInfoPresenter;
import com.pelronia.driver.my.presenter.GetWalletInfoPresenterImpl;
import com.pelronia.driver.my.presenter.WalletAboutPresenter;
import com.pelronia.driver.my.presenter.WalletAboutPresenterImpl;
import com.pelronia.driver.my.view.GetWalletInfoView;
import com.pelronia.driver.my.view.RefundPledgeAmountView;
import com.pelronia.driver.utils.DialogUtils;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener, GetWalletInfoView, RefundPledgeAmountView {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_wallet_pay)
    TextView tv_wallet_pay;
    @BindView(R.id.tv_deposit_state)
    TextView tvDepositState;
    @BindView(R.id.ll_deposit_state)
    LinearLayout llDepositState;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.tv_deposit_pay)
    TextView tvDepositPay;
    @BindView(R.id.rl_bank_card)
    RelativeLayout rl_bank_card;
    @BindView(R.id.tv_bank_card_number)
    TextView tv_bank_card_number;

    /**
     * Set to true when the user confirms the refund dialog, just before the refund request is
     * sent.
     */
    private boolean isReturn;
    /**
     * Created as a field with this activity as its view, so it can be used from the first
     * onResume; its results arrive in getWalletInfoSuccess or getWalletInfoFailure.
     */
    private GetWalletInfoPresenter walletInfoPresenter = new GetWalletInfoPresenterImpl(this);
    /**
     * Written only by getWalletInfoSuccess and read by onClick. While it is still -1, the deposit
     * label click does nothing and the pay button opens PayDepositActivity.
     */
    private int depositState = -1;//-1,未获取成功,0，缴纳，1，成功，2，退还中,
    /**
     * Sends both the refund and the cancel-refund requests; their results come back through the
     * RefundPledgeAmountView callbacks below.
     */
    private WalletAboutPresenter presenter = new WalletAboutPresenterImpl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(MyWalletActivity.class, savedInstanceState);
        // Registers in the application's activity list; onDestroy removes it again, so the two
        // calls must stay paired.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("我的钱包");
        setRightTitle("明细", "#333333", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyWalletActivity.this, WalletDetailActivity.class);
                startActivity(intent);
            }
        });
        // All four views share onClick below, which tells them apart by view id.
        tv_wallet_pay.setOnClickListener(this);
        tvDepositState.setOnClickListener(this);
        tvDepositPay.setOnClickListener(this);
        rl_bank_card.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here instead of in init means the screen is refreshed after returning from
        // PayDepositActivity, ResultHintActivity or the bank card list.
        walletInfoPresenter.getWalletInfo();
    }

    /**
     * 初始化押金UI
     */
    private void initDepositStateUI() {
        // Any other value, such as the initial -1, leaves the views as the layout or the last
        // update left them.
        switch (depositState) {
            case 0:
                // No deposit held, so the whole refund row is hidden and the button pays again.
                llDepositState.setVisibility(View.GONE);
                tvDepositPay.setVisibility(View.VISIBLE);
                tvDepositPay.setText("缴纳");
                break;
            // Deposit is held: the pay button is hidden and the label becomes the refund trigger
            // that onClick acts on in state 1.
            case 1:
                tvDepositPay.setVisibility(View.GONE);
                tvDepositState.setTextColor(Color.parseColor("#FC8045"));
                tvDepositState.setText("退还违章保障金");
                llDepositState.setVisibility(View.VISIBLE);
                break;

            // A refund is pending: the same pay button is reused as the cancel-refund trigger,
            // which onClick checks for state 2.
            case 2:
                tvDepositPay.setVisibility(View.VISIBLE);
                tvDepositPay.setText("取消退款");
                tvDepositState.setTextColor(Color.parseColor("#358de4"));
                tvDepositState.setText("退还中");
                llDepositState.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    public void onClick(View v) {
        // Stays null for branches that only show a toast or a dialog; any intent that is set is
        // started once after the switch.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_wallet_pay://我的钱包中的支付
                ToastUtils.showToast(" 即将开放，敬请期待！");
                break;
            case R.id.tv_deposit_state://退还保证金
                // Only state 1 opens the refund dialog; in every other state a tap on the label is
                // ignored.
                if (depositState == 1) {
                    final DialogUtils dialog = DialogUtils.getDialog(this, R.layout.dailog_return_deposit);
                    dialog.findViewById(R.id.btn_return_deposit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isReturn = true;
                            presenter.refundPledgeAmount();
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.tv_deposit_pay://押金支付
                // In state 2 this button cancels the pending refund. In any other state it opens
                // the payment screen, including -1 before data arrives. It is hidden in state 1.
                if (depositState == 2) {
                    showCancelRefundPledgeAmountDialog();
                } else {
                    intent = new Intent(MyWalletActivity.this, PayDepositActivity.class);
                }
                break;

            case R.id.rl_bank_card://提现账户
                intent = new Intent(this, BankAccountListActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The confirm button sends cancelRefundPledgeAmount and closes the dialog; the result comes
     * back in cancelRefundPledgeAmountSuccess or cancelRefundPledgeAmountFail.
     */
    private void showCancelRefundPledgeAmountDialog() {
        final DialogUtils dialog = DialogUtils.getDialog(this, R.layout.dailog_cancle_return_deposit);
        dialog.findViewById(R.id.btn_cancel_return_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_cancel_return_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.cancelRefundPledgeAmount();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }


    @Override
    public void getWalletInfoSuccess(WalletDto dto) {
        // An empty dto changes nothing, so the previous texts and depositState remain.
        if (EmptyUtils.isNotEmpty(dto)) {
            // Balance and pledge amount arrive in hundredths and are scaled before formatting; for
            // example, a balance of 12345 becomes 123.45.
            tv_money.setText(StringUtils.formatMoney(dto.getBalance() * 0.01));
            tvDeposit.setText(StringUtils.formatMoney(dto.getPledgeAmount() / 100D) + " 元");
            tv_bank_card_number.setText(dto.getBankcardCount() + "张");
            //判断押金状态，做不同的操作
            if (EmptyUtils.isNotEmpty(dto.getPledgeAmountStatus())) {
                // A status not listed here leaves depositState unchanged, but initDepositStateUI
                // still runs and redraws the views for the old state.
                switch (dto.getPledgeAmountStatus()) {
                    case PLEDGEAMOUNT_NONE:
                        depositState = 0;
                        break;
                    case PLEDGEAMOUNT_NORMAL:
                        depositState = 1;
                        break;
                    case PLEDGEAMOUNT_REFUND:
                        depositState = 2;
                        break;
                }
                initDepositStateUI();
            }
        }
    }

    @Override
    public void getWalletInfoFailure(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void refundAmountSuccess() {
        // The wallet is not reloaded here; onResume does that when the user comes back from
        // ResultHintActivity.
        startActivity(new Intent(this, ResultHintActivity.class));
    }

    @Override
    public void refundAmountFailure(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void cancelRefundPledgeAmountSuccess(String msg) {
        // Reloading the wallet info moves depositState back through getWalletInfoSuccess and
        // redraws the deposit row; the message is not shown.
        walletInfoPresenter.getWalletInfo();
    }

    @Override
    public void cancelRefundPledgeAmountFail(String msg) {
        ToastUtils.showToast(msg);
    }
}
