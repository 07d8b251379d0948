/*
 * First step of adding a bank card: reads the card number, rejects blank input with a toast, and
 * forwards the trimmed number to FillBankCardInfoActivity. onCreate checks login and registers the
 * screen with CSApplication, and onDestroy unregisters it.
 */
package com.pelronia.driver.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.ToastUtils;

/**
 * 添加银行卡：填写卡号
 */
public class FillBankCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_card_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(FillBankCardActivity.class, savedInstanceState);
        CSApplication.addActivity(FillBankCardActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(FillBankCardActivity.this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_fill_bank_card);
    }

    @Override
    protected void init() {
        setTitle("添加银行卡");
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // The text is trimmed so input of only spaces counts as empty; no length or digit
            // check is made here.
            String cardNumber = et_card_number.getText().toString().trim();
            if (!EmptyUtils.isNotEmpty(cardNumber)) {
                ToastUtils.showToast("请输入银行卡号");
                return;
            }
            Intent intent = new Intent(this, FillBankCardInfoActivity.class);
            // The extra key cardNumber is the only link carrying the number to the next screen.
            intent.putExtra("cardNumber", cardNumber);
            startActivity(intent);
        }
    }
}
