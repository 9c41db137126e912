/*
 * Prompts for a quality change whenever a StateHolder event arrives on the bus while a view is
 * attached; the event's contents are never read. Events are observed on the main thread, so the
 * dialog is shown from it. The subscription lasts until DestroyNotifier's destroy observable
 * emits.
 */
package com.zaltenex.liveclass.view.quality;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.model.holder.StateHolder;
import com.zaltenex.liveclass.view.quality.QualityContract.QualityPresenter;
import com.zaltenex.liveclass.view.quality.QualityContract.QualityView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QualityPresenterImpl extends DestroyNotifier implements QualityPresenter {
    protected QualityView view;

    public QualityPresenterImpl() {
        EventBus.getDefault().toObservable(StateHolder.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StateHolder>() {
                    @Override
                    public void call(StateHolder state) {
                        onQualityPoor(state);
                    }

                    // Every StateHolder triggers the prompt; repeated events reuse the same dialog
                    // instance instead of creating new ones.
                    public void onQualityPoor(StateHolder state) {
                        if (QualityPresenterImpl.this.view != null) {
                            QualityPresenterImpl.this.view.showQualityDialog();
                        }
                    }
                });
    }

    @Override
    public void attachView(QualityView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Called from the view's onFinish; clearing the view drops all later events.
        this.view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
