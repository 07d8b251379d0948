/*
 * Contract for a presenter that triggers loading the user's wallet information.
 */
package com.pelronia.driver.my.presenter;

public interface GetWalletInfoPresenter {

    public void getWalletInfo();

}
