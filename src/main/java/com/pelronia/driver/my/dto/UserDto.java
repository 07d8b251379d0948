/*
 * A read-only dispatcher profile, Serializable so it can be stored whole.
 */
package com.pelronia.driver.my.dto;

import java.io.Serializable;

/**
 * 调度员信息，整体保存在 user_<mobile>/userInfo 中
 */
public class UserDto implements Serializable {

    private String mobile;//手机号
    /**
     * Two times joined by a comma, e.g. 8:00,20:30, so split on the comma before parsing each
     * time.
     */
    private String openingHours;//接单时间 "H:MM,H:MM"
    private String openingStatus;//接单状态 OPENING / SHUTTING
    /**
     * An int with no range check here, so values outside 1-4 pass through unchanged.
     */
    private int ratingStars;//评级 1-4
    private String ratingStarName;//评级名称
    private String avatar;//头像

    public String getMobile() {
        return mobile;
    }

    public String getOpeningHours() {
        return openingHours;
    }

    public String getOpeningStatus() {
        return openingStatus;
    }

    public int getRatingStars() {
        return ratingStars;
    }

    public String getRatingStarName() {
        return ratingStarName;
    }

    public String getAvatar() {
        return avatar;
    }
}
