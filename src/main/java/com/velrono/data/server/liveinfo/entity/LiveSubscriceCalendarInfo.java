package com.velrono.data.server.liveinfo.entity;

import java.io.Serializable;

public class LiveSubscriceCalendarInfo implements Serializable {
    public boolean hasHandle;
    private boolean handled;
    private String insertTitle;
    private String description;
    private long reminderTime;
    private long endTime;
    private boolean remind;
    private int previousMinutesval;

    public void setHasHandle(boolean hasHandle) {
        this.hasHandle = hasHandle;
    }

    public boolean isHandled() {
        return handled;
    }

    public String getInsertTitle() {
        return insertTitle;
    }

    public String getDescription() {
        return description;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean getRemind() {
        return remind;
    }

    public int getPreviousMinutesval() {
        return previousMinutesval;
    }

    public LiveSubscriceCalendarInfo() {
    }

    public LiveSubscriceCalendarInfo(String insertTitle, String description, long reminderTime, long endTime,
                                     int previousMinutesval, boolean remind) {
        this.insertTitle = insertTitle;
        this.description = description;
        this.reminderTime = reminderTime;
        this.endTime = endTime;
        this.previousMinutesval = previousMinutesval;
        this.remind = remind;
    }

}
