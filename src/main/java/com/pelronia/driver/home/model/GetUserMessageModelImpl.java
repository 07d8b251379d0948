/*
 * Fetches message-center records for the current user and reports them through
 * GetUserMessageListener, an interface nested here and referenced by GetUserMessageModel. The
 * request built by ApiManager.getUserMessage runs on the io scheduler, with callbacks on the main
 * thread. A 200 code hands the MessageRecordsDto straight to getUserMessageSuccess with no
 * emptiness check. Other codes pass the server message to getUserMessageFailure. Thrown errors are
 * split into timeout and generic failure messages and then printed.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.dto.MessageRecordsDto;
import com.pelronia.driver.home.vo.MessageVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 消息中心-获取当前用户的消息数据处理实现类
 */
public class GetUserMessageModelImpl implements GetUserMessageModel {
    @Override
    public Disposable getUserMessage(MessageVo vo, final GetUserMessageListener listener) {
        return ApiManager.getUserMessage(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<MessageRecordsDto>>() {
                    @Override
                    public void accept(BaseDto<MessageRecordsDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            listener.getUserMessageSuccess(dto.getData());
                        } else {
                            listener.getUserMessageFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getUserMessageFailure("请求超时,请稍候再试");
                        } else {
                            listener.getUserMessageFailure("未获取到相关数据,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Receives the outcome of getUserMessage; recordsDto is whatever the 200 response carried,
     * unchecked.
     */
    public interface GetUserMessageListener {
        void getUserMessageSuccess(MessageRecordsDto recordsDto);

        void getUserMessageFailure(String msg);
    }
}
