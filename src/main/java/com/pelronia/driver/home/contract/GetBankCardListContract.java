/*
 * Declares the bank-card list flow: the Model sends a request object and reports through the
 * listener, whose callbacks carry the same list and error types as the View's.
 */
package com.pelronia.driver.home.contract;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.dto.MyBankCardDto;
import com.pelronia.driver.home.vo.GetBankCardVo;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface GetBankCardListContract {
    interface GetBankCardListListener{
        void onGetBankCardListSuccess(List<MyBankCardDto> result);

        void onGetBankCardListFail(String error);
    }

    interface Presenter{
        void getBankCardList();
    }

    interface Model{
        /**
         * Calling dispose on the returned Disposable drops the pending request.
         */
        Disposable getBankCardList(GetBankCardVo getBankCardVo, GetBankCardListListener getBankCardListListener);
    }

    interface View extends BaseView{
        void onGetBankCardListSuccess(List<MyBankCardDto> result);

        void onGetBankCardListFail(String error);

    }
}
