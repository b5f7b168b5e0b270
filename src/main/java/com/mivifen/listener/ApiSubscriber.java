/*
 * RxJava observer that maps callbacks onto four abstract methods. Subscribing hands over the
 * Disposable before onStart, so a subclass can keep it for cancelling. Each onNext becomes
 * onSuccess, and completion is ignored.
 */
package com.mivifen.listener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求的回调：订阅时 onDisposable、onStart，成功 onSuccess，出错 onFailure
 */
public abstract class ApiSubscriber<T> implements Observer<T> {

    public abstract void onStart();

    public abstract void onSuccess(T t);

    public abstract void onFailure(Throwable t);

    public abstract void onDisposable(Disposable disposable);

    @Override
    public void onSubscribe(Disposable d) {
        onDisposable(d);
        onStart();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
