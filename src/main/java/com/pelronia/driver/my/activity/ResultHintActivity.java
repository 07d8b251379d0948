/*
 * Shows a result message screen whose title bar, title text and hint text come from the launching
 * Intent's "title" and "hint" extras, falling back to a default title and the layout's own texts.
 */
package com.pelronia.driver.my.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.utils.EmptyUtils;

/**
 * 提示页面
 */
public class ResultHintActivity extends BaseActivity {

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        interceptorUserLogin(ResultHintActivity.class, bundle);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void init() {
        // Default title, replaced below only when a non-empty "title" extra is present, which then
        // sets both the title bar and tvTitle.
        setTitle("提交成功");
        String hint = getIntent().getStringExtra("hint");
        if (EmptyUtils.isNotEmpty(hint)) {
            tvHint.setText(hint);
        }

        String title = getIntent().getStringExtra("title");
        if (EmptyUtils.isNotEmpty(title)) {
            tvTitle.setText(title);
            setTitle(title);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_result_hint);
    }
}
