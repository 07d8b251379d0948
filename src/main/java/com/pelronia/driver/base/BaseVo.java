/*
 * Serializable base for request objects that stamps each new instance with the stored login token,
 * the app version name and code from CSApplication, and a device OS code of 0.
 */
package com.pelronia.driver.base;

import com.pelronia.driver.CSApplication;
import com.pelronia.driver.utils.SharedPreferencesUtil;
import com.pelronia.driver.utils.StringUtils;

import java.io.Serializable;

public class BaseVo implements Serializable {

    private String token;

    private String appVersion;

    private Integer buildingCode;

    private Integer deviceOs = 0;

    public BaseVo(){
        // Same two-step lookup as the base activity: the user id from CarSharing, then userToken
        // in that user's store.
        String token = SharedPreferencesUtil.read("user_" + SharedPreferencesUtil.read("CarSharing", "userId", String.class, ""), "userToken", String.class, "");
        // 判断当前是否有token
        if (StringUtils.hasLength(token)) {
            // An empty stored token leaves the field null rather than an empty string.
            this.token = token;
        }
        this.appVersion=CSApplication.getInstance().getAppVersion();
        this.buildingCode=CSApplication.getInstance().getAppVersionCode();

    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Integer getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(Integer buildingCode) {
        this.buildingCode = buildingCode;
    }

    public Integer getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(Integer deviceOs) {
        this.deviceOs = deviceOs;
    }
}
