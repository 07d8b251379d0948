/*
 * Message settings screen that keeps a vibration switch and a volume slider in the "CarSharing"
 * preferences: init() loads both, a click on the switch flips and stores the vibration flag, and
 * the slider stores its value when the user lets go.
 */
package com.pelronia.driver.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.utils.SharedPreferencesUtil;

public class SettingMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tb_vibration)
    ToggleButton tb_vibration;
    @BindView(R.id.sb_volume)
    SeekBar sb_volume;
    //消息是否震动
    private boolean msgVibration = true;

    /**
     * Only carries the stored volume into the slider during init(); it is not updated as the
     * slider moves.
     */
    private int progress = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        interceptorUserLogin(SettingMessageActivity.class, bundle);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("消息设置");
        tb_vibration.setOnClickListener(this);
        // Defaults to true when nothing is stored, matching the field's initial value.
        msgVibration = SharedPreferencesUtil.read("CarSharing", "msgVibration", Boolean.class, true);
        tb_vibration.setChecked(msgVibration);
        progress = SharedPreferencesUtil.read("CarSharing", "proogress", Integer.class, 0);
        sb_volume.setProgress(progress);
        sb_volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Saving only on release writes one value per drag rather than one per step; the
            // "proogress" key must match the read in init().
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferencesUtil.write("CarSharing", "proogress", seekBar.getProgress());
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting_message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_vibration:
                // ToggleButton flips its own checked state on click, so storing the negation of
                // msgVibration and then flipping the field keeps the stored value, the field and
                // the widget in step; e.g. stored false, the click writes true and the field
                // becomes true.
                if (msgVibration) {
                    SharedPreferencesUtil.write("CarSharing", "msgVibration", false);
                } else {
                    SharedPreferencesUtil.write("CarSharing", "msgVibration", true);
                }
                msgVibration = !msgVibration;
                break;
        }
    }
}
