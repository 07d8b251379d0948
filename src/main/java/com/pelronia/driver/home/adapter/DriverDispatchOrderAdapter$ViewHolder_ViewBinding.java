/*
 * Assigns a dispatch-order row's ten view fields by id and sets them back to null on unbind. Only
 * the constructor with an explicit source view exists, because the target is a view holder and not
 * an activity. Each lookup fails with a message naming the field when the id is missing or the
 * view has a different type.
 */
package com.pelronia.driver.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class DriverDispatchOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DriverDispatchOrderAdapter.ViewHolder target;

  @UiThread
  public DriverDispatchOrderAdapter$ViewHolder_ViewBinding(DriverDispatchOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_date, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_type, "field 'tvType'", TextView.class);
    target.tvStatues = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_statues, "field 'tvStatues'", TextView.class);
    target.tvSpotName = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_sopt_name, "field 'tvSpotName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_sopt_distance, "field 'tvDistance'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_sopt_address, "field 'tvAddress'", TextView.class);
    target.tvRemunerate = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_sopt_remunerate, "field 'tvRemunerate'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_dispatch_order_sopt_submit, "field 'btnSubmit'", Button.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_dispatch_order_type, "field 'ivType'", ImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order_day, "field 'tvDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverDispatchOrderAdapter.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvType = null;
    target.tvStatues = null;
    target.tvSpotName = null;
    target.tvDistance = null;
    target.tvAddress = null;
    target.tvRemunerate = null;
    target.btnSubmit = null;
    target.ivType = null;
    target.tvDay = null;
  }
}
