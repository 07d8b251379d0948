/*
 * Entry point that a view calls to register with its current inputs.
 */
package com.pelronia.driver.login.presenter;

public interface RegisterPresenter {

    void register();
}
