/*
 * Holds one emoji as the string built from a single Unicode code point and passes it through a
 * Parcel as that one string. It compares and hashes by the string alone, so two items made from
 * the same code point are equal.
 */
package com.zaltenex.newclass.discover.emoji;

import android.os.Parcel;
import android.os.Parcelable;

public class EmojiItem implements Parcelable {

    private String emoji;

    private static String toEmoji(int codePoint) {
        // Character.toChars yields two chars for code points above 0xFFFF and one otherwise, and
        // throws IllegalArgumentException for an invalid code point.
        return new String(Character.toChars(codePoint));
    }

    private EmojiItem() {

    }

    public EmojiItem(Parcel in) {
        emoji = in.readString();
    }

    public String getEmoji() {
        return emoji;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EmojiItem && emoji.equals(((EmojiItem) o).emoji);
    }

    @Override
    public int hashCode() {
        return emoji.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emoji);
    }

    public static final Creator<EmojiItem> CREATOR = new Creator<EmojiItem>() {
        @Override
        public EmojiItem createFromParcel(Parcel in) {
            return new EmojiItem(in);
        }

        @Override
        public EmojiItem[] newArray(int size) {
            return new EmojiItem[size];
        }
    };

    public static EmojiItem fromCodePoint(int codePoint) {
        EmojiItem emoji = new EmojiItem();
        emoji.emoji = toEmoji(codePoint);
        return emoji;
    }
}
