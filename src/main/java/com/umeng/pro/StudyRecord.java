/*
 * Parcelable study record: item type, name, size, path, time and flag, plus a total duration that
 * addDuration accumulates and a status that starts at 1. writeToParcel and the Parcel constructor
 * move the fields in one fixed order. CREATOR uses that constructor to rebuild records from a
 * Parcel.
 */
package com.umeng.pro;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyRecord implements Parcelable {

    public int itemType;
    public String itemName;
    public int itemSize;
    public String itemPath;
    public long itemTime;
    public int itemFlag;
    private long totalDuration;
    /**
     * Starts at 1 when built with the no-arg constructor; the Parcel constructor overwrites it.
     */
    private int status = 1;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in StudyRecord(Parcel) exactly, since Parcel
        // values carry no names; adding a field means adding it at the same position in both.
        dest.writeInt(this.itemType);
        dest.writeString(this.itemName);
        dest.writeInt(this.itemSize);
        dest.writeString(this.itemPath);
        dest.writeLong(this.itemTime);
        dest.writeInt(this.itemFlag);
        dest.writeLong(this.totalDuration);
        dest.writeInt(this.status);
    }

    public StudyRecord() {
    }

    protected StudyRecord(Parcel in) {
        this.itemType = in.readInt();
        this.itemName = in.readString();
        this.itemSize = in.readInt();
        this.itemPath = in.readString();
        this.itemTime = in.readLong();
        this.itemFlag = in.readInt();
        this.totalDuration = in.readLong();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<StudyRecord> CREATOR = new Parcelable.Creator<StudyRecord>() {
        @Override
        public StudyRecord createFromParcel(Parcel source) {
            return new StudyRecord(source);
        }

        @Override
        public StudyRecord[] newArray(int size) {
            return new StudyRecord[size];
        }
    };

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Adds to the running total rather than replacing it; negative values lower it.
     */
    public void addDuration(long duration) {
        totalDuration += duration;
    }

}
