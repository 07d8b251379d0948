/*
 * Connects the eight view fields of MyWalletActivity to their views by id with ButterKnife's
 * required lookups, and clears them again in unbind. The lookups fail when a view is missing or
 * has another type, so the layout has to contain every id with a matching class.
 */
package com.pelronia.driver.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Looks the views up under the window's decor view, so the content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_wallet_pay = Utils.findRequiredViewAsType(source, R.id.tv_wallet_pay, "field 'tv_wallet_pay'", TextView.class);
    target.tvDepositState = Utils.findRequiredViewAsType(source, R.id.tv_deposit_state, "field 'tvDepositState'", TextView.class);
    target.llDepositState = Utils.findRequiredViewAsType(source, R.id.ll_deposit_state, "field 'llDepositState'", LinearLayout.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvDepositPay = Utils.findRequiredViewAsType(source, R.id.tv_deposit_pay, "field 'tvDepositPay'", TextView.class);
    target.rl_bank_card = Utils.findRequiredViewAsType(source, R.id.rl_bank_card, "field 'rl_bank_card'", RelativeLayout.class);
    target.tv_bank_card_number = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_number, "field 'tv_bank_card_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // unbind may run only once; a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any repeated call even
    // if clearing a field failed.
    this.target = null;

    target.tv_money = null;
    target.tv_wallet_pay = null;
    target.tvDepositState = null;
    target.llDepositState = null;
    target.tvDeposit = null;
    target.tvDepositPay = null;
    target.rl_bank_card = null;
    target.tv_bank_card_number = null;
  }
}
