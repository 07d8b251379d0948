/*
 * Runs a password-reset screen: the user enters a phone number, asks for an SMS code, then sends
 * that code with a new password. GetCodePresenterImpl and ForgetPresenterImpl are both given this
 * activity, which implements their view interfaces with input getters and success or failure
 * callbacks. After a code is sent, a Timer posts a message every second to the handler, which
 * counts MaxTime down on the code button and re-enables it at zero. isCountdown stops the
 * phone-field watcher from changing the button while that countdown runs. A successful reset
 * returns the phone number to the caller and finishes.
 */
package com.pelronia.driver.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.login.dto.CodeDto;
import com.pelronia.driver.login.presenter.ForgetPresenter;
import com.pelronia.driver.login.presenter.ForgetPresenterImpl;
import com.pelronia.driver.login.presenter.GetCodePresenter;
import com.pelronia.driver.login.presenter.GetCodePresenterImpl;
import com.pelronia.driver.login.view.ForgetView;
import com.pelronia.driver.login.view.GetCodeView;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:	忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, GetCodeView, ForgetView {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.rl_eyes)
    RelativeLayout rl_eyes;
    @BindView(R.id.iv_eyes)
    ImageView iv_eyes;
    @BindView(R.id.btn_modify)
    Button btn_modify;

    /**
     * Each presenter is constructed with this activity as its view, so the getters and callbacks
     * below are its side of the exchange.
     */
    private GetCodePresenter getCodePresenter = new GetCodePresenterImpl(this);
    private ForgetPresenter forgetPresenter = new ForgetPresenterImpl(this);

    /**
     * MaxTime holds the seconds left in the running countdown, and serverTime is the value it
     * resets to when a countdown ends. Both start at 60 and are replaced by the expiration that
     * getCodeSuccess receives.
     */
    int MaxTime = 60;
    int serverTime = 60;
    /**
     * True only while a countdown is running. The phone watcher checks it so that typing cannot
     * re-enable the code button mid-countdown.
     */
    private boolean isCountdown = false;
    private Timer mTimer;
    /**
     * A Handler built with no arguments is tied to the looper of the thread that creates this
     * activity, so ticks sent from the Timer thread update the views here rather than on the timer
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each tick lowers MaxTime by one and shows it. Example: with MaxTime 60, the
                // first tick shows "59s" and the 60th shows "0s". The 61st tick finds MaxTime at 0
                // and takes the reset branch.
                case 0:
                    if (MaxTime > 0) {
                        MaxTime--;

                        tv_code.setTextColor(Color.parseColor("#535353"));
                        tv_code.setText(MaxTime + "s");
                        tv_code.setEnabled(false);
                        isCountdown = true;
                    } else {
                        // The counter resets to serverTime so the next countdown starts from the
                        // last expiration. The button is re-enabled only if the trimmed phone text
                        // is exactly 11 characters, the same rule the watcher applies.
                        MaxTime = serverTime;
                        if (et_phone.getText().toString().trim().length() == 11) {
                            tv_code.setTextColor(Color.parseColor("#C9A568"));
                            tv_code.setText("获取验证码");
                            tv_code.setEnabled(true);
                        } else {
                            tv_code.setTextColor(Color.parseColor("#535353"));
                            tv_code.setText("获取验证码");
                            tv_code.setEnabled(false);
                        }
                        isCountdown = false;
                        // Without the cancel, the next tick would find MaxTime back above zero and
                        // start counting down again on its own.
                        if (null != mTimer) {
                            mTimer.cancel();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * True while the password is masked. The eye toggle flips it after switching the
     * transformation.
     */
    private boolean isHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
        //定时器还在运行中的情况下当退出了页面要杀掉定时器不能影响下个页面的使用
        if(mTimer!=null){
            mTimer.cancel();
        }
    }

    @Override
    protected void init() {
        // A stored userId prefills the phone field and enables the code button in the enabled
        // color. The watcher added below takes over from the first edit.
        String phone = SharedPreferencesUtil.read("CarSharing","userId",String.class,"");
        if(StringUtils.hasLength(phone)){
            et_phone.setText(phone);
            tv_code.setEnabled(true);
            tv_code.setTextColor(Color.parseColor("#C9A568"));
        }
        tv_code.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        rl_eyes.setOnClickListener(this);
        // Only afterTextChanged acts. Exactly 11 trimmed characters enables the button and any
        // other length disables it; both branches leave the button alone during a countdown.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et_phone.getText().toString().trim().length() == 11) {
                    if (!isCountdown) {
                        tv_code.setEnabled(true);
                        tv_code.setTextColor(Color.parseColor("#C9A568"));
                        tv_code.setText("获取验证码");
                    }
                } else {
                    if (!isCountdown) {
                        tv_code.setEnabled(false);
                        tv_code.setTextColor(Color.parseColor("#535353"));
                        tv_code.setText("获取验证码");
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view holds focus, a touch that reaches the activity clears focus from all three
        // fields and hides the keyboard. The result of hideSoftInputFromWindow is returned as the
        // event's handled flag.
        if (null != this.getCurrentFocus()){/**点击空白位置 隐藏软键盘*/
            et_phone.clearFocus();
            et_pwd.clearFocus();
            et_code.clearFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                // No check happens here; the button can only be clicked while init, the watcher or
                // the handler has enabled it.
                getCodePresenter.getCode();
                break;
            case R.id.btn_modify:
                // Checks run in order and stop at the first failure: phone, then code, then
                // password. Only when all three pass is the reset requested. Example: an 11-digit
                // phone with code "123" shows the code toast and sends nothing. Values longer than
                // the minimums pass.
                if (et_phone.getText().toString().trim().length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号码!");
                } else if (et_code.getText().toString().trim().length() < 6) {
                    ToastUtils.showToast("请输入正确的验证码!");
                } else if (et_pwd.getText().toString().trim().length() < 6) {
                    ToastUtils.showToast("密码最少为六位");
                } else {
                    forgetPresenter.forget();
                }
                break;
            case R.id.rl_eyes:
                // The icon and its tint follow the mode, so the open-eye image means the text is
                // shown.
                if (isHidden) {
                    //设置EditText文本为可见的
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eyes.setImageResource(R.drawable.img_eyes_open);
                    iv_eyes.setColorFilter(Color.parseColor("#B6B6B6"));
                } else {
                    //设置EditText文本为隐藏的
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eyes.setImageResource(R.drawable.img_eyes_close);
                    iv_eyes.setColorFilter(Color.parseColor("#2A2939"));
                }
                isHidden = !isHidden;
                et_pwd.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = et_pwd.getText();
                // Selection.setSelection needs a Spannable. The text of an EditText is normally
                // Editable, which is Spannable, so the cursor moves to the end.
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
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
        return et_phone.getText().toString().trim();
    }

    @Override
    public String geCodebizType() {
        // Fixed business type sent with the code request, marking it as a password reset.
        return "RESET_PASSWD";
    }

    @Override
    public int getCodeexpiration() {
        // Requested lifetime in seconds. The countdown itself uses the expiration returned in the
        // reply.
        return 60;
    }

    /**
     * If dto has an expiration, both counters take it; if dto exists without one, both become 120;
     * if dto is empty, the previous values stay. Any earlier timer is cancelled first so two
     * timers never tick the same counter twice per second. Example: expiration 90 shows "89s" at
     * once, because the delay is 0.
     */
    @Override
    public void getCodeSuccess(CodeDto dto) {
        ToastUtils.showToast("验证码发送成功");
        if(EmptyUtils.isNotEmpty(dto)){
            if(EmptyUtils.isNotEmpty(dto.getExpiration())){
                serverTime = dto.getExpiration();
                MaxTime = dto.getExpiration();
            }else{
                serverTime = 120;
                MaxTime = 120;
            }
        }
        if(null != mTimer){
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

    @Override
    public void getCodeFailure(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public String mobile() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String smscode() {
        return et_code.getText().toString().trim();
    }

    @Override
    public String passwd() {
        return et_pwd.getText().toString().trim();
    }

    @Override
    public void getForgetSuccess(String message) {
        // Stopping the countdown here keeps ticks from reaching the handler after finish.
        if(null != mTimer){
            mTimer.cancel();
        }
        ToastUtils.showToast("密码修改成功");
        // The phone number goes under key "name" in a Bundle stored as extra "bundle", with result
        // code 0. LoginActivity.onActivityResult reads exactly these keys and that code.
        Intent intent = new Intent(this,LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name",et_phone.getText().toString().trim());
        intent.putExtra("bundle",bundle);
        setResult(0,intent);
        finish();
    }

    @Override
    public void getForgetFailure(String message) {
        ToastUtils.showToast(message);
    }
}
