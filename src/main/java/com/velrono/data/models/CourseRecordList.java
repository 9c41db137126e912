/*
 * Parcelable that pairs a group id with its recorded-lesson entries so a whole group can be passed
 * between Android components. writeToParcel writes groupId and then the list, and the Parcel
 * constructor reads them back in the same order. Changing one side without the other corrupts the
 * data.
 */
package com.velrono.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分组中包含的录播目录
 */
public class CourseRecordList implements Parcelable {

    private int groupId;
    private List<CourseRecordDetail> records;

    public List<CourseRecordDetail> getRecords() {
        return records;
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
        // Parcel writes each element as a generic value, which works here because
        // CourseRecordDetail is Serializable.
        dest.writeList(this.records);
    }

    public CourseRecordList() {
    }

    public CourseRecordList(int groupId, List<CourseRecordDetail> item) {
        this.groupId = groupId;
        this.records = item;
    }

    protected CourseRecordList(Parcel in) {
        this.groupId = in.readInt();
        // After unparcelling, records is always a fresh non-null list. The no-arg constructor, by
        // contrast, leaves records null, so getRecords can return null.
        this.records = new ArrayList<CourseRecordDetail>();
        in.readList(this.records, CourseRecordDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<CourseRecordList> CREATOR = new Parcelable.Creator<CourseRecordList>() {
        @Override
        public CourseRecordList createFromParcel(Parcel source) {
            return new CourseRecordList(source);
        }

        @Override
        public CourseRecordList[] newArray(int size) {
            return new CourseRecordList[size];
        }
    };
}
