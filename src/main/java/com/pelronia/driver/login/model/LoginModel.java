/*
 * Contract for sending a LoginVo request; the result arrives through LoginModelImpl.LoginListener.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.login.vo.LoginVo;

import io.reactivex.disposables.Disposable;

public interface LoginModel {

    Disposable login(LoginVo loginVo, LoginModelImpl.LoginListener listener);
}
