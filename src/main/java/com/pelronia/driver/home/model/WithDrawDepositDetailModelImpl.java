/*
 * Queries withdrawal records and hands a QueryWithdrawRecordDto, or a failure message, to a
 * GetWithDrawDepositDetailListener. ApiManager.queryWithdrawRecord runs on the io scheduler, and
 * results are observed on the main thread, so listener code may update views. The returned
 * Disposable cancels the request. Success requires code 200 and data that passes
 * EmptyUtils.isNotEmpty. Code 200 without such data, non-200 codes and thrown errors all go to the
 * failure callback.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.contract.WithDrawDepositDetailContract;
import com.pelronia.driver.home.dto.QueryWithdrawRecordDto;
import com.pelronia.driver.home.vo.QueryWithdrawRecordVo;
import com.pelronia.driver.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class WithDrawDepositDetailModelImpl implements WithDrawDepositDetailContract.Model {
    @Override
    public Disposable queryWithdrawRecord(QueryWithdrawRecordVo vo,
                                          final WithDrawDepositDetailContract.GetWithDrawDepositDetailListener listener) {
        return ApiManager.queryWithdrawRecord(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<QueryWithdrawRecordDto>>() {
                    @Override
                    public void accept(BaseDto<QueryWithdrawRecordDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // A 200 response with empty data gets the same not-found text as a
                            // non-timeout network error, so the user sees the two cases
                            // identically.
                            if (EmptyUtils.isNotEmpty(dto.getData())) {
                                listener.getWithDrawDepositDetailSuccess(dto.getData());
                            } else {
                                listener.getWithDrawDepositDetailFail("未获取到相关信息,请稍候再试");
                            }
                        } else {
                            listener.getWithDrawDepositDetailFail(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only SocketTimeoutException gets the timeout wording, and the stack
                        // trace is printed after the listener has been notified, whichever branch
                        // ran.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getWithDrawDepositDetailFail("请求超时,请稍候再试");
                        } else {
                            listener.getWithDrawDepositDetailFail("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
