/*
 * Collects a card holder's bank details, checks them when confirm is tapped, and forwards them to
 * ValidationPhoneActivity together with the card number the caller passed in.
 * FillBankCardInfoActivity_ViewBinding fills the view fields. init reads the card number and
 * attaches this activity as the click handler for the tick image, the agreement text and the
 * confirm button. onClick then handles those three: toggling the agreement, opening the agreement
 * page, or validating and moving on. The agreement state lives in isSelect and is read only when
 * confirming.
 */
package com.pelronia.driver.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.Constant;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.ToastUtils;
import com.pelronia.driver.widget.WebviewActivity;

/**
 * <p>Description:填写银行卡信息</p>
 */

public class FillBankCardInfoActivity extends BaseActivity implements View.OnClickListener {
	@BindView(R.id.et_bank_name)
	EditText et_bank_name;
	@BindView(R.id.et_name)
	EditText et_name;
	@BindView(R.id.et_identity_number)
	EditText et_identity_number;
	@BindView(R.id.et_phone)
	EditText et_phone;
	@BindView(R.id.et_address)
	EditText et_address;
	@BindView(R.id.iv_agreement)
	ImageView iv_agreement;
	@BindView(R.id.tv_agreement)
	TextView tv_agreement;
	@BindView(R.id.btn_confirm)
	Button btn_confirm;
	
	/**
	 * Read from the "cardNumber" extra in init; it stays null if the caller sent none and is
	 * forwarded unchanged.
	 */
	private String cardNumber = null;
	/**
	 * Starts true, so the agreement counts as accepted until the user taps the tick image to clear
	 * it.
	 */
	private boolean isSelect = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		interceptorUserLogin(FillBankCardInfoActivity.class, savedInstanceState);
		CSApplication.addActivity(FillBankCardInfoActivity.this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		CSApplication.removeActivity(FillBankCardInfoActivity.this);
	}
	
	@Override
	protected void init() {
		setTitle("填写银行卡信息");
		cardNumber = getIntent().getStringExtra("cardNumber");
		iv_agreement.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_fill_bank_card_info);
	}
	
	@Override
	public void onClick(View view) {
		// Stays null for the tick toggle, so an activity starts only for the agreement link or for
		// a confirm that passes every check.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.iv_agreement:
				// The flag and the drawable are flipped together so the icon always reflects
				// isSelect.
				if (isSelect) {
					isSelect = false;
					iv_agreement.setImageResource(R.drawable.img_tick_unselect);
				} else {
					isSelect = true;
					iv_agreement.setImageResource(R.drawable.img_tick_select);
				}
				break;
			case R.id.tv_agreement:
				intent = new Intent(this, WebviewActivity.class);
				intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_TITLE_NAME, "用户协议");
				intent.putExtra(WebviewActivity.EXTRA_WEBVIEW_URL, Constant.Gateway.FileUrl + "/h5/agreement/index.html");
				break;
			case R.id.btn_confirm:
				// Checks run top to bottom, and the first failure shows its toast and returns, so
				// the user sees one message at a time; e.g. with every field empty only the
				// bank-name prompt appears.
				if (!EmptyUtils.isNotEmpty(et_bank_name.getText().toString().trim())) {
					ToastUtils.showToast("请输入银行名称");
					return;
				}
				if (!EmptyUtils.isNotEmpty(et_name.getText().toString().trim())) {
					ToastUtils.showToast("请输入持卡人姓名");
					return;
				}
				if (!EmptyUtils.isNotEmpty(et_identity_number.getText().toString().trim())) {
					ToastUtils.showToast("请输入证件号");
					return;
				}
				if (!EmptyUtils.isNotEmpty(et_phone.getText().toString().trim())) {
					ToastUtils.showToast("请输入银行预留手机号");
					return;
				}
				// Only the trimmed length is tested: a 10-character entry is rejected and any 11
				// characters pass; the empty case was already caught above.
				if (et_phone.getText().toString().trim().length() != 11) {
					ToastUtils.showToast("请输入正确的银行预留手机号");
					return;
				}
				if (!EmptyUtils.isNotEmpty(et_address.getText().toString().trim())) {
					ToastUtils.showToast("请输入银行卡开户地");
					return;
				}
				if (!isSelect) {
					ToastUtils.showToast("请同意用户协议");
					return;
				}
				// Each value is trimmed again when stored, so the extras match exactly what the
				// checks tested.
				intent = new Intent(this, ValidationPhoneActivity.class);
				intent.putExtra("bankName", et_bank_name.getText().toString().trim());
				intent.putExtra("name", et_name.getText().toString().trim());
				intent.putExtra("identityNumber", et_identity_number.getText().toString().trim());
				intent.putExtra("phone", et_phone.getText().toString().trim());
				intent.putExtra("address", et_address.getText().toString().trim());
				intent.putExtra("cardNumber", cardNumber);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
	
}
