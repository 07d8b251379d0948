/*
 * Declares service-station lookup with paging. The listener receives a ServiceStationListDto,
 * whose sharingSpotList has the element type that the View's success callback takes. The View
 * supplies a city code and a keyword, and it does not extend BaseView.
 */
package com.pelronia.driver.home.contract;

import com.pelronia.driver.home.dto.ServiceStationEntity;
import com.pelronia.driver.home.dto.ServiceStationListDto;
import com.pelronia.driver.home.vo.GetServiceStationVo;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface GetServiceStationInfoContract {
    interface GetServiceStationInfoListener{
        void getServiceStationSuccess(ServiceStationListDto serviceStationEntities);

        void getServiceStationFailure(String errorMsg);
    }

    interface Presenter{

        void getServiceStationInfo(double latitude,double longitude);

        /**
         * The paged and refresh variants take no coordinates, so any position they use does not
         * come through these signatures.
         */
        void getServiceStationInfoWithPageNo();

        void refreshServiceStationInfoWithPage();
    }

    interface Model{
        Disposable getServiceStationInfo(GetServiceStationVo getServiceStationVo, GetServiceStationInfoListener getServiceStationInfoListener);
    }

    interface View{
        void getServiceStationSuccess(List<ServiceStationEntity> serviceStationEntities);

        void getServiceStationFailure(String errorMsg);

        void getServiceStationNoMore(String errorMsg);

        String getCityCode();

        String getKeyWord();


    }
}
