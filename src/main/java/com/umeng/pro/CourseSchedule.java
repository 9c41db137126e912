/*
 * Carries a schedule between screens as a Parcelable. The nine scalar and string fields travel in
 * the parcel, while the stage list stays in memory only. writeToParcel and the Parcel constructor
 * must keep the same field order, because values are read back by position.
 */
package com.umeng.pro;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.db.entity.DBCourseScheduleStage;

import java.util.List;

/**
 * One course schedule of a goods as the schedule screens pass it along (also as an intent
 * extra): id, name, category, display and free-study flags, its stages once loaded, and the
 * lesson to start playing.
 */
public class CourseSchedule implements Parcelable {
    private int scheduleId;
    private String name;
    private String alias;
    private int categoryId;
    private String categoryName;
    private int displayState;
    private int freeStudyFlag;
    private int sortNum;
    private int enterPlayLessonId;
    /**
     * Not written to the parcel, so a schedule rebuilt from an intent extra has a null stage list
     * until setStageList is called again. The transient keyword also keeps it out of Java
     * serialization.
     */
    private transient List<DBCourseScheduleStage> stageList;

    public CourseSchedule() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, alias, category id and name,
     * display state, free-study flag, sort number, lesson to play. Swapping two ints on one side
     * only would silently swap their values, for example sortNum and displayState.
     */
    protected CourseSchedule(Parcel in) {
        scheduleId = in.readInt();
        name = in.readString();
        alias = in.readString();
        categoryId = in.readInt();
        categoryName = in.readString();
        displayState = in.readInt();
        freeStudyFlag = in.readInt();
        sortNum = in.readInt();
        enterPlayLessonId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scheduleId);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeInt(categoryId);
        dest.writeString(categoryName);
        dest.writeInt(displayState);
        dest.writeInt(freeStudyFlag);
        dest.writeInt(sortNum);
        dest.writeInt(enterPlayLessonId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to flag.
        return 0;
    }

    /**
     * Required by the Parcelable contract; the platform uses it to rebuild schedules, and arrays
     * of them, from a parcel.
     */
    public static final Creator<CourseSchedule> CREATOR = new Creator<CourseSchedule>() {
        @Override
        public CourseSchedule createFromParcel(Parcel in) {
            return new CourseSchedule(in);
        }

        @Override
        public CourseSchedule[] newArray(int size) {
            return new CourseSchedule[size];
        }
    };

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public int getFreeStudyFlag() {
        return freeStudyFlag;
    }

    public void setFreeStudyFlag(int freeStudyFlag) {
        this.freeStudyFlag = freeStudyFlag;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getEnterPlayLessonId() {
        return enterPlayLessonId;
    }

    public void setEnterPlayLessonId(int enterPlayLessonId) {
        this.enterPlayLessonId = enterPlayLessonId;
    }

    public List<DBCourseScheduleStage> getStageList() {
        return stageList;
    }

    public void setStageList(List<DBCourseScheduleStage> stageList) {
        this.stageList = stageList;
    }
}
