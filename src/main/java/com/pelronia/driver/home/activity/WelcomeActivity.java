/*
 * Shows a full-screen splash for two seconds and then routes to the next screen. A stored "into"
 * flag tells a returning launch from the first one: returning launches go to the main screen or
 * the login screen by Constant.isLogin. The first launch writes the flag and opens the greeting
 * screen instead. onDestroy removes the pending runnable, so a splash that closes early launches
 * nothing.
 */
package com.pelronia.driver.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.utils.SharedPreferencesUtil;

public class WelcomeActivity extends BaseActivity {
    private boolean flag = false;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (flag) {
                if (Constant.isLogin){
                    startActivity(new Intent(WelcomeActivity.this, MainUI.class));
                }else{
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                }
                finish();
            } else {
                // The flag is written before leaving, so later launches skip the greeting screen.
                SharedPreferencesUtil.write("info", "into", true);
                startActivity(new Intent(WelcomeActivity.this, GreetActivity.class));
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Defaults to false when nothing is stored, which marks the first launch.
        flag = SharedPreferencesUtil.read("info", "into", Boolean.class, false);
        // The delay is counted from onCreate; the runnable runs on this activity's main-thread
        // handler.
        handler.postDelayed(runnable, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    protected void init() {
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_welcome);
    }
}
