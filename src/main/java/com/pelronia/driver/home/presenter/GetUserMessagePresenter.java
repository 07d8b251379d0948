/*
 * Declares loading the message centre and refreshing it from page one.
 */
package com.pelronia.driver.home.presenter;

public interface GetUserMessagePresenter {
    /**
     * 进入消息中心
     */
    void getUserMessage();

    /**
     * 刷新消息
     */
    void getUserMessageRefresh();
}
