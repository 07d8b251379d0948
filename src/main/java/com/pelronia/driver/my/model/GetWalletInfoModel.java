/*
 * Declares an asynchronous wallet-info request that reports through a listener and returns a
 * cancellable handle.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.base.BaseVo;

import io.reactivex.disposables.Disposable;

public interface GetWalletInfoModel {

    Disposable getWalletInfo(BaseVo vo, GetWalletInfoModelImpl.GetWalletInfoListener listener);
}
