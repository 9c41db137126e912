/*
 * Carries a Bitmap through a Parcel by encoding it as PNG bytes on write and decoding those bytes
 * into a new Bitmap on read. CREATOR is what the Parcel machinery calls to rebuild instances.
 */
package com.umeng.pro;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;

class BitmapParcelable implements Parcelable {

    private Bitmap bitmap;

    public BitmapParcelable(@NonNull Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and the full encoded image
        // goes into the parcel.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        dest.writeByteArray(bytes);
    }

    /**
     * Reads the single byte array that writeToParcel wrote, so the two must change together if
     * more fields are added.
     */
    protected BitmapParcelable(Parcel in) {
        byte[] bytes = in.createByteArray();
        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static final Parcelable.Creator<BitmapParcelable> CREATOR = new Parcelable.Creator<BitmapParcelable>() {
        @Override
        public BitmapParcelable createFromParcel(Parcel source) {
            return new BitmapParcelable(source);
        }

        @Override
        public BitmapParcelable[] newArray(int size) {
            return new BitmapParcelable[size];
        }
    };
}
