/*
 * Declares an asynchronous statistics request that reports through a listener and returns a
 * cancellable handle.
 */
package com.pelronia.driver.my.model;

import com.pelronia.driver.base.BaseVo;

import io.reactivex.disposables.Disposable;

public interface StatisticsModel {

    Disposable statistics(BaseVo vo, StatisticsModelImpl.StatisticsListener listener);
}
