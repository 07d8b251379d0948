/*
 * Contract for a presenter that triggers loading the current user's information.
 */
package com.pelronia.driver.my.presenter;

public interface GetUserInfoPresenter {

    public void getUserInfo();

}
