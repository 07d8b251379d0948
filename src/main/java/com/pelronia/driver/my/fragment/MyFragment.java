/*
 * Shows the driver's profile screen. On each resume it reloads the stored user into the header and
 * asks StatisticsPresenterImpl for today's order counts, which come back through the
 * StatisticsView callbacks. Row taps open the profile, wallet, feedback and settings activities,
 * jump to the order tab, or open a dialog for calling the service number. Calling goes through
 * MPermissions with request code 3: the dialog's call button requests CALL_PHONE,
 * onRequestPermissionsResult hands the result to MPermissions, and a grant reaches phone(), which
 * places the call.
 */
package com.pelronia.driver.my.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseFragment;
import com.pelronia.driver.my.activity.FeedbackActivity;
import com.pelronia.driver.my.activity.MyDataActivity;
import com.pelronia.driver.my.activity.MyWalletActivity;
import com.pelronia.driver.my.activity.SettingActivity;
import com.pelronia.driver.my.dto.StatisticsDto;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.presenter.StatisticsPresenter;
import com.pelronia.driver.my.presenter.StatisticsPresenterImpl;
import com.pelronia.driver.my.view.StatisticsView;
import com.pelronia.driver.utils.AlertDialog;
import com.pelronia.driver.utils.DialogUtils;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.widget.CircularImageView;
import com.pelronia.driver.widget.CustomeFragmentTabHost;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import io.reactivex.annotations.NonNull;

public class MyFragment extends BaseFragment implements View.OnClickListener,StatisticsView {
    private View view;
    private Button btn_details;
    private CircularImageView circularImageView;
    private TextView tv_phone, tv_status, tv_today_order, tv_ongoing_order, tv_completed_order;
    private RelativeLayout rl_wallet, rl_opinion, rl_customer, rl_setting;
    private LinearLayout ll_today_order, ll_ongoing_order, ll_completed_order;
    private View view_details;
    /**
     * Read from shared preferences with a null default on every resume.
     */
    private UserDto userDto = null;
    private AlertDialog callPhoneDialog;
    CustomeFragmentTabHost fragmentTabHost;
    private Dialog dialogPhone = null;
    /**
     * Bound to this fragment as its StatisticsView at construction, before any view exists.
     */
    private StatisticsPresenter statisticsPresenter = new StatisticsPresenterImpl(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field and reused whenever the fragment's view is
        // recreated, so initView and its listener wiring run only once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        view_details = view.findViewById(R.id.view_details);
        circularImageView = (CircularImageView) view.findViewById(R.id.civ_person);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        btn_details = (Button) view.findViewById(R.id.btn_details);
        tv_today_order = (TextView) view.findViewById(R.id.tv_today_order);
        tv_ongoing_order = (TextView) view.findViewById(R.id.tv_ongoing_order);
        tv_completed_order = (TextView) view.findViewById(R.id.tv_completed_order);
        rl_wallet = (RelativeLayout) view.findViewById(R.id.rl_wallet);
        rl_opinion = (RelativeLayout) view.findViewById(R.id.rl_opinion);
        rl_customer = (RelativeLayout) view.findViewById(R.id.rl_customer);
        rl_setting = (RelativeLayout) view.findViewById(R.id.rl_setting);
        // Looked up in the host activity, not in this fragment's layout, so the activity's layout
        // must contain the tabhost view for the order shortcuts to work.
        fragmentTabHost = (CustomeFragmentTabHost) getActivity().findViewById(R.id.tabhost);
        ll_today_order = (LinearLayout) view.findViewById(R.id.ll_today_order);
        ll_ongoing_order = (LinearLayout) view.findViewById(R.id.ll_ongoing_order);
        ll_completed_order = (LinearLayout) view.findViewById(R.id.ll_completed_order);
        ll_today_order.setOnClickListener(this);
        ll_ongoing_order.setOnClickListener(this);
        ll_completed_order.setOnClickListener(this);
        view_details.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        rl_opinion.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermissions dispatches to the methods annotated with the matching request code before
        // the base class sees the result.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs when the CALL_PHONE request with code 3 is denied, and only shows a toast.
     */
    @PermissionDenied(3)
    public void requestSdcardFailed() {
        showToast("未获取到拨打电话权限");
    }

    /**
     * Runs when the CALL_PHONE request with code 3 is granted.
     */
    @PermissionGrant(3)
    public void requestSdcardSuccess() {
        phone();
    }

    private void phone(){
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + Constant.SERVICE_PHONE));
        // ACTION_CALL needs the CALL_PHONE permission, and starting it without the grant throws a
        // SecurityException. The call is therefore only placed after re-checking; otherwise
        // nothing happens.
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, so the header and counts refresh when returning from the
        // profile, wallet or other screens.
        initUser();
        statisticsPresenter.getStatistics();
    }

    private void initUser() {
        // There are two reads. The stored userId, empty by default, names the per-user preferences
        // file user_<userId>, from which the UserDto is read. With no stored id, the lookup uses
        // the file named user_ alone.
        String phone = SharedPreferencesUtil.read("CarSharing","userId",String.class,"");
        userDto = SharedPreferencesUtil.read("user_" + phone,"userInfo",UserDto.class,null);
        if (EmptyUtils.isNotEmpty(userDto)) {
            if (StringUtils.hasLength(userDto.getMobile())) {
                tv_phone.setText(userDto.getMobile());
            }
            // Only OPENING and SHUTTING change the status text; any other value leaves whatever
            // the view already showed.
            if ("OPENING".equals(userDto.getOpeningStatus())) {
                tv_status.setText("接单中");
            } else if ("SHUTTING".equals(userDto.getOpeningStatus())) {
                tv_status.setText("休息中");
            }
            // A missing avatar falls back to the bundled default head image, so a previous picture
            // is not left in place.
            if (EmptyUtils.isNotEmpty(userDto.getAvatar())) {
                Glide.with(this).load(userDto.getAvatar()).into(circularImageView);
            } else {
                circularImageView.setImageResource(R.drawable.img_head);
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Activity rows break out with an intent that is started below. The customer row only
        // shows a dialog and leaves intent null, so nothing is started.
        switch (view.getId()) {
            case R.id.view_details:
                intent = new Intent(getActivity(), MyDataActivity.class);
                break;
            case R.id.rl_wallet:
                intent = new Intent(getActivity(), MyWalletActivity.class);
                break;
            case R.id.rl_customer:
                showCallPhoneDialog();
                break;
            case R.id.rl_opinion:
                intent = new Intent(getActivity(), FeedbackActivity.class);
                break;
            case R.id.rl_setting:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
            case R.id.ll_today_order:
                // Order shortcuts set the shared static Constant.ORDER_PAGER, switch the tab host
                // to index 1, then return early. Today's and ongoing counts select page 0;
                // completed selects page 1.
                Constant.ORDER_PAGER = 0;
                fragmentTabHost.setCurrentTab(1);
                return;
            case R.id.ll_ongoing_order:
                Constant.ORDER_PAGER = 0;
                fragmentTabHost.setCurrentTab(1);
                return;
            case R.id.ll_completed_order:
                Constant.ORDER_PAGER = 1;
                fragmentTabHost.setCurrentTab(1);
                return;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    public void showCallPhoneDialog() {
        // A new dialog is built on every tap. Its call button starts the permission request, and
        // the outcome arrives later through onRequestPermissionsResult rather than in this method.
        callPhoneDialog = new AlertDialog(getActivity()).builder();
        callPhoneDialog.setOnShowingListener(new AlertDialog.OnShowingListener() {
            @Override
            public void isShowing(boolean isShow) {

            }
        });
        // The service number is placed between two line breaks as the dialog title.
        callPhoneDialog.setTitle("\n" +Constant.SERVICE_PHONE+ "\n")
                .setPositiveButton("呼叫",new View.OnClickListener(){
                    @Override
                    public void onClick(View view){
                        MPermissions.requestPermissions(MyFragment.this, 3, Manifest.permission.CALL_PHONE);
                    }
                }).setNegativeButton("取消",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    private void showCustomerPhoneDialog(){
        dialogPhone = DialogUtils.getDialog(getActivity(),R.layout.dialog_customer_hint_layout);
        TextView tv_phone = (TextView) dialogPhone.findViewById(R.id.tv_phone);
        TextView tv_ok = (TextView) dialogPhone.findViewById(R.id.tv_ok);
        if (StringUtils.hasLength(Constant.SERVICE_PHONE)){
            tv_phone.setText(Constant.SERVICE_PHONE);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogPhone.dismiss();
            }
        });
        dialogPhone.show();
    }

    @Override
    public void showProgress() {
        // Part of StatisticsView; shows the base fragment's progress dialog on the host activity.
        showProgressDialog("请稍后",getActivity());
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void getStatisticsSuccess(StatisticsDto statistics) {
        // Only the total, dispatching and completed counts are shown, and a result that fails the
        // emptiness check leaves the previous numbers in place.
        if (EmptyUtils.isNotEmpty(statistics)) {
            tv_today_order.setText(statistics.getTotalOfToday());
            tv_ongoing_order.setText(statistics.getDispatchingOfToday());
            tv_completed_order.setText(statistics.getCompletedOfToday());
        }
    }

    @Override
    public void getStatisticsFailure(String desc) {
    }
}
