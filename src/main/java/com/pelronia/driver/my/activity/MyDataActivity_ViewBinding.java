/*
 * Fills MyDataActivity's annotated view fields by looking up each id under a source view, and
 * clears them again in unbind. The one-argument constructor uses the activity's decor view, so it
 * needs the content view to be set first. Every lookup is required and must match the field's
 * type. unbind releases the activity and nulls each bound field, and it may run only once.
 */
package com.pelronia.driver.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class MyDataActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MyDataActivity target;

  @UiThread
  public MyDataActivity_ViewBinding(MyDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDataActivity_ViewBinding(MyDataActivity target, View source) {
    this.target = target;

    // Each lookup fails immediately if the id is missing or has a different view type, naming the
    // field in the message.
    target.iv_driver = Utils.findRequiredViewAsType(source, R.id.iv_driver, "field 'iv_driver'", ImageView.class);
    target.tv_driver = Utils.findRequiredViewAsType(source, R.id.tv_driver, "field 'tv_driver'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.rl_modify_pwd = Utils.findRequiredViewAsType(source, R.id.rl_modify_pwd, "field 'rl_modify_pwd'", RelativeLayout.class);
    target.rl_modify_time = Utils.findRequiredViewAsType(source, R.id.rl_modify_time, "field 'rl_modify_time'", RelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.rl_modify_status = Utils.findRequiredViewAsType(source, R.id.rl_modify_status, "field 'rl_modify_status'", RelativeLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDataActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.iv_driver = null;
    target.tv_driver = null;
    target.tv_phone = null;
    target.rl_modify_pwd = null;
    target.rl_modify_time = null;
    target.tv_time = null;
    target.rl_modify_status = null;
    target.tv_status = null;
    target.btn_save = null;
  }
}
