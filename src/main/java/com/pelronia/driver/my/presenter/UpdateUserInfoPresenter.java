/*
 * Contract for a presenter that triggers saving the user's edited profile information.
 */
package com.pelronia.driver.my.presenter;

public interface UpdateUserInfoPresenter {

    public void upDateUserInfo();

}
