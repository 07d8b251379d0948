/*
 * Settings screen with three actions: a message entry that only shows a toast, an about entry that
 * opens WebviewActivity on an h5 page under Constant.Gateway.FileUrl, and a logout. The logout
 * confirms in a dialog, calls the logout presenter, then after a fixed two seconds clears stored
 * preferences and returns to LoginActivity. The LogoutView callbacks are empty, so that cleanup
 * runs on the timer whatever the presenter reports.
 */
package com.pelronia.driver.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.my.presenter.LogoutPresenter;
import com.pelronia.driver.my.presenter.LogoutPresenterImpl;
import com.pelronia.driver.my.view.LogoutView;
import com.pelronia.driver.utils.AlertDialog;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.ToastUtils;
import com.pelronia.driver.widget.WebviewActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener,LogoutView {

    @BindView( R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.rl_protocol)
    RelativeLayout rl_protocol;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.tv_version)
    TextView tv_version;
    private LogoutPresenter logoutPresenter = new LogoutPresenterImpl(this);
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        interceptorUserLogin(SettingActivity.class, bundle);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("设置");
        // Shows version name and code, e.g. version "2.1.0" with code 21 gives "当前版本v2.1.0（21）".
        tv_version.setText("当前版本v"+CSApplication.getInstance().getAppVersion()+"（"+CSApplication.getInstance().getAppVersionCode()+"）");
        rl_message.setOnClickListener(this);
        rl_protocol.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onClick(View v) {
        // Only the protocol entry sets intent; the other cases act in place, and the null check
        // after the switch keeps them from starting anything.
        Intent intent =null;
        switch (v.getId()){
            case R.id.rl_message:
                ToastUtils.showToast(" 即将开放，敬请期待！");
                break;
            case R.id.rl_protocol:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_TITLE_NAME,"关于三加壹");
                intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_URL, Constant.Gateway.FileUrl+"h5/about/index.html");
                break;
            case R.id.tv_logout:
                showLeftDialog();
                break;
        }
        if (intent !=null){
            startActivity(intent);
        }
    }

    private void showLeftDialog(){
        alertDialog = new AlertDialog(this).builder();
        alertDialog.setOnShowingListener(new AlertDialog.OnShowingListener() {
            @Override
            public void isShowing(boolean isShowing) {
            }
        });
        alertDialog.setTitle("\n确定退出登录吗?\n")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgressDialog("退出中，请稍候!");
                        logoutPresenter.logout();
                        // The Handler is created on the UI thread, so the delayed cleanup runs
                        // there too and can dismiss the progress dialog and start activities.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // userId is read before the CarSharing file is cleared so it can
                                // name the per-user file "user_" + userId (e.g. "user_42") and be
                                // written back afterwards.
                                String userId = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
                                //清除sp数据
                                SettingActivity.this.getSharedPreferences("CarSharing", Context.MODE_PRIVATE).edit().clear().commit();
                                // Both clears use commit(), which writes synchronously, so the
                                // files are empty before "isle" and userId are written back below;
                                // doing those writes first would lose them to the clear.
                                SettingActivity.this.getSharedPreferences("user_" + userId, Context.MODE_PRIVATE).edit().clear().commit();
                                //标志为未登陆
                                SharedPreferencesUtil.write("CarSharing", "isle", true);
                                Constant.isLogin = false;
                                // userId is the only earlier value put back, and only when it was
                                // non-empty.
                                if (EmptyUtils.isNotEmpty(userId)) {
                                    SharedPreferencesUtil.write("CarSharing", "userId", userId);
                                }
                                dismissProgressDialog();
                                //退出
                                CSApplication.clearAllActivitys(new Class[]{SettingActivity.class});
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 2000);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    /**
     * These LogoutView callbacks do nothing; progress is shown by showProgressDialog in the dialog
     * handler and removed in the delayed task instead.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void logoutSuccess(String message) {
    }

    @Override
    public void logoutFailure(String message) {
    }

}
