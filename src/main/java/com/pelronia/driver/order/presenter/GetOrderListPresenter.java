/*
 * A paging contract for the order list: getOrder continues from the current page, and
 * getOrderRefresh restarts at page one.
 */
package com.pelronia.driver.order.presenter;

public interface GetOrderListPresenter {
    /**
     * 加载下一页订单
     */
    void getOrder();

    /**
     * 刷新订单，从第一页开始
     */
    void getOrderRefresh();
}
