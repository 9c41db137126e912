package com.lorlanex.android.platform.utils;

/**
 * Finds the part of a text that SpannableTextUtils styles, as {start, end} (end exclusive).
 */
class PhoneRangeUtils {

    /**
     * The first number in source (digits, with a decimal point inside), e.g. "30" in
     * "还有 30 天"; {0, 0} when there is none.
     */
    static int[] getRange(String source) {
        int start = -1;
        for (int i = 0; i < source.length(); i++) {
            if (Character.isDigit(source.charAt(i))) {
                start = i;
                break;
            }
        }
        if (start < 0) {
            return new int[]{0, 0};
        }
        int end = start;
        while (end < source.length() && (Character.isDigit(source.charAt(end))
                || (source.charAt(end) == '.' && end + 1 < source.length() && Character.isDigit(source.charAt(end + 1))))) {
            end++;
        }
        return new int[]{start, end};
    }

    /**
     * The first "@name" mention in source, up to the next colon or blank. Throws
     * IllegalArgumentException when source has no '@'.
     */
    static int[] getRangeStrict(String source) {
        int start = source.indexOf('@');
        if (start < 0) {
            throw new IllegalArgumentException("no mention in: " + source);
        }
        int end = start + 1;
        while (end < source.length()) {
            char c = source.charAt(end);
            if (c == ':' || c == '：' || Character.isWhitespace(c)) {
                break;
            }
            end++;
        }
        return new int[]{start, end};
    }
}
