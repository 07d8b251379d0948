/*
 * Defines the add-bank-card flow: the View supplies eight form values as strings, and the Model
 * takes a request object plus a listener and returns an RxJava Disposable for the pending call.
 * The listener's success and failure callbacks match the View's.
 */
package com.pelronia.driver.home.contract;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.vo.AddBankCardVo;

import io.reactivex.disposables.Disposable;

public interface AddBankCardContract {
    interface AddBankCardListener{
        void onAddBankCardSuccess(String msg);
        void onAddBankCardFail(String e);
    }

    interface Presenter{
        void addBankCard();
    }

    interface Model{
        Disposable addBankCard(AddBankCardVo addBankCardVo, AddBankCardListener addBankCardListener);
    }

    interface View extends BaseView{
        String bankType();

        String bankName();

        String bankPlace();

        String bankNumber();

        String idNumber();

        String realName();

        String bankMobile();

        String verificationCode();


        void onAddBankCardSuccess(String msg);

        void onAddBankCardFail(String e);


    }
}
