/*
 * Fetches wallet information through ApiManager and unwraps the WalletBean response so the
 * listener receives only the inner WalletDto. The request runs on the io scheduler and callbacks
 * arrive on the Android main thread. Success needs both code 200 and a non-empty payload with
 * non-empty wallet info. Every other outcome, whether a server error, an empty payload or a thrown
 * exception, ends in the failure callback with a message.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseVo;
import com.pelronia.driver.my.dto.WalletBean;
import com.pelronia.driver.my.dto.WalletDto;
import com.pelronia.driver.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class GetWalletInfoModelImpl implements GetWalletInfoModel {

    /**
     * Success hands over the WalletDto taken from inside the response, not the whole WalletBean.
     */
    public interface GetWalletInfoListener {
        void getWalletInfoSuccess(WalletDto wallet);

        void getWalletInfoFailure(String msg);
    }

    @Override
    public Disposable getWalletInfo(BaseVo vo, final GetWalletInfoListener listener) {

        // The returned Disposable lets the caller cancel; unsubscribeOn moves that teardown onto
        // an io thread.
        return ApiManager.getWalletInfo(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<WalletBean>>() {
                    @Override
                    public void accept(BaseDto<WalletBean> dto) throws Exception {

                        if(dto.getCode() == 200) {

                            // Both checks are needed: the data must be present before
                            // getWalletInfo() can be called on it. For example, code 200 with no
                            // data, or with data but empty wallet info, falls to the else branch.
                            if(EmptyUtils.isNotEmpty(dto.getData()) && EmptyUtils.isNotEmpty(dto.getData().getWalletInfo())) {

                                listener.getWalletInfoSuccess(dto.getData().getWalletInfo());

                            }else {
                                // A 200 response without usable wallet info is reported with the
                                // same not-found text that non-timeout errors use.
                                listener.getWalletInfoFailure("未获取到相关信息,请稍候再试");
                            }

                        }else {
                            // Any code other than 200 forwards the server's message unchanged.
                            listener.getWalletInfoFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Timeouts get a retry-later text; every other throwable is shown as
                        // information not found.
                        if (e instanceof SocketTimeoutException)//判断超时异常
                        {
                            listener.getWalletInfoFailure("请求超时,请稍候再试");

                        }else {
                            listener.getWalletInfoFailure("未获取到相关信息,请稍候再试");
                        }
                        // Printed after notifying the listener, so the cause stays in the logs
                        // even though the user sees only the fixed text.
                        e.printStackTrace();
                    }
                });
    }
}
