/*
 * Feedback screen where the user enters an opinion and a contact phone, which is prefilled from
 * saved preferences. Submit validates both before calling SubmitAdvicePresenter, and the outcome
 * arrives through submitAdviceSuccess or submitAdviceFailure. The service-phone label opens a
 * dialog whose call button requests CALL_PHONE with code 3; on grant, phone() dials
 * Constant.SERVICE_PHONE. The activity registers with CSApplication in onCreate and removes itself
 * in onDestroy.
 */
package com.pelronia.driver.my.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.my.presenter.SubmitAdvicePresenter;
import com.pelronia.driver.my.presenter.SubmitAdvicePresenterImpl;
import com.pelronia.driver.my.view.SubmitAdviceView;
import com.pelronia.driver.utils.AlertDialog;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.annotations.NonNull;

/**
 *  描述：意见反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, SubmitAdviceView {

    @BindView(R.id.tv_cancel)
    TextView tv_cancel;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.et_opinion)
    EditText et_opinion;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Built at field initialisation with this activity as its SubmitAdviceView, so the presenter
     * already exists before onCreate runs.
     */
    private SubmitAdvicePresenter submitAdvicePresenter = new SubmitAdvicePresenterImpl(this);

    private AlertDialog callPhoneDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(FeedbackActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        tv_cancel.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        // Reads key userId from the CarSharing preferences with an empty default; an empty or
        // missing value leaves the phone field as it is.
        String mobile = SharedPreferencesUtil.read("CarSharing","userId",String.class,"");
        if (StringUtils.hasLength(mobile)){
            et_phone.setText(mobile);
        }
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.btn_submit:
                // The checks stop at the first failure: a blank opinion (whitespace only counts as
                // blank) is reported before a bad phone, and submitAdvice runs only when both
                // pass.
                if (!StringUtils.hasLength(et_opinion.getText().toString().trim())) {
                    ToastUtils.showToast("请输入您的意见");
                } else if (et_phone.getText().toString().trim().length() != 11) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    submitAdvicePresenter.submitAdvice();
                }
                break;
            case R.id.tv_phone:
                showCallPhoneDialog();
                break;
            default:
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions gets the result first so code 3 reaches requestSdcardSuccess or
        // requestSdcardFailed; the super call then keeps the default handling.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs when the CALL_PHONE request made with code 3 is refused; the toast says the call
     * permission was not obtained.
     */
    @PermissionDenied(3)
    public void requestSdcardFailed() {
        showToast("未获取到拨打电话权限");
    }

    @PermissionGrant(3)
    public void requestSdcardSuccess() {
        phone();
    }

    /**
     * 拨打电话
     */
    private void phone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Constant.SERVICE_PHONE));
        // ACTION_CALL needs CALL_PHONE, so permission is checked again before startActivity; if it
        // is missing, the method returns and nothing is dialed.
        if (ActivityCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

    public void showCallPhoneDialog() {
        // A new dialog is built on every tap and replaces the one stored earlier; its showing
        // listener does nothing.
        callPhoneDialog = new AlertDialog(this).builder();
        callPhoneDialog.setOnShowingListener(new AlertDialog.OnShowingListener() {
            @Override
            public void isShowing(boolean isShowing) {

            }
        });
        // The title wraps the service number in newlines. The call button requests CALL_PHONE with
        // code 3, which must equal the code in the @PermissionGrant and @PermissionDenied
        // annotations and in the proxy. The cancel handler is empty.
        callPhoneDialog.setTitle("\n" + Constant.SERVICE_PHONE + "\n").setPositiveButton("呼叫", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检查权限
                MPermissions.requestPermissions(FeedbackActivity.this, 3, Manifest.permission.CALL_PHONE);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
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
        // Trims the same way as the checks in onClick, so text that passed validation comes back
        // unchanged.
        return et_phone.getText().toString().trim();
    }

    @Override
    public String content() {
        return et_opinion.getText().toString().trim();
    }

    @Override
    public void submitAdviceSuccess(String info) {
        ToastUtils.showToast("提交成功");
        // Shows a fixed success toast, ignoring info, and then closes the screen.
        finish();
    }

    @Override
    public void submitAdviceFailure(String info) {
        // On failure the screen stays open and shows the message exactly as given.
        ToastUtils.showToast(info);
    }
}
