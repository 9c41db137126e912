/*
 * Holds the live room's title, subtitle, mode, view state and audience counts, and tells
 * registered LiveStateListeners when one of them actually changes. init must run first: it records
 * the room and its sid values, subscribes to classroom user-count changes and registers on
 * EventBus. release undoes those registrations and drops all listeners. Counts come from two
 * sources that are summed, and the room data also feeds the state URLs built with class state 0 or
 * 2.
 */
package com.umeng.pro;

import com.zaltenex.classroom.ClassRoomListener;
import com.zaltenex.classroom.ClassRoomListenerAdapter;
import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.EduLauncher;
import com.umeng.pro.StringUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import de.greenrobot.event.EventBus;

public class LiveRoomState {

    private int mode;
    private String title = "";
    private String subtitle = "";

    private long startTime;
    private long endTime;
    /**
     * Set from IntCodeMessage events through setTotalCount, and added to totalCount by
     * getTotalCount.
     */
    private int onlineCount = 0;
    /**
     * Set from classroom user-count callbacks through setOnlineCount.
     */
    private int totalCount = 0;

    private boolean enabled = false;

    private int viewState;

    private EduLauncher liveRoom;
    private ClassRoomService classRoomService;
    private ClassRoomListener classRoomListener;
    /**
     * The set rejects a duplicate listener. Copy-on-write iteration lets a listener add or remove
     * listeners during a callback without disturbing the loop.
     */
    private CopyOnWriteArraySet<LiveStateListener> listeners = new CopyOnWriteArraySet<>();

    public void init(EduLauncher liveRoom, String title, String subTitle, String cid, ClassRoomService classRoomService) {
        this.liveRoom = liveRoom;
        // The sid and sub-sid are kept as startTime and endTime and are later sent as the sid and
        // ssid URL parameters.
        this.startTime = liveRoom.getSid();
        this.endTime = liveRoom.getSubSid();

        this.title = title;
        if (this.title == null) {
            this.title = "";
        }

        this.subtitle = subTitle;
        if (this.subtitle == null) {
            this.subtitle = "";
        }

        this.classRoomService = classRoomService;
        this.classRoomListener = new ClassRoomListenerAdapter() {
            @Override
            public void onUserCountChanged(int count) {
                setOnlineCount(count);
            }
        };
        this.classRoomService.addListener(classRoomListener);

        EventBus.getDefault().register(this);
    }

    public void release() {
        // Relies on init having run, since classRoomService is set only there.
        classRoomService.removeListener(classRoomListener);

        classRoomListener = null;

        EventBus.getDefault().unregister(this);

        listeners.clear();
    }

    public boolean addListener(LiveStateListener listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(LiveStateListener listener) {
        return listeners.remove(listener);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getViewState() {
        return viewState;
    }

    public String getStudentStateUrl() {
        return buildStateUrl(2);
    }

    public String getStateUrl() {
        return buildStateUrl(0);
    }

    public void setViewState(int viewState) {
        // Listeners hear only real changes; setting the current value again does nothing.
        if (this.viewState != viewState) {
            this.viewState = viewState;
            for (LiveStateListener listener : listeners) {
                listener.onViewStateChanged(viewState);
            }
        }
    }

    public int getTotalCount() {
        // Sum of both count sources, e.g. 30 from the classroom callback and 5 from IntCodeMessage
        // reports 35.
        return onlineCount + totalCount;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        if (this.mode != mode) {
            this.mode = mode;
            for (LiveStateListener listener : listeners) {
                listener.onModeChanged(this.mode);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        // Unlike the other setters, this one notifies no listener.
        this.enabled = enabled;
    }

    /**
     * The method name follows the EventBus main-thread delivery convention; the message code
     * becomes the second count source.
     */
    public void onEventMainThread(IntCodeMessage message) {
        setTotalCount(message.getCode());
    }

    public long getDuration() {
        // Zero when init has not supplied a room, otherwise the room's lesson id.
        return liveRoom != null ? liveRoom.getLessonId() : 0;
    }

    /**
     * getStateUrl passes class state 0 and getStudentStateUrl passes 2. The parameters sit in a
     * HashMap, so their order in the query is not fixed; the first one gets '?' and the rest get
     * '&'.
     */
    private String buildStateUrl(int classstate) {
        Map<String, String> params = new HashMap<>();
        String _os = "1";
        String os = "2";
        String sid = "" + this.startTime;
        String ssid = "" + this.endTime;
        String classState = "" + classstate;
        String orgId = "" + this.liveRoom.getOrgId();
        String token = "" + this.liveRoom.getAppToken();
        params.put("_os", _os);
        params.put("os", os);
        params.put("sid", sid);
        params.put("ssid", ssid);
        params.put("classstate", classState);
        params.put("orgid", orgId);
        params.put("token", token);
        StringBuilder stringBuilder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (stringBuilder.length() == 0) {
                stringBuilder.append("?");
            }else {
                stringBuilder.append("&");
            }
            stringBuilder.append(entry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(entry.getValue());
        }

        return "https://live-api.example/live/state" + stringBuilder;
    }


    private void setOnlineCount(int onlineCount) {
        // Listeners receive the combined total, not the raw classroom count.
        if (this.totalCount != onlineCount) {
            this.totalCount = onlineCount;
            for (LiveStateListener listener : listeners) {
                listener.onCountChanged(getTotalCount());
            }
        }
    }

    private void setTotalCount(int count) {
        if (this.onlineCount != count) {
            this.onlineCount = count;
            for (LiveStateListener listener : listeners) {
                listener.onCountChanged(getTotalCount());
            }
        }
    }

    public void setTitle(String title) {
        if (title == null) {
            title = "";
        }

        if (this.title == null) {
            this.title = "";
        }

        // Both sides are null-normalized first, so null and empty count as equal and do not
        // notify.
        if (!this.title.equals(title)) {
            this.title = title;
            for (LiveStateListener listener : listeners) {
                listener.onTitleChanged(title);
            }
        }
    }

    public void setSubtitle(String subtitle) {
        // When StringUtils2 reports the current subtitle empty, the call counts as a change even
        // if the new value is equal. A null argument against a non-empty subtitle also notifies,
        // because equals(null) is false.
        if (StringUtils2.isEmpty(this.subtitle) || !this.subtitle.equals(subtitle)) {
            this.subtitle = subtitle;
            for (LiveStateListener listener : listeners) {
                listener.onSubtitleChanged(subtitle);
            }
        }
    }

}
