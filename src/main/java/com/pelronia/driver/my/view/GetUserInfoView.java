/*
 * Delivers a UserDto or error text; of these views, only this one doesn't extend BaseView.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.my.dto.UserDto;

public interface GetUserInfoView {

    void getUserInfoSuccess(UserDto toUserDto);

    void getUserInfoFailure(String errMsg);

}
