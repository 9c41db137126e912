/*
 * Holds a topic name and id, transportable as Serializable or as a Parcelable. The Parcel
 * constructor reads the string and then the int, the same order writeToParcel uses.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ArticleTopic implements Serializable, Parcelable {
    public String topicName;
    public int id;

    public String getTopicName() {
        return topicName;
    }

    public int getId() {
        return id;
    }

    public ArticleTopic() {
    }

    /**
     * Must mirror writeToParcel's order of topicName, then id, or the values read back are wrong.
     */
    protected ArticleTopic(Parcel in) {
        this.topicName = in.readString();
        this.id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.topicName);
        dest.writeInt(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild topics from a Parcel and to make typed arrays for them.
     */
    public static final Creator<ArticleTopic> CREATOR = new Creator<ArticleTopic>() {
        @Override
        public ArticleTopic createFromParcel(Parcel source) {
            return new ArticleTopic(source);
        }

        @Override
        public ArticleTopic[] newArray(int size) {
            return new ArticleTopic[size];
        }
    };
}
