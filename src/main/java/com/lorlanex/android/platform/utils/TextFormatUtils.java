/*
 * Turns numbers, prices, byte rates and phone-like substrings into display strings or sized spans,
 * and checks for 11-digit numbers that start with 1.
 */
package com.lorlanex.android.platform.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {
    /**
     * The value is floored before the cast, so -2.5 gives "-3" rather than "-2". Values beyond int
     * range clamp to the int limits, and NaN gives "0".
     */
    public static String toIntString(double digit) {
        double num = Math.floor(digit);
        return String.valueOf((int) num);
    }

    public static String formatPrice(double price) {
        // Always two decimals, at least one integer digit and no grouping. For example, 12.5 gives
        // "12.50", and 0.004 gives "0.00", which is then trimmed to "0".
        DecimalFormat df = new DecimalFormat("##0.00");
        String rv = df.format(price);
        // Only an exact ".00" tail is cut at the dot: 12.00 becomes "12", while 12.50 stays
        // "12.50".
        if (!TextUtils.isEmpty(rv) && rv.endsWith(".00")) {
            return rv.substring(0, rv.indexOf("."));
        }
        return rv;
    }

    public static boolean isValidPhone(String phone) {
        try {
            if (TextUtils.isEmpty(phone)) {
                return false;
            }
            // Safe only because the empty check above guarantees at least one character.
            String first = phone.substring(0, 1);
            if (!first.equals("1")) {
                return false;
            }
            if (phone.length() != 11) {
                return false;
            }
            // Only the ASCII digits 0 to 9 are accepted, so full-width digits fail.
            Pattern p = Pattern.compile("^[0123456789]+$");
            Matcher m = p.matcher(phone);
            return m.matches();
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static String trimDecimalZeros(String priceStr) {
        String rv = priceStr;
        // Null or empty input is returned as it is; "8.00" becomes "8".
        if (!TextUtils.isEmpty(priceStr) && priceStr.endsWith(".00")) {
            rv = priceStr.substring(0, priceStr.indexOf("."));
        }
        return rv;
    }

    public static String formatSpeed(long byteRate) {
        // Integer division tests for at least 1 MiB per second. For example, 1572864 gives
        // "1.5Mb/s", and 1048575 falls to the Kb branch as "1024.0Kb/s".
        if ((byteRate / (1024 * 1024)) > 0L) {
            return String.format("%.1f", byteRate * 1.0 / (1024 * 1024)) + "Mb/s";
        } else {
            return String.format("%.1f", byteRate * 1.0 / 1024) + "Kb/s";
        }
    }

    public static int[] findPhoneRange(String text) {
        if (!TextUtils.isEmpty(text)) {
            // An optional prefix (a bracketed 3–4 digit code, 3–4 digits and a hyphen, or one
            // whitespace) is followed by 7–14 digits. Only the first match counts, with an
            // exclusive end. In "call 010-12345678", the result is [5, 17]; a space before bare
            // digits becomes part of the match.
            Pattern p = Pattern.compile("(\\(\\d{3,4}\\)|\\d{3,4}-|\\s)?\\d{7,14}");
            Matcher m = p.matcher(text);
            if (m.find()) {
                return new int[]{m.start(), m.end()};
            }
        }
        return null;
    }

    public static SpannableString formatPriceSpan(double price) {
        // The leading ¥ is sized 12dp and the amount 15dp, so 9.9 shows as "¥9.90".
        SpannableString spannableString = new SpannableString("¥" + formatPrice(price));
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
