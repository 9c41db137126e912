/*
 * Watches TimestampValue events on the main thread and, while a view is attached, shows the switch
 * dialog when BitFlags reports flag 2L set in the value and hides it otherwise. attachView stores
 * the view and onStart clears it, so events before attach or after onStart are ignored. The bus
 * subscription itself lasts until DestroyNotifier's destroy observable emits.
 */
package com.zaltenex.liveclass.view.orientation;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.model.session.TimestampValue;
import com.zaltenex.liveclass.view.orientation.OrientationContract.OrientationPresenter;
import com.zaltenex.liveclass.view.orientation.OrientationContract.OrientationView;
import com.zaltenex.whiteboard.BitFlags;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class OrientationPresenterImpl extends DestroyNotifier implements OrientationPresenter {
    private OrientationView view;

    public OrientationPresenterImpl() {
        EventBus.getDefault().toObservable(TimestampValue.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TimestampValue>() {
                    @Override
                    public void call(TimestampValue timestamp) {
                        onWhiteboardEvent(timestamp);
                    }

                    public void onWhiteboardEvent(TimestampValue timestamp) {
                        if (view != null) {
                            // Each event decides again, so a later value without the flag closes a
                            // dialog opened by an earlier one.
                            if (BitFlags.hasFlag(timestamp.getTimestamp(), 2L)) {
                                view.showSwitchDialog();
                            } else {
                                view.hideSwitchDialog();
                            }
                        }
                    }
                });
    }

    @Override
    public void attachView(OrientationView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Called from the view's onFinish; clearing the reference stops later events from reaching
        // the view.
        this.view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
