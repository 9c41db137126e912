package com.zaltenex.newclass.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers of the app: prices, indexes, durations, week-day frequencies, HTML bodies, folded
 * texts and the checks of the agreement form.
 */
public class FrequencyFormatter {

    private static final List<String> WEEK_DAYS = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");

    /**
     * A price without trailing zeros: 99.0 gives "99", 99.50 gives "99.5".
     */
    public static String format(double price) {
        return new BigDecimal(String.valueOf(price)).stripTrailingZeros().toPlainString();
    }

    public static String format(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * The number left-padded with zeros to width digits: (3, 2) gives "03".
     */
    public static String format(int number, int width) {
        return String.format(Locale.getDefault(), "%0" + width + "d", number);
    }

    public static String formatNumber(int number, int width) {
        return format(number, width);
    }

    public static String formatPrice(double price) {
        return format(price);
    }

    /**
     * A duration in seconds as "mm:ss", or "HH:mm:ss" from one hour up.
     */
    public static String formatDuration(long seconds) {
        return DateUtils.formatDuration(seconds * 1000L);
    }

    /**
     * Bytes per second as "KB/s", or "MB/s" from 1024 KB up.
     */
    public static String formatNetSpeed(long bytesPerSecond) {
        long kb = bytesPerSecond / 1024;
        if (kb >= 1024) {
            return String.format(Locale.getDefault(), "%.1fMB/s", kb / 1024f);
        }
        return kb + "KB/s";
    }

    /**
     * The week day of "1".."7" or "周一".."周日": 1 is Monday and 7 Sunday; 0 for anything else.
     */
    public static int toInt(String day) {
        if (day == null) {
            return 0;
        }
        int index = WEEK_DAYS.indexOf(day.trim());
        if (index >= 0) {
            return index + 1;
        }
        try {
            return Integer.parseInt(day.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The key that sorts week days from Monday to Sunday.
     */
    public static int toSortKey(String day) {
        return toInt(day);
    }

    private static String joinDays(List<String> days) {
        if (days == null || days.isEmpty()) {
            return "";
        }
        List<String> sorted = new ArrayList<>();
        for (String day : days) {
            int value = toInt(day);
            if (value >= 1 && value <= 7 && !sorted.contains(WEEK_DAYS.get(value - 1))) {
                sorted.add(WEEK_DAYS.get(value - 1));
            }
        }
        Collections.sort(sorted, new StringOrderComparator());
        if (sorted.size() == WEEK_DAYS.size()) {
            return "每天";
        }
        return TextUtils.join("、", sorted);
    }

    /**
     * e.g. "周一、周三", or "每天" for the whole week.
     */
    public static String formatFrequency(List<String> days) {
        return joinDays(days);
    }

    public static String formatSelectedDays(List<String> days) {
        return joinDays(days);
    }

    /**
     * e.g. "每周一、周三提醒", or "每天提醒" for the whole week; empty for no day.
     */
    public static String formatRepeatDescription(List<String> days) {
        String text = joinDays(days);
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return ("每天".equals(text) ? text : "每" + text) + "提醒";
    }

    /**
     * Wraps an HTML fragment in a page that fits the screen width, images included.
     */
    public static String formatHtml(String content) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + content + "</body></html>";
    }

    public static String toHtml(String content) {
        return formatHtml(content);
    }

    /**
     * The text cut to maxLines lines of the view's width, less reserved characters at the end
     * and an ellipsis; null when the whole text fits.
     */
    public static String getEllipsizedText(TextView textView, int width, int maxLines, String text, int reserved) {
        if (TextUtils.isEmpty(text) || width <= 0) {
            return null;
        }
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                1.0f, 0f, false);
        if (layout.getLineCount() <= maxLines) {
            return null;
        }
        int end = Math.max(0, layout.getLineEnd(maxLines - 1) - reserved);
        return text.substring(0, end) + "...";
    }

    /**
     * As getEllipsizedText, measured against the view's own width less its padding.
     */
    public static String formatText(TextView textView, int viewWidth, int maxLines, String text, int reserved) {
        int width = viewWidth - textView.getPaddingLeft() - textView.getPaddingRight();
        return getEllipsizedText(textView, width, maxLines, text, reserved);
    }

    private static boolean matches(String regex, String text) {
        return text != null && Pattern.matches(regex, text.trim());
    }

    public static boolean isChinese(String text) {
        return matches("^[\\u4e00-\\u9fa5]+$", text);
    }

    public static boolean isChineseName(String text) {
        return isChinese(text);
    }

    public static boolean isEmail(String text) {
        return matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", text);
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return matches("^1\\d{10}$", text);
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }

    /**
     * 18 characters: 17 digits and a digit or X.
     */
    public static boolean isIdCard(String text) {
        return matches("^\\d{17}[\\dXx]$", text);
    }

    public static boolean isIdentityNumber(String text) {
        return isIdCard(text);
    }
}
