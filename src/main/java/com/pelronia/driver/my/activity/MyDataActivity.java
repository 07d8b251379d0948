/*
 * Shows the signed-in driver's profile (phone, rating badge, opening hours and order-taking
 * status) and lets the driver edit the hours and the status before saving. init fills the views
 * from the loaded profile, builds the time popup once and wires the clicks. The popup's four
 * pickers write into selection fields, and its confirm button turns them into an hours string. A
 * dialog sets the status code, and Save compares both edits with the loaded profile. Save then
 * either closes the screen or calls the presenter, which reads the edits back through this view's
 * getters and reports success or failure.
 */
package com.pelronia.driver.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.login.activity.ModifyPwdActivity;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.presenter.UpdateUserInfoPresenter;
import com.pelronia.driver.my.presenter.UpdateUserInfoPresenterImpl;
import com.pelronia.driver.my.view.UpdateUserInfoView;
import com.pelronia.driver.utils.DialogUtils;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;
import com.pelronia.driver.widget.PickerView;

import java.util.ArrayList;
import java.util.List;

public class MyDataActivity extends BaseActivity implements View.OnClickListener, UpdateUserInfoView {

    @BindView(R.id.iv_driver)
    ImageView iv_driver;
    @BindView(R.id.tv_driver)
    TextView tv_driver;
    @BindView(R.id.rl_modify_pwd)
    RelativeLayout rl_modify_pwd;
    @BindView(R.id.rl_modify_time)
    RelativeLayout rl_modify_time;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.rl_modify_status)
    RelativeLayout rl_modify_status;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * Built once in initPop and reused on every tap of the hours row.
     */
    private PopupWindow popupWindow = null;

    /**
     * Decor view of the window, used as the anchor when the popup is shown at the bottom of the
     * screen.
     */
    private View parentView;


    /**
     * Picker rows: both hour lists hold 24 entries (0点 to 23點 style labels, 0 through 23) and both
     * minute lists hold 60 entries (00分 to 59分).
     */
    private List<String> morningList = new ArrayList<>();
    private List<String> morningTimeList = new ArrayList<>();
    private List<String> afterList = new ArrayList<>();
    private List<String> afterTimeList = new ArrayList<>();

    /**
     * Current picker selections. Each init*List method seeds one with its first row, the select
     * listeners overwrite them, and the confirm button reads them.
     */
    private String morning = null;
    private String morningTime = null;
    private String afternoon = null;
    private String afternoonTime = null;

    private RelativeLayout rlGoup;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    /**
     * Profile loaded in init. It is the baseline that Save compares against and that a failed save
     * restores hours from.
     */
    private UserDto userDto = null;

    private Dialog modifyStatus;

    /**
     * 0 when the label reads 接单中, 1 when it reads 休息中, and -1 before the dialog has run. It only
     * decides which dialog row is highlighted.
     */
    private int status = -1;

    /**
     * upDateUserInfo takes no arguments; the values for it are exposed by openingHours(),
     * openingSatatus() and avatar() below.
     */
    private UpdateUserInfoPresenter updateUserInfoPresenter = new UpdateUserInfoPresenterImpl(this);

    /**
     * Edited values. Hours have the form "H:MM,H:MM" once the popup is confirmed, and status is
     * OPENING or SHUTTING. During a save, a field that equals the profile is set to null.
     */
    private String openingHours = null;
    private String openingSatatus = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(MyDataActivity.class, savedInstanceState);
        // Registered with the application here and removed again in onDestroy.
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        parentView = getWindow().getDecorView();
        userDto = reqUserInfo();
        if (EmptyUtils.isNotEmpty(userDto)) {
            if (EmptyUtils.isNotEmpty(userDto.getMobile())) {
                tv_phone.setText(userDto.getMobile());
            }
            if (EmptyUtils.isNotEmpty(userDto.getOpeningHours())) {
                tv_time.setText(userDto.getOpeningHours());
                openingHours = userDto.getOpeningHours();
            }
            // Only the two known codes map to a label; any other code leaves tv_status and
            // openingSatatus unset.
            if (EmptyUtils.isNotEmpty(userDto.getOpeningStatus())) {
                if ("OPENING".equals(userDto.getOpeningStatus())) {
                    tv_status.setText("接单中");
                    openingSatatus = "OPENING";
                } else if ("SHUTTING".equals(userDto.getOpeningStatus())) {
                    tv_status.setText("休息中");
                    openingSatatus = "SHUTTING";
                }
            }
            // Rating 1 to 4 picks the bronze, silver, gold or diamond badge; any other value
            // leaves the background unchanged.
            if (userDto.getRatingStars() == 1) {
                iv_driver.setBackgroundResource(R.drawable.img_bronze);
            } else if (userDto.getRatingStars() == 2) {
                iv_driver.setBackgroundResource(R.drawable.img_silver);
            } else if (userDto.getRatingStars() == 3) {
                iv_driver.setBackgroundResource(R.drawable.img_gold);
            } else if (userDto.getRatingStars() == 4) {
                iv_driver.setBackgroundResource(R.drawable.img_diamond);
            }
            if (EmptyUtils.isNotEmpty(userDto.getRatingStarName())) {
                tv_driver.setText(userDto.getRatingStarName());
            } else {
                tv_driver.setText(userDto.getRatingStarName());
            }
        }
        // The popup must exist before the listeners are attached, because the hours row click
        // shows it directly.
        initPop();
        rl_modify_pwd.setOnClickListener(this);
        rl_modify_time.setOnClickListener(this);
        rl_modify_status.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }


    /**
     * 时间选择popwindow
     */
    private void initPop() {
        popupWindow = new PopupWindow();
        View inflate = getLayoutInflater().inflate(R.layout.popview_layout, null);
        rlGoup = (RelativeLayout) inflate.findViewById(R.id.ll_pop);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets touches outside the content
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(inflate);
        RelativeLayout parent = (RelativeLayout) inflate.findViewById(R.id.rl_parent);
        TextView cancel = (TextView) inflate.findViewById(R.id.tv_cancel_popview);
        TextView collect = (TextView) inflate.findViewById(R.id.tv_confirm_popview);
        PickerView pv_morning = (PickerView) inflate.findViewById(R.id.pv_morning);
        PickerView pv_morning_time = (PickerView) inflate.findViewById(R.id.pv_morning_time);
        PickerView pv_afternoon = (PickerView) inflate.findViewById(R.id.pv_afternoon);
        PickerView pv_afternoon_time = (PickerView) inflate.findViewById(R.id.pv_afternoon_time);
        //点击弹窗外部,popupWindow消失
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                rlGoup.clearAnimation();
            }
        });
        // The lists must be filled before setData. Each init method also seeds its selection with
        // row 0, so confirming without scrolling still has values.
        initMorningList();
        initMorningTimeList();
        initAfternoon();
        initAfternoonTime();
        pv_morning.setData(morningList);
        pv_morning_time.setData(morningTimeList);
        pv_afternoon.setData(afterList);
        pv_afternoon_time.setData(afterTimeList);
        // All pickers start on row 0, matching the seeded selections.
        pv_morning.setSelected(0);
        pv_morning_time.setSelected(0);
        pv_afternoon.setSelected(0);
        pv_afternoon_time.setSelected(0);
        pv_morning.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Empty text is ignored, so the previous selection stays.
                if (StringUtils.hasLength(text)) {
                    morning = text;
                }
            }
        });
        pv_morning_time.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (StringUtils.hasLength(text)) {
                    morningTime = text;
                }
            }
        });
        pv_afternoon.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                afternoon = text;
            }
        });
        pv_afternoon_time.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (StringUtils.hasLength(text)) {
                    afternoonTime = text;
                }
            }
        });
        //popupWindow的取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                rlGoup.clearAnimation();
            }
        });
        //popupWindow的确认按钮
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to the first row of any list whose selection is still null.
                if (morning == null) {
                    morning = morningList.get(0);
                }
                if (morningTime == null) {
                    morningTime = morningTimeList.get(0);
                }
                if (afternoon == null) {
                    afternoon = afterList.get(0);
                }
                if (afternoonTime == null) {
                    afternoonTime = afterTimeList.get(0);
                }
                // Strips the unit characters. For example, 8点, 05分, 18点 and 30分 become
                // "8:05,18:30"; hours are not zero-padded and minutes are. The result is compared
                // verbatim with the profile's hours on Save.
                tv_time.setText(morning.replace("点", "") + ":" + morningTime.replace("分", "") + ","
                        + afternoon.replace("点", "") + ":" + afternoonTime.replace("分", ""));
                openingHours = tv_time.getText().toString().trim();
                popupWindow.dismiss();
                rlGoup.clearAnimation();
            }
        });
    }

    /**
     * 添加上午的小时数据
     */
    private void initMorningList() {
        for (int i = 0; i < 24; i++) {
            morningList.add(i + "点");
        }
        morning = morningList.get(0);
    }

    /**
     * 添加上午的分钟数据
     */
    private void initMorningTimeList() {
        for (int i = 0; i < 60; i++) {
            // Pads single digits, so 5 becomes "05分" and every minute row has two digits.
            if (i < 10) {
                morningTimeList.add("0" + i + "分");
            } else {
                morningTimeList.add(i + "分");
            }

        }
        morningTime = morningTimeList.get(0);
    }

    /**
     * 添加下午的小时数据
     */
    private void initAfternoon() {
        for (int i = 0; i < 24; i++) {
            afterList.add(i + "点");
        }
        afternoon = afterList.get(0);
    }

    /**
     * 添加下午的分钟数据
     */
    private void initAfternoonTime() {
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                afterTimeList.add("0" + i + "分");
            } else {
                afterTimeList.add(i + "分");
            }
        }
        afternoonTime = afterTimeList.get(0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_data);
    }


    @Override
    public void onClick(View v) {
        // Only the password row sets an intent; the other rows act in place, and the null check
        // below skips startActivity for them.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_modify_pwd:
                intent = new Intent(this, ModifyPwdActivity.class);
                intent.putExtra("flag", true);
                break;
            case R.id.rl_modify_time:
                popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_modify_status:
                showModifyStatusDialog();
                break;
            case R.id.btn_save:
                // Re-derives the profile's status, limited to the two known codes, so it can be
                // compared with the edited openingSatatus.
                String openingStatus = null;
                if ("OPENING".equals(userDto.getOpeningStatus())) {
                    openingStatus = "OPENING";
                } else if ("SHUTTING".equals(userDto.getOpeningStatus())) {
                    openingStatus = "SHUTTING";
                }
                // If neither edit differs, the screen closes without a request. Otherwise each
                // unchanged field is set to null so that only the changed one is returned by its
                // getter. For example, with the same hours and a status going from OPENING to
                // SHUTTING, openingHours becomes null and openingSatatus stays "SHUTTING".
                if (TextUtils.equals(openingHours, userDto.getOpeningHours()) && TextUtils.equals(openingStatus, openingSatatus)) {
                    finish();
                } else {
                    if (TextUtils.equals(openingHours, userDto.getOpeningHours())) {
                        openingHours = null;
                    }
                    if (TextUtils.equals(openingStatus, openingSatatus)) {
                        openingSatatus = null;
                    }
                    updateUserInfoPresenter.upDateUserInfo();
                }

                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 选择接单状态的dialog
     */
    private void showModifyStatusDialog() {
        // Builds a new dialog on every tap. The current label decides which option is shown in
        // blue (#1195DB) and which in grey.
        modifyStatus = DialogUtils.getDialog(this, R.layout.dialog_modify_status_layout);
        if ("接单中".equals(tv_status.getText().toString().trim())) {
            status = 0;
        } else if ("休息中".equals(tv_status.getText().toString().trim())) {
            status = 1;
        }
        RelativeLayout rl_work = (RelativeLayout) modifyStatus.findViewById(R.id.rl_work);
        TextView work = (TextView) modifyStatus.findViewById(R.id.tv_work);
        RelativeLayout rl_rest = (RelativeLayout) modifyStatus.findViewById(R.id.rl_rest);
        TextView rest = (TextView) modifyStatus.findViewById(R.id.tv_rest);
        if (status == 0) {
            work.setTextColor(Color.parseColor("#1195DB"));
            rest.setTextColor(Color.parseColor("#808080"));
        } else if (status == 1) {
            work.setTextColor(Color.parseColor("#808080"));
            rest.setTextColor(Color.parseColor("#1195DB"));
        }
        // Updates the label and the code together; nothing is persisted until Save.
        rl_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_status.setText("接单中");
                openingSatatus = "OPENING";
                modifyStatus.dismiss();
            }
        });
        rl_rest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_status.setText("休息中");
                openingSatatus = "SHUTTING";
                modifyStatus.dismiss();
            }
        });
        modifyStatus.show();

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
     * Returns the edited hours, or null while a save is sending only the status.
     */
    @Override
    public String openingHours() {
        return openingHours;
    }

    @Override
    public String openingSatatus() {
        return openingSatatus;
    }

    /**
     * This screen edits no avatar, so it always returns null.
     */
    @Override
    public String avatar() {
        return null;
    }

    @Override
    public void updateUserInfoSuccess(UserDto userDto) {
        ToastUtils.showToast("保存成功");
        finish();
    }

    /**
     * Save may have nulled unchanged fields. The hours come back from the loaded profile and the
     * status from the displayed text, so that a second save compares against real values again.
     */
    @Override
    public void updateUserInfoFailure(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        if (openingHours == null) {
            openingHours = userDto.getOpeningHours();
        }
        if ("休息中".equals(tv_status.getText().toString().trim())) {
            openingSatatus = "SHUTTING";
        } else if ("接单中".equals(tv_status.getText().toString().trim())) {
            openingSatatus = "OPENING";
        }
    }
}
