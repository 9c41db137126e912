/*
 * Calendar reminder data: a title and description, reminder and end times as longs, an int minute
 * count and a remind flag. The six-argument constructor sets these six together, while the
 * hasHandle flag is handled apart from them.
 */
package com.velrono.data.server.liveinfo.entity;

import java.io.Serializable;

public class LiveSubscriceCalendarInfo implements Serializable {
    public boolean hasHandle;
    public String insertTitle;
    public String description;
    public long reminderTime;
    public long endTime;
    public int previousMinutesval;
    public boolean remind;
    private boolean handled;

    /**
     * hasHandle is the only field the class changes after construction; isHandled reads this same
     * flag back.
     */
    public void setHasHandle(boolean hasHandle) {
        this.hasHandle = hasHandle;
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

    public int getPreviousMinutesval() {
        return previousMinutesval;
    }

    public boolean getRemind() {
        return remind;
    }

    /**
     * Returns hasHandle, so whatever setHasHandle last wrote is what this reports, false if it was
     * never called.
     */
    public boolean isHandled() {
        return hasHandle;
    }

    /**
     * Leaves every field at its default: null strings, 0 times and minutes, false flags.
     */
    public LiveSubscriceCalendarInfo() {
    }

    /**
     * Leaves hasHandle false, so an object built here reports not handled until setHasHandle(true)
     * is called.
     */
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
