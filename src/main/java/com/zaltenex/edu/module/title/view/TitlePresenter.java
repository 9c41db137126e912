/*
 * Drives the live-room title bar. It is built with sources for room state, notices, signal level,
 * assistant state and courseware. When a view is accepted, it pushes all of their current values
 * into it. After that, the onEventMainThread handlers forward each change to the view. The shared
 * state is the view field, which is null before accept and after onEnd. Every handler and
 * refreshTitle skip their work while it is null, so events that arrive without a view are dropped
 * rather than queued.
 */
package com.zaltenex.edu.module.title.view;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.edu.component.courseware.CoursewareComponent;
import com.zaltenex.ghost.utils.CollectionUtils;
import com.zaltenex.im.ConnectionState;
import com.umeng.pro.NoticeModule;
import com.umeng.pro.BaseView;
import com.umeng.pro.CoursewareEntryAvailableEvent;
import com.umeng.pro.StudyReportStatusEvent;
import com.umeng.pro.LiveStateListener;
import com.umeng.pro.LiveStateListenerAdapter;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.AssistantModule;
import com.umeng.pro.SignalModule;
import com.umeng.pro.IntCodeMessage;
import com.umeng.pro.SignalLevelChangedEvent;
import com.umeng.pro.OverlayVisibilityEvent;
import com.umeng.pro.ConsultationState;
import com.umeng.pro.NoticesChangedEvent;
import com.umeng.pro.UnreadChangedEvent;

public class TitlePresenter extends BaseView implements TitlePresenterContract {
    /**
     * Set by accept and cleared by onEnd; the only path from events to the widgets.
     */
    private TitleViewContract view;

    private LiveRoomState roomInfo;
    /**
     * Registered on roomInfo in the constructor. On a count change it asks the view to redraw the
     * title, and the view reads the count back through getOnlineCount rather than using the value
     * passed here.
     */
    private LiveStateListener onlineCountListener;

    private AssistantModule onlineCountSource;
    private CoursewareComponent coursewareComponent;
    private NoticeModule noticeProvider;

    private SignalModule signalLevelSource;

    private EduLauncher roomContext;
    /**
     * Last study-report status, false until a StudyReportStatusEvent arrives. It is kept in a
     * field so a view accepted later still gets the right share visibility.
     */
    private boolean liveStarted;
    public TitlePresenter(LiveRoomState roomInfo,
                          NoticeModule noticeProvider,
                          SignalModule signalLevelSource,
                          AssistantModule onlineCountSource,
                          CoursewareComponent coursewareComponent,
                          EduLauncher roomContext) {
        LiveLog.warn("LC:TitlePresenter", "new TitlePresenter");
        this.noticeProvider = noticeProvider;

        this.roomInfo = roomInfo;
        this.onlineCountSource = onlineCountSource;

        onlineCountListener = new LiveStateListenerAdapter() {
            @Override
            public void onCountChanged(int onlineCount) {
                refreshTitle(onlineCount);
            }
        };
        // Registered before any view exists; changes in that window reach refreshTitle but do
        // nothing until accept sets the view.
        this.roomInfo.addListener(onlineCountListener);

        this.signalLevelSource = signalLevelSource;

        this.coursewareComponent = coursewareComponent;
        this.roomContext = roomContext;
    }

    @Override
    public void onStart() {
        super.onStart();
        // After this, room count changes no longer reach refreshTitle through the listener;
        // IntCodeMessage events still do.
        roomInfo.removeListener(onlineCountListener);
        LiveLog.warn("LC:TitlePresenter", "end");
    }

    @Override
    public String getClassName() {
        // The title text is the room's subtitle, read fresh on every updateTitle.
        return roomInfo.getSubtitle();
    }

    @Override
    public int getOnlineCount() {
        return roomInfo.getTotalCount();
    }

    @Override
    public void requestNotices() {
        // Reached from TitleView each time the notice dialog opens; a null provider makes it a
        // no-op.
        if (noticeProvider != null) {
            noticeProvider.dismissNotice();
        }
    }

    public void onEventMainThread(StudyReportStatusEvent event) {
        // Stored before the view check, so the value survives until accept applies it.
        liveStarted = event.studyReportStatus;
        if (view != null) {
            // The share entry is visible only when both values are true; for example, status true
            // with isShowErrorToast() false keeps it hidden.
            view.setShareVisible(liveStarted && roomContext.isShowErrorToast());
        }
    }

    public void onEventMainThread(NoticesChangedEvent event) {
        if (view != null) {
            view.setNotices(event.getNotices());
        }
    }

    public void onEventMainThread(UnreadChangedEvent event) {
        // ScreenPrefs.orientationLocked is true while NoticeDialog is shown. Unread changes are
        // ignored then, so the dot stays as showNoticeDialog left it, which is hidden.
        if (view != null && !ScreenPrefs.orientationLocked) {
            view.setNoticeRedDotVisible(!CollectionUtils.isEmpty(event.getNotices()));
        }
    }

    public void onEventMainThread(SignalLevelChangedEvent event) {
        if (view != null) {
            view.setSignalLevel(event.getSignalLevel());
        }
    }

    public void onEventMainThread(IntCodeMessage toggleEvent) {
        // The event code goes to refreshTitle, but the redraw reads name and count from the
        // getters, not from this code.
        refreshTitle(toggleEvent.getCode());
    }

    private void refreshTitle(int onLineCount) {
        if (view != null) view.updateTitle();
    }

    public void onEventMainThread(OverlayVisibilityEvent event) {
        if (view != null) {
            // TitleView's show and hide each do nothing when the fragment is already in the
            // requested state.
            if (event.visible) {
                view.show();
            } else {
                view.hide();
            }
        }
    }

    public void onEventMainThread(CoursewareEntryAvailableEvent event) {
        if (view != null) {
            view.setCoursewareVisible(event.isAvailable());
        }
    }

    @Override
    public void onEnd() {
        view = null;
    }

    @Override
    public void accept(TitleViewContract v) {
        // The view must be stored first, because handleLoadState checks this field and would
        // otherwise skip its update.
        view = v;
        view.setSignalLevel(signalLevelSource.getSignalLevel());
        // For example, a LOADING state hides the consultation entry and its dot on the new view.
        handleLoadState(onlineCountSource.getConsultationState());

        view.setCoursewareVisible(coursewareComponent.isAvailable());
        // The same rule as the StudyReportStatusEvent handler, applied to the last status seen.
        view.setShareVisible(liveStarted && roomContext.isShowErrorToast());

        view.setNotices(noticeProvider.getNotices());
        // The dot shows when the unread list is non-empty. For example, two unread notices make it
        // visible, and an empty list hides it.
        view.setNoticeRedDotVisible(!CollectionUtils.isEmpty(noticeProvider.getUnreadNotices()));
    }

    /**
     * LOADING and FAIL both hide the entry and its dot, because FAIL passes isSuccess false. Only
     * SUCCESS uses isEnabled() and hasUnread(). Any other state leaves the view unchanged.
     */
    private void handleLoadState(ConsultationState assistantState) {
        if (view != null) {
            if (assistantState.getState() == ConnectionState.LOADING) {
                view.setConsultationVisible(false, true);
                view.setConsultationRedDotVisible(false);
            } else if (assistantState.getState() == ConnectionState.FAIL) {
                view.setConsultationVisible(true, false);
                view.setConsultationRedDotVisible(false);
            } else if (assistantState.getState() == ConnectionState.SUCCESS) {
                // With SUCCESS and isEnabled() false, TitleView gets (false, true) and sets the
                // entry to GONE.
                view.setConsultationVisible(assistantState.isEnabled(), true);
                view.setConsultationRedDotVisible(assistantState.hasUnread());
            }
        }
    }
}
