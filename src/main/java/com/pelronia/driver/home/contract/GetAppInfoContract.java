/*
 * Declares the app-info lookup: the View, which does not extend BaseView, provides a city code and
 * a geo string matching the Model's first two parameters, and the listener receives a
 * ConfigContentDto or an error message.
 */
package com.pelronia.driver.home.contract;

import com.pelronia.driver.home.dto.ConfigContentDto;

import io.reactivex.disposables.Disposable;

public interface GetAppInfoContract {
    interface GetAppInfoListener{
        void getAppInfoSuccess(ConfigContentDto result);
        void getAppInfoFailure(String errorMsg);
    }

    interface Presenter{
        void getAppBasicInfo();
    }

    interface Model{
        Disposable getAppBasicInfo(String geo, String cityCode, GetAppInfoListener getAppInfoListener);
    }

    interface View{
        String getCityCode();

        String getGeo();
    }
}
