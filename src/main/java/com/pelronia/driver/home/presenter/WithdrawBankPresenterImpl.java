/*
 * Sends one bank withdrawal request. It reads the id and amount from the view, shows progress,
 * passes a request to the model, and forwards the model's success or failure to the view after
 * hiding progress.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.contract.WithdrawBankContract;
import com.pelronia.driver.home.model.WithdrawBankModelImpl;
import com.pelronia.driver.home.vo.WithDrawBankVo;

public class WithdrawBankPresenterImpl implements WithdrawBankContract.Presenter  {

    private WithdrawBankContract.View view;
    private WithdrawBankContract.Model model;

    public WithdrawBankPresenterImpl(WithdrawBankContract.View view) {
        this.view = view;
        model = new WithdrawBankModelImpl();
    }

    @Override
    public void withdrawBank() {
        view.showProgress();
        // The view getters are read at the moment of the call, so the view must hold the id and
        // amount before withdrawBank runs.
        WithDrawBankVo vo = new WithDrawBankVo(view.getId(), view.getWithdrawAmount());
        model.withdrawBank(vo, new WithdrawBankContract.GetWithDrawBankListener() {
            @Override
            public void onGetWithDrawBankSuccess(String result) {
                // Progress is hidden on both outcomes, before the result reaches the view.
                view.hideProgress();
                view.onGetWithDrawBankSuccess(result);
            }

            @Override
            public void onGetWithDrawBankFail(String message) {
                view.hideProgress();
                view.onGetWithDrawBankFail(message);
            }
        });
    }
}
