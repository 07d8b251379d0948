/*
 * Binds the web view and the confirm button of PayAgreementActivity, and routes button taps
 * through a debouncing listener to target.onClick. unbind clears both fields and removes the
 * listener.
 */
package com.pelronia.driver.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelronia.driver.R;
import com.pelronia.driver.widget.ProgressWebView;

public class PayAgreementActivity_ViewBinding implements Unbinder {
  private PayAgreementActivity target;

  /**
   * Kept separately because unbind still needs the button view to remove its listener after the
   * target's fields are cleared.
   */
  private View btnConfirmPayView;

  @UiThread
  public PayAgreementActivity_ViewBinding(PayAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayAgreementActivity_ViewBinding(final PayAgreementActivity target, View source) {
    this.target = target;

    target.progressWebView = Utils.findRequiredViewAsType(source, R.id.progressWebview, "field 'progressWebView'", ProgressWebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_pay, "field 'btnConfirmPay' and method 'onClick'");
    target.btnConfirmPay = Utils.castView(view, R.id.btn_confirm_pay, "field 'btnConfirmPay'", Button.class);
    btnConfirmPayView = view;
    // The debouncing listener drops rapid repeated taps, so finish is not requested several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressWebView = null;
    target.btnConfirmPay = null;

    // Removing the listener stops the removed listener from calling into an activity that has
    // already been released.
    btnConfirmPayView.setOnClickListener(null);
    btnConfirmPayView = null;
  }
}
