/*
 * Feeds the landscape title bar. It listens to the course state manager for online-count changes
 * and, from construction on, to five EventBus event types: signal level, notice list, latest
 * notices, cart visibility and coupon visibility. Each handler runs on the Android main thread and
 * forwards to the view only while one is attached, so events that arrive with no view are dropped
 * rather than stored. attachView pushes a snapshot read from the components, onStart clears the
 * view, and onFinish unregisters the online listener.
 */
package com.zaltenex.liveclass.view.landscape.title;

import com.zaltenex.ghost.presenter.base.DestroyNotifier;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.LiveLog;
import com.zaltenex.liveclass.component.CameraComponent;
import com.zaltenex.liveclass.component.GoodsComponent;
import com.zaltenex.liveclass.component.MicComponent;
import com.zaltenex.liveclass.component.NoticeComponent;
import com.zaltenex.liveclass.component.SettingComponent;
import com.zaltenex.liveclass.component.SignalComponent;
import com.zaltenex.liveclass.core.event.network.NetworkStatusEvent;
import com.zaltenex.liveclass.core.event.notice.NoticeChangeEvent;
import com.zaltenex.liveclass.core.event.notice.NoticeListEvent;
import com.zaltenex.liveclass.event.state.ActiveEvent;
import com.zaltenex.liveclass.event.state.VisibleEvent;
import com.zaltenex.liveclass.classstate.CourseStateAdapter;
import com.zaltenex.liveclass.classstate.CourseStateListener;
import com.zaltenex.liveclass.classstate.CourseStateManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class TitlePresenter extends DestroyNotifier
        implements TitleContract.Presenter {

    private TitleContract.View2 view;

    private CourseStateManager onlineCounter;
    private CourseStateListener onlineListener;
    private CameraComponent courseStore;
    private MicComponent notices;
    private SignalComponent noticeProvider;
    private SettingComponent signalSource;
    private NoticeComponent couponSource;
    private GoodsComponent danmakuSource;

    public TitlePresenter(CourseStateManager onlineCounter,
                          CameraComponent courseStore,
                          MicComponent medalNotices,
                          final SignalComponent noticeProvider,
                          final SettingComponent signalSource,
                          final NoticeComponent couponSource,
                          final GoodsComponent danmakuSource) {
        LiveLog.info("LC:TitlePresenter", "new");
        this.onlineCounter = onlineCounter;
        // The count from this callback is only logged. The view re-reads title and count through
        // getTitle and getOnlineCount.
        onlineListener = new CourseStateAdapter() {
            @Override
            public void onTotalOnlineChanged(int totalCount) {
                updateOnlineCount(totalCount);
            }
        };
        // Registered here and removed in onFinish, so the manager holds a reference to this
        // presenter until then.
        this.onlineCounter.addListener(onlineListener);

        this.courseStore = courseStore;
        this.notices = medalNotices;
        this.noticeProvider = noticeProvider;
        this.signalSource = signalSource;
        this.couponSource = couponSource;
        this.danmakuSource = danmakuSource;

        // 网络状态
        EventBus.getDefault().toObservable(NetworkStatusEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetworkStatusEvent>() {
                    @Override
                    public void call(NetworkStatusEvent statusEvent) {
                        handleNetworkStatus(statusEvent);
                    }

                    public void handleNetworkStatus(NetworkStatusEvent statusEvent) {
                        if (view != null) {
                            view.setSignalLevel(statusEvent.getRating());
                        }
                    }
                });

        // As with the subscription above, takeUntil ends the stream once the destroy observable
        // emits, and observeOn delivers each event on the main thread, where view methods may
        // touch widgets.
        EventBus.getDefault().toObservable(NoticeChangeEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoticeChangeEvent>() {
                    @Override
                    public void call(NoticeChangeEvent sceneChangeEvent) {
                        handleNoticeChange(sceneChangeEvent);
                    }

                    public void handleNoticeChange(NoticeChangeEvent changeEvent) {
                        if (view != null) {
                            view.showNotices(changeEvent.getNotices());
                        }
                    }
                });

        // Goes to showLatestNotice, which the fragment ignores while a marquee is still scrolling.
        EventBus.getDefault().toObservable(NoticeListEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NoticeListEvent>() {
                    @Override
                    public void call(NoticeListEvent noticeChangeEvent) {
                        handleNoticeList(noticeChangeEvent);
                    }

                    public void handleNoticeList(NoticeListEvent listEvent) {
                        if (view != null) {
                            view.showLatestNotice(listEvent.getNotices());
                        }
                    }
                });

        // The visible flag drives the cart button; the active flag below drives the coupon button.
        EventBus.getDefault().toObservable(VisibleEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VisibleEvent>() {
                    @Override
                    public void call(VisibleEvent visibleEvent) {
                        handleVisible(visibleEvent);
                    }

                    public void handleVisible(VisibleEvent visibleEvent) {
                        if (view != null) {
                            view.setCartVisible(visibleEvent.getVisible());
                        }
                    }
                });

        EventBus.getDefault().toObservable(ActiveEvent.class)
                .takeUntil(getDestroyObservable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActiveEvent>() {
                    @Override
                    public void call(ActiveEvent activeEvent) {
                        handleActive(activeEvent);
                    }

                    public void handleActive(ActiveEvent activeEvent) {
                        if (view != null) {
                            view.setCouponVisible(activeEvent.getActive());
                        }
                    }
                });
    }

    @Override
    public void attachView(TitleContract.View2 view) {
        this.view = view;

        // Snapshot sources as named in the fields: noticeProvider gives the signal level,
        // signalSource the danmaku state, couponSource both notice lists, and danmakuSource both
        // button flags.
        view.setSignalLevel(noticeProvider.getLevel());
        view.setDanmakuChecked(signalSource.isEnabled());
        view.showNotices(couponSource.getNotices());
        view.setCartVisible(danmakuSource.isGoodsShown());
        view.setCouponVisible(danmakuSource.isCouponShown());
        // The unread list, not the full one, chooses the first marquee. Its first element is
        // shown, or the marquee is hidden if the list is null or empty.
        view.showLatestNotice(couponSource.getUnreadNotices());
    }

    @Override
    public void onStart() {
        // Detaches the view only. EventBus subscriptions and the online listener stay active, and
        // their handlers skip work while view is null.
        view = null;
    }

    @Override
    public void onFinish() {
        super.onFinish();

        // Without this, the course state manager would keep calling updateOnlineCount after the
        // presenter is finished.
        onlineCounter.removeListener(onlineListener);

        LiveLog.info("LC:TitlePresenter", "end");
    }

    @Override
    public String getTitle() {
        // The title is the manager's subject, read fresh on each updateTitleAndCount.
        return onlineCounter.getSubject();
    }

    @Override
    public int getOnlineCount() {
        return onlineCounter.getTotalOnlineCount();
    }

    private void updateOnlineCount(int totalCount) {
        LiveLog.debug("LC:TitlePresenter", "updateOnlineCount " + totalCount);
        if (view != null) {
            view.updateTitleAndCount();
        }
    }

}
