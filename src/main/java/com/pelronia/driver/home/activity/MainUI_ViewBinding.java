/*
 * Binds MainUI's container, tab host, root layout and drag layout fields to their views and nulls
 * them on unbind. The one-argument constructor searches the activity's decor view, and a second
 * unbind throws IllegalStateException.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;
import com.pelronia.driver.widget.CustomeFragmentTabHost;

public class MainUI_ViewBinding implements Unbinder {
	private MainUI target;
	
	@UiThread
	public MainUI_ViewBinding(MainUI target) {
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public MainUI_ViewBinding(MainUI target, View source) {
		this.target = target;
		
		target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
		// The layout's tabhost view must be a CustomeFragmentTabHost, or the lookup fails with an
		// exception naming 'fragmentTabHost'.
		target.fragmentTabHost = Utils.findRequiredViewAsType(source, R.id.tabhost, "field 'fragmentTabHost'", CustomeFragmentTabHost.class);
		target.mRlMainUiLayout = Utils.findRequiredViewAsType(source, R.id.rl_main_ui_layout, "field 'mRlMainUiLayout'", RelativeLayout.class);
		target.llDragLayout = Utils.findRequiredViewAsType(source, R.id.ll_main_ui_drag_layout, "field 'llDragLayout'", LinearLayout.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		MainUI target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is dropped before the fields are nulled, so the binding itself keeps no
		// reference to the activity.
		this.target = null;
		
		target.mFragmentContainer = null;
		target.fragmentTabHost = null;
		target.mRlMainUiLayout = null;
		target.llDragLayout = null;
	}
}
