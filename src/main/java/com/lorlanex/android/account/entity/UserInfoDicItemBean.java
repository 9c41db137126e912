/*
 * One dictionary entry, a name and a remark, that can be put in a Bundle as a Parcelable or
 * serialized. Equality and hash use dicName only, so two entries with the same name but different
 * remarks are equal, and toString returns that name.
 */
package com.lorlanex.android.account.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class UserInfoDicItemBean implements Serializable, Parcelable {
    public String dicName;
    public String remark;

    public String getDicName() {
        return dicName;
    }

    public void setDicName(String dicName) {
        this.dicName = dicName;
    }

    public String getRemark() {
        return remark;
    }

    public UserInfoDicItemBean() {
    }

    /** The wheel shows an item by its text, and the picker finds the held value by its name. */
    @Override
    public String toString() {
        return dicName;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals makes two entries with null names equal.
        return o instanceof UserInfoDicItemBean && java.util.Objects.equals(dicName, ((UserInfoDicItemBean) o).dicName);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(dicName);
    }

    /**
     * Reads in the order writeToParcel writes, dicName then remark; changing one order without the
     * other swaps the two values.
     */
    protected UserInfoDicItemBean(Parcel in) {
        this.dicName = in.readString();
        this.remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dicName);
        dest.writeString(this.remark);
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<UserInfoDicItemBean> CREATOR = new Creator<UserInfoDicItemBean>() {
        @Override
        public UserInfoDicItemBean createFromParcel(Parcel source) {
            return new UserInfoDicItemBean(source);
        }

        @Override
        public UserInfoDicItemBean[] newArray(int size) {
            return new UserInfoDicItemBean[size];
        }
    };
}
