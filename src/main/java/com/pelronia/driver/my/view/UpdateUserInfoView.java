/*
 * Outcome callbacks, plus three getters the view implements to supply avatar, opening hours and
 * status, matching the UpdateUserInfoVo constructor arguments.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.my.dto.UserDto;

public interface UpdateUserInfoView extends BaseView {

    void updateUserInfoSuccess(UserDto toUserDto);

    void updateUserInfoFailure(String errMsg);

    String avatar();

    String openingHours();

    String openingSatatus();
}
