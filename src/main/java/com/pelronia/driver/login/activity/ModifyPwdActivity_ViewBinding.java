/*
 * Binds the activity's seven view fields to the views with matching ids and releases them again on
 * unbind. The one-argument constructor searches the window's decor view, the two-argument one does
 * the lookups, and unbind sets every field back to null.
 */
package com.pelronia.driver.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Uses the whole window as the search root, so the content view must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type; the quoted field name is used in
    // the error if it does not.
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.rl_eyes = Utils.findRequiredViewAsType(source, R.id.rl_eyes, "field 'rl_eyes'", RelativeLayout.class);
    target.iv_eyes = Utils.findRequiredViewAsType(source, R.id.iv_eyes, "field 'iv_eyes'", ImageView.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.btn_modify = Utils.findRequiredViewAsType(source, R.id.btn_modify, "field 'btn_modify'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.tv_code = null;
    target.et_code = null;
    target.rl_eyes = null;
    target.iv_eyes = null;
    target.et_pwd = null;
    target.btn_modify = null;
  }
}
