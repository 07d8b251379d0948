/*
 * Sign-up screen that registers a phone number with an SMS code and a password, then logs in
 * straight away with the same credentials. Code requests and the countdown work as in
 * ModifyPwdActivity: the code label calls GetCodePresenter, and getCodeSuccess starts a Timer
 * whose once-a-second messages drive the Handler's countdown. Submitting checks field lengths and
 * calls RegisterPresenter. Its success callback calls LoginPresenter, whose LoginView getters read
 * the same phone and password fields. A successful login marks the app as logged in and opens the
 * main screen.
 */
package com.pelronia.driver.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

import cn.jpush.android.api.JPushInterface;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.activity.MainUI;
import com.pelronia.driver.login.dto.CodeDto;
import com.pelronia.driver.login.dto.LoginDto;
import com.pelronia.driver.login.presenter.GetCodePresenter;
import com.pelronia.driver.login.presenter.GetCodePresenterImpl;
import com.pelronia.driver.login.presenter.LoginPresenter;
import com.pelronia.driver.login.presenter.LoginPresenterImpl;
import com.pelronia.driver.login.presenter.RegisterPresenter;
import com.pelronia.driver.login.presenter.RegisterPresenterImpl;
import com.pelronia.driver.login.view.GetCodeView;
import com.pelronia.driver.login.view.LoginView;
import com.pelronia.driver.login.view.RegisterView;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements GetCodeView, View.OnClickListener, RegisterView,LoginView {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.rl_eyes)
    RelativeLayout rl_eyes;
    @BindView(R.id.iv_eyes)
    ImageView iv_eyes;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.btn_modify)
    Button btn_modify;
    /**
     * All three presenters take this activity as their view. The login presenter is only used
     * after registration succeeds.
     */
    private GetCodePresenter getCodePresenter = new GetCodePresenterImpl(this);
    private RegisterPresenter registerPresenter=new RegisterPresenterImpl(this);
    private LoginPresenter loginPresenter=new LoginPresenterImpl(this);
    private Timer mTimer;
    /**
     * Countdown state shared by the Handler and getCodeSuccess: MaxTime is the seconds left on the
     * label, and serverTime is the length to restart from.
     */
    int MaxTime = 60;
    int serverTime = 60;
    /**
     * True while a countdown runs; it stops the TextWatcher from overwriting the seconds label.
     */
    private boolean isCountdown = false;
    /**
     * Each message 0 is one tick. With the 120 fallback, the label runs from 119s down to 0s over
     * 120 ticks. Tick 121 resets MaxTime to 120, re-enables the label if the phone has 11
     * characters, and cancels the timer.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (MaxTime > 0) {
                        MaxTime--;
                        tv_code.setTextColor(Color.parseColor("#535353"));
                        tv_code.setText(MaxTime + "s");
                        tv_code.setEnabled(false);
                        isCountdown = true;
                    } else {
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
                        if (mTimer != null) {
                            mTimer.cancel();
                        }
                    }

                    break;
            }
        }
    };
    /**
     * True while the password is masked; each tap on the eye area flips it.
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
        // Stops the timer from posting ticks after the activity is destroyed.
        if (mTimer != null)
            mTimer.cancel();
    }
    @Override
    protected void init() {
        // No stored phone is prefilled here, so the code label keeps its layout state until the
        // phone field first changes.
        tv_code.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        rl_eyes.setOnClickListener(this);
        // Enables the code label at exactly 11 trimmed phone characters and disables it otherwise,
        // but leaves it alone while a countdown is showing.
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
    /**
     * Handles only touches no view consumed. If a view has focus, it clears focus from the three
     * fields and hides the keyboard; otherwise it falls back to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            et_phone.clearFocus();
            et_pwd.clearFocus();
            et_code.clearFocus();
            //拿到InputMethodManager
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        }
        return super.onTouchEvent(event);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_register);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_code: {
                getCodePresenter.getCode();
                break;
            }
            case R.id.btn_modify: {
                // Length checks run in order and stop at the first failure. For example, an
                // 11-digit phone with a 5-character code shows the code toast, and the password is
                // never checked.
                if(et_phone.getText().toString().trim().length()<11){
                    ToastUtils.showToast("请输入正确的手机号码!");
                    return;
                }
                if(et_code.getText().toString().trim().length()<6){
                    ToastUtils.showToast("请输入正确的验证码!");
                    return;
                }
                if(et_pwd.getText().toString().trim().length()<6){
                    ToastUtils.showToast("密码最少为六位");
                    return;
                }
                // Reached only when all three checks pass; the form values are available to the
                // presenter through mobile, passwd and smscode.
                registerPresenter.register();
                break;

            }
            case R.id.rl_eyes: {
                // If the password is masked, show it as plain text with the open-eye icon;
                // otherwise mask it with the closed-eye icon.
                if (isHidden) {
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_eyes.setImageResource(R.drawable.img_eyes_open);
                    iv_eyes.setColorFilter(Color.parseColor("#B6B6B6"));

                } else {
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_eyes.setImageResource(R.drawable.img_eyes_close);
                    iv_eyes.setColorFilter(Color.parseColor("#2A2939"));
                }
                isHidden = !isHidden;
                et_pwd.postInvalidate();
                //切换后将EditText光标置于最后
                CharSequence charSequence = et_pwd.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
            }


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
    public String mobile() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String passwd() {
        return et_pwd.getText().toString().trim();
    }

    @Override
    public String smscode() {
        return et_code.getText().toString().trim();
    }

    /**
     * The returned userId is not used. Login starts at once and reuses the phone and password
     * still in the fields through loginName and loginPasswd.
     */
    @Override
    public void getRegisterSuccess(String userId) {
        ToastUtils.showToast("注册成功");
        loginPresenter.login();
    }

    @Override
    public void getRegisterFailure(String msg) {
        ToastUtils.showToast(msg);

    }

    /**
     * Business type sent with the code request; ModifyPwdActivity sends RESET_PASSWD instead.
     */
    @Override
    public String geCodebizType() {
        return "REGISTER";
    }

    @Override
    public int getCodeexpiration() {
        return 60;
    }

    @Override
    public String getCodemobile() {
        return et_phone.getText().toString().trim();
    }


    /**
     * Uses the server's expiration, falls back to 120, and keeps the current values if the reply
     * is empty. It cancels any running timer before starting a new one that ticks every 1000 ms.
     */
    @Override
    public void getCodeSuccess(CodeDto codeDto) {
        ToastUtils.showToast("验证码发送成功");
        if (EmptyUtils.isNotEmpty(codeDto)){
            if (EmptyUtils.isNotEmpty(codeDto.getExpiration())){
                serverTime = codeDto.getExpiration();
                MaxTime = serverTime ;
            }else {
                serverTime=120;
                MaxTime = serverTime ;
            }
        }

        if (mTimer != null)
            mTimer.cancel();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(0);
            }
        }, 0, 1000);

    }

    @Override
    public void getCodeFailure(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String loginName() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String loginPasswd() {
        return et_pwd.getText().toString().trim();
    }

    /**
     * No SMS code is sent with the login; the channel below selects user name and password login.
     */
    @Override
    public String loginSmscode() {
        return null;
    }

    @Override
    public String apiVersion() {
        return "0";
    }

    @Override
    public String loginChannel() {
        return "LOGIN_BY_USERNAME_PWD";
    }

    @Override
    public String deviceDesc() {
        // Joins the parts without a separator: release 13 and model X1 give Android-13X1.
        return "Android-" + Build.VERSION.RELEASE+Build.MODEL;
    }

    @Override
    public String registrationId() {
        // Push registration id from the JPush SDK, read with the application context.
        return  JPushInterface.getRegistrationID(CSApplication.getInstance());
    }

    /**
     * Marks the session as logged in and stores isle as false (the reset screen stores true). It
     * then passes this class to CSApplication.clearAllActivitys, opens MainUI and finishes.
     */
    @Override
    public void loginSuccess(LoginDto loginDto) {

        ToastUtils.showToast("登录成功");
        CSApplication.clearAllActivitys(new Class[]{RegisterActivity.class});
        Constant.isLogin=true;
        SharedPreferencesUtil.write("CarSharing", "isle", false);
        startActivity(new Intent(this, MainUI.class));
        finish();

    }

    @Override
    public void loginFailure(String msg) {

        ToastUtils.showToast(msg);
    }
}
