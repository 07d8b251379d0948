/*
 * Contract for a presenter that triggers logging the current user out.
 */
package com.pelronia.driver.my.presenter;

public interface LogoutPresenter {

    public void logout();

}
