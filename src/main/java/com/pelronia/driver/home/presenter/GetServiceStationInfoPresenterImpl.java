/*
 * Loads service stations near a location and merges successive pages into one list, which the view
 * receives after each successful page. The presenter is its own model listener, and pageNo holds
 * the next page to request, starting at 1. getServiceStationInfo and
 * refreshServiceStationInfoWithPage reset it, getServiceStationInfoWithPageNo continues from it,
 * and getServiceStationSuccess advances it.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.Constant;
import com.pelronia.driver.home.contract.GetServiceStationInfoContract;
import com.pelronia.driver.home.dto.ServiceStationEntity;
import com.pelronia.driver.home.dto.ServiceStationListDto;
import com.pelronia.driver.home.model.GetServiceStationInfoModelImpl;
import com.pelronia.driver.home.vo.GetServiceStationVo;
import com.pelronia.driver.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class GetServiceStationInfoPresenterImpl implements GetServiceStationInfoContract.Presenter, GetServiceStationInfoContract.GetServiceStationInfoListener {

    private List<ServiceStationEntity> serviceStationEntities;
    private GetServiceStationInfoContract.View view;
    private GetServiceStationInfoContract.Model model;
    private int pageNo;

    public GetServiceStationInfoPresenterImpl(GetServiceStationInfoContract.View view) {
        serviceStationEntities = new ArrayList<>();
        pageNo = 1;
        this.view = view;
        this.model = new GetServiceStationInfoModelImpl();
    }

    @Override
    public void getServiceStationInfo(double lat, double lng) {
        pageNo = 1;
        // An empty keyword (per EmptyUtils) selects the two-argument request. Otherwise the view's
        // keyword is added as a third argument.
        if (!EmptyUtils.isNotEmpty(view.getKeyWord())) {
            model.getServiceStationInfo(new GetServiceStationVo(lat + "," + lng, null), GetServiceStationInfoPresenterImpl.this);
        } else {
            model.getServiceStationInfo(new GetServiceStationVo(lat + "," + lng, null, view.getKeyWord()), GetServiceStationInfoPresenterImpl.this);
        }
    }

    @Override
    public void getServiceStationInfoWithPageNo() {
        // Paging uses the position stored in Constant.GEO instead of arguments. While that is
        // null, no request is sent and the view hears nothing.
        if (Constant.GEO != null) {
            model.getServiceStationInfo(new GetServiceStationVo(Constant.GEO[0] + "," + Constant.GEO[1], view.getCityCode(), pageNo), this);
        }
    }

    @Override
    public void refreshServiceStationInfoWithPage() {
        pageNo = 1;
        if (Constant.GEO != null) {
            model.getServiceStationInfo(new GetServiceStationVo(Constant.GEO[0] + "," + Constant.GEO[1], view.getCityCode(), pageNo), this);
        }
    }

    @Override
    public void getServiceStationSuccess(ServiceStationListDto serviceStationList) {
        if (EmptyUtils.isNotEmpty(serviceStationList)) {
            if (EmptyUtils.isNotEmpty(serviceStationList.getSharingSpotList())) {
                // Page 1 replaces the list and later pages append. An empty first page is a
                // failure and an empty later page means no more. A null result is ignored, and
                // progress is not touched in either case.
                if (pageNo == 1) {
                    serviceStationEntities.clear();
                }
                pageNo++;
                serviceStationEntities.addAll(serviceStationList.getSharingSpotList());
                view.getServiceStationSuccess(serviceStationEntities);
            } else {
                if (pageNo == 1) {
                    view.getServiceStationFailure("未获取到相关信息，请稍后再试");
                } else {
                    view.getServiceStationNoMore("没有更多加载了");
                }
            }
        }
    }

    @Override
    public void getServiceStationFailure(String result) {
        view.getServiceStationFailure(result);
    }
}
