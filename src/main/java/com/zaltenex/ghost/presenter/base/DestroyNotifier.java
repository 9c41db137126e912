package com.zaltenex.ghost.presenter.base;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Base for presenters whose subscriptions end with them: getDestroyObservable emits once when
 * onFinish runs (also to subscribers that come later), so takeUntil(getDestroyObservable())
 * stops a stream at that point.
 */
public abstract class DestroyNotifier {

    private final BehaviorSubject<Object> destroySubject = BehaviorSubject.create();

    public Observable<Object> getDestroyObservable() {
        return destroySubject.asObservable();
    }

    public void onFinish() {
        if (!destroySubject.hasValue()) {
            destroySubject.onNext(this);
        }
    }
}
