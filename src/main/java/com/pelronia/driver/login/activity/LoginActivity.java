/*
 * Runs the login screen: phone and password fields, a show-password toggle, and links to
 * registration and password reset. A login tap is checked for length locally, then
 * LoginPresenterImpl is asked to log in. That presenter is given this activity, whose getters
 * supply credentials, device text, channel and push registration ID. Password reset is launched
 * for a result so that the phone number comes back into the field. On success,
 * CSApplication.clearAllActivitys is called, the login flag is set, MainUI opens and this screen
 * finishes.
 */
package com.pelronia.driver.login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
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
import com.pelronia.driver.login.dto.LoginDto;
import com.pelronia.driver.login.presenter.LoginPresenter;
import com.pelronia.driver.login.presenter.LoginPresenterImpl;
import com.pelronia.driver.login.view.LoginView;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;

/**
 * Description:	登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.rl_eyes)
    RelativeLayout rl_eyes;
    @BindView(R.id.iv_eyes)
    ImageView iv_eyes;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.btn_login)
    Button btn_login;

    private LoginPresenter loginPresenter = new LoginPresenterImpl(this);
    /**
     * Holds the last result Bundle returned from the password-reset screen.
     */
    private Bundle bundle;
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
    }

    @Override
    protected void init() {
        // A stored userId prefills the phone field. The password is never prefilled.
        String phone = SharedPreferencesUtil.read("CarSharing","userId",String.class,"");
        if(StringUtils.hasLength(phone)){
            et_phone.setText(phone);
        }
        tv_register.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        rl_eyes.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view has focus, a touch that reaches the activity clears focus from both fields
        // and hides the keyboard instead of running default handling.
        if (null != this.getCurrentFocus()){/**点击空白位置 隐藏软键盘*/
            et_phone.clearFocus();
            et_pwd.clearFocus();
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the startActivityForResult below, and result code 0 matches
        // setResult(0, ...) in ForgetPwdActivity. A back press from that screen also gives result
        // code 0 but no data, so the null check skips it.
        if(requestCode == 0 && resultCode == 0 && data != null){
            bundle = data.getBundleExtra("bundle");
            String name = bundle.getString("name");
            if(StringUtils.hasLength(name)){
                et_phone.setText(name);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // intent is shared by the cases. Registration leaves it set for the startActivity at the
        // end. Password reset starts its own activity for a result and then nulls intent so it is
        // not launched a second time.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.tv_register:
                intent = new Intent(this,RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                intent = new Intent(this,ForgetPwdActivity.class);
                startActivityForResult(intent,0);
                intent = null;
                break;
            case R.id.btn_login:
                // Checks stop at the first failure. A phone under 11 trimmed characters or a
                // password under 6 shows a toast and sends nothing.
                if (et_phone.getText().toString().trim().length() < 11) {
                    showToast("请输入正确的手机号码!");
                } else if (et_pwd.getText().toString().trim().length() < 6) {
                    showToast("密码最少为六位");
                } else {
                    loginPresenter.login();
                }
                break;
            case R.id.rl_eyes:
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
                // The mode flips after the transformation and icon are applied, so the next tap
                // takes the other branch.
                isHidden = !isHidden;
                et_pwd.postInvalidate();
                //切换后将EditText光标置于末尾
                CharSequence charSequence = et_pwd.getText();
                if (charSequence instanceof Spannable) {
                    Spannable spanText = (Spannable) charSequence;
                    Selection.setSelection(spanText, charSequence.length());
                }
                break;
        }
        if(intent!=null){
            startActivity(intent);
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
    public String loginName() {
        return et_phone.getText().toString().trim();
    }

    @Override
    public String loginPasswd() {
        return et_pwd.getText().toString().trim();
    }

    @Override
    public String deviceDesc() {
        // Release and model are joined with no separator. Example: release "9" and model "X1" give
        // "Android-9X1".
        String model = "Android-"+ Build.VERSION.RELEASE+Build.MODEL;
        return model;
    }

    @Override
    public String loginSmscode() {
        // Password login sends no SMS code, so null is returned.
        return null;
    }

    @Override
    public String apiVersion() {
        return "0";
    }

    @Override
    public String loginChannel() {
        // Fixed channel name marking a username-and-password login. apiVersion above is likewise a
        // fixed "0".
        return "LOGIN_BY_USERNAME_PWD";
    }

    @Override
    public String registrationId() {
        // Registration ID from JPush for the application context, sent with the login.
        return JPushInterface.getRegistrationID(CSApplication.getInstance());
    }

    @Override
    public void loginSuccess(LoginDto dto) {
        ToastUtils.showToast("登录成功");
        // Other activities are cleared through CSApplication, with this class passed in, before
        // MainUI starts. Constant.isLogin and the "isle" preference record the new state.
        CSApplication.clearAllActivitys(new Class[]{LoginActivity.class});
        Constant.isLogin = true;
        SharedPreferencesUtil.write("CarSharing","isle",false);
        Intent intent = new Intent(this,MainUI.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginFailure(String message) {
        ToastUtils.showToast(message);
    }
}
