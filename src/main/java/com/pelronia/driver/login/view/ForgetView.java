/*
 * Screen contract that supplies mobile, password and SMS code, and receives a success or failure
 * message.
 */
package com.pelronia.driver.login.view;

import com.pelronia.driver.base.BaseView;

public interface ForgetView extends BaseView {

    String mobile();

    String passwd();

    String smscode();

    void getForgetSuccess(String info);

    void getForgetFailure(String info);

}
