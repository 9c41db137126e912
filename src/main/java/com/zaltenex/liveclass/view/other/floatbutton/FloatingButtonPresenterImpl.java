/*
 * Keeps goods, coupon, open and orientation state from suite service callbacks and
 * ReferenceEvents, and pushes it to a FloatingButtonView. Every state change goes through
 * refreshView, which re-sends all three values to the attached view, if any. A non-empty answer
 * count update plays the hint only when the last visibility callback reported open and goods
 * exist. The listener is registered in the constructor and removed in onFinish; the event
 * subscription lasts until the destroy observable emits.
 */
package com.zaltenex.liveclass.view.other.floatbutton;

import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SessionInfo;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.ReferenceEvent;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FloatingButtonPresenterImpl extends DestroyNotifier implements FloatingButtonContract.FloatingButtonPresenter {
    private FloatingButtonContract.FloatingButtonView view;
    private SuiteService suiteService;
    private ScreenOrientation orientation = ScreenOrientation.Landscape;
    private PlayerListener suiteListener;
    /**
     * Cached so refreshView and attachView can resend them; orientation stays Landscape until a
     * ReferenceEvent arrives.
     */
    private boolean isOpen = false, hasGoods = false, hasCoupons = false;

    public FloatingButtonPresenterImpl(SuiteService suiteService) {
        this.suiteService = suiteService;

        suiteListener = new PlayerListenerAdapter() {
            @Override
            public void onSessionUpdated(boolean success, long orderId, SessionInfo sessionInfo) {
                // Goods exist only when sessionInfo and its item list are non-null and the list is
                // non-empty; success and orderId are not used.
                hasGoods = sessionInfo != null && sessionInfo.getItems() != null && sessionInfo.getItems().size() > 0;
                refreshView();
            }

            @Override
            public void onVisibilityChanged(boolean isOpen, int size) {
                // Only recorded for showView; no refresh happens here.
                FloatingButtonPresenterImpl.this.isOpen = isOpen;
            }

            @Override
            public void onCountsUpdated(Map<Integer, Integer> questionCountMap, Map<Integer, Integer> answerCountMap) {
                // A null or empty answer map does nothing; a non-empty one goes through showView's
                // checks.
                if (answerCountMap != null && answerCountMap.size() > 0) {
                    showView();
                }
            }

            @Override
            public void onListUpdated(boolean visible, List<Integer> activityIds) {
                hasCoupons = activityIds != null && activityIds.size() > 0;
                refreshView();
            }

            @Override
            public void onFinish() {
                // Clears coupons but leaves hasGoods as it was.
                hasCoupons = false;
                refreshView();
            }
        };
        suiteService.addListener(suiteListener);

        EventBus.getDefault().toObservable(ReferenceEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReferenceEvent>() {
                    @Override
                    public void call(ReferenceEvent event) {
                        orientation = event.getTarget();
                        refreshView();
                    }
                });
    }

    @Override
    public void attachView(FloatingButtonContract.FloatingButtonView view) {
        this.view = view;
        // Gives a newly attached view the current state without waiting for the next event.
        refreshView();
    }

    @Override
    public void onStart() {
        // Only the view is dropped; callbacks keep updating the cached fields, so a later
        // attachView shows current state.
        view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    private void refreshView() {
        if (view != null) {
            view.updateVisibility(orientation, hasGoods, hasCoupons);
        }
    }

    private void showView() {
        // e.g. an answer count update while open but with no session items shows nothing.
        if (view != null && isOpen && hasGoods) {
            view.show();
        }
    }
}
