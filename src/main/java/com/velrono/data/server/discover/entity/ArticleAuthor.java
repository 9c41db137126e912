/*
 * Holds an article author's profile and follow state, transportable as Serializable or as a
 * Parcelable. Follow state is read through isAttendAuthor(), which uses the int isAttend.
 * isCurrentUserHomePage compares the author id with a given user id. Parcel writing and reading
 * list all eleven fields in one fixed order.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ArticleAuthor implements Serializable, Parcelable {
    public int isAttend;
    public int id;
    public long fansNum;
    public long teacherId;
    public String name;
    public String pic;
    public long following;
    public String description;
    public boolean attendAuthor;
    public boolean teacherAccount;
    public boolean v;

    /**
     * isAttendAuthor() reads this value, so 1 marks the author as followed and any other value
     * does not.
     */
    public void setIsAttend(int isAttend) {
        this.isAttend = isAttend;
    }

    /**
     * Reads only isAttend: 1 gives true, while 0, 2 or -1 give false. The boolean attendAuthor
     * field is not consulted.
     */
    public boolean isAttendAuthor() {
        // the follow state the server sends and the pages set on a follow or unfollow
        return isAttend == 1;
    }

    public boolean isTeacherAccount() {
        return teacherAccount;
    }

    public boolean isV() {
        return v;
    }

    /** True when this author is the given user. */
    public boolean isCurrentUserHomePage(long userId) {
        // The int id widens to long before comparing, so id 42 with userId 42L gives true.
        return id == userId;
    }


    public ArticleAuthor() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, long, long, string, string, long,
     * string, then three bytes. Adding a field means changing both sides at the same spot.
     */
    protected ArticleAuthor(Parcel in) {
        this.isAttend = in.readInt();
        this.id = in.readInt();
        this.fansNum = in.readLong();
        this.teacherId = in.readLong();
        this.name = in.readString();
        this.pic = in.readString();
        this.following = in.readLong();
        this.description = in.readString();
        // Booleans travel as bytes; any nonzero byte reads back as true.
        this.attendAuthor = in.readByte() != 0;
        this.teacherAccount = in.readByte() != 0;
        this.v = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isAttend);
        dest.writeInt(this.id);
        dest.writeLong(this.fansNum);
        dest.writeLong(this.teacherId);
        dest.writeString(this.name);
        dest.writeString(this.pic);
        dest.writeLong(this.following);
        dest.writeString(this.description);
        // Writes 1 or 0 per boolean, which the constructor turns back into true or false.
        dest.writeByte(this.attendAuthor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.teacherAccount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.v ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ArticleAuthor> CREATOR = new Creator<ArticleAuthor>() {
        @Override
        public ArticleAuthor createFromParcel(Parcel source) {
            return new ArticleAuthor(source);
        }

        @Override
        public ArticleAuthor[] newArray(int size) {
            return new ArticleAuthor[size];
        }
    };
}
