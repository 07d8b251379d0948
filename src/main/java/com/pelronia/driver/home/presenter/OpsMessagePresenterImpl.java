/*
 * Sends the message ids and status taken from the view to OpsMessageModelImpl. The model's result
 * text is forwarded to the view on success or failure, with progress hidden first in both cases.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.model.OpsMessageModel;
import com.pelronia.driver.home.model.OpsMessageModelImpl;
import com.pelronia.driver.home.view.OpsMessageView;
import com.pelronia.driver.home.vo.OpsMessageVo;

public class OpsMessagePresenterImpl implements OpsMessagePresenter {

    private OpsMessageView opsMessageView;
    private OpsMessageModel opsMessageModel;

    public OpsMessagePresenterImpl(OpsMessageView opsMessageView) {
        this.opsMessageView = opsMessageView;
        opsMessageModel = new OpsMessageModelImpl();
    }

    @Override
    public void opsMessage() {
        // This method shows no progress itself, yet both callbacks hide it before notifying the
        // view.
        OpsMessageVo opsMessageVo = new OpsMessageVo(opsMessageView.opsIds(), opsMessageView.opsMsgStatus());
        opsMessageModel.opsMessage(opsMessageVo, new OpsMessageModelImpl.OpsMessageListener() {
            @Override
            public void opsMessageSuccess(String result) {
                opsMessageView.hideProgress();
                opsMessageView.opsMessageSuccess(result);
            }

            @Override
            public void opsMessageFailure(String result) {
                opsMessageView.hideProgress();
                opsMessageView.opsMessageFailure(result);
            }
        });
    }
}
