/*
 * Declares an asynchronous logout request that reports through a listener and returns a
 * cancellable handle.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.base.BaseVo;

import io.reactivex.disposables.Disposable;

public interface LogoutModel {
    Disposable logout(BaseVo vo, LogoutModelImpl.LogoutListener listener);
}
