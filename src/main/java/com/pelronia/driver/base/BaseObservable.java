/*
 * Keeps one shared Observable in a static slot; subscribe runs whatever was set last on an IO
 * thread and delivers results on the main thread, returning null when nothing was set.
 */
package com.pelronia.driver.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class BaseObservable {

    /**
     * Static, so every caller shares and overwrites the same source.
     */
    private static Observable observable;
    public static void setObservable(Observable observable){
        BaseObservable.observable=observable;
    }



    public static Disposable subscribe(Consumer success, Consumer error){
        if(observable!=null){
            return observable
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(success,error);
        }
        return null;
    }
}
