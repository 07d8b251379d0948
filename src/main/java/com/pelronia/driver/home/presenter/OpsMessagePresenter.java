/*
 * Declares a contract with one parameterless void method; each implementing class decides its
 * behaviour.
 */
package com.pelronia.driver.home.presenter;

public interface OpsMessagePresenter {
    /**
     * 消息中心
     */
    void opsMessage();
}
