/*
 * Carries seven login values, all strings. They match the seven input getters of LoginView one for
 * one and in the same order. The constructor sets every field, and each field has its own getter
 * and setter.
 */
package com.pelronia.driver.login.vo;

import com.pelronia.driver.base.BaseVo;

public class LoginVo extends BaseVo {

    /**
     * No defaults or checks are applied, so any value the caller passes as null stays null until a
     * setter replaces it.
     */
    private String loginName;
    private String passwd;
    private String smscode;
    private String deviceDesc;
    private String registrationId;
    private String loginChannel;
    private String apiVersion;

    /**
     * All seven parameters are String, so swapping two arguments still compiles and puts a value
     * in the wrong field; keep the order loginName, passwd, smscode, deviceDesc, registrationId,
     * loginChannel, apiVersion.
     */
    public LoginVo(String loginName, String passwd, String smscode, String deviceDesc, String registrationId, String loginChannel, String apiVersion) {
        this.loginName = loginName;
        this.passwd = passwd;
        this.smscode = smscode;
        this.deviceDesc = deviceDesc;
        this.registrationId = registrationId;
        this.loginChannel = loginChannel;
        this.apiVersion = apiVersion;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getDeviceDesc() {
        return deviceDesc;
    }

    public void setDeviceDesc(String deviceDesc) {
        this.deviceDesc = deviceDesc;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(String loginChannel) {
        this.loginChannel = loginChannel;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
