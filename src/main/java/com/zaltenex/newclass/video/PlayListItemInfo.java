/*
 * A parcelable play list entry that keeps schedule lesson data in generically named int and String
 * fields. Several fields are exposed again under a second getter: lessonIndex as getHandoutId,
 * total as getLessonId, offset as getCourseId and scheduleInfo as getDescription. Values are set
 * through the setters and carried between components by writeToParcel and the Parcel constructor.
 * These two must handle the fields in the same order, each after the superclass's own data.
 */
package com.zaltenex.newclass.video;

import android.os.Parcel;

import base.BasePlayListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A lesson of a course schedule in the schedule player's play list. Fields keep the names the
 * schedule screens use: total holds the hqLessonId, lessonIndex the lesson id, offset the
 * hqProductId, duration the goodsId, sequence the schedule id, level the stage id (ignoredText its
 * name), state 1 for a live playback, scheduleInfo the category name and scheduleExtra the
 * schedule's free-study flag.
 */
public class PlayListItemInfo extends BasePlayListItem {

    /**
     * lessonIndex is also returned by getHandoutId.
     */
    private int lessonIndex;
    private int total;
    private int offset;
    private int duration;
    private int sequence;
    private int level;
    private int state;
    /**
     * rank and tagIds have no setters. They only get values from a Parcel, so an item built with
     * the no-argument constructor keeps 0 and null.
     */
    private int rank;
    private int scheduleExtra;
    private String ignoredText;
    private String scheduleInfo;
    private List<Long> tagIds;

    public PlayListItemInfo() {
        super();
    }

    public void setLessonIndex(int lessonIndex) {
        this.lessonIndex = lessonIndex;
    }

    public int getLessonIndex() {
        return lessonIndex;
    }

    /**
     * Returns the same field as getLessonIndex.
     */
    public int getHandoutId() {
        return lessonIndex;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The hqLessonId stands as the lesson id of an on-demand lesson.
     */
    public int getLessonId() {
        return total;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Returns the same field as getOffset.
     */
    public int getCourseId() {
        return offset;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Stays 0 unless the item was rebuilt from a Parcel that carried a rank.
     */
    public int getRank() {
        return rank;
    }

    public void setScheduleExtra(int scheduleExtra) {
        this.scheduleExtra = scheduleExtra;
    }

    public void setIgnoredText(String ignoredText) {
        this.ignoredText = ignoredText;
    }

    public void setScheduleInfo(String scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
    }

    public String getDescription() {
        return scheduleInfo;
    }

    /**
     * Null for an item built with the no-argument constructor, so callers must check before
     * iterating.
     */
    public List<Long> getTagIds() {
        return tagIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes first and the Parcel constructor calls super(in) first, so both
        // sides agree on where this class's values start.
        super.writeToParcel(dest, flags);
        // This write order must match the read order in the Parcel constructor exactly. Swapping
        // two ints would put each value into the other field without any error.
        dest.writeInt(lessonIndex);
        dest.writeInt(total);
        dest.writeInt(offset);
        dest.writeInt(duration);
        dest.writeInt(sequence);
        dest.writeInt(level);
        dest.writeInt(state);
        dest.writeInt(rank);
        dest.writeInt(scheduleExtra);
        dest.writeString(ignoredText);
        dest.writeString(scheduleInfo);
        // writeList records each element with its type. The matching readArrayList therefore needs
        // a class loader to rebuild the elements.
        dest.writeList(tagIds);
    }

    protected PlayListItemInfo(Parcel in) {
        super(in);
        lessonIndex = in.readInt();
        total = in.readInt();
        offset = in.readInt();
        duration = in.readInt();
        sequence = in.readInt();
        level = in.readInt();
        state = in.readInt();
        rank = in.readInt();
        scheduleExtra = in.readInt();
        ignoredText = in.readString();
        scheduleInfo = in.readString();
        // Reads the list in the same position writeToParcel wrote it.
        tagIds = in.readArrayList(Long.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild items from a Parcel, and newArray to allocate typed
     * arrays of them.
     */
    public static final Creator<PlayListItemInfo> CREATOR = new Creator<PlayListItemInfo>() {
        @Override
        public PlayListItemInfo createFromParcel(Parcel source) {
            return new PlayListItemInfo(source);
        }

        @Override
        public PlayListItemInfo[] newArray(int size) {
            return new PlayListItemInfo[size];
        }
    };
}
