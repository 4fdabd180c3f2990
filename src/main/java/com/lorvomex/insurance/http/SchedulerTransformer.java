/*
 * Runs an Observable's subscription and disposal on the io scheduler and delivers its items on the
 * Android main thread, so ResponseObserver callbacks can touch the UI. create() fixes the type to
 * HttpResult for use with compose().
 */
package com.lorvomex.insurance.http;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformer<T> implements ObservableTransformer<T, T> {
    public static <T> SchedulerTransformer<HttpResult<T>> create() {
        return new SchedulerTransformer<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
