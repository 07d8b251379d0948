/*
 * Declares the bank withdrawal request: the View supplies the amount as an int and an id as a
 * long, and the Model takes a WithDrawBankVo together with a listener. Success and failure both
 * arrive as plain strings.
 */
package com.pelronia.driver.home.contract;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.vo.WithDrawBankVo;

import io.reactivex.disposables.Disposable;

public interface WithdrawBankContract {
    interface GetWithDrawBankListener{
        void onGetWithDrawBankSuccess(String result);
        void onGetWithDrawBankFail(String e);
    }

    interface Presenter{
        void withdrawBank();
    }

    interface Model{
        Disposable withdrawBank(WithDrawBankVo withDrawBankVo, GetWithDrawBankListener getWithDrawBankListener);
    }

    interface View extends BaseView{
        int getWithdrawAmount();

        long getId();

        void onGetWithDrawBankSuccess(String result);
        void onGetWithDrawBankFail(String e);
    }
}
