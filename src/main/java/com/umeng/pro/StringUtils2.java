/*
 * Null-tolerant static string helpers: emptiness and blankness tests, null defaults, substring
 * before or after a separator, case-insensitive suffix test, order-independent hash combining and
 * name/value debug formatting.
 */
package com.umeng.pro;

public class StringUtils2 {

    public static String nullToEmpty(String s) {
        return nullToDefault(s, "");
    }

    public static String nullToDefault(String s, String defaultValue) {
        return (s == null ? defaultValue : s);
    }

    /**
     * True for null, "" or only whitespace, so " \t" is blank but " a" is not.
     */
    public static boolean isBlank(String s) {
        if (isEmpty(s))
            return true;

        for (int i = 0, strLen = s.length(); i < strLen; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(String s) {
        return ((s == null) || (s.length() == 0));
    }

    public static boolean isNotBlank(String string) {
        return !isBlank(string);
    }

    /**
     * 按照 <code>[name1: value1, name2: value2, ...]</code> 的格式返回 <code>value</code> 值的列表。
     *
     * @param values 每个 value 的名字和值
     * @return 返回拼接好的字符串
     */
    public static String toDebugString(Object... values) {
        StringBuilder builder = new StringBuilder();
        builder.append('[');
        // Reads arguments two at a time as name then value. toDebugString("id", 5, "name") gives
        // "[id: '5', name: <null>]" because the odd last name has no value. No arguments give
        // "[]".
        for (int i = 0; i < values.length; ) {
            if (i > 0) {
                builder.append(", ");
            }
            builder.append(values[i++]);
            builder.append(": ");
            final Object value = i < values.length ? values[i++] : null;
            if (value == null) {
                builder.append("<null>");
            } else {
                builder.append('\'').append(value).append('\'');
            }
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * Two nulls count as equal; a null and a non-null do not.
     */
    public static boolean equalsSafe(String string1, String string2) {
        if (string1 == null) {
            return string2 == null;
        }
        return string1.equals(string2);
    }

    /**
     * 提取左边字符串，直到最后一个位置
     *
     * @return the substring before last occurrence of separator char
     */
    public static String substringBeforeLast(String inString, char separator) {
        // Null or "" is returned unchanged, and so is a string without the separator; "a/b/c" with
        // '/' gives "a/b".
        if (isEmpty(inString))
            return inString;
        int splitIndex = inString.lastIndexOf(separator);
        if (splitIndex < 0) {
            return inString;
        }

        return inString.substring(0, splitIndex);
    }

    /**
     * @return the substring before first occurrence of separator char
     */
    public static String substringBefore(String inString, char separator) {
        if (isEmpty(inString))
            return inString;
        int splitIndex = inString.indexOf(separator);
        if (splitIndex < 0) {
            return inString;
        }
        return inString.substring(0, splitIndex);
    }

    /**
     * Test if the given String ends with the specified suffix, ignoring upper/lower case.
     */
    public static boolean endsWithIgnoreCase(String s1, String suffix) {
        // An empty suffix matches anything, even a null s1. Otherwise the tail of s1 as long as
        // the suffix is compared in lower case, so "Photo.JPG" ends with ".jpg".
        if (isEmpty(suffix))
            return true;
        if (isEmpty(s1))
            return false;
        if (suffix.length() > s1.length())
            return false;
        String end = s1.substring(s1.length() - suffix.length());

        return end.toLowerCase().endsWith(suffix.toLowerCase());
    }

    /**
     * @return the substring after last occurrence of separator char
     */
    public static String substringAfterLast(String inString, char separator) {
        // With no separator this returns "" rather than the input; "a/b/c" with '/' gives "c".
        if (isEmpty(inString))
            return inString;
        int splitIndex = inString.lastIndexOf(separator);
        if (splitIndex < 0) {
            return "";
        }
        return inString.substring(splitIndex + 1);
    }

    public static int combinedHash(String... strings) {
        // XORs each hashCode into the seed 0x1F, with null hashed as "null". XOR ignores order, so
        // ("a","b") equals ("b","a"), and a repeated string cancels out: ("a","a") gives 0x1F.
        int h = 0x1F;
        for (int i = 0; i < strings.length; i++) {
            h ^= String.valueOf(strings[i]).hashCode();
        }
        return h;
    }

    /**
     * @return the substring after first occurrence of separator char
     */
    public static String substringAfter(String inString, char separator) {
        if (isEmpty(inString))
            return inString;
        // First separator only, so "a/b/c" gives "b/c"; no separator gives "".
        int splitIndex = inString.indexOf(separator);
        if (splitIndex < 0) {
            return "";
        }
        return inString.substring(splitIndex + 1);
    }
}
