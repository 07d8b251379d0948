/*
 * Contract for sending a RegisterVo request; the outcome arrives through
 * RegisterModelImpl.RegisterListener.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.login.vo.RegisterVo;

import io.reactivex.disposables.Disposable;

public interface RegisterModel {

    Disposable register(RegisterVo registerVo, RegisterModelImpl.RegisterListener listener);
}
