/*
 * Submits a bank-card binding request and turns the outcome into one of two listener callbacks.
 * ApiManager.addBank builds the request stream. Subscription and disposal run on the io scheduler,
 * while results are delivered on the Android main thread, so listener code may update views. A
 * response body with code 200 counts as success, and its message is passed on; any other code, or
 * a thrown error, reaches onAddBankCardFail. The returned Disposable lets the caller cancel the
 * request.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.contract.AddBankCardContract;
import com.pelronia.driver.home.vo.AddBankCardVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 绑定银行卡数据处理类
 */
public class AddBankCardModelImpl implements AddBankCardContract.Model {
    @Override
    public Disposable addBankCard(AddBankCardVo vo,
                                  final AddBankCardContract.AddBankCardListener listener) {
        // Each call builds and subscribes a new stream and nothing is kept between calls, so
        // calling twice sends two requests.
        return ApiManager.addBank(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() == 200) {
                            listener.onAddBankCardSuccess(dto.getMsg());
                        } else {
                            listener.onAddBankCardFail(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A socket timeout gets its own retry-later text; every other throwable
                        // gets a generic operation-failed text, because no server message exists
                        // on this path.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.onAddBankCardFail("请求超时,请稍候再试");
                        } else {
                            listener.onAddBankCardFail("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
