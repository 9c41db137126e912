package com.zaltenex.liveclass.classstate;

import android.content.Context;
import android.os.Handler;

import com.zaltenex.liveclass.LiveClassLauncher;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The old live room's lesson state: the user's name (title) and uid (onlineCount), the channel
 * (sid, ssid), the teacher (classState), whether the room is ready, the course info the growth
 * service reports (subject, subtitle, start and end time, duration) and the number of users
 * online, whose changes reach the listeners.
 */
public class CourseStateManager {

    private final CopyOnWriteArrayList<CourseStateListener> listeners = new CopyOnWriteArrayList<CourseStateListener>();

    private String title = "";
    private long onlineCount;
    private long sid;
    private long ssid;
    private long classState;
    private boolean ready;
    private String subject = "";
    private String subtitle = "";
    private long startTime;
    private long endTime;
    private long duration;
    private int totalOnlineCount;

    /**
     * Opens the lesson on channel sid / ssid for the user named username.
     */
    public void start(Context context, LiveClassLauncher launcher, long sid, long ssid, String username,
                      String courseName, String appName, Handler handler) {
        this.sid = sid;
        this.ssid = ssid;
        this.title = username;
    }

    /**
     * Closes the lesson; its listeners hear no more.
     */
    public void stop() {
        listeners.clear();
    }

    public void addListener(CourseStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CourseStateListener listener) {
        listeners.remove(listener);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(long onlineCount) {
        this.onlineCount = onlineCount;
    }

    public long getSid() {
        return sid;
    }

    public long getSsid() {
        return ssid;
    }

    public void setClassState(long classState) {
        this.classState = classState;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getTotalOnlineCount() {
        return totalOnlineCount;
    }
}
