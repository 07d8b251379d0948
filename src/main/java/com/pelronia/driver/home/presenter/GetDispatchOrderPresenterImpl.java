/*
 * Loads dispatch orders page by page around a latitude and longitude, and hands the view one
 * merged list after each successful page. The presenter is its own listener for both the order
 * query and the spot search, and pageNo holds the next page to ask for. A shared timestamp
 * throttles refresh and paging so that bursts of calls are dropped.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.Constant;
import com.pelronia.driver.home.contract.GetDispatchOrderContract;
import com.pelronia.driver.home.dto.GetDispatchOrderDto;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.home.dto.SpotSearchDto;
import com.pelronia.driver.home.model.GetDispatchOrderModelImpl;
import com.pelronia.driver.home.vo.GetDispatchOrderVo;
import com.pelronia.driver.home.vo.SpotSearchVo;
import com.pelronia.driver.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GetDispatchOrderPresenterImpl implements GetDispatchOrderContract.Presenter, GetDispatchOrderContract.GetDispatchOrderListener, GetDispatchOrderContract.GetSpotSearchListener {

    private GetDispatchOrderContract.View mView;
    private GetDispatchOrderContract.Model mModel;
    private int pageNo;
    private List<GetDispatchOrderEntity> dispatchOrderEntities = new ArrayList<>();
    private long requestTimeMillis;

    public GetDispatchOrderPresenterImpl(GetDispatchOrderContract.View view) {
        this.mView = view;
        this.mModel = new GetDispatchOrderModelImpl();
    }

    @Override
    public synchronized void getDispatchOrder(double lat,double lng) {
        // Example: a refresh at t=1000 ms is sent. One at 1500 is skipped but still moves the
        // timestamp to 1500. One at 2400 is sent, because 900 > 800. A zero timestamp means
        // nothing has been requested yet.
        if(System.currentTimeMillis() - requestTimeMillis > 800 || requestTimeMillis==0) {
            pageNo = 1;
            mModel.getDispatchOrder(new GetDispatchOrderVo(lat + "," + lng, pageNo, mView.getAssignType()), this);
        }else{
            mView.hideProgress();
        }
        requestTimeMillis = System.currentTimeMillis();
        // The spot search runs on every call, whether or not the order request was throttled.
        mModel.spotSearch(new SpotSearchVo(lat+","+lng, Constant.CITY_CODE,null),this);
    }

    @Override
    public synchronized void getDispatchOrderWithPageNo(double lat,double lng) {
        // Paging keeps the current pageNo and stamps the time only when it actually sends, so it
        // is dropped within 500 ms of the last stamp.
        if(System.currentTimeMillis() - requestTimeMillis > 500) {
            mModel.getDispatchOrder(new GetDispatchOrderVo(lat + "," + lng, pageNo, mView.getAssignType()), this);
            requestTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public synchronized void onGetDispatchOrderSuccess(GetDispatchOrderDto getDispatchOrderDto) {
        if(EmptyUtils.isNotEmpty(getDispatchOrderDto)){
            if(EmptyUtils.isNotEmpty(getDispatchOrderDto.getOrderList())){
                // Page 1 replaces the list, later pages append to it, and the whole merged list is
                // passed on. An empty page 1 is reported as a failure with the new-order counts,
                // and an empty later page as no more data. A null dto only hides progress.
                if(pageNo==1){
                    dispatchOrderEntities.clear();
                }
                pageNo++;
                dispatchOrderEntities.addAll(getDispatchOrderDto.getOrderList());
                mView.onGetDispatchOrderSuccess(dispatchOrderEntities,getDispatchOrderDto.getThisNewOrders(),getDispatchOrderDto.getOtherNewOrders());
            }else{
                if(pageNo==1){
                    mView.onGetDispatchOrderFail("未获取到相关信息，请稍后再试",getDispatchOrderDto.getThisNewOrders(),getDispatchOrderDto.getOtherNewOrders());
                }else{
                    mView.onGetDispatchOrderNoMore("没有更多加载了!");
                }
            }
        }
        mView.hideProgress();
    }

    @Override
    public void onGetDispatchOrderFail(String result) {
        mView.onGetDispatchOrderFail(result,0,0);
        mView.hideProgress();
    }

    @Override
    public void onGetSpotSearchListSuccess(SpotSearchDto spotSearchDto) {
        mView.onGetSpotSearchListSuccess(spotSearchDto);
    }

    @Override
    public void onGetSpotSearchListFail(String result) {

    }
}
