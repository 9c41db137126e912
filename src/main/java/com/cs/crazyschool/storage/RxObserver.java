package com.cs.crazyschool.storage;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes to the given request as soon as it is built: the request runs on the io scheduler and
 * onNext/onError arrive on the main thread. Subclasses give onNext and onError.
 */
public abstract class RxObserver<T> implements Observer<T> {

    public RxObserver(Observable<T> observable) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }
}
