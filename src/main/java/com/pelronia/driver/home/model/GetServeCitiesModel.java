/*
 * Contract for requesting service cities; results go to the listener interface nested in
 * GetServeCitiesModelImpl.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.home.vo.GetServeCitiesVo;

import io.reactivex.disposables.Disposable;

public interface GetServeCitiesModel {
    Disposable getServeCities(GetServeCitiesVo vo, GetServeCitiesModelImpl.GetServeCitiesListener listener);
}
