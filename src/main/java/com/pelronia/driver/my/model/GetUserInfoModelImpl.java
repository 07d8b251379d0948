/*
 * Sends the user-info request built from a BaseVo and turns each response into one of two listener
 * callbacks. The request runs on the RxJava io scheduler and results arrive on the Android main
 * thread, so listener code may update views directly. Code 200 counts as success; any other code
 * or thrown error becomes a failure message.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.UserDto;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetUserInfoModelImpl implements GetUserInfoModel {

    /**
     * Callback pair for this request; each response or error leads to exactly one of these two
     * calls.
     */
    public interface GetUserInfoListener {
        void getUserInfoSuccess(UserDto user);

        void getUserInfoFailure(String msg);
    }
    @Override
    public Disposable getUserInfo(BaseVo vo, final GetUserInfoListener listener) {
        // Disposing the returned handle stops further callbacks; unsubscribeOn keeps the teardown
        // on an io thread rather than the main thread.
        return ApiManager.getUserInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UserDto>>() {
                    @Override
                    public void accept(BaseDto<UserDto> dto) throws Exception {
                        // Only code 200 is success, and the payload is handed on as received; for
                        // any other code the server's own message is passed to the failure
                        // callback.
                        if(dto.getCode() == 200) {
                            listener.getUserInfoSuccess(dto.getData());
                        }else {
                            listener.getUserInfoFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A timeout gets its own retry-later text, while every other throwable
                        // gets a generic operation-failed text, so the user never sees raw
                        // exception messages.
                        if (e instanceof SocketTimeoutException)//判断超时异常
                        {
                            listener.getUserInfoFailure("请求超时,请稍候再试");

                        }else {
                            listener.getUserInfoFailure("操作失败,请稍候再试");
                        }
                        // The stack trace is printed after the listener call so the real cause
                        // still reaches the logs.
                        e.printStackTrace();
                    }
        });
    }
}
