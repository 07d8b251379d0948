/*
 * View contract for one order operation: the view supplies geo, order id, operation type and
 * distance driven, and receives a success message with a DispatchOrderDto or a failure message.
 */
package com.pelronia.driver.home.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.dto.DispatchOrderDto;

public interface OperateOrderView extends BaseView {

    /**
     * 获取操作订单 geo
     */
    String operateOrderGeo();

    /**
     * 获取操作订单 orderId
     */
    Long operateOrderId();

    /**
     * 获取操作订单 operateType
     */
    String operateOrderType();

    /**
     * 行驶距离
     */
    Double operateOrderDriveKm();

    /**
     * 操作订单成功
     */
    void operateOrderSuccess(String message, DispatchOrderDto dispatchOrderDto);

    /**
     * 操作订单失败
     */
    void operateOrderFailure(String message);
}
