/*
 * Assigns the activity's list, refresh layout and placeholder fields by view id, and clears them
 * again on unbind. The one-argument constructor searches under the window's decor view.
 * findRequiredViewAsType fails with a message naming the field when an id is absent or the view
 * has another type.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class WithDrawDepositDetailActivity_ViewBinding implements Unbinder {
  private WithDrawDepositDetailActivity target;

  @UiThread
  public WithDrawDepositDetailActivity_ViewBinding(WithDrawDepositDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawDepositDetailActivity_ViewBinding(WithDrawDepositDetailActivity target,
      View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_wallet, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_wallet, "field 'mRecyclerView'", RecyclerView.class);
    target.rlNone = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawDepositDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rlNone = null;
  }
}
