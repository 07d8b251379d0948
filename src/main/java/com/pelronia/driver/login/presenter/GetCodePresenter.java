/*
 * Entry point that a view calls to request a verification code for its current inputs.
 */
package com.pelronia.driver.login.presenter;

public interface GetCodePresenter {
    void getCode();
}
