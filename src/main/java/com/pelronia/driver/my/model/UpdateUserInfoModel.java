/*
 * Declares an asynchronous profile update taking an UpdateUserInfoVo and returning a cancellable
 * handle.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.my.vo.UpdateUserInfoVo;

import io.reactivex.disposables.Disposable;

public interface UpdateUserInfoModel {
    Disposable updateUserInfo(UpdateUserInfoVo vo, UpdateUserInfoModelImpl.UpdateUserInfoListener listener);
}
