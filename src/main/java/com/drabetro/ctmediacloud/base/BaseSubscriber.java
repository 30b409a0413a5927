package com.drabetro.ctmediacloud.base;

import rx.Subscriber;

/**
 * A request's callback: a result goes to onSuccess, an error to onFailure.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T response);

    public abstract void onFailure(Throwable e);
}
