/*
 * Butter Knife binding that fills the activity's tvMoney and btnSubmit fields from its layout and
 * clears them again on unbind.
 */
package com.pelronia.driver.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class ComplateOrderActivity_ViewBinding implements Unbinder {
  private ComplateOrderActivity target;

  @UiThread
  public ComplateOrderActivity_ViewBinding(ComplateOrderActivity target) {
    // Searches from the window's decor view, so both ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplateOrderActivity_ViewBinding(ComplateOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_complete_money, "field 'tvMoney'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_complete_submit1, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplateOrderActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.btnSubmit = null;
  }
}
