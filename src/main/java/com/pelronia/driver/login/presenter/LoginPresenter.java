/*
 * Entry point that a view calls to log in with its current inputs.
 */
package com.pelronia.driver.login.presenter;

public interface LoginPresenter {

    void login();
}
