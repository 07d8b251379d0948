/*
 * Binds the three @BindView fields of HistoryOrderActivity to their views by id, and sets them
 * back to null on unbind. The one-argument constructor looks the views up under the activity
 * window's decor view.
 */
package com.pelronia.driver.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class HistoryOrderActivity_ViewBinding implements Unbinder {
  private HistoryOrderActivity target;

  @UiThread
  public HistoryOrderActivity_ViewBinding(HistoryOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryOrderActivity_ViewBinding(HistoryOrderActivity target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_order, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'mRecyclerView'", RecyclerView.class);
    target.rlNone = Utils.findRequiredViewAsType(source, R.id.rl_none, "field 'rlNone'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderActivity target = this.target;
    // Unbinding is allowed only once; target is cleared here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.rlNone = null;
  }
}
