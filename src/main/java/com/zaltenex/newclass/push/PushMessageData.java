/*
 * Payload of a push message, read from JSON by Gson and also passable as a Parcelable.
 */
package com.zaltenex.newclass.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 推送内容
 */
public class PushMessageData implements Parcelable {
    public String title; //标题
    public String content; //推送内容
    public String url; //跳转连接
    public long time; // 时间
    /**
     * JSON key "pushtime"; the other fields use their own names as keys.
     */
    @SerializedName("pushtime")
    public long pushTime; // 时间
    /**
     * Seconds since the epoch, as the handler multiplies it by 1000; 0 means it never expires, and
     * a negative value marks the message as invalid.
     */
    @SerializedName("exptime")
    public long expTime;  // 推送超时时间
    public String ext; // 扩展字段

    public static final Parcelable.Creator<PushMessageData> CREATOR = new Parcelable.Creator<PushMessageData>() {
        @Override
        public PushMessageData createFromParcel(Parcel source) {
            return new PushMessageData(source);
        }

        @Override
        public PushMessageData[] newArray(int size) {
            return new PushMessageData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public PushMessageData(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeLong(this.time);
        dest.writeLong(this.pushTime);
        dest.writeLong(this.expTime);
        dest.writeString(this.ext);
    }

    protected PushMessageData(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.time = in.readLong();
        this.pushTime = in.readLong();
        this.expTime = in.readLong();
        this.ext = in.readString();
    }
}
