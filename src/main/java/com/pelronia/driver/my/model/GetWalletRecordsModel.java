/*
 * Declares an asynchronous wallet-records request driven by a WalletRecordsVo, returning a
 * cancellable handle.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.my.vo.WalletRecordsVo;

import io.reactivex.disposables.Disposable;

public interface GetWalletRecordsModel {

    Disposable getWalletRecords(WalletRecordsVo vo, GetWalletRecordsModelImlpl.GetWalletRecordsListener listener);
}
