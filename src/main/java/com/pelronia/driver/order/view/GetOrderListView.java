package com.pelronia.driver.order.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;

import java.util.List;

/**
 * The view supplies the query status and date range for each request and receives all orders
 * loaded so far, an end-of-list text, or an error text.
 */
public interface GetOrderListView extends BaseView {

    /**
     * 订单查询状态 DISPATCHING / COMPLETED / CANCELED / HISTORY
     */
    String queryStatus();

    /**
     * 开始日期，可为空
     */
    String startDate();

    /**
     * 结束日期，可为空
     */
    String endDate();

    /**
     * 获取订单成功
     */
    void getOrderListSuccess(List<GetDispatchOrderEntity> list);

    /**
     * 没有更多订单
     */
    void getOrderListNoMore(String message);

    /**
     * 获取订单失败
     */
    void getOrderListFailure(String message);
}
