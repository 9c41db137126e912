/*
 * Stores per-book reading state in the private "book.xml" shared preferences: the current chapter
 * index, the position inside that chapter, and an offsets string for each font size. Every key
 * begins with the book's url, so each book keeps its own values. The getters return 0, or null for
 * offsets, when nothing has been saved yet.
 */
package com.zaltenex.android.ebookviewsdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: 电子书共享参数
 */
public class BookPreferences {

    public static void saveChapterIndex(Context context, String url, int index) {
        getPreferences(context).edit().putInt(url + "_chapter_index", index).apply();
    }

    public static void saveChapterPosition(Context context, String url, int position) {
        getPreferences(context).edit().putInt(url + "_chapter_position", position).apply();
    }

    public static int getChapterIndex(Context context, String url) {
        return getPreferences(context).getInt(url + "_chapter_index", 0);
    }

    public static int getChapterPosition(Context context, String url) {
        return getPreferences(context).getInt(url + "_chapter_position", 0);
    }

    /**
     * The font size is part of the key, so 16.0f writes "<url>_16.0_offsets", and a different font
     * size reads and writes a separate entry.
     */
    public static void saveOffsets(Context context, String url, float fontSize, String offsets) {
        getPreferences(context).edit().putString(url + "_" + fontSize + "_offsets", offsets).apply();
    }

    public static String getOffsets(Context context, String url, float fontSize) {
        return getPreferences(context).getString(url + "_" + fontSize + "_offsets", null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("book.xml", Context.MODE_PRIVATE);
    }
}
