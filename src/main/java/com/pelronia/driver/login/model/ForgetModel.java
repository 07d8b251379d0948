/*
 * Contract for sending a ForgetVo request; outcomes arrive through ForgetModelImpl.ForgetListener.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.login.vo.ForgetVo;

import io.reactivex.disposables.Disposable;

public interface ForgetModel {

    Disposable forget(ForgetVo forgetVo, ForgetModelImpl.ForgetListener listener);
}
