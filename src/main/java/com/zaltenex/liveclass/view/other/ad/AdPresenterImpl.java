/*
 * Feeds the ad view from two sources: the component's current ads when a view attaches, and every
 * MediaListEvent posted on the shared event bus afterward. The bus subscription lives from
 * construction until the destroy observable emits. Events arriving while no view is attached are
 * dropped by the null check.
 */
package com.zaltenex.liveclass.view.other.ad;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.component.AdComponent;
import com.zaltenex.liveclass.event.media.MediaListEvent;

import rx.functions.Action1;

public class AdPresenterImpl extends DestroyNotifier implements AdContract.AdPresenter {
    private AdComponent model;
    private AdContract.AdView view;

    private String token;

    public AdPresenterImpl(AdComponent component, String token) {
        this.model = component;
        this.token = token;

        EventBus.getDefault().toObservable(MediaListEvent.class).takeUntil(getDestroyObservable())
                .subscribe(new Action1<MediaListEvent>() {
                    @Override
                    public void call(MediaListEvent event) {
                        handleEvent(event);
                    }

                    public void handleEvent(MediaListEvent event) {
                        if (view != null) {
                            view.showAds(event.getMediaList());
                        }
                    }
                });
    }

    @Override
    public void attachView(AdContract.AdView view) {
        this.view = view;

        // Pushes the current ads right away, so a newly attached view does not wait for the next
        // event.
        view.showAds(model.getAds());
    }

    @Override
    public void onStart() {
        // Detaches the view; AdViewImpl.onFinish calls this, and bus events are ignored from then
        // on.
        this.view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public String getToken() {
        return token;
    }
}
