/*
 * Fetches the app configuration for a location and hands the result to a GetAppInfoListener. The
 * request body is an empty BaseVo, and the geo and cityCode strings go to ApiManager.getAppConf as
 * separate arguments. Code 200 sends the response data to getAppInfoSuccess without any emptiness
 * check, so the listener must cope with whatever data the response holds. Any other code sends the
 * server message to getAppInfoFailure. Thrown errors are mapped to one of two fixed messages,
 * depending on whether they are timeouts.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.home.contract.GetAppInfoContract;
import com.pelronia.driver.home.dto.ConfigContentDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取app信息的数据处理实现类
 */
public class GetAppInfoModelImpl implements GetAppInfoContract.Model {

    /**
     * Fetches the app configuration entry for the given geo and city code. The request runs on the
     * io scheduler and callbacks arrive on the main thread.
     */
    @Override
    public Disposable getAppBasicInfo(String geo, String cityCode, final GetAppInfoContract.GetAppInfoListener listener) {
        // A new BaseVo is built on each call, so no request object is shared between calls.
        return ApiManager.getAppConf(new BaseVo(), geo, cityCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<ConfigContentDto>>() {
                    @Override
                    public void accept(BaseDto<ConfigContentDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // Unlike the bank-card list and order lookups in this package, the
                            // data is forwarded here without an EmptyUtils check.
                            listener.getAppInfoSuccess(dto.getData());
                        } else {
                            listener.getAppInfoFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only SocketTimeoutException gets the timeout text; other errors, such as
                        // a refused connection, get the generic record-fetch failure message.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getAppInfoFailure("请求超时,请稍候再试");
                        } else {
                            listener.getAppInfoFailure("获取记录失败,请稍后再试");
                        }
                    }
                });
    }
}
