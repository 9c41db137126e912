package com.umeng.pro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The downloads of one goods as the download list sums them up: the goods, its exam, expiry,
 * how many items are downloaded and their total size, and which kind of content they are
 * (1 course lessons, 2 CS Pro videos, 3 schedule lessons).
 */
public class DownloadedGoodsSummary implements Parcelable {
    public int goodsId;
    public String goodsName;
    public int secondCategory;
    public String categoryName;
    public long endTime;
    public int count;
    private int type;
    private long totalSize;

    public DownloadedGoodsSummary() {
    }

    protected DownloadedGoodsSummary(Parcel in) {
        goodsId = in.readInt();
        goodsName = in.readString();
        secondCategory = in.readInt();
        categoryName = in.readString();
        endTime = in.readLong();
        count = in.readInt();
        type = in.readInt();
        totalSize = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(goodsId);
        dest.writeString(goodsName);
        dest.writeInt(secondCategory);
        dest.writeString(categoryName);
        dest.writeLong(endTime);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeLong(totalSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadedGoodsSummary> CREATOR = new Creator<DownloadedGoodsSummary>() {
        @Override
        public DownloadedGoodsSummary createFromParcel(Parcel in) {
            return new DownloadedGoodsSummary(in);
        }

        @Override
        public DownloadedGoodsSummary[] newArray(int size) {
            return new DownloadedGoodsSummary[size];
        }
    };

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setSize(long size) {
        this.totalSize = size;
    }

    public void addSize(long size) {
        this.totalSize += size;
    }
}
