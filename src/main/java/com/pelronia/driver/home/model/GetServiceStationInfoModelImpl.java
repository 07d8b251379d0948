/*
 * Loads service-station information and passes the resulting ServiceStationListDto, or a failure
 * message, to a GetServiceStationInfoListener. The ApiManager request runs on the io scheduler,
 * callbacks come back on the main thread, and the returned Disposable cancels the request. A 200
 * code forwards the data without any emptiness check, so the listener must handle whatever data
 * the response carries. Other codes forward the server's message, and thrown errors become either
 * a timeout message or a generic fetch-failed message.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.contract.GetServiceStationInfoContract;
import com.pelronia.driver.home.dto.ServiceStationListDto;
import com.pelronia.driver.home.vo.GetServiceStationVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取服务站信息数据处理实现类
 */
public class GetServiceStationInfoModelImpl implements GetServiceStationInfoContract.Model {

    @Override
    public Disposable getServiceStationInfo(GetServiceStationVo vo,
                                            final GetServiceStationInfoContract.GetServiceStationInfoListener listener) {
        return ApiManager.getServiceStationInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<ServiceStationListDto>>() {
                    @Override
                    public void accept(BaseDto<ServiceStationListDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // No EmptyUtils check guards this call, unlike the bank-card and order
                            // lookups.
                            listener.getServiceStationSuccess(dto.getData());
                        } else {
                            listener.getServiceStationFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only SocketTimeoutException selects the timeout text; every other
                        // throwable gets the fetch-failed text, and the trace is printed
                        // afterwards.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getServiceStationFailure("请求超时,请稍候再试");
                        } else {
                            listener.getServiceStationFailure("获取记录失败,请稍后再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
