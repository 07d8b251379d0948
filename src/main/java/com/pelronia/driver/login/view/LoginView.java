/*
 * Screen contract that supplies seven login strings (name, password, SMS code, device description,
 * registration id, channel and API version), then receives a LoginDto or a failure message.
 */
package com.pelronia.driver.login.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.login.dto.LoginDto;

public interface LoginView extends BaseView {

    String loginName();

    String loginPasswd();

    String loginSmscode();

    String deviceDesc();

    String registrationId();

    String loginChannel();

    String apiVersion();

    void loginSuccess(LoginDto info);

    void loginFailure(String info);

}
