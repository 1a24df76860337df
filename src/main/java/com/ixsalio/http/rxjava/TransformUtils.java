/*
 * Supplies a compose() Transformer that subscribes on the io scheduler and delivers results on the
 * Android main thread.
 */
package com.ixsalio.http.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TransformUtils {

    /** 在 io 线程请求，主线程回调 */
    public static <T> Observable.Transformer<T, T> defaultSchedulers() {
        // A new Transformer per call lets each caller's T be inferred separately, as in
        // compose(TransformUtils.<List<CourseItemPage>>defaultSchedulers()).
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
