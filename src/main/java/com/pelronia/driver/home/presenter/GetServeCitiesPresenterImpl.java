/*
 * Loads the service cities for the city code that the view supplies and forwards the CityEntity or
 * the error message to the view. Progress is shown before the request and hidden in both callbacks
 * before the view is notified.
 */
package com.pelronia.driver.home.presenter;

import com.pelronia.driver.home.dto.CityEntity;
import com.pelronia.driver.home.model.GetServeCitiesModel;
import com.pelronia.driver.home.model.GetServeCitiesModelImpl;
import com.pelronia.driver.home.view.GetServeCitiesView;
import com.pelronia.driver.home.vo.GetServeCitiesVo;

public class GetServeCitiesPresenterImpl implements GetServeCitiesPresenter{

    private GetServeCitiesView getServeCitiesView;
    private GetServeCitiesModel getServeCitiesModel;

    public GetServeCitiesPresenterImpl(GetServeCitiesView getServeCitiesView) {
        this.getServeCitiesView = getServeCitiesView;
        getServeCitiesModel = new GetServeCitiesModelImpl();
    }

    @Override
    public void getServeCities() {
        getServeCitiesView.showProgress();
        // The city code is read from the view at call time, so each call uses whatever city the
        // view reports at that moment.
        GetServeCitiesVo getServeCitiesVo = new GetServeCitiesVo(getServeCitiesView.cityCode());
        getServeCitiesModel.getServeCities(getServeCitiesVo, new GetServeCitiesModelImpl.GetServeCitiesListener() {
            @Override
            public void getServeCitiesSuccess(CityEntity cityEntity) {
                getServeCitiesView.hideProgress();
                getServeCitiesView.getServeCitiesSuccess(cityEntity);
            }

            @Override
            public void getServeCitiesFailure(String msg) {
                getServeCitiesView.hideProgress();
                getServeCitiesView.getServeCitiesFailure(msg);
            }
        });
    }
}
