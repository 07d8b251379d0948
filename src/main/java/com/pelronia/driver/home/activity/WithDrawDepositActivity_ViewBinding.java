/*
 * Binds the amount field and the commit button of WithDrawDepositActivity to their layout ids,
 * failing at once if either view is missing or of another type. unbind nulls both fields, and a
 * second call throws because the target is already cleared.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class WithDrawDepositActivity_ViewBinding implements Unbinder {
  private WithDrawDepositActivity target;

  @UiThread
  public WithDrawDepositActivity_ViewBinding(WithDrawDepositActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawDepositActivity_ViewBinding(WithDrawDepositActivity target, View source) {
    this.target = target;

    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_with_draw_amount, "field 'etAmount'", EditText.class);
    target.btnCommite = Utils.findRequiredViewAsType(source, R.id.btn_with_draw_commit, "field 'btnCommite'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawDepositActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAmount = null;
    target.btnCommite = null;
  }
}
