/*
 * Sends a password-reset request built from a ForgetVo through ApiManager.resetPasswd and reports
 * the outcome to a ForgetListener. The request is subscribed on the IO scheduler and results are
 * observed on the Android main thread, so listener code may update views directly. A response with
 * code 200 goes to getForgetSuccess with the server's message. Any other code, or any thrown
 * error, goes to getForgetFailure. The returned Disposable lets the caller cancel the call.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.login.vo.ForgetVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class ForgetModelImpl implements ForgetModel{
    @Override
    public Disposable forget(ForgetVo forgetVo, final ForgetListener listener) {
        return ApiManager.resetPasswd(forgetVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        // Only 200 counts as success; the server's msg is forwarded in both
                        // branches, so failure text comes from the server unless the call itself
                        // errors.
                        if (dto.getCode()==200) {
                            listener.getForgetSuccess(dto.getMsg());
                        } else {
                            listener.getForgetFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A socket timeout gets its own fixed message; every other error shares
                        // one generic fixed message, and the stack trace is printed in both cases.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getForgetFailure("请求超时,请稍候再试");
                        } else {
                            listener.getForgetFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Both callbacks run on the main thread because of the observeOn step above.
     */
    public interface ForgetListener {
        void getForgetSuccess(String message);

        void getForgetFailure(String message);
    }
}
