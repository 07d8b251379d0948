/*
 * Confirms a phone number by SMS code before binding a bank card. init reads the card details from
 * intent extras, shows the number masked in the hint and requests a code at once. A successful
 * code request starts a Timer whose one-second ticks go through handler, which counts MaxTime down
 * on tv_code and, at zero, restores it from serverTime, re-enables the button and cancels the
 * Timer. mTimer, MaxTime and serverTime are shared by getCodeSuccess, the handler and onDestroy.
 * Confirm sends the card details and the entered code through the add-card presenter, and the
 * getters below supply those values.
 */
package com.pelronia.driver.home.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.contract.AddBankCardContract;
import com.pelronia.driver.home.presenter.AddBankCardPresenterImpl;
import com.pelronia.driver.login.dto.CodeDto;
import com.pelronia.driver.login.presenter.GetCodePresenter;
import com.pelronia.driver.login.presenter.GetCodePresenterImpl;
import com.pelronia.driver.login.view.GetCodeView;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ValidationPhoneActivity extends BaseActivity implements AddBankCardContract.View,GetCodeView,View.OnClickListener {


    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    private String bankName=null;
    private String name=null;
    private String identityNumber=null;
    private String phone=null;
    private String address=null;
    private String cardNumber=null;
    private AddBankCardContract.Presenter presenter=new AddBankCardPresenterImpl(this);
    private GetCodePresenter getCodePresenter=new GetCodePresenterImpl(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(ValidationPhoneActivity.class,savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
        // Cancelling here stops any ticks still scheduled, so none post to the handler after the
        // activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    protected void init() {
        setTitle("验证手机号");
        bankName=getIntent().getStringExtra("bankName");
        name=getIntent().getStringExtra("name");
        identityNumber=getIntent().getStringExtra("identityNumber");
        phone=getIntent().getStringExtra("phone");
        address=getIntent().getStringExtra("address");
        cardNumber=getIntent().getStringExtra("cardNumber");
        // Keeps the first three and last four characters: "12345678901" shows as "123****8901".
        // phone must be non-null and at least four characters long, or substring throws.
        tv_hint.setText("请输入"+phone.substring(0,3)+"****"+phone.substring(phone.length()-4)+"收到的短信验证码");

        tv_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        // A code is requested as soon as the screen opens, without waiting for a tap on tv_code.
        getCodePresenter.getCode();
    }

    private Timer mTimer;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_validation_phone);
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
    public String getCodemobile() {
        return phone;
    }

    @Override
    public String geCodebizType() {
        // Fixed business type sent with the code request for this bank-card flow.
        return "BIND_BANKCARD";
    }

    @Override
    public void getCodeSuccess(CodeDto dto) {
        ToastUtils.showToast("验证码发送成功");

        // An empty dto leaves serverTime and MaxTime as they were, 60 on the first request, and
        // without an expiration the countdown falls back to 120 seconds. With expiration 90, the
        // ticks show 89s down to 0s, and the next tick resets the button.
        if (EmptyUtils.isNotEmpty(dto)) {
            if (EmptyUtils.isNotEmpty(dto.getExpiration())) {
                serverTime = dto.getExpiration();
                MaxTime=serverTime;
            }else{
                serverTime=120;
                MaxTime = serverTime;
            }
        }
        // Timer ticks run on a background thread, so each tick posts to the handler to update
        // tv_code on the main thread. A countdown still running from an earlier code stops first.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);
    }

    /**
     * MaxTime holds the seconds still left on the running countdown, and serverTime holds the full
     * length that MaxTime is restored to when the countdown ends.
     */
    int MaxTime = 60;
    int serverTime = 60;
    private boolean isCountdown = false;
    /**
     * A Handler made with no Looper uses the thread that creates it, which is the main thread for
     * an activity's fields, so handleMessage may touch tv_code.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (MaxTime > 0) {
                        MaxTime--;
                        tv_code.setTextColor(Color.parseColor("#535353"));
                        tv_code.setText(MaxTime + "s");
                        // Disabling tv_code during the countdown blocks further code requests
                        // until it reaches zero.
                        tv_code.setEnabled(false);
                        isCountdown = true;
                    } else {
                        MaxTime = serverTime;
                        tv_code.setTextColor(Color.parseColor("#C9A568"));
                        tv_code.setText("获取验证码");
                        tv_code.setEnabled(true);
                        isCountdown = false;
                        // Cancelling the Timer stops the ticks, and the next successful request
                        // creates a new Timer.
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                    }
                }
            }
        }
    };


    @Override
    public void getCodeFailure(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String realName() {
        return name;
    }

    @Override
    public String bankNumber() {
        return cardNumber;
    }

    @Override
    public String idNumber() {
        return identityNumber;
    }

    @Override
    public String verificationCode() {
        // Trimmed so that stray spaces around the entered code are not sent.
        return et_code.getText().toString().trim();
    }

    @Override
    public String bankMobile() {
        return phone;
    }

    @Override
    public String bankType() {
        // Fixed card type sent with every add-card request from this screen.
        return "Bank";
    }

    @Override
    public String bankName() {
        return bankName;
    }

    @Override
    public String bankPlace() {
        return address;
    }

    @Override
    public void onAddBankCardSuccess(String msg) {
        ToastUtils.showToast("绑卡成功");
        //需要清除前几个页面
        CSApplication.clearSpecifyActivities(new Class[]{FillBankCardActivity.class,FillBankCardInfoActivity.class});
        // Closing this screen after clearing the earlier ones finishes the whole add-card flow.
        finish();
    }

    @Override
    public void onAddBankCardFail(String msg) {

        ToastUtils.showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_confirm:
                //提交绑卡
                if(EmptyUtils.isNotEmpty(et_code.getText().toString().trim())){
                    presenter.addBankCard();
                }else{
                    ToastUtils.showToast("请输入验证码");
                }
                break;
            case R.id.tv_code:
                //获取验证码
                getCodePresenter.getCode();
                break;
            default:
                break;
        }
    }

    @Override
    public int getCodeexpiration() {
        // Gives a fixed 60, whatever expiration the server returns.
        return 60;
    }
}
