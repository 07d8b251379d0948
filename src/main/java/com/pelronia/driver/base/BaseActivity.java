/*
 * Base for the app's portrait-only screens. onCreate hides the action bar, lets the subclass set
 * its layout, binds views with ButterKnife and then calls init. It also offers helpers for the
 * title bar views and a lazily built loading dialog with a frame animation. Login checks read the
 * stored user id, user info and token from SharedPreferencesUtil into token, userDto and the
 * global Constant.isLogin. Analytics sessions are reported in onResume and onPause, and onDestroy
 * unbinds views and releases the loading image.
 */
package com.pelronia.driver.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.NetUtil;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/***
 * activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate and released in onDestroy; views bound through it are only valid between the
     * two.
     */
    Unbinder unbinder;

    /**
     * 登录后转去目标页面参数Key
     */
    protected static final String KEY_FORWARD_ACTIVITY = "forward_activity";

    /**
     * Filled by initUserInfo or interceptorUserLogin and stays null until one of them runs.
     */
    protected String token;

    protected UserDto userDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        setContentView();
        // Binding must follow setContentView because ButterKnife looks up views in the layout just
        // set; init runs last so subclasses can use the bound fields.
        unbinder = ButterKnife.bind(this);


        init();
    }

    /**
     * 显示Toast
     */
    public void showToast(String text) {
        ToastUtils.showToast(text);
    }

    /**
     * 显示Toast
     */
    public void showToast(int textId) {
        showToast(getString(textId));
    }

    /**
     * 设置布局文件
     */
    protected abstract void setContentView();

    /**
     * 初始化资源
     */
    protected abstract void init();


    /**
     * 返回键事件
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void setTitle(int idRes) {

        //设置标题
        View view = findViewById(R.id.tiele_title);
        if (view != null) {
            ((TextView) view).setText(idRes);

        }
    }

    public void setTitle(String name) {
        View view = findViewById(R.id.tiele_title);
        if (view != null)
            ((TextView) view).setText(name);
    }

    public void setLeftTitle(int strId) {
        // Writes into the same title_enter view that the setRightTitle methods use.
        View view = findViewById(R.id.title_enter);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view).setText(strId);
        }
    }

    public void setRightTitle(String name, View.OnClickListener listener) {
        TextView enterView = (TextView) findViewById(R.id.title_enter);
        if (enterView != null) {
            enterView.setVisibility(View.VISIBLE);
            enterView.setText(name);
            if (listener != null)
                enterView.setOnClickListener(listener);
        }
    }

    public void setRightTitle(String name, String color, View.OnClickListener listener) {
        TextView view = (TextView) findViewById(R.id.title_enter);
        // A color is applied only when it is non-empty and starts with '#': "#FF6600" is used,
        // "red" is skipped, and a malformed hex value would make Color.parseColor throw.
        if (view != null && !TextUtils.isEmpty(color) && color.charAt(0) == '#') {
            view.setTextColor(Color.parseColor(color));
        }
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            view.setText(name);
            if (listener != null)
                view.setOnClickListener(listener);
        }
    }

    /**
     * Built by the first showProgressDialog call and reused afterwards; it becomes null again only
     * when the back key closes it, so the next call builds a new one.
     */
    public Dialog loadingPro;
    private TextView tvLoadingPro;
    private ImageView ivLoadingPro;
    private AnimationDrawable mLoadAnim;

    public void showProgressDialog(String text) {
        if (loadingPro == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_tips_loading, null);
            tvLoadingPro = (TextView) view.findViewById(R.id.tv_loading_msg);
            ivLoadingPro = (ImageView) view.findViewById(R.id.img_loading);

            // The animation is set as the image's background, so it is read back from
            // getBackground after the resource is set.
            ivLoadingPro.setBackgroundResource(R.drawable.loading_progress_anim);
            mLoadAnim = (AnimationDrawable) ivLoadingPro.getBackground();
            if (TextUtils.isEmpty(text)) {
                tvLoadingPro.setText("加载中...");
            } else {
                tvLoadingPro.setText(text);
            }
            loadingPro = new Dialog(this, R.style.loading_pro_dialog_style);
            loadingPro.setContentView(view);
            loadingPro.setCancelable(true);
            loadingPro.setCanceledOnTouchOutside(false);

            loadingPro.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    //取消就直接取消
                }
            });

            // Back dismisses and drops the dialog; returning false lets the key event go on to its
            // default handling.
            loadingPro.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (loadingPro != null) {
                            loadingPro.dismiss();
                            loadingPro = null;
                        }
                    }
                    return false;
                }
            });
        } else {
            if (TextUtils.isEmpty(text)) {
                tvLoadingPro.setText("加载中...");
            } else {
                tvLoadingPro.setText(text);
            }
        }

        // Showing is skipped when the dialog is already up or the activity is finishing, so no
        // window is added for a screen that is closing.
        if (!loadingPro.isShowing() && !isFinishing()) {
            loadingPro.show();
            // 开始动画
            mLoadAnim.start();
        }
    }

    public void dismissProgressDialog() {
        // The dialog object is kept after dismissing, so a later showProgressDialog only swaps its
        // text and shows it again.
        if (loadingPro != null && loadingPro.isShowing()) {

            if (mLoadAnim != null && mLoadAnim.isRunning()) {
                mLoadAnim.stop();
            }

            loadingPro.dismiss();
        }
    }

    /***
     * 获取登录信息
     */
    protected UserDto reqUserInfo() {
        // Reads in two steps: the current user id from the CarSharing store, then the userInfo
        // entry in the store named user_ plus that id, with null passed as the default.
        return SharedPreferencesUtil.read("user_" + SharedPreferencesUtil.read("CarSharing", "userId", String.class, ""), "userInfo", UserDto.class, null);
    }

    /**
     * 跳转登录
     */
    protected boolean interceptorUserLogin(Class<?> forwardActivity, Bundle bundle) {
        // Reloads the token first so a login made on another screen is seen here.
        initUserInfo();
        //未登录
        if (!EmptyUtils.isNotEmpty(token)) {
            // Without a token, the login screen starts with a copy of the caller's bundle plus the
            // target class under KEY_FORWARD_ACTIVITY, and this activity finishes; callers should
            // go on only when true is returned.
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            Bundle newBundle = new Bundle();
            // 保留原上下文参数
            if (bundle != null)
                newBundle.putAll(bundle);
            // 传递登录完成将要跳转的Activity
            newBundle.putSerializable(KEY_FORWARD_ACTIVITY, forwardActivity);
            intent.putExtras(newBundle);
            startActivity(intent);
            finish();
            return false;
        }
        return true;
    }

    /**
     * 初始化登录信息
     */
    protected void initUserInfo() {
        String userID = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
        userDto = SharedPreferencesUtil.read("user_" + userID, "userInfo", UserDto.class, null);
        token = SharedPreferencesUtil.read("user_" + userID, "userToken", String.class, "");
        // Constant.isLogin is a shared static flag, so each call here updates the login state for
        // the whole app.
        if (EmptyUtils.isNotEmpty(token)) {
            Constant.isLogin = true;
        } else {
            Constant.isLogin = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics session opened here is closed by the matching call in onPause.
        MobclickAgent.onResume(this);
        // 判断网络状态
        if (!NetUtil.isNetOnline()) {
            // Only a toast is shown; the screen stays usable while offline.
            showToast("您已经进入没有网络的空间啦!~");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        dismissProgressDialog();
        if (ivLoadingPro != null) {
            // Clearing the drawable callback and both drawables removes the links between the
            // loading image and its drawables, so they no longer point back to the view.
            Drawable d = ivLoadingPro.getDrawable();
            if (d != null)
                d.setCallback(null);
            ivLoadingPro.setImageDrawable(null);
            ivLoadingPro.setBackgroundDrawable(null);
            ivLoadingPro = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
