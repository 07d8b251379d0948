/*
 * Declares an asynchronous feedback submission taking an AdviceVo and returning a cancellable
 * handle.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.my.vo.AdviceVo;

import io.reactivex.disposables.Disposable;

public interface SubmitAdviceModel {
    Disposable submitAdvice(AdviceVo vo, SubmitAdviceModelImpl.SubmitAdviceListener listener);
}
