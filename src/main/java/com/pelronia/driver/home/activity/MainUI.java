/*
 * Hosts the home, order and my tabs in a fragment tab host and reacts to a forced-logout
 * broadcast. onCreate requests app basic info, checks the login and registers
 * MessageBadgeReceiver. init builds the tabs, onResume reloads user info while logged in, and
 * onNewIntent can switch tabs from an intent extra. On the logout broadcast the receiver shows a
 * reusable dialog, clears cached login data while keeping the user id, and calls
 * CSApplication.clearAllActivitys; onDestroy unregisters the receiver and cancels the back-press
 * timer.
 */
package com.pelronia.driver.home.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.home.fragment.HomeFragment;
import com.pelronia.driver.home.presenter.GetAppInfoPresenterImpl;
import com.pelronia.driver.home.widget.ChoiceCarPopWindow;
import com.pelronia.driver.login.activity.LoginActivity;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.fragment.MyFragment;
import com.pelronia.driver.my.presenter.GetUserInfoPresenter;
import com.pelronia.driver.my.presenter.GetUserInfoPresenterImpl;
import com.pelronia.driver.my.view.GetUserInfoView;
import com.pelronia.driver.order.fragment.OrderFragment;
import com.pelronia.driver.utils.DensityUtil;
import com.pelronia.driver.utils.DialogUtils;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.widget.CustomeFragmentTabHost;

import java.util.Timer;
import java.util.TimerTask;

public class MainUI extends BaseActivity implements GetUserInfoView {
    
    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.tabhost)
    public CustomeFragmentTabHost fragmentTabHost;
    @BindView(R.id.rl_main_ui_layout)
    RelativeLayout mRlMainUiLayout;
    /**
     * True for two seconds after the first back press; a second press inside that window finishes
     * the activity.
     */
    private boolean isDoubleClick;
    /**
     * Only schedules the task that resets isDoubleClick; it is cancelled in onDestroy so no reset
     * is left pending.
     */
    private Timer timer = new Timer();
    
    /**
     * texts, imgButton and fragmentArray are read with the same index, so they must keep the same
     * length and order; index 0 is the home tab whose tag the drag listener looks up.
     */
    private int texts[] = {R.string.tab0, R.string.tab1, R.string.tab2};
    private int imgButton[] = {R.drawable.selector_main_home, R.drawable.selector_main_order, R.drawable.selector_main_my};
    private Class fragmentArray[] = {HomeFragment.class, OrderFragment.class, MyFragment.class};
    private ChoiceCarPopWindow choiceCarPopWindow;
    private MessageBadgeReceiver messageBadgeReceiver;
    @BindView(R.id.ll_main_ui_drag_layout)
    LinearLayout llDragLayout;
    //获取用户信息
    private GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenterImpl(this);
    //异地登录提示
    private Dialog otherLoginDialog;
    //获取基本信息
    private GetAppInfoPresenterImpl mGetAppInfoPresenter = new GetAppInfoPresenterImpl();

    /**
     * 通知栏显示哪个tab页
     */
    public static final String SHOW_WHICH_TAB = "showWhichTab";
    /**
     * 退出登录登陆广播接收标识
     */
    public static final String LOGIN_OUT_RECIIVER = "com.pelronia.driver.home.activity";
    /**
     * 退出登录广播的发送方须持有的权限（签名级，只有本应用持有）
     */
    public static final String LOGIN_OUT_PERMISSION = "com.pelronia.driver.permission.LOGIN_OUT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(MainUI.this);
        mGetAppInfoPresenter.getAppBasicInfo();
        interceptorUserLogin(MainUI.class, savedInstanceState);
        registerMessageReceiver();  // used for receiver msg
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(MainUI.this);
        if (messageBadgeReceiver != null) {
            // Removes the receiver added in onCreate so broadcasts stop reaching a destroyed
            // activity.
            unregisterReceiver(messageBadgeReceiver);
        }
        if (timer != null) {
            timer.cancel();
        }
        //不在主页
        Constant.ORDER_PAGER = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at creation; the success and failure
        // callbacks below do nothing with the result.
        if (Constant.isLogin) {
            //获取用户信息
            getUserInfoPresenter.getUserInfo();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!isDoubleClick) {
                    isDoubleClick = true;
                    showToast("再按一次退出三加壹");
                    // The task runs on the timer's background thread; e.g. back at 0 s shows the
                    // toast, back at 1.5 s finishes, but back at 2.5 s shows the toast again.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isDoubleClick = false;
                        }
                    }, 2000);
                } else {
                    finish();
                }
                // Back is always consumed here, so the default back handling never runs; other
                // keys return false.
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void init() {
        initView();
    }

    public void registerMessageReceiver() {
        messageBadgeReceiver = new MessageBadgeReceiver();
        IntentFilter filter = new IntentFilter();
        // With a permission given, only senders holding LOGIN_OUT_PERMISSION get their broadcast
        // delivered; the high priority matters for ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(LOGIN_OUT_RECIIVER);
        registerReceiver(messageBadgeReceiver, filter, LOGIN_OUT_PERMISSION, null);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_main_ui);
    }

    /**
     * 调用此方法即可选中指定的tab，在外面可在消息提醒里面使用
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);
        // -1 means no tab was asked for; e.g. an extra of 1 selects the order tab, the index into
        // fragmentArray.
        int pagerIndex = intent.getIntExtra(SHOW_WHICH_TAB,
                -1);
        if (pagerIndex != -1) {
            getFragmentTabHost().setCurrentTab(pagerIndex);
        }
    }

    private FragmentTabHost getFragmentTabHost() {
        return fragmentTabHost;
    }

    private void initView() {
        // setup must run before addTab; tab fragments are placed into fragment_container.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.fragment_container);
        fragmentTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);// 去除分割线
        for (int i = 0; i < texts.length; i++) {
            // Each tab's tag is the string of texts[i], which is how findFragmentByTag later
            // locates the home fragment.
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(getString(texts[i])).setIndicator(getView(i));
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
        }
        fragmentTabHost.setCurrentTab(0);
        llDragLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((HomeFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.tab0))).setMapHeight();
                return true;
            }
        });
    }

    private View getView(int i) {
        // Inflates a fresh indicator on each call so every tab gets its own view.
        View view = View.inflate(this, R.layout.foot_tab_content, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_foot);
        TextView textView = (TextView) view.findViewById(R.id.tv_foot);
        imageView.setImageResource(imgButton[i]);
        textView.setText(texts[i]);
        return view;
    }

    public void setDargLayoutVisibility(int visibility) {
        llDragLayout.setVisibility(visibility);
    }

    public void initDispatchOrderInfo(GetDispatchOrderEntity info) {
        // The pop-up and its focus listener are created once and reused, so later calls only
        // refresh the data and reposition it.
        if (choiceCarPopWindow == null) {
            choiceCarPopWindow = new ChoiceCarPopWindow(this);
            choiceCarPopWindow.getContentView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Closes the pop-up as soon as its content view loses focus.
                    if (!hasFocus) {
                        choiceCarPopWindow.dismiss();
                    }
                }
            });
        }
        choiceCarPopWindow.notifyDateChange(info);
        choiceCarPopWindow.setFocusable(true);
        // With Gravity.BOTTOM the y offset counts up from the bottom edge; e.g. on a 1920 px
        // display where 135 dp converts to 405 px, y is 1515.
        choiceCarPopWindow.showAtLocation(mRlMainUiLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, getWindowManager().getDefaultDisplay().getHeight() - DensityUtil.dip2px(this, 135));
        // Applies the focusable change to a pop-up that may already be showing.
        choiceCarPopWindow.update();
    }

    @Override
    public void getUserInfoFailure(String errorMsg) {

    }

    @Override
    public void getUserInfoSuccess(UserDto user) {
    }

    public class MessageBadgeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (LOGIN_OUT_RECIIVER.equals(intent.getAction())) {
                String msg;
                // An absent or empty "msg" extra falls back to the default notice about a login on
                // another device.
                if (TextUtils.isEmpty(intent.getStringExtra("msg"))) {
                    msg = "系统检测到您的账号在新的设备上登录成功。如果不是您的操作，账号可能泄露，请及时更改密码。";
                } else {
                    msg = intent.getStringExtra("msg");
                }
                // The dialog is built once; its text and listeners are reset on every broadcast,
                // and it is shown only if not already visible, so repeated broadcasts update one
                // dialog instead of stacking several.
                if (otherLoginDialog == null) {
                    otherLoginDialog = DialogUtils.getDialog(context, R.layout.dialog_other_login_hint);
                }
                TextView tv_loginout_msg = ((TextView) otherLoginDialog.findViewById(R.id.tv_loginout_msg));
                Button btn_confirm = (Button) otherLoginDialog.findViewById(R.id.btn_confirm);
                tv_loginout_msg.setText(msg);
                // Confirming and cancelling both dismiss the dialog and open LoginActivity, so
                // either way leads to the login screen.
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        otherLoginDialog.dismiss();
                        Intent intent = new Intent(MainUI.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });

                otherLoginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        otherLoginDialog.dismiss();
                        Intent intent = new Intent(MainUI.this, LoginActivity.class);
                        startActivity(intent);
                    }
                });

                if (!otherLoginDialog.isShowing()) {
                    otherLoginDialog.show();
                }

                //变更登录缓存
                String userId = SharedPreferencesUtil.read("CarSharing", "userId", String.class, "");
                CSApplication.getInstance()
                        .getSharedPreferences("CarSharing", Context.MODE_PRIVATE).edit().clear().commit();
                CSApplication.getInstance()
                        .getSharedPreferences("user_" + userId, Context.MODE_PRIVATE).edit().clear().commit();
                // Written after the clear so the flag survives it.
                SharedPreferencesUtil.write("CarSharing", "isle", true);
                Constant.isLogin = false;

                if (EmptyUtils.isNotEmpty(userId)) {
                    SharedPreferencesUtil.write("CarSharing", "userId", userId);
                }

                CSApplication.clearAllActivitys(new Class[]{MainUI.class});

                Constant.isLogin = false;
            }
        }
    }
}
