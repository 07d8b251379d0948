/*
 * Entry point that a view calls to start a password reset from its current inputs.
 */
package com.pelronia.driver.login.presenter;

public interface ForgetPresenter {

    void forget();
}
