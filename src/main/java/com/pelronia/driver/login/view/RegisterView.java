/*
 * Screen contract that supplies mobile, SMS code and password, receives a success or failure
 * message, and redeclares BaseView's progress methods.
 */
package com.pelronia.driver.login.view;

import com.pelronia.driver.base.BaseView;

public interface RegisterView extends BaseView {

    String mobile();

    String smscode();

    String passwd();

    @Override
    void showProgress();

    @Override
    void hideProgress();

    void getRegisterSuccess(String info);

    void getRegisterFailure(String info);

}
