/*
 * Holds the three values of an SMS code request: mobile, an int expiration and a biz type. These
 * match GetCodeView's three getters in the same order. The constructor sets all three, and each
 * has a setter so it can be changed afterwards.
 */
package com.pelronia.driver.login.vo;

import com.pelronia.driver.base.BaseVo;

public class CodeVo extends BaseVo {

    private String mobile;
    private int expiration;
    private String bizType;

    public CodeVo(String mobile, int expiration, String bizType) {
        this.mobile = mobile;
        this.expiration = expiration;
        this.bizType = bizType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getExpiration() {
        return expiration;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
