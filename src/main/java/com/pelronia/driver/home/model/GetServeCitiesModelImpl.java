/*
 * Requests the cities a driver serves and reports either a CityEntity or a failure text. The class
 * implements GetServeCitiesModel and also defines GetServeCitiesListener, which that interface
 * refers to, so each type depends on the other. Code 200 with data that passes
 * EmptyUtils.isNotEmpty goes to getServeCitiesSuccess. Code 200 with empty data, any other code
 * and any thrown error all go to getServeCitiesFailure. Callbacks arrive on the main thread, and
 * the returned Disposable cancels the request.
 */
package com.pelronia.driver.home.model;

import com.pelronia.driver.api.ApiManager;
import com.pelronia.driver.base.BaseDto;
import com.pelronia.driver.home.dto.CityEntity;
import com.pelronia.driver.home.vo.GetServeCitiesVo;
import com.pelronia.driver.utils.EmptyUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

/**
 * 获取司机所服务的城市数据处理实现类
 */
public class GetServeCitiesModelImpl implements GetServeCitiesModel {
    @Override
    public Disposable getServeCities(GetServeCitiesVo vo, final GetServeCitiesListener listener) {
        return ApiManager.getServiceCity(vo)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDto<CityEntity>>() {
                    @Override
                    public void accept(BaseDto<CityEntity> dto) throws Exception {
                        if (dto.getCode() == 200) {
                            // An empty CityEntity in a 200 response is treated as a failure, so
                            // the success callback only receives data that passed the emptiness
                            // check.
                            if (EmptyUtils.isNotEmpty(dto.getData())) {
                                listener.getServeCitiesSuccess(dto.getData());
                            } else {
                                listener.getServeCitiesFailure("未获取到相关信息,请稍候再试");
                            }
                        } else {
                            listener.getServeCitiesFailure(dto.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A timeout gets its own text; any other throwable reuses the not-found
                        // message from the empty-data branch.
                        if (throwable instanceof SocketTimeoutException) {
                            listener.getServeCitiesFailure("请求超时,请稍候再试");
                        } else {
                            listener.getServeCitiesFailure("未获取到相关信息,请稍候再试");
                        }
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Callback pair for getServeCities; each response or error triggers exactly one of these two
     * methods, on the main thread.
     */
    public interface GetServeCitiesListener {
        void getServeCitiesSuccess(CityEntity cityEntity);

        void getServeCitiesFailure(String msg);
    }
}
