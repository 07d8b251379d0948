/*
 * Sends a bank withdrawal through ApiManager on the io scheduler and calls the listener on the
 * Android main thread with exactly one success or failure result. The returned Disposable lets the
 * caller cancel the request; once it is disposed, the listener is no longer called.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.contract.WithdrawBankContract;
import com.pelronia.driver.home.vo.WithDrawBankVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class WithdrawBankModelImpl implements WithdrawBankContract.Model{
    @Override
    public Disposable withdrawBank(WithDrawBankVo vo, final WithdrawBankContract.GetWithDrawBankListener getWithDrawBankListener) {
        return ApiManager.withdrawBank(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {

                    @Override
                    public void accept(BaseDto baseDto) throws Exception {
                        // Only code 200 counts as success, and it reports a fixed message rather
                        // than the server's text; any other code forwards the server's msg to the
                        // failure callback.
                        if (baseDto.getCode() == 200) {
                            getWithDrawBankListener.onGetWithDrawBankSuccess("操作成功");
                        } else {
                            getWithDrawBankListener.onGetWithDrawBankFail(baseDto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout gets its own message, every other throwable maps to one
                        // generic failure message, and the stack trace is printed in both cases.
                        if (throwable instanceof SocketTimeoutException) {
                            getWithDrawBankListener.onGetWithDrawBankFail("请求超时,请稍候再试");
                        } else {
                            getWithDrawBankListener.onGetWithDrawBankFail("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
