/*
 * Requests a verification code for a CodeVo through ApiManager.getCode and reports the outcome to
 * a GetCodeListener. The work is subscribed on the IO scheduler and observed on the Android main
 * thread. A 200 response hands the response's CodeDto payload to getCodeSuccess. Any other code
 * passes the server message to getCodeFailure, and thrown errors are mapped to one of two fixed
 * messages. The Disposable is returned for cancellation.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.login.dto.CodeDto;
import com.pelronia.driver.login.vo.CodeVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetCodeModelImpl implements GetCodeModel{
    @Override
    public Disposable getVerificationCode(CodeVo codeVo, final GetCodeListener listener) {
        return ApiManager.getCode(codeVo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<CodeDto>>() {
                    @Override
                    public void accept(BaseDto<CodeDto> dto) throws Exception {
                        if (dto.getCode()==200) {
                            // The success path forwards the data payload rather than the msg, so
                            // the caller receives the CodeDto carrying the expiration value.
                            listener.getCodeSuccess(dto.getData());
                        } else {
                            listener.getCodeFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Timeouts are told apart from all other errors by type, giving the user a
                        // distinct message.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getCodeFailure("请求超时,请稍候再试");
                        } else {
                            listener.getCodeFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Success delivers a CodeDto while failure delivers text, so the view handles the two outcomes
     * differently.
     */
    public interface GetCodeListener {
        void getCodeSuccess(CodeDto codeDto);

        void getCodeFailure(String message);
    }
}
