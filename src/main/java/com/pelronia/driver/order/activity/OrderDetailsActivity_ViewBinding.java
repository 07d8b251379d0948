/*
 * Fills the fifteen view fields of OrderDetailsActivity from its view tree and clears them again
 * on unbind. The two-argument constructor finds each widget by resource id under a source view and
 * assigns it to the field of the same name. The one-argument form takes the activity window's
 * decor view as that source. The fields must be set before the activity's init reads them, and
 * unbind may run only once.
 */
package com.pelronia.driver.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and the check in unbind relies on that.
   */
  private OrderDetailsActivity target;

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // The decor view contains the content only once setContentView has run, so this binding must
    // be made after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view has another class, and the quoted
    // description names the field in that error. The ids match those in the activity's BindView
    // annotations.
    target.tv_creat_time = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tv_creat_time'", TextView.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_no = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tv_order_no'", TextView.class);
    target.tv_license = Utils.findRequiredViewAsType(source, R.id.tv_license, "field 'tv_license'", TextView.class);
    target.ll_complete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'll_complete'", LinearLayout.class);
    target.tv_take_car_time = Utils.findRequiredViewAsType(source, R.id.tv_take_car_time, "field 'tv_take_car_time'", TextView.class);
    target.tv_complete_time = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tv_complete_time'", TextView.class);
    // The cancel row is bound as a RelativeLayout, while the completion and cost rows are
    // LinearLayouts, matching the activity's field types.
    target.rl_cancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'rl_cancel'", RelativeLayout.class);
    target.tv_canccel_time = Utils.findRequiredViewAsType(source, R.id.tv_canccel_time, "field 'tv_canccel_time'", TextView.class);
    target.tv_supply_node = Utils.findRequiredViewAsType(source, R.id.tv_supply_node, "field 'tv_supply_node'", TextView.class);
    target.tv_demand_node = Utils.findRequiredViewAsType(source, R.id.tv_demand_node, "field 'tv_demand_node'", TextView.class);
    target.ll_cost = Utils.findRequiredViewAsType(source, R.id.ll_cost, "field 'll_cost'", LinearLayout.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_cost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tv_cost'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // Guards against a second unbind, which finds target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, any later use of these fields in the activity fails with a NullPointerException
    // instead of reaching a detached widget.
    target.tv_creat_time = null;
    target.tv_order_type = null;
    target.tv_order_status = null;
    target.tv_order_no = null;
    target.tv_license = null;
    target.ll_complete = null;
    target.tv_take_car_time = null;
    target.tv_complete_time = null;
    target.rl_cancel = null;
    target.tv_canccel_time = null;
    target.tv_supply_node = null;
    target.tv_demand_node = null;
    target.ll_cost = null;
    target.tv_mileage = null;
    target.tv_cost = null;
  }
}
