/*
 * Screen for a finished dispatch order. It reads the DispatchOrderDto passed in the launching
 * Intent, shows its remuneration as a yuan amount, and closes when the button is tapped. It
 * registers itself with CSApplication on create and unregisters on destroy.
 */
package com.pelronia.driver.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.dto.DispatchOrderDto;

/**
 * 完成订单
 */
public class ComplateOrderActivity extends BaseActivity {

    @BindView(R.id.tv_complete_money)
    TextView tvMoney;
    @BindView(R.id.btn_complete_submit1)
    Button btnSubmit;

    private DispatchOrderDto mDispatchOrderDto;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_complate_order);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSApplication.addActivity(this);
        interceptorUserLogin(ComplateOrderActivity.class, savedInstanceState);
        // The launcher must put a DispatchOrderDto under this key; without one the cast yields
        // null and the next line dereferences it.
        mDispatchOrderDto = (DispatchOrderDto) getIntent().getSerializableExtra("DispatchOrderDto");
        // Remuneration is stored in hundredths and divided by 100.0, so 1250 displays as ￥12.5 (a
        // double, with no fixed two decimals).
        tvMoney.setText("￥"+mDispatchOrderDto.getDispatchOrder().getRemunerate()/100.0);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void init() {
        setTitle("完成订单");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }
}
