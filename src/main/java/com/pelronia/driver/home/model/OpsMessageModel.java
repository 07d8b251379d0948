/*
 * Contract for a message-center operation; results go to the listener nested in
 * OpsMessageModelImpl.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.home.vo.OpsMessageVo;

import io.reactivex.disposables.Disposable;

public interface OpsMessageModel {
    Disposable opsMessage(OpsMessageVo vo, OpsMessageModelImpl.OpsMessageListener listener);
}
