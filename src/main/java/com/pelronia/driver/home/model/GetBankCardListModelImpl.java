/*
 * Loads the current user's bank cards and reports either the card list or a failure message to a
 * GetBankCardListListener. ApiManager.queryBankAccounts runs on the io scheduler, and results come
 * back on the main thread. Success needs two conditions: the response code is 200, and both the
 * data object and its bank list pass EmptyUtils.isNotEmpty. A 200 response whose data or list
 * fails that check goes to the failure callback with a not-found message instead of to success.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.contract.GetBankCardListContract;
import com.pelronia.driver.home.dto.GetBankCardDto;
import com.pelronia.driver.home.vo.GetBankCardVo;
import com.pelronia.driver.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取当前用户的银行卡列表数据处理实现类
 */
public class GetBankCardListModelImpl implements GetBankCardListContract.Model {
    @Override
    public Disposable getBankCardList(GetBankCardVo vo,
                                      final GetBankCardListContract.GetBankCardListListener listener) {
        return ApiManager.queryBankAccounts(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<GetBankCardDto>>() {
                    @Override
                    public void accept(BaseDto<GetBankCardDto> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // The data check comes first, and && short-circuits, so getBanks() is
                            // only reached when getData() has already passed the emptiness check.
                            if (EmptyUtils.isNotEmpty(dto.getData()) && EmptyUtils.isNotEmpty(dto.getData().getBanks())) {
                                listener.onGetBankCardListSuccess(dto.getData().getBanks());
                            } else {
                                listener.onGetBankCardListFail("未获取到相关信息,请稍候再试");
                            }
                        } else {
                            listener.onGetBankCardListFail(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (throwable instanceof SocketTimeoutException) {
                            listener.onGetBankCardListFail("请求超时,请稍候再试");
                        } else {
                            // Non-timeout errors share the not-found text used for an empty 200
                            // response, so the message alone does not tell these two cases apart.
                            listener.onGetBankCardListFail("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }
}
