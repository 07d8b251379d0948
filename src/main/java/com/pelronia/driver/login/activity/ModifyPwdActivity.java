/*
 * Screen for resetting a password with an SMS code: the user enters a phone number, requests a
 * code, then types the code and a new password and submits. Tapping the code label calls
 * GetCodePresenter. On success, a java.util.Timer posts a message every second to the Handler,
 * which counts MaxTime down on the label and holds off new requests while isCountdown is set. The
 * submit button checks field lengths and then calls ForgetPresenter. Both presenters are built
 * with this activity, which receives their callbacks and supplies form values through its view
 * getters. A successful reset wipes the stored login data except the user id and opens the login
 * screen.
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
import com.pelronia.driver.Constant;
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
 * 修改密码
 */

public class ModifyPwdActivity extends BaseActivity implements GetCodeView, ForgetView, View.OnClickListener {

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
     * Both presenters take this activity as their view when it is constructed, before any views
     * are bound. The getters below read bound fields, so they only work after binding.
     */
    private GetCodePresenter getCodePresenter= new GetCodePresenterImpl(this);
    private ForgetPresenter forgetPresenter= new ForgetPresenterImpl(this);

    /**
     * Drives the countdown. It is replaced on each successful code request and cancelled when the
     * countdown ends, after a successful reset, and in onDestroy.
     */
    private Timer mTimer;

    /**
     * MaxTime is the number of seconds shown on the label, and serverTime is the length each
     * countdown restarts from. Both start at 60 and are overwritten by getCodeSuccess.
     */
    int MaxTime = 60;
    int serverTime = 60;
    /**
     * True while a countdown runs. The phone TextWatcher reads it so that typing neither
     * overwrites the "Ns" label nor re-enables the label mid-countdown.
     */
    private boolean isCountdown = false;
    /**
     * Runs on the thread that created the activity, so the timer thread never touches views
     * itself; each message 0 is one tick. Example with serverTime 60: ticks 1 to 60 show 59s down
     * to 0s, and tick 61 finds MaxTime at 0, resets it to 60, restores the label and cancels the
     * timer.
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
                        // When the countdown ends, the label is enabled again only if the phone
                        // field holds exactly 11 trimmed characters, the same rule the TextWatcher
                        // applies.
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
        // The activity is added to CSApplication's activity list here and removed in onDestroy,
        // which keeps the list in step with the activity's lifetime.
        CSApplication.addActivity(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
        // Stops the timer from posting more ticks once the activity is destroyed.
        if (mTimer != null)
            mTimer.cancel();
    }

    @Override
    protected void init() {
        setTitle("修改密码");

        // Prefills the phone field from the stored user id. The text is set before the TextWatcher
        // is attached, so the watcher does not react to it and the code label has to be enabled by
        // hand here. The stored value gets no 11-character check.
        String userId= SharedPreferencesUtil.read("CarSharing", "userId", String.class,"");

        if(StringUtils.hasLength(userId)){
            et_phone.setText(userId);
            tv_code.setEnabled(true);
            tv_code.setTextColor(Color.parseColor("#C9A568"));
        }
        tv_code.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        rl_eyes.setOnClickListener(this);
        // Keeps the code label in step with the phone field: enabled with the accent color at
        // exactly 11 trimmed characters, disabled with the dim color otherwise. A running
        // countdown is left untouched.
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
     * Called only for touches that no view consumed, such as taps on empty space. If any view has
     * focus, it clears focus from all three fields, hides the keyboard and returns whether the
     * keyboard was hidden; otherwise it falls back to the default handling.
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
        setContentView(R.layout.activity_modify_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_code: {
                // The label is disabled during a countdown and while the phone is not 11
                // characters, so a click normally arrives with an 11-character number. The request
                // values come from geCodebizType, getCodeexpiration and getCodemobile.
                getCodePresenter.getCode();
                break;
            }
            case R.id.btn_modify: {
                // Checks only lengths, in the order phone, code, password, and stops at the first
                // failure. For example, a 10-digit phone shows the phone toast and the code is
                // never checked. Inputs longer than the minimum pass.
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
                forgetPresenter.forget();
                break;

            }
            case R.id.rl_eyes: {
                // If the password is masked, switch to plain text with the open-eye icon;
                // otherwise mask it again with the closed-eye icon.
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

    /**
     * Business type sent with the code request; RegisterActivity sends REGISTER through the same
     * method.
     */
    @Override
    public String geCodebizType() {
        return "RESET_PASSWD";
    }

    /**
     * Expiration value passed with the request. The countdown length comes from the reply in
     * getCodeSuccess, not from this value.
     */
    @Override
    public int getCodeexpiration() {
        return 60;
    }

    @Override
    public String getCodemobile() {
        return et_phone.getText().toString().trim();
    }


    /**
     * Sets the countdown length from the reply: the server's expiration if present, 120 if the
     * reply has none, and no change if the reply itself is empty. Any running timer is cancelled
     * before a new one starts, so two timers never decrement the same counter. The first tick
     * fires at once because the delay is 0.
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

    /**
     * ForgetView getters for the submit request. Each returns the trimmed field text, matching the
     * lengths checked in onClick.
     */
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
     * Reads the user id before anything is cleared, then wipes both the CarSharing preferences and
     * the per-user user_<id> file. It writes back isle as true and the user id, so the next visit
     * can still prefill the phone field. Constant.isLogin is set false before CSApplication clears
     * activities and the login screen starts.
     */
    @Override
    public void getForgetSuccess(String result) {
        if (mTimer != null)
            mTimer.cancel();
        ToastUtils.showToast("密码修改成功");
        String userId= SharedPreferencesUtil.read("CarSharing", "userId", String.class,"");
        getSharedPreferences("CarSharing",MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("user"+"_"+userId,MODE_PRIVATE).edit().clear().commit();
        SharedPreferencesUtil.write("CarSharing", "isle", true);
        Constant.isLogin=false;
        if(EmptyUtils.isNotEmpty(userId)) {
            SharedPreferencesUtil.write("CarSharing", "userId", userId);
        }
        CSApplication.clearAllActivitys(new Class[]{ModifyPwdActivity.class});
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void getForgetFailure(String msg) {
        ToastUtils.showToast(msg);
    }

}
