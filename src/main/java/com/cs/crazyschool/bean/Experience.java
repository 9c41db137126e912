/*
 * Holds one entry record with its text, image path, parent id, ordering value and view and comment
 * counters, and lets it travel between Android components as a Parcel. writeToParcel writes all
 * eleven fields in a fixed order, and the protected Parcel constructor reads them back in that
 * same order, so the two must always change together.
 */
package com.cs.crazyschool.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Experience implements Parcelable {
    /**
     * createdTime : 1469777293297
     * id : 67
     * image : /upload/editor/86/160316674U.png
     * parentId : 35
     * seq : 34
     * type : answer
     * visitedNum : 3
     */

    public long createdTime;
    public int id;
    public String image;
    public String nickName;
    public int parentId;
    public String shareUrl;
    public int seq;
    public String text;
    public String type;
    public int visitedNum;
    public int commentNum;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sample above omits nickName, shareUrl, text and commentNum, but all eleven fields
        // are parceled. Any new field needs a write here and a read at the same position in
        // Experience(Parcel).
        dest.writeLong(this.createdTime);
        dest.writeInt(this.id);
        dest.writeString(this.image);
        dest.writeString(this.nickName);
        dest.writeInt(this.parentId);
        dest.writeString(this.shareUrl);
        dest.writeInt(this.seq);
        dest.writeString(this.text);
        dest.writeString(this.type);
        dest.writeInt(this.visitedNum);
        dest.writeInt(this.commentNum);
    }

    /**
     * The empty constructor leaves all fields at their defaults for direct assignment.
     */
    public Experience() {
    }

    /**
     * Protected, so rebuilding from a parcel goes through CREATOR.
     */
    protected Experience(Parcel in) {
        this.createdTime = in.readLong();
        this.id = in.readInt();
        this.image = in.readString();
        this.nickName = in.readString();
        this.parentId = in.readInt();
        this.shareUrl = in.readString();
        this.seq = in.readInt();
        this.text = in.readString();
        this.type = in.readString();
        this.visitedNum = in.readInt();
        this.commentNum = in.readInt();
    }

    /**
     * Rebuilds an Experience by delegating to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<Experience> CREATOR = new Parcelable.Creator<Experience>() {
        @Override
        public Experience createFromParcel(Parcel source) {
            return new Experience(source);
        }

        @Override
        public Experience[] newArray(int size) {
            return new Experience[size];
        }
    };
}
