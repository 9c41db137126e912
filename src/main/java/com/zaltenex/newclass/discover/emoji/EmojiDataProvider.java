/*
 * Turns a fixed list of Unicode code points into pages for an emoji picker. On Android N (API 24)
 * or later a second list is appended, and the combined array is cut into pages of 20. Each code
 * point is wrapped by EmojiItem.fromCodePoint. Every call builds new lists, and nothing is cached
 * between calls.
 */
package com.zaltenex.newclass.discover.emoji;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;

public class EmojiDataProvider {

    public static ArrayList<ArrayList<EmojiItem>> getEmojiPages() {

        int[] sets = {0x1F600, 0x1F603, 0x1F604, 0x1F601, 0x1F606, 0x1F605, 0x1F602,
                0x1F609, 0x1F60A, 0x1F607, 0x1F60D, 0x1F618, 0x1F617, 0x263A, 0x1F61A,
                0x1F619, 0x1F60B, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F610, 0x1F611, 0x1F636,
                0x1F60F, 0x1F612, 0x1F62C, 0x1F60C, 0x1F614, 0x1F62A, 0x1F634, 0x1F637,
                0x1F635, 0x1F60E, 0x1F615, 0x1F61F, 0x1F62E, 0x1F62F, 0x1F632, 0x1F633,
                0x1F626, 0x1F627, 0x1F628, 0x1F630, 0x1F625, 0x1F622, 0x1F62D, 0x1F631,
                0x1F616, 0x1F623, 0x1F61E, 0x1F613, 0x1F629, 0x1F62B, 0x1F624, 0x1F621,
                0x1F620, 0x1F479, 0x1F47A, 0x1F47B, 0x1F47D};

        int[] sets2 = {0x1F608, 0x1F47F, 0x1F480, 0x2620, 0x2639, 0x1F923, 0x1F642, 0x1F643,
                0x1F970, 0x1F929, 0x1F92A, 0x1F911, 0x1F917, 0x1F92D, 0x1F92B, 0x1F914, 0x1F910,
                0x1F928, 0x1F644, 0x1F925, 0x1F924, 0x1F912, 0x1F915, 0x1F922, 0x1F92E, 0x1F927,
                0x1F975, 0x1F976, 0x1F974, 0x1F92F, 0x1F920, 0x1F973, 0x1F913, 0x1F9D0,
                0x1F641, 0x1F97A, 0x1F4A9, 0x1F92C, 0x1F921, 0x1F47E};

        // the second set is only shown on Android N and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // concat keeps the first list's order and puts the second list after it, so the added
            // emoji always land on the last pages.
            sets = concat(sets, sets2);
        }

        ArrayList<ArrayList<EmojiItem>> pages = new ArrayList<>();
        int PAGE_SIZE = 20;
        // Ceiling division: 60 code points give (60 + 19) / 20 = 3 pages, the 100 on N and above
        // give 5, and 61 would give 4 with one item on the last page.
        int TOTAL_PAGES = (sets.length + PAGE_SIZE-1) / PAGE_SIZE;
        for (int i = 0; i < TOTAL_PAGES; i++) {
            ArrayList<EmojiItem> emojiInfoList = new ArrayList<>(PAGE_SIZE);
            // The upper bound stops at the array end, so only the last page can be short; for 60
            // code points, page 2 covers indexes 40 to 59.
            for (int j = PAGE_SIZE * i + 0; j < Math.min(sets.length, PAGE_SIZE * (i + 1)); j++) {
                int codePoint = sets[j];
                EmojiItem emoji = EmojiItem.fromCodePoint(codePoint);
                emojiInfoList.add(emoji);
            }
            pages.add(emojiInfoList);
        }
        return pages;
    }

    /**
     * Returns a new array holding first and then second; neither input is changed.
     */
    public static int[] concat(int[] first, int[] second) {
        int[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }
}
