/*
 * Performs an operation on message-center messages and reports only text back through
 * OpsMessageListener. The response is read as a raw BaseDto and no data payload is taken from it.
 * The server message goes to opsMessageSuccess on code 200 and to opsMessageFailure otherwise.
 * Thrown errors produce either a timeout message or a generic operation-failed message. The
 * request runs on the io scheduler, callbacks run on the main thread, and the returned Disposable
 * cancels the request.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.vo.OpsMessageVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 消息中心-操作消息数据处理实现类
 */
public class OpsMessageModelImpl implements OpsMessageModel {

    @Override
    public Disposable opsMessage(OpsMessageVo vo, final OpsMessageListener listener) {
        return ApiManager.opsMessage(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto>() {
                    @Override
                    public void accept(BaseDto dto) throws Exception {
                        if (dto.getCode() == 200) {
                            listener.opsMessageSuccess(dto.getMsg());
                        } else {
                            listener.opsMessageFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof SocketTimeoutException) {
                            listener.opsMessageFailure("请求超时,请稍候再试");
                        } else {
                            listener.opsMessageFailure("操作失败,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Both callbacks take only a message string, because this operation returns no data to the
     * caller.
     */
    public interface OpsMessageListener {
        void opsMessageSuccess(String msg);

        void opsMessageFailure(String msg);
    }
}
