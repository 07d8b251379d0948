/*
 * Contract for requesting a verification code for a CodeVo; the result arrives through
 * GetCodeModelImpl.GetCodeListener.
 */
package com.pelronia.driver.login.model;

import com.pelronia.driver.login.vo.CodeVo;

import io.reactivex.disposables.Disposable;

public interface GetCodeModel {

    Disposable getVerificationCode(CodeVo codeVo, GetCodeModelImpl.GetCodeListener listener);
}
