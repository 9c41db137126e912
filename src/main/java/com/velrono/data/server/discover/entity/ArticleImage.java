/*
 * Holds an image URL with its width and height, transportable as Serializable or as a Parcelable.
 * Parcel writing and reading must keep the same order: string, int, int.
 */
package com.velrono.data.server.discover.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;

public class ArticleImage implements Serializable, Parcelable {
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ArticleImage() {
    }

    /**
     * Reads url, width, height in that order to match writeToParcel; swapping width and height on
     * one side alone would flip the stored dimensions.
     */
    protected ArticleImage(Parcel in) {
        this.url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Android needs this static CREATOR to rebuild images from a Parcel, and to make typed arrays
     * of a given size.
     */
    public static final Creator<ArticleImage> CREATOR = new Creator<ArticleImage>() {
        @Override
        public ArticleImage createFromParcel(Parcel source) {
            return new ArticleImage(source);
        }

        @Override
        public ArticleImage[] newArray(int size) {
            return new ArticleImage[size];
        }
    };
}
