/*
 * Parcelable that pairs a group id with the DBLesson rows in that group. writeToParcel writes the
 * int first and then the list, and the Parcel constructor reads them back in that order. The
 * setters and the two-argument constructor store the given list reference itself. The no-arg
 * constructor leaves lessons null until setLessons is called.
 */
package com.velrono.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.db.entity.DBLesson;

import java.util.ArrayList;
import java.util.List;

public class LessonGroup implements Parcelable {

    private int groupId;
    private List<DBLesson> lessons;

    public List<DBLesson> getLessons() {
        return lessons;
    }

    public int getGroupId() {
        return groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.groupId);
        // This succeeds only if Parcel can write a DBLesson as a generic value.
        dest.writeList(this.lessons);
    }

    public LessonGroup() {
    }

    public LessonGroup(int groupId, List<DBLesson> lessons) {
        this.groupId = groupId;
        this.lessons = lessons;
    }

    public void setLessons(List<DBLesson> lessons) {
        this.lessons = lessons;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    protected LessonGroup(Parcel in) {
        this.groupId = in.readInt();
        // The list is created here, so lessons is never null after unparcelling. DBLesson's class
        // loader is used to resolve the elements.
        this.lessons = new ArrayList<DBLesson>();
        in.readList(this.lessons, DBLesson.class.getClassLoader());
    }

    public static final Parcelable.Creator<LessonGroup> CREATOR = new Parcelable.Creator<LessonGroup>() {
        @Override
        public LessonGroup createFromParcel(Parcel source) {
            return new LessonGroup(source);
        }

        @Override
        public LessonGroup[] newArray(int size) {
            return new LessonGroup[size];
        }
    };
}
