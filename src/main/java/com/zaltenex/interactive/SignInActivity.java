/*
 * Holds a sign-in activity's id with its begin and end times; the fields are set only by the
 * constructors, and InteractiveService creates one instance per listener per callback.
 */
package com.zaltenex.interactive;

public class SignInActivity {
    private long id;
    private long beginTime;
    private long endTime;

    public SignInActivity() {
        this(-1, 0, 0);
    }

    public SignInActivity(long id, long beginTime, long endTime) {
        this.id = id;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String toString() {
        return "id: " + id + ", beginTime: " + beginTime + ", endTime: " + endTime;
    }
}
