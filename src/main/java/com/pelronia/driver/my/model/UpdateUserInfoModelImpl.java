/*
 * Sends the changes held in an UpdateUserInfoVo and hands the user record returned by the server
 * to the listener. The request runs on the io scheduler and callbacks arrive on the Android main
 * thread. Code 200 is success, and the returned UserDto is passed on as received. Any other code
 * forwards the server message, while thrown errors become fixed texts.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.my.dto.UserDto;
import com.pelronia.driver.my.vo.UpdateUserInfoVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class UpdateUserInfoModelImpl implements UpdateUserInfoModel {


    /**
     * Success receives the UserDto from the response, which lets the caller refresh its copy of
     * the user from the server's result.
     */
    public interface UpdateUserInfoListener {
        void updateUserInfoSuccess(UserDto user);

        void updateUserInfoFailure(String msg);
    }

    @Override
    public Disposable updateUserInfo(UpdateUserInfoVo vo, final UpdateUserInfoListener listener) {
        // The returned Disposable allows cancellation; unsubscribeOn keeps teardown off the main
        // thread.
        return ApiManager.updateUserInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<UserDto>>() {
                    @Override
                    public void accept(BaseDto<UserDto> dto) throws Exception {
                        // Only code 200 is success; any other code passes the server's message to
                        // the failure callback.
                        if(dto.getCode() == 200) {
                            listener.updateUserInfoSuccess(dto.getData());
                        }else {
                            listener.updateUserInfoFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Timeouts map to a retry-later text, and every other throwable maps to a
                        // generic operation-failed text.
                        if (e instanceof SocketTimeoutException)//判断超时异常
                        {
                            listener.updateUserInfoFailure("请求超时,请稍候再试");

                        }else {
                            listener.updateUserInfoFailure("操作失败,请稍候再试");
                        }
                        // Printed after the listener call so the cause still reaches the logs.
                        e.printStackTrace();
                    }
                });
    }
}
