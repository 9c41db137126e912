/*
 * Holds an e-book's table of contents (name fields, a cover reference, the chapter list and the
 * resource list) and lets the whole tree travel between Android components as a Parcelable. Each
 * nested type writes its fields in a fixed order, and its Parcel constructor reads them back in
 * that same order, so adding or moving a field means changing both sides together. The outer
 * writeToParcel nests the cover and both lists, and the outer Parcel constructor rebuilds them
 * using each nested type's class loader.
 */
package com.zaltenex.android.ebookviewsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书的目录文件
 */
public class BookIndexInfo implements Parcelable {

    public String bookName;
    public String creater;
    public String publisher;
    public CoverImage coverImage;
    public List<BookContent> contents;
    public List<BookResource> resources;

    public BookIndexInfo() {
    }

    /**
     * Cover reference; only its resId is parcelled.
     */
    public static class CoverImage implements Parcelable {
        public String resId;

        public CoverImage() {
        }

        protected CoverImage(Parcel in) {
            this.resId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.resId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CoverImage> CREATOR = new Creator<CoverImage>() {
            public CoverImage createFromParcel(Parcel source) {
                return new CoverImage(source);
            }

            public CoverImage[] newArray(int size) {
                return new CoverImage[size];
            }
        };
    }

    /**
     * One chapter entry, parcelled as resId, chapterTitle, chapterId in that order.
     */
    public static class BookContent implements Parcelable {
        public String resId;
        public String chapterTitle;
        public int chapterId;

        public BookContent() {
        }

        public String getRealResId() {
            return resId;
        }

        protected BookContent(Parcel in) {
            this.resId = in.readString();
            this.chapterTitle = in.readString();
            this.chapterId = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.resId);
            dest.writeString(this.chapterTitle);
            dest.writeInt(this.chapterId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BookContent> CREATOR = new Creator<BookContent>() {
            public BookContent createFromParcel(Parcel source) {
                return new BookContent(source);
            }

            public BookContent[] newArray(int size) {
                return new BookContent[size];
            }
        };
    }

    /**
     * Parcelled as resId, offset, size, type, needDecrypt, ckSum; the Parcel constructor must read
     * in exactly this order.
     */
    public static class BookResource implements Parcelable {
        public String resId;
        public long offset;
        public long size;
        public String type;
        public boolean needDecrypt;
        public String ckSum;

        public BookResource() {
        }

        protected BookResource(Parcel in) {
            this.resId = in.readString();
            this.offset = in.readLong();
            this.size = in.readLong();
            this.type = in.readString();
            // The boolean travels as one byte, and any nonzero byte reads back as true, matching
            // the 1 or 0 written in writeToParcel.
            this.needDecrypt = in.readByte() != 0;
            this.ckSum = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.resId);
            dest.writeLong(this.offset);
            dest.writeLong(this.size);
            dest.writeString(this.type);
            dest.writeByte(this.needDecrypt ? (byte) 1 : (byte) 0);
            dest.writeString(this.ckSum);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<BookResource> CREATOR = new Creator<BookResource>() {
            public BookResource createFromParcel(Parcel source) {
                return new BookResource(source);
            }

            public BookResource[] newArray(int size) {
                return new BookResource[size];
            }
        };
    }

    /**
     * 0 means none of the parcelled objects carries a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bookName);
        dest.writeString(this.creater);
        dest.writeString(this.publisher);
        // The cover is written with its class name so readParcelable can recreate it; a null cover
        // reads back as null.
        dest.writeParcelable(this.coverImage, flags);
        // Lists are written element by element with type tags; a null list is written as length
        // -1.
        dest.writeList(this.contents);
        dest.writeList(this.resources);
    }

    protected BookIndexInfo(Parcel in) {
        this.bookName = in.readString();
        this.creater = in.readString();
        this.publisher = in.readString();
        this.coverImage = in.readParcelable(BookIndexInfo.CoverImage.class.getClassLoader());
        // Fresh lists are created before readList fills them, so contents and resources are never
        // null after unparcelling; a list written as null comes back empty.
        this.contents = new ArrayList<BookContent>();
        in.readList(this.contents, BookContent.class.getClassLoader());
        this.resources = new ArrayList<BookResource>();
        in.readList(this.resources, BookResource.class.getClassLoader());

    }

    /**
     * Required by Parcelable; the framework uses it to rebuild instances and arrays.
     */
    public static final Creator<BookIndexInfo> CREATOR = new Creator<BookIndexInfo>() {
        @Override
        public BookIndexInfo createFromParcel(Parcel source) {
            return new BookIndexInfo(source);
        }

        @Override
        public BookIndexInfo[] newArray(int size) {
            return new BookIndexInfo[size];
        }
    };
}
