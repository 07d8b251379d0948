/*
 * Serves the driver's order screen with two independent requests: the dispatched-order lookup and
 * a spot search. Each builds an ApiManager stream, subscribes on the io scheduler, delivers on the
 * main thread and returns a Disposable that the caller holds to cancel it. getDispatchOrder
 * reports every outcome through GetDispatchOrderListener. Success needs code 200 and data that
 * passes EmptyUtils.isNotEmpty, and everything else becomes a failure message. spotSearch reports
 * to a separate listener, and the two methods share no fields.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.contract.GetDispatchOrderContract;
import com.pelronia.driver.home.dto.GetDispatchOrderDto;
import com.pelronia.driver.home.dto.SpotSearchDto;
import com.pelronia.driver.home.vo.GetDispatchOrderVo;
import com.pelronia.driver.home.vo.SpotSearchVo;
import com.pelronia.driver.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取司机的订单数据处理实现类
 */
public class GetDispatchOrderModelImpl implements GetDispatchOrderContract.Model {
    @Override
    public Disposable getDispatchOrder(GetDispatchOrderVo vo,
                                       final GetDispatchOrderContract.GetDispatchOrderListener listener) {
        // A new subscription is made on each call, so repeated calls send separate requests, and
        // the caller must dispose each one it wants cancelled.
        return ApiManager.getDispatchOrder(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<GetDispatchOrderDto>>() {
                    @Override
                    public void accept(BaseDto<GetDispatchOrderDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // A 200 response without usable data still ends in failure, with the
                            // same not-found text that a non-timeout error produces.
                            if (EmptyUtils.isNotEmpty(dto.getData())) {
                                listener.onGetDispatchOrderSuccess(dto.getData());
                            } else {
                                listener.onGetDispatchOrderFail("未获取到相关信息,请稍候再试");
                            }
                        } else {
                            listener.onGetDispatchOrderFail(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof SocketTimeoutException) {
                            listener.onGetDispatchOrderFail("请求超时,请稍候再试");
                        } else {
                            listener.onGetDispatchOrderFail("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Results go to GetSpotSearchListener, a different interface from the order listener, so spot
     * results and order results arrive through separate callbacks.
     */
    @Override
    public Disposable spotSearch(SpotSearchVo vo, final GetDispatchOrderContract.GetSpotSearchListener listener) {
        return ApiManager.spotSearch(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<SpotSearchDto>>() {
                    @Override
                    public void accept(BaseDto<SpotSearchDto> dto) throws Exception {
                        // Both conditions sit in one test, and the listener is called only when
                        // both hold; any other response calls no listener method, so callers
                        // should not expect a callback for every search.
                        if (dto.getCode() == 200 && EmptyUtils.isNotEmpty(dto.getData())) {
                            listener.onGetSpotSearchListSuccess(dto.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof SocketTimeoutException) {
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
