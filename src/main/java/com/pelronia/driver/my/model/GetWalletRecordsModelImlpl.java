/*
 * Requests wallet transaction records using the query held in a WalletRecordsVo and reports the
 * result through a listener. The call runs on the io scheduler and callbacks arrive on the Android
 * main thread. A response with code 200 passes its whole WalletRecordBean to the success callback.
 * Any other code sends the server message, and thrown errors send fixed texts.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.my.dto.WalletRecordBean;
import com.pelronia.driver.my.vo.WalletRecordsVo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetWalletRecordsModelImlpl implements GetWalletRecordsModel {

    /**
     * Success receives the whole WalletRecordBean as returned, without unwrapping or filtering.
     */
    public interface GetWalletRecordsListener {
        void getWalletRecordsSuccess(WalletRecordBean record);

        void getWalletRecordsFailure(String msg);
    }

    @Override
    public Disposable getWalletRecords(WalletRecordsVo vo, final GetWalletRecordsListener listener) {

        // The returned Disposable lets the caller stop delivery; teardown runs on an io thread
        // because of unsubscribeOn.
        return ApiManager.walletRecords(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<WalletRecordBean>>() {
                    @Override
                    public void accept(BaseDto<WalletRecordBean> dto) throws Exception {

                        // Unlike the wallet-info request, there is no emptiness check here: code
                        // 200 alone means success.
                        if (dto.getCode() == 200) {
                            listener.getWalletRecordsSuccess(dto.getData());
                        } else {
                            listener.getWalletRecordsFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                        // Timeouts map to a retry-later text; any other throwable maps to the
                        // information-not-found text.
                        if (e instanceof SocketTimeoutException)//判断超时异常
                        {
                            listener.getWalletRecordsFailure("请求超时,请稍候再试");

                        }else {
                            listener.getWalletRecordsFailure("未获取到相关信息,请稍候再试");

                        }
                        // Keeps the real cause in the logs after the user-facing message has been
                        // sent.
                        e.printStackTrace();
                    }
                });
    }
}
