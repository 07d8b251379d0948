/*
 * Assigns SettingMessageActivity's status text, vibration ToggleButton and volume SeekBar from its
 * decor view and nulls them in unbind(). The listeners are attached by the activity in init(), not
 * here.
 */
package com.pelronia.driver.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class SettingMessageActivity_ViewBinding implements Unbinder {
  private SettingMessageActivity target;

  @UiThread
  public SettingMessageActivity_ViewBinding(SettingMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMessageActivity_ViewBinding(SettingMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has a different class.
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tb_vibration = Utils.findRequiredViewAsType(source, R.id.tb_vibration, "field 'tb_vibration'", ToggleButton.class);
    target.sb_volume = Utils.findRequiredViewAsType(source, R.id.sb_volume, "field 'sb_volume'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingMessageActivity target = this.target;
    // Clearing target first means a repeated unbind() fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_status = null;
    target.tb_vibration = null;
    target.sb_volume = null;
  }
}
