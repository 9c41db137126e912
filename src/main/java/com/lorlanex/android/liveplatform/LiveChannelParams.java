/*
 * Parcelable value holding a live channel's ids, name, and start and end times, which
 * LiveActivityProxy passes along as an intent extra.
 */
package com.lorlanex.android.liveplatform;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveChannelParams implements Parcelable {

    private long channelId;
    private long courseId;
    private long lessonId;
    private String channelName;
    private long startTime;
    /**
     * Stays 0 when the five-argument constructor is used.
     */
    private long endTime;

    public LiveChannelParams(long channelId, long courseId,
                             long lessonId, String channelName, long startTime) {
        this.channelId = channelId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.channelName = channelName;
        this.startTime = startTime;
    }

    public String getChannelName() {
        return channelName;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getCourseId() {
        return courseId;
    }

    /**
     * Full form that also sets endTime; otherwise the same as the five-argument constructor.
     */
    public LiveChannelParams(long channelId, long courseId,
                             long lessonId, String channelName, long startTime, long endTime) {
        this.channelId = channelId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.channelName = channelName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor below must read back the
        // same way; reordering only one side shifts every later value.
        dest.writeLong(this.channelId);
        dest.writeLong(this.courseId);
        dest.writeLong(this.lessonId);
        dest.writeString(this.channelName);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
    }

    /**
     * Reads in the order writeToParcel wrote; readString gives null back when a null channelName
     * was written.
     */
    protected LiveChannelParams(Parcel in) {
        this.channelId = in.readLong();
        this.courseId = in.readLong();
        this.lessonId = in.readLong();
        this.channelName = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    /**
     * Android finds CREATOR by name to rebuild instances from a Parcel, and uses newArray to make
     * arrays of them.
     */
    public static final Creator<LiveChannelParams> CREATOR = new Creator<LiveChannelParams>() {
        @Override
        public LiveChannelParams createFromParcel(Parcel source) {
            return new LiveChannelParams(source);
        }

        @Override
        public LiveChannelParams[] newArray(int size) {
            return new LiveChannelParams[size];
        }
    };
}
