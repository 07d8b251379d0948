/*
 * View contract for loading service cities: it supplies a city code and receives a CityEntity or a
 * failure message.
 */
package com.pelronia.driver.home.view;

import com.pelronia.driver.base.BaseView;
import com.pelronia.driver.home.dto.CityEntity;

public interface GetServeCitiesView extends BaseView {

    /**
     * 获取城市编码
     */
    String cityCode();

    /**
     * 服务城市成功
     */
    void getServeCitiesSuccess(CityEntity entity);

    /**
     * 服务城市失败
     */
    void getServeCitiesFailure(String message);
}
