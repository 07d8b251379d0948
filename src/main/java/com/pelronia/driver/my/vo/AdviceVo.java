/*
 * A feedback request holding a contact number and the feedback text, both fixed at construction.
 */
package com.pelronia.driver.my.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 意见反馈请求参数
 */
public class AdviceVo extends BaseVo {

    private String mobile;//联系电话
    private String content;//反馈内容

    public AdviceVo(String mobile, String content) {
        this.mobile = mobile;
        this.content = content;
    }
}
