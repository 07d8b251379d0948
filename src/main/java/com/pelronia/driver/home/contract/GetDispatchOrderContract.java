/*
 * Declares dispatch-order loading and spot search. The Model's listener gets a whole
 * GetDispatchOrderDto, while the View's callbacks take its order list and two new-order counts as
 * separate arguments, so an implementation unpacks the DTO before calling the View. Spot search
 * has its own listener, whose callbacks match the View's spot callbacks.
 */
package com.pelronia.driver.home.contract;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.dto.GetDispatchOrderDto;
import com.pelronia.driver.home.dto.GetDispatchOrderEntity;
import com.pelronia.driver.home.dto.SpotSearchDto;
import com.pelronia.driver.home.vo.GetDispatchOrderVo;
import com.pelronia.driver.home.vo.SpotSearchVo;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface GetDispatchOrderContract {
    interface GetDispatchOrderListener{
        void onGetDispatchOrderSuccess(GetDispatchOrderDto result);
        void onGetDispatchOrderFail(String error);
    }

    interface Presenter{
        /**
         * Both methods take latitude first and longitude second, and both are doubles, so swapping
         * them gives a different point with no error.
         */
        void getDispatchOrderWithPageNo(double latitude, double longitude);
        void getDispatchOrder(double latitude,double longitude);
    }

    interface Model{
        Disposable getDispatchOrder(GetDispatchOrderVo getDispatchOrderVo,GetDispatchOrderListener getDispatchOrderListener);
        Disposable spotSearch(SpotSearchVo spotSearchVo, GetSpotSearchListener getSpotSearchListener);
    }

    interface View extends BaseView{
        void onGetDispatchOrderSuccess(List<GetDispatchOrderEntity> result,int thisNewOrders,int otherNewOrders);

        void onGetDispatchOrderFail(String error,int thisNewOrders,int otherNewOrders);

        void onGetDispatchOrderNoMore(String error);

        /**
         * The assign type is read from the View and is not passed to the Presenter's methods.
         */
        String getAssignType();


        void onGetSpotSearchListSuccess(SpotSearchDto result);

        void onGetSpotSearchListFail(String error);

    }

    interface GetSpotSearchListener{
        void onGetSpotSearchListSuccess(SpotSearchDto result);
        void onGetSpotSearchListFail(String error);
    }
}
