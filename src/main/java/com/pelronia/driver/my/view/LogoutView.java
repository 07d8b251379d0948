/*
 * Reports the logout outcome; both the success and the failure callback carry a message string.
 */
package com.pelronia.driver.my.view;

import com.pelronia.driver.base.BaseView;

public interface LogoutView extends BaseView {

    void logoutSuccess(String errMsg);

    void logoutFailure(String errMsg);
}
