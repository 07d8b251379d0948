package com.pelronia.driver.order.presenter;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.base.BaseObservable;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.order.dto.OrderListDto;
import com.pelronia.driver.order.view.GetOrderListView;
import com.pelronia.driver.order.vo.OrderVo;
import com.pelronia.driver.utils.EmptyUtils;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class GetOrderListPresenterImpl implements GetOrderListPresenter {

    /**
     * The 1-based page to request next. It advances only after a non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Holds the orders of all pages loaded so far; the view gets it on every success.
     */
    private List<GetDispatchOrderEntity> list = new ArrayList<>();
    private GetOrderListView getOrderListView;

    public GetOrderListPresenterImpl(GetOrderListView getOrderListView) {
        this.getOrderListView = getOrderListView;
    }

    @Override
    public void getOrder() {
        getOrderListView.showProgress();
        requestOrderList();
    }

    @Override
    public void getOrderRefresh() {
        pageNo = 1;
        getOrderListView.showProgress();
        requestOrderList();
    }

    /**
     * Reads the status and dates from the view anew, since they may change between requests.
     */
    private void requestOrderList() {
        OrderVo orderVo = new OrderVo(getOrderListView.queryStatus(), getOrderListView.startDate(),
                getOrderListView.endDate(), pageNo);
        BaseObservable.setObservable(ApiManager.getOrderList(orderVo));
        BaseObservable.subscribe(new Consumer<BaseDto<OrderListDto>>() {
            @Override
            public void accept(BaseDto<OrderListDto> dto) throws Exception {
                getOrderListView.hideProgress();
                if (dto.getCode() == 200) {
                    getOrderListSuccess(dto.getData());
                } else {
                    getOrderListView.getOrderListFailure(dto.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getOrderListView.hideProgress();
                if (e instanceof SocketTimeoutException)//判断超时异常
                {
                    getOrderListView.getOrderListFailure("请求超时,请稍候再试");
                } else {
                    getOrderListView.getOrderListFailure("未获取到相关信息,请稍候再试");
                }
                e.printStackTrace();
            }
        });
    }

    private void getOrderListSuccess(OrderListDto orderListDto) {
        if (!EmptyUtils.isNotEmpty(orderListDto) || !EmptyUtils.isNotEmpty(orderListDto.getOrderList())) {
            // An empty first page is a failure; an empty later page means the end, and pageNo
            // stays put.
            if (pageNo == 1) {
                getOrderListView.getOrderListFailure("未获取到相关数据，请稍后再试");
            } else {
                getOrderListView.getOrderListNoMore("没有更多加载了");
            }
            return;
        }
        if (pageNo == 1) {
            list.clear();
        }
        pageNo++;
        list.addAll(orderListDto.getOrderList());
        getOrderListView.getOrderListSuccess(list);
    }
}
