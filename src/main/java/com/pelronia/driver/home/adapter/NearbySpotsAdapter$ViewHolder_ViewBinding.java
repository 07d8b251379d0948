/*
 * Wires the six views of a nearby-spot row into a NearbySpotsAdapter.ViewHolder and later clears
 * them. The constructor looks up each view by id in source and stores it in the holder's matching
 * field. unbind nulls those same fields and drops the target, so each binding can be unbound only
 * once.
 */
package com.pelronia.driver.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

/**
 * Holds the holder it filled so that unbind can reach the same fields later; null means the
 * binding was already cleared.
 */
public class NearbySpotsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearbySpotsAdapter.ViewHolder target;

  @UiThread
  public NearbySpotsAdapter$ViewHolder_ViewBinding(NearbySpotsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given type under that id, or Butter Knife fails with an
    // exception naming the quoted field, so a layout change shows up when the row is created.
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_nearby_car_service_name, "field 'tvServiceName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_nearby_car_location, "field 'tvLocation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_nearby_spot_distance, "field 'tvDistance'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_spot_phone, "field 'tvPhone'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_nearby_spot_phone, "field 'ivPhone'", ImageView.class);
    target.llNavitaion = Utils.findRequiredViewAsType(source, R.id.ll_spot_location, "field 'llNavitaion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbySpotsAdapter.ViewHolder target = this.target;
    // The first call sets target to null just below, so any second call ends here with an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceName = null;
    target.tvLocation = null;
    target.tvDistance = null;
    target.tvPhone = null;
    target.ivPhone = null;
    target.llNavitaion = null;
  }
}
