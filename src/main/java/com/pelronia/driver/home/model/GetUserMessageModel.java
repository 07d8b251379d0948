/*
 * Contract for loading user messages; results go to the listener nested in
 * GetUserMessageModelImpl.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.home.vo.MessageVo;

import io.reactivex.disposables.Disposable;

public interface GetUserMessageModel {
    Disposable getUserMessage(MessageVo vo, GetUserMessageModelImpl.GetUserMessageListener listener);
}
