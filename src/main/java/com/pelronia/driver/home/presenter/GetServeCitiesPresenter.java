/*
 * Declares the single operation that starts loading the service cities.
 */
package com.pelronia.driver.home.presenter;

public interface GetServeCitiesPresenter {
    /**
     * 获取服务城市
     */
    void getServeCities();
}
