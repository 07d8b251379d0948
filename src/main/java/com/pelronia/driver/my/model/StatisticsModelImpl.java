/*
 * Fetches statistics through ApiManager using a BaseVo and delivers a StatisticsDto or a failure
 * message to the listener. The request runs on the io scheduler and results are observed on the
 * Android main thread, so listeners may update views. Code 200 is success, and the payload is
 * passed on as received. Any other code forwards the server message, and thrown errors become
 * fixed texts.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.StatisticsDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class StatisticsModelImpl implements StatisticsModel {

    /**
     * Each response or error triggers exactly one of these two callbacks.
     */
    public interface StatisticsListener {
        void getStatisticsSuccess(StatisticsDto dto);

        void getStatisticsFailure(String msg);
    }

    @Override
    public Disposable statistics(BaseVo vo, final StatisticsListener listener) {
        // Disposing the returned handle cancels delivery; unsubscribeOn runs that teardown on an
        // io thread.
        return ApiManager.statistics(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<StatisticsDto>>() {
                    @Override
                    public void accept(BaseDto<StatisticsDto> dto) throws Exception {

                        // Only code 200 counts as success; other codes pass the server's message
                        // to the failure callback.
                        if(dto.getCode() == 200) {
                            listener.getStatisticsSuccess(dto.getData());
                        }else {
                            listener.getStatisticsFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        // Timeouts get a retry-later text, and any other throwable is reported as
                        // information not found.
                        if (e instanceof SocketTimeoutException)//判断超时异常
                        {
                            listener.getStatisticsFailure("请求超时,请稍候再试");

                        }else {
                            listener.getStatisticsFailure("未获取到相关信息，请稍后再试");
                        }
                        // Printed after the listener call so the cause stays visible in logs.
                        e.printStackTrace();
                    }
                });
    }
}
