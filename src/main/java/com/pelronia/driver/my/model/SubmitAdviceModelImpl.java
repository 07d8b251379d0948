/*
 * Submits the feedback held in an AdviceVo and reports the outcome to a listener as text. The
 * request runs on the io scheduler and callbacks run on the Android main thread. When a response
 * arrives, both branches pass the server's message, so the caller can show it whatever the result.
 * Thrown errors are replaced by fixed texts.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.my.vo.AdviceVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class SubmitAdviceModelImpl implements SubmitAdviceModel {

    /**
     * Both callbacks receive only a message string; the submission returns no data to the caller.
     */
    public interface SubmitAdviceListener {
        void submitAdviceSuccess(String msg);

        void submitAdviceFailure(String msg);
    }
    @Override
    public Disposable submitAdvice(AdviceVo vo, final SubmitAdviceListener listener) {
        // The returned Disposable lets the caller cancel, with teardown moved to an io thread by
        // unsubscribeOn.
        return ApiManager.submitAdvice(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        // Code 200 means the submission was accepted; any other code is treated as
                        // failure with the server's message.
                        if(dto.getCode() == 200) {
                            listener.submitAdviceSuccess(dto.getMsg());
                        }else {
                            listener.submitAdviceFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Timeouts get a retry-later text, and all other throwables get a generic
                        // operation-failed text.
                        if (e instanceof SocketTimeoutException)//判断超时异常
                        {
                            listener.submitAdviceFailure("请求超时,请稍候再试");

                        }else {
                            listener.submitAdviceFailure("操作失败,请稍候再试");
                        }
                        // Logs the real cause after the user-facing message has been delivered.
                        e.printStackTrace();
                    }
                });
    }
}
