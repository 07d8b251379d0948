/*
 * Mutable carrier for avatar, opening hours and opening status strings, set together by the
 * constructor and changeable one at a time through setters.
 */
package com.pelronia.driver.my.vo;

import com.pelronia.driver.base.BaseVo;

public class UpdateUserInfoVo extends BaseVo {
    private String avatar;
    private String openingHours;
    private String openingStatus;

    /**
     * Stores the values exactly as given, with no null or format checks. All three are Strings, so
     * callers must pass them in avatar, hours, status order.
     */
    public UpdateUserInfoVo(String avatar, String openingHours, String openingStatus) {
        this.avatar=avatar;
        this.openingHours=openingHours;
        this.openingStatus=openingStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public String getOpeningStatus() {
        return openingStatus;
    }

    public void setOpeningStatus(String openingStatus) {
        this.openingStatus = openingStatus;
    }
}
