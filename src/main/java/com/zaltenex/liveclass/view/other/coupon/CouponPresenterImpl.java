/*
 * Bridges the suite service's coupon events to a CouponView. The constructor registers a service
 * listener and subscribes to ReadyEvent on the main thread until the destroy observable emits;
 * both act only while a view is attached. attachView sets the view, onStart clears it and onFinish
 * unregisters the listener.
 */
package com.zaltenex.liveclass.view.other.coupon;

import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.edu.EduLauncher;
import com.zaltenex.liveclass.classstate.CourseStateManager;
import com.zaltenex.liveclass.event.state.ReadyEvent;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CouponPresenterImpl extends DestroyNotifier implements CouponContract.CouponPresenter {
    private CouponContract.CouponView view;
    private SuiteService suiteService;
    private EduLauncher params;
    private CourseStateManager liveInfo;
    private PlayerListener suiteListener;

    public CouponPresenterImpl(SuiteService suiteService, EduLauncher params, CourseStateManager liveInfo) {
        this.suiteService = suiteService;
        this.params = params;
        this.liveInfo = liveInfo;
        // Active from construction until onFinish, whether or not a view is attached.
        suiteListener = new PlayerListenerAdapter() {
            @Override
            public void onListUpdated(boolean visible, List<Integer> activityIds) {
                onCouponListChanged(visible, activityIds);
            }

            @Override
            public void onFinish() {
                if (view != null) {
                    view.dismiss();
                }
            }
        };
        suiteService.addListener(suiteListener);
        // A ReadyEvent, such as the one FloatingButton's secondary button posts, shows the
        // attached view.
        EventBus.getDefault().toObservable(ReadyEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReadyEvent>() {
                    @Override
                    public void call(ReadyEvent event) {
                        if (view != null) {
                            view.show();
                        }
                    }
                });
    }

    @Override
    public void attachView(CouponContract.CouponView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
        // Only drops the view reference; events keep arriving and are ignored until a view is
        // attached again.
        view = null;
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }

    @Override
    public void onCouponReceived(List<Integer> activityIds) {
        // Reloads with getCouponIds rather than the ids just received, and dereferences view
        // without a check, so a view must be attached.
        suiteService.reportCouponReceived(activityIds, liveInfo.getDuration(), liveInfo.getOnlineCount());

        List<Integer> existIds = suiteService.getCouponIds();
        view.loadCoupons(existIds, params.getAppId(), params.getAppVer(), params.getAppToken());
    }

    private void onCouponListChanged(boolean visible, List<Integer> activityIds) {
        if (view == null) {
            return;
        }
        view.loadCoupons(activityIds, params.getAppId(), params.getAppVer(), params.getAppToken());
        // A non-empty list is shown only when visible is true; non-empty with visible false is
        // loaded but left as it is, and null or empty dismisses.
        if (visible && activityIds != null && activityIds.size() > 0) {
            view.show();
        }
        if (activityIds == null || activityIds.size() <= 0) {
            view.dismiss();
        }
    }

}
