/*
 * Binds each annotated view field of UseCarActivity to its view in the layout and later clears
 * those fields. The constructor looks up every id under a root view and stores the cast result in
 * the activity's field. unbind nulls the same fields and may run only once per binding.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class UseCarActivity_ViewBinding implements Unbinder {
  private UseCarActivity target;

  @UiThread
  public UseCarActivity_ViewBinding(UseCarActivity target) {
    // With no root view given, the window's decor view is searched, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCarActivity_ViewBinding(UseCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.user_car_progress_bar1, "field 'progressBar'", ProgressBar.class);
    target.tvSpotName = Utils.findRequiredViewAsType(source, R.id.tv_go_user_car_service_name1, "field 'tvSpotName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_go_user_car_service_location1, "field 'tvLocation'", TextView.class);
    target.tvLicense = Utils.findRequiredViewAsType(source, R.id.tv_nearby_car_license1, "field 'tvLicense'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_nearby_car_name1, "field 'tvCarName'", TextView.class);
    target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_nearby_car_color1, "field 'tvCarColor'", TextView.class);
    target.tvPower = Utils.findRequiredViewAsType(source, R.id.tv_use_car_power1, "field 'tvPower'", TextView.class);
    target.tvEnduranceKm = Utils.findRequiredViewAsType(source, R.id.tv_use_car_endurance_km1, "field 'tvEnduranceKm'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_use_car_submit1, "field 'btnSubmit'", Button.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_spot_location, "field 'rlLocation'", RelativeLayout.class);
    target.ivCarImage = Utils.findRequiredViewAsType(source, R.id.iv_use_car_image, "field 'ivCarImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCarActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // activity after this call.
    this.target = null;

    target.progressBar = null;
    target.tvSpotName = null;
    target.tvLocation = null;
    target.tvLicense = null;
    target.tvCarName = null;
    target.tvCarColor = null;
    target.tvPower = null;
    target.tvEnduranceKm = null;
    target.btnSubmit = null;
    target.rlLocation = null;
    target.ivCarImage = null;
  }
}
