/*
 * Requests the user's bank card list and forwards the resulting list or error message to the view.
 * Progress is shown before the request and hidden in either callback before the view is notified.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.contract.GetBankCardListContract;
import com.pelronia.driver.home.dto.MyBankCardDto;
import com.pelronia.driver.home.model.GetBankCardListModelImpl;
import com.pelronia.driver.home.vo.GetBankCardVo;

import java.util.List;

public class GetBankCardListPresenterImpl implements GetBankCardListContract.Presenter {
    private GetBankCardListContract.View view;
    private GetBankCardListContract.Model model;
    public GetBankCardListPresenterImpl(GetBankCardListContract.View view) {
        this.view = view;
        this.model = new GetBankCardListModelImpl();
    }

    @Override
    public void getBankCardList() {
        view.showProgress();
        // The request is built with the no-argument constructor, so this presenter passes no
        // filter or page value from the view.
        GetBankCardVo vo = new GetBankCardVo();
        model.getBankCardList(vo, new GetBankCardListContract.GetBankCardListListener() {
            @Override
            public void onGetBankCardListSuccess(List<MyBankCardDto> list) {
                view.hideProgress();
                view.onGetBankCardListSuccess(list);
            }

            @Override
            public void onGetBankCardListFail(String msg) {
                view.hideProgress();
                view.onGetBankCardListFail(msg);
            }
        });
    }
}
