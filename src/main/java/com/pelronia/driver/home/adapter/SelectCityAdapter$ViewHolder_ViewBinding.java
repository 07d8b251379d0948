/*
 * Looks up the one city-name TextView of a city row by id and stores it in
 * SelectCityAdapter.ViewHolder. unbind clears that field and the target, so a second unbind
 * throws.
 */
package com.pelronia.driver.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class SelectCityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectCityAdapter.ViewHolder target;

  @UiThread
  public SelectCityAdapter$ViewHolder_ViewBinding(SelectCityAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view under this id makes Butter Knife throw, naming tvCityName.
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_select_city_name, "field 'tvCityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityName = null;
  }
}
