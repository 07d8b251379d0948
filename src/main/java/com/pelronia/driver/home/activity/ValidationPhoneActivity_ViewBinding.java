/*
 * Binds the four annotated views of ValidationPhoneActivity to their layout ids, and unbind nulls
 * them again. Each lookup is required, so a missing or mistyped view throws at bind time instead
 * of leaving a null field.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class ValidationPhoneActivity_ViewBinding implements Unbinder {
  private ValidationPhoneActivity target;

  @UiThread
  public ValidationPhoneActivity_ViewBinding(ValidationPhoneActivity target) {
    // The decor view is the root of the search, so this may run only after the content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidationPhoneActivity_ViewBinding(ValidationPhoneActivity target, View source) {
    this.target = target;

    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidationPhoneActivity target = this.target;
    // Guards against clearing the bindings twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_hint = null;
    target.tv_code = null;
    target.et_code = null;
    target.btn_confirm = null;
  }
}
