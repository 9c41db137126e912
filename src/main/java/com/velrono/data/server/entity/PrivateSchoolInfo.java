/*
 * Holds five fields that can travel both through Java serialization and as an Android Parcelable;
 * writeToParcel writes them and CREATOR rebuilds them through the Parcel constructor.
 */
package com.velrono.data.server.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.lorlanex.android.platform.server.base.IJsonable;
import java.io.Serializable;

public class PrivateSchoolInfo implements Serializable, IJsonable, Parcelable {
    public int signStatus;
    public long startTime;
    public int secondCategory;
    public String classes;
    public boolean isChecked;

    public PrivateSchoolInfo() {
    }

    /**
     * Reads must follow the exact order writeToParcel uses. A new field has to go in at the same
     * position in both methods, or every later value comes back shifted.
     */
    protected PrivateSchoolInfo(Parcel in) {
        this.signStatus = in.readInt();
        this.startTime = in.readLong();
        this.secondCategory = in.readInt();
        this.classes = in.readString();
        // The boolean travels as one byte: true is written as 1, and any nonzero byte reads back
        // as true, so 1 gives true and 0 gives false.
        this.isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.signStatus);
        dest.writeLong(this.startTime);
        dest.writeInt(this.secondCategory);
        dest.writeString(this.classes);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<PrivateSchoolInfo> CREATOR = new Creator<PrivateSchoolInfo>() {
        @Override
        public PrivateSchoolInfo createFromParcel(Parcel source) {
            return new PrivateSchoolInfo(source);
        }

        @Override
        public PrivateSchoolInfo[] newArray(int size) {
            return new PrivateSchoolInfo[size];
        }
    };
}
