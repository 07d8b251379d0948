/*
 * Sends a logout request built from a BaseVo and reports the outcome as a message string. The
 * request runs on the io scheduler and callbacks arrive on the Android main thread. Both success
 * and failure carry the server's message when a response arrives, so the caller can show it either
 * way. Thrown errors are mapped to fixed texts.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class LogoutModelImpl implements LogoutModel {

    /**
     * Both callbacks carry only text; no response payload is passed on.
     */
    public interface LogoutListener {
        void logoutSuccess(String msg);

        void logoutFailure(String msg);
    }
    @Override
    public Disposable logout(BaseVo vo, final LogoutListener listener) {

        // The raw BaseDto type is used because only the code and message of the response are read.
        return ApiManager.logout(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        // Code 200 means the server accepted the logout; its message goes to the
                        // success callback.
                        if(dto.getCode() == 200) {
                            listener.logoutSuccess(dto.getMsg());
                        }else {
                            listener.logoutFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Timeouts get a retry-later text, and any other throwable gets a generic
                        // operation-failed text.
                        if (e instanceof SocketTimeoutException)//判断超时异常
                        {
                            listener.logoutFailure("请求超时,请稍候再试");

                        }else {
                            listener.logoutFailure("操作失败,请稍候再试");
                        }
                        // The trace is printed after the listener runs, keeping the cause visible
                        // in logs.
                        e.printStackTrace();
                    }
                });
    }
}
