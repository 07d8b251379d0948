/*
 * Submits an order operation built from the view's location, order id, operation type and driven
 * kilometres, then reports the outcome to the view. Progress is shown during the request and
 * hidden in either outcome.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.dto.DispatchOrderDto;
import com.pelronia.driver.home.model.OperateOrderModel;
import com.pelronia.driver.home.model.OperateOrderModelImpl;
import com.pelronia.driver.home.view.OperateOrderView;
import com.pelronia.driver.home.vo.OperateOrderVo;

public class OperateOrderPresenterImpl implements OperateOrderPresenter {

    private OperateOrderView operateOrderView;
    private OperateOrderModel operateOrderModel;

    public OperateOrderPresenterImpl(OperateOrderView operateOrderView) {
        this.operateOrderView = operateOrderView;
        operateOrderModel = new OperateOrderModelImpl();
    }

    @Override
    public void operateOrder() {
        operateOrderView.showProgress();
        // Each value is read from the view when the call is made, so the view must already hold
        // the target order and the operation to perform.
        OperateOrderVo operateOrderVo = new OperateOrderVo(operateOrderView.operateOrderGeo(), operateOrderView.operateOrderId(), operateOrderView.operateOrderType(), operateOrderView.operateOrderDriveKm());
        operateOrderModel.operateOrder(operateOrderVo, new OperateOrderModelImpl.OperateOrderListener() {
            @Override
            public void operateOrderSuccess(String msg,DispatchOrderDto dispatchOrderDto) {
                operateOrderView.hideProgress();
                // The view receives a fixed success text here instead of the model's msg, together
                // with the returned order dto.
                operateOrderView.operateOrderSuccess("操作成功",dispatchOrderDto);
            }

            @Override
            public void operateOrderFailure(String msg) {
                operateOrderView.hideProgress();
                operateOrderView.operateOrderFailure(msg);
            }
        });
    }
}
