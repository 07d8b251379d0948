/*
 * Collects the bank card form from the view into an AddBankCardVo and passes it to
 * AddBankCardModelImpl. The result goes back to the view, with the progress indicator shown for
 * the whole request.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.contract.AddBankCardContract;
import com.pelronia.driver.home.model.AddBankCardModelImpl;
import com.pelronia.driver.home.vo.AddBankCardVo;

public class AddBankCardPresenterImpl implements AddBankCardContract.Presenter {

    private AddBankCardContract.View view;
    private AddBankCardContract.Model model;

    public AddBankCardPresenterImpl(AddBankCardContract.View view) {
        this.view = view;
        this.model = new AddBankCardModelImpl();
    }

    @Override
    public void addBankCard() {
        view.showProgress();
        // All eight form values are read from the view when this call is made, so the view must be
        // filled in before addBankCard runs.
        AddBankCardVo vo = new AddBankCardVo(view.realName(), view.bankType(), view.bankNumber(), view.idNumber(),
                view.verificationCode(), view.bankMobile(), view.bankName(), view.bankPlace());
        model.addBankCard(vo, new AddBankCardContract.AddBankCardListener() {
            @Override
            public void onAddBankCardSuccess(String msg) {
                view.hideProgress();
                view.onAddBankCardSuccess(msg);
            }

            @Override
            public void onAddBankCardFail(String msg) {
                view.hideProgress();
                view.onAddBankCardFail(msg);
            }
        });
    }
}
