/*
 * A password reset request; the caller must hash the password to MD5 first, since this class
 * stores whatever it is given.
 */
package com.pelronia.driver.login.vo;

import com.pelronia.driver.base.BaseVo;

/**
 * 重置密码请求参数，passwd 为 MD5 后的密码
 */
public class ForgetVo extends BaseVo {

    private String mobile;//手机号
    private String passwd;//密码（MD5）
    private String smscode;//短信验证码

    public ForgetVo(String mobile, String passwd, String smscode) {
        this.mobile = mobile;
        this.passwd = passwd;
        this.smscode = smscode;
    }
}
