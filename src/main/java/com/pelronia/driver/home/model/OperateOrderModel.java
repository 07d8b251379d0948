/*
 * Contract for sending an order operation; results go to the listener nested in
 * OperateOrderModelImpl.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.home.vo.OperateOrderVo;

import io.reactivex.disposables.Disposable;

public interface OperateOrderModel {
    Disposable operateOrder(OperateOrderVo vo, OperateOrderModelImpl.OperateOrderListener listener);
}
