/*
 * Sends an operation on a dispatched order and reports the outcome to OperateOrderListener.
 * ApiManager.operateOrder runs on the io scheduler, and results come back on the main thread. With
 * code 200, both the server message and the returned DispatchOrderDto go to operateOrderSuccess,
 * so the caller gets both from one response. Other codes send the server message to
 * operateOrderFailure. Thrown errors are mapped to timeout or generic text and go there as well.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.dto.DispatchOrderDto;
import com.pelronia.driver.home.vo.OperateOrderVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 操作订单数据处理类
 */
public class OperateOrderModelImpl implements OperateOrderModel {
    @Override
    public Disposable operateOrder(OperateOrderVo vo, final OperateOrderListener listener) {
        return ApiManager.operateOrder(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<DispatchOrderDto>>() {
                    @Override
                    public void accept(BaseDto<DispatchOrderDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // The data is passed without an emptiness check, so dispatchOrderDto
                            // in the success callback is whatever the response held.
                            listener.operateOrderSuccess(dto.getMsg(), dto.getData());
                        } else {
                            listener.operateOrderFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof SocketTimeoutException) {
                            listener.operateOrderFailure("请求超时,请稍候再试");
                        } else {
                            listener.operateOrderFailure("未获取到相关数据,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Success carries two values, a message and an order object, while failure carries only text.
     */
    public interface OperateOrderListener {
        void operateOrderSuccess(String msg, DispatchOrderDto dispatchOrderDto);

        void operateOrderFailure(String msg);
    }
}
