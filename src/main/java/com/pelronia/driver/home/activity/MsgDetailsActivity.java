/*
 * Shows one message's title, time and content, read from the serializable "msgDto" extra that
 * MsgActivity puts on its intent. Content is set as plain text, unlike the HTML rendering used in
 * the list rows.
 */
package com.pelronia.driver.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.R;
import com.pelronia.driver.base.BaseActivity;
import com.pelronia.driver.home.dto.MessageRecordsDto;
import com.pelronia.driver.utils.EmptyUtils;

/**
 * 消息详情
 */

public class MsgDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;
    private MessageRecordsDto.MessageDto msgDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interceptorUserLogin(MsgDetailsActivity.class, savedInstanceState);
        CSApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CSApplication.removeActivity(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_msg_details);
    }

    @Override
    protected void init() {
        setTitle("消息详情");
        // A missing extra yields null, and the EmptyUtils check then leaves all three views at
        // their layout text. Each present message shows an empty string for any empty field.
        msgDto = (MessageRecordsDto.MessageDto) getIntent().getSerializableExtra("msgDto");
        if (EmptyUtils.isNotEmpty(msgDto)) {
            if (EmptyUtils.isNotEmpty(msgDto.getTitle())) {
                tv_title.setText(msgDto.getTitle());
            } else {
                tv_title.setText("");
            }
            if (EmptyUtils.isNotEmpty(msgDto.getCreateDate())) {
                tv_time.setText(msgDto.getCreateDate());
            } else {
                tv_time.setText("");
            }
            if (EmptyUtils.isNotEmpty(msgDto.getContent())) {
                tv_content.setText(msgDto.getContent());
            } else {
                tv_content.setText("");
            }
        }
    }
}
