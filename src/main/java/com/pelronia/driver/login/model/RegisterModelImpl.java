/*
 * Sends a registration request built from a RegisterVo through ApiManager.register and reports the
 * outcome to a RegisterListener. The call is subscribed on the IO scheduler and results are
 * observed on the Android main thread. A 200 response passes the server message to
 * getRegisterSuccess. Any other code passes it to getRegisterFailure. Thrown errors become one of
 * two fixed messages, a timeout one or a generic one. The returned Disposable allows cancellation.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.login.vo.RegisterVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class RegisterModelImpl implements RegisterModel{

    @Override
    public Disposable register(RegisterVo registerVo, final RegisterListener listener) {
        return ApiManager.register(registerVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        // Only code 200 means success; in both branches the text shown comes from
                        // the server's msg.
                        if (dto.getCode()==200) {
                            listener.getRegisterSuccess(dto.getMsg());
                        } else {
                            listener.getRegisterFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A SocketTimeoutException is matched by type; all other failures share
                        // the generic message, and the stack trace is printed in both cases.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getRegisterFailure("请求超时,请稍候再试");
                        } else {
                            listener.getRegisterFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Both methods receive plain text, so the view only needs to display a message either way.
     */
    public interface RegisterListener {
        void getRegisterSuccess(String message);

        void getRegisterFailure(String message);
    }
}
