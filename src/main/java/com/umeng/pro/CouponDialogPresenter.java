/*
 * Drives the coupon dialog from live-class coupon pushes. The suite listener forwards each push to
 * onCouponsChanged, which drops coupons already received and then either sets up and starts the
 * attached UrlParamsView with the rest or stops it. The URL parameters are filled once from the
 * launcher and reused for every push; only full_screen is refreshed. The view comes and goes
 * through accept and onEnd, and each callback does nothing while it is null.
 */
package com.umeng.pro;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.base.model.UrlParamsModel;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 优惠券弹窗的 presenter：课堂推送优惠券时打开弹窗加载这些券（已领过的不再弹），推送结束或券已领完时关闭。
 */
public class CouponDialogPresenter extends BaseView implements IdSelectionView {
    private SuiteService suiteService;
    private SuiteListener suiteListener;
    private UrlParamsModel urlParams;
    private UrlParamsView view;
    /**
     * Holds the coupon ids reported as received through setSelectedIds. It only grows, so a coupon
     * once received is not shown again while this presenter lives.
     */
    private final Set<Integer> receivedIds = new HashSet<>();

    public CouponDialogPresenter(SuiteService suiteService, EduLauncher launcher, LiveRoomState liveRoomState) {
        this.suiteService = suiteService;

        urlParams = new UrlParamsModel();
        urlParams.appId = launcher.getAppId();
        urlParams.appToken = launcher.getAppToken();
        urlParams.appVer = launcher.getAppVer();
        urlParams.orgId = launcher.getOrgId();
        urlParams.room_id = launcher.getRoomId();
        urlParams.lesson_id = launcher.getLessonId();
        urlParams.room_name = launcher.getCourseName();
        urlParams.wechat_appid = launcher.getWechatAppId();
        urlParams.hq_uid = launcher.getAppUid();
        urlParams.lesson_name = launcher.getLessonName();

        suiteListener = new LiveClassCallbackAdapter() {
            @Override
            public void onCouponPush(boolean enable, List<Integer> list) {
                onCouponsChanged(enable, list);
            }

            @Override
            public void onNoMoreCouponBroadcast() {
                if (view != null) {
                    view.stop();
                }
            }
        };
        suiteService.addListener(suiteListener);
    }

    /**
     * Example: ids [3, 5, 7] with 5 already received give pending [3, 7]. A push with enable
     * false, a null list or only received ids leaves pending empty and stops the view.
     */
    private void onCouponsChanged(boolean enable, List<Integer> ids) {
        if (view == null) {
            return;
        }
        List<Integer> pending = new ArrayList<>();
        if (enable && ids != null) {
            for (Integer id : ids) {
                if (!receivedIds.contains(id)) {
                    pending.add(id);
                }
            }
        }
        if (pending.isEmpty()) {
            view.stop();
        } else {
            // Read at each push so the dialog matches the current orientation: 1 in landscape, 0
            // otherwise.
            urlParams.full_screen = ScreenOrientation.isLandscape() ? 1 : 0;
            view.setup(pending, urlParams);
            view.start();
        }
    }

    /**
     * The coupon button shows the coupon dialog.
     */
    public void onEventMainThread(CouponClickEvent event) {
        // Reopens the dialog with whatever it was last set up with; nothing happens before a view
        // is accepted.
        if (view != null) {
            view.start();
        }
    }

    @Override
    public void setSelectedIds(List<Integer> ids) {
        if (ids != null) {
            receivedIds.addAll(ids);
        }
    }

    @Override
    public void accept(UrlParamsView view) {
        this.view = view;
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        suiteService.removeListener(suiteListener);
        suiteListener = null;
    }
}
