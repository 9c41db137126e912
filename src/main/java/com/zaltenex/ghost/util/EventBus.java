package com.zaltenex.ghost.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The live room's event bus on RxJava: post sends an event to every current subscriber of its
 * type; events posted before a subscription are not replayed.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Ends a subscription made on the bus; null or finished ones are ignored.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    /**
     * Like toObservable, but the stream completes when owner is detached from its window.
     */
    public <T> Observable<T> toObservable(Class<T> eventType, final View owner) {
        final PublishSubject<Object> detached = PublishSubject.create();
        owner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                owner.removeOnAttachStateChangeListener(this);
                detached.onNext(owner);
            }
        });
        return toObservable(eventType).takeUntil(detached);
    }

    /**
     * Like toObservable, but the stream completes when owner is destroyed.
     */
    public <T> Observable<T> observe(Class<T> eventType, Activity owner) {
        return toObservable(eventType).takeUntil(destroyed(owner));
    }

    private static Observable<Object> destroyed(final Activity owner) {
        final PublishSubject<Object> signal = PublishSubject.create();
        final Application application = owner.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity == owner) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    signal.onNext(owner);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        return signal;
    }
}
