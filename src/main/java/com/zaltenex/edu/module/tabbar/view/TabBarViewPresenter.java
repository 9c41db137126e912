/*
 * Presenter for the tab bar: it listens to LiveRoomState for the online count, to RoomChatModule
 * for new messages and to bus events for tab changes and unread notices, forwarding each to the
 * attached TabBarDisplay. accept pushes the full initial state to a new display and onEnd detaches
 * it; each callback checks for a display first. selectedTab, set from ModelHolder events, decides
 * whether unread changes may show the notices red dot.
 */
package com.zaltenex.edu.module.tabbar.view;

import com.zaltenex.ghost.utils.CollectionUtils;
import com.umeng.pro.NoticeModule;
import com.umeng.pro.TeacherInfoModule;
import com.umeng.pro.TeacherChangedEvent;
import com.umeng.pro.BaseView;
import com.umeng.pro.ChatMessage;
import com.umeng.pro.ViewStateComponent;
import com.umeng.pro.LiveStateListener;
import com.umeng.pro.ModelHolder;
import com.umeng.pro.LiveStateListenerAdapter;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.PanelType;
import com.umeng.pro.RoomChatModule;
import com.umeng.pro.UnreadChangedEvent;
import com.umeng.pro.RoomChatListener;
import com.umeng.pro.RoomChatListenerAdapter;

import java.util.List;

public class TabBarViewPresenter extends BaseView implements TabBarPresenter {

    /**
     * Last tab from a ModelHolder event; null until the first one arrives.
     */
    private PanelType selectedTab;

	private ViewStateComponent tabState;
    private LiveRoomState tabModel;
    private TabBarDisplay presenterView;
    private LiveStateListener onlineCountListener;

    private RoomChatModule listenerHub;
    private RoomChatListener messageListener;
    private TeacherInfoModule teacherInfoVisibility;
    /**
     * Holds the NoticeModule that supplies unread notices and dismisses them.
     */
    private NoticeModule teacherInfo;

    public TabBarViewPresenter(LiveRoomState tabModel, ViewStateComponent tabState,
                               RoomChatModule listenerHub, TeacherInfoModule teacherInfoVisibility, NoticeModule
                                       noticeModule) {
        this.teacherInfo = noticeModule;
        this.tabModel = tabModel;
		onlineCountListener = new LiveStateListenerAdapter() {
            @Override
            public void onCountChanged(int total) {
                if (presenterView != null) {
                    presenterView.setOnlineCount(total);
                }
            }
        };
        this.tabModel.addListener(onlineCountListener);
        this.tabState = tabState;
        this.listenerHub = listenerHub;
        messageListener = new RoomChatListenerAdapter() {
            @Override
            public void onNewMessages(List<ChatMessage> messages) {
                // New chat messages call setNoticesEnabled(true) only while the current tab state
                // is not Discuss.
                if (presenterView != null && TabBarViewPresenter.this.tabState.getState() != PanelType.Discuss) {
                    presenterView.setNoticesEnabled(true);
                }
            }
        };
        this.listenerHub.addListener((RoomChatListenerAdapter) messageListener);
        this.teacherInfoVisibility = teacherInfoVisibility;
    }

    @Override
    public void onStart() {
        super.onStart();
        tabModel.removeListener(onlineCountListener);
        listenerHub.removeListener(messageListener);
    }


	public void onEventMainThread(TeacherChangedEvent event) {
        if (presenterView != null) {
            event.getTeacherUid();
        }
	}

    @Override
    public void onEnd() {
        presenterView = null;
    }

    @Override
    public void accept(TabBarDisplay display) {
        this.presenterView = display;
        display.setSelectedTab(tabState.getState());
        display.setOnlineCount(tabModel.getTotalCount());
        display.setNoticesEnabled(false);
        // The red dot starts visible when the NoticeModule has any unread notice.
        display.setNoticesRedDotVisible(!CollectionUtils.isEmpty(teacherInfo.getUnreadNotices()));
        display.setTeacherInfoVisible(teacherInfoVisibility.isEnabled());
    }

    public void onEventMainThread(ModelHolder event) {
        selectedTab = event.getModel();
        TabBarDisplay presenterView = this.presenterView;
        if (null != presenterView) {
            presenterView.setSelectedTab(event.getModel());
            // Discuss turns notices off; opening Notices dismisses the notice in the module and
            // hides the red dot, while TeacherInfo only changes the selection.
            if (event.getModel() == PanelType.Discuss) {
                presenterView.setNoticesEnabled(false);
            } else if (event.getModel() == PanelType.Notices) {
                // 点击之后消失
                teacherInfo.dismissNotice();
                presenterView.setNoticesRedDotVisible(false);
            }
        }
    }

    public void onEventMainThread(UnreadChangedEvent event) {
        if (presenterView != null) {
            // While Notices is selected the dot stays hidden; otherwise, including before any tab
            // event, it follows whether the event carries any notice.
            if (selectedTab == null || selectedTab != PanelType.Notices) {
                presenterView.setNoticesRedDotVisible(!CollectionUtils.isEmpty(event.getNotices()));
            }
        }
    }
}
