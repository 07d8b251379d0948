/*
 * Binds GreetActivity's viewPager field to the R.id.viewPager_greet view and nulls it on unbind,
 * which throws if called a second time.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class GreetActivity_ViewBinding implements Unbinder {
	private GreetActivity target;
	
	@UiThread
	public GreetActivity_ViewBinding(GreetActivity target) {
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public GreetActivity_ViewBinding(GreetActivity target, View source) {
		this.target = target;
		
		// Fails with an exception naming 'viewPager' if the view is missing or is not a ViewPager.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_greet, "field 'viewPager'", ViewPager.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		GreetActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.viewPager = null;
	}
}
