/*
 * Connects FillBankCardInfoActivity's annotated view fields to the views in its layout and clears
 * them again. The one-argument constructor looks the views up under the activity's window decor
 * view. unbind drops the target and nulls every field, and it may run only once per binding.
 */
package com.pelronia.driver.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelronia.driver.R;

public class FillBankCardInfoActivity_ViewBinding implements Unbinder {
	private FillBankCardInfoActivity target;
	
	@UiThread
	public FillBankCardInfoActivity_ViewBinding(FillBankCardInfoActivity target) {
		// Uses the whole window as the search root, so the activity's content must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public FillBankCardInfoActivity_ViewBinding(FillBankCardInfoActivity target, View source) {
		this.target = target;
		
		// Each lookup fails with an exception naming the field if the id is absent or the view has
		// another type, so the layout ids and the field types must stay in step.
		target.et_bank_name = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'et_bank_name'", EditText.class);
		target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
		target.et_identity_number = Utils.findRequiredViewAsType(source, R.id.et_identity_number, "field 'et_identity_number'", EditText.class);
		target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
		target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
		target.iv_agreement = Utils.findRequiredViewAsType(source, R.id.iv_agreement, "field 'iv_agreement'", ImageView.class);
		target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
		target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		FillBankCardInfoActivity target = this.target;
		// A second unbind throws instead of doing nothing; the target reference is cleared before
		// the fields, so the binding no longer holds the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.et_bank_name = null;
		target.et_name = null;
		target.et_identity_number = null;
		target.et_phone = null;
		target.et_address = null;
		target.iv_agreement = null;
		target.tv_agreement = null;
		target.btn_confirm = null;
	}
}
