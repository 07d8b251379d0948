/*
 * Contract for a presenter that triggers submitting feedback read from its view.
 */
package com.pelronia.driver.my.presenter;

public interface SubmitAdvicePresenter {

    public void submitAdvice();

}
