/*
 * Holds a user id and nickname that can travel as Serializable or as an Android Parcelable.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 * CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ArticleATUser implements Serializable, Parcelable {
    public int uid;
    public String nickName;

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public ArticleATUser() {
    }

    /**
     * Reads the int, then the string, matching writeToParcel; reordering either side corrupts the
     * values read back.
     */
    protected ArticleATUser(Parcel in) {
        this.uid = in.readInt();
        this.nickName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uid);
        dest.writeString(this.nickName);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android requires this public static CREATOR for Parcelable types; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<ArticleATUser> CREATOR = new Creator<ArticleATUser>() {
        @Override
        public ArticleATUser createFromParcel(Parcel source) {
            return new ArticleATUser(source);
        }

        @Override
        public ArticleATUser[] newArray(int size) {
            return new ArticleATUser[size];
        }
    };
}
