/*
 * Contract for a presenter that triggers fetching the user's statistics.
 */
package com.pelronia.driver.my.presenter;

public interface StatisticsPresenter {

    public void getStatistics();

}
