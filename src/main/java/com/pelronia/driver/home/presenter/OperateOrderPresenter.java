/*
 * Declares the single operation that submits an action on an order.
 */
package com.pelronia.driver.home.presenter;

public interface OperateOrderPresenter {
    /**
     * 操作订单
     */
    void operateOrder();
}
