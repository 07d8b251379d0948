/*
 * Takes a withdrawal amount and sends it through the withdraw presenter. init reads an optional
 * account id from the "ID" extra, limits the typed amount to one decimal point and two decimal
 * places, and checks the amount on commit. The presenter gets the id and the amount, in
 * hundredths, through getId and getWithdrawAmount.
 */
package com.pelronia.driver.home.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.contract.WithdrawBankContract;
import com.pelronia.driver.home.presenter.WithdrawBankPresenterImpl;
import com.pelronia.driver.utils.EmptyUtils;
import com.pelronia.driver.utils.StringUtils;
import com.pelronia.driver.utils.ToastUtils;

/*
* 提现页
* */
public class WithDrawDepositActivity extends BaseActivity implements WithdrawBankContract.View {


    @BindView(R.id.et_with_draw_amount)
    EditText etAmount;

    @BindView(R.id.btn_with_draw_commit)
    Button btnCommite;


    private WithdrawBankContract.Presenter withdrawBankPresenter = new WithdrawBankPresenterImpl(this);

    private Long id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(WithDrawDepositActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        setTitle("提现");
        // The id stays null when the extra is absent or empty; otherwise it must be whole-number
        // text, or Long.valueOf throws NumberFormatException.
        if (EmptyUtils.isNotEmpty(getIntent().getStringExtra("ID"))){
            id = Long.valueOf(getIntent().getStringExtra("ID"));
        }

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Single characters are skipped. With a second dot, as "12.5." becoming "12.5",
                // the last dot is deleted. With more than two digits after the dot, as "3.456"
                // becoming "3.45", the extra digits are cut from index + 3.
                if (s.length() > 1) {
                    String content = s.toString();
                    int index = content.indexOf(".");
                    if (index != -1) {
                        int lastIndex = content.lastIndexOf(".");
                        if (index != lastIndex) {
                            s.delete(lastIndex, lastIndex + 1);
                            // setText fires this watcher again, but the text is already valid
                            // then, so the second pass changes nothing. setSelection puts the
                            // cursor back at the end.
                            etAmount.setText(s);
                            etAmount.setSelection(s.length());
                        } else {
                            String contentTmp = content.substring(index + 1, content.length());
                            if (contentTmp.length() > 2) {
                                s.delete(index + 3, content.length());
                                etAmount.setText(s);
                                etAmount.setSelection(s.length());
                            }
                        }
                    }
                }
            }
        });

        btnCommite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean valid;
                try {
                    // The amount must be non-empty and parse to a number above zero, so "0" and
                    // "0.00" get the toast.
                    valid = StringUtils.hasLength(etAmount.getText().toString().trim()) && Double.valueOf(etAmount.getText().toString().trim()) > 0;
                } catch (NumberFormatException e) {
                    // 输入无法解析为数字（例如只有"."）
                    valid = false;
                }
                if (valid) {
                    withdrawBankPresenter.withdrawBank();
                } else {
                    ToastUtils.showToast("请输入正确的金额");
                }
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_with_draw_deposit);
    }


    @Override
    public void showProgress() {
        showProgressDialog("请稍后");
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }


    @Override
    public long getId() {
        return id;
    }

    /**
     * Math.round rather than a plain cast matters for binary doubles: 0.29 * 100 is
     * 28.999999999999996, which rounds to 29, whereas a cast alone would give 28.
     */
    @Override
    public int getWithdrawAmount() {
        // Converts the amount to hundredths by multiplying by 100 and rounding: "12.34" gives
        // 1234.
        return (int) Math.round(Double.valueOf(etAmount.getText().toString().trim()) * 100);
    }


    @Override
    public void onGetWithDrawBankSuccess(String msg) {
        ToastUtils.showToast("提交成功");
        // Success closes the screen, while a failure shows the server's message and keeps the
        // entered amount for another try.
        finish();
    }

    @Override
    public void onGetWithDrawBankFail(String msg) {
        ToastUtils.showToast(msg);
    }
}
