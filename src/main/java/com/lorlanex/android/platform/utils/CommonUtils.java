package com.lorlanex.android.platform.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Locale;

public class CommonUtils {

    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Midnight (ms) of the day dayOffset days from today; 0 is today, -1 yesterday.
     */
    public static long startOfDayOffset(int dayOffset) {
        Calendar calendar = startOfDay(Calendar.getInstance());
        calendar.add(Calendar.DATE, dayOffset);
        return calendar.getTimeInMillis();
    }

    /**
     * The last millisecond of the day dayOffset days from today.
     */
    public static long endOfDayOffset(int dayOffset) {
        return startOfDayOffset(dayOffset + 1) - 1;
    }

    /**
     * Midnight (ms) of a "yyyy-MM-dd" date; an unreadable date gives today's.
     */
    public static long parseDayStart(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return startOfDay(calendar).getTimeInMillis();
    }

    /**
     * The last millisecond of a "yyyy-MM-dd" date.
     */
    public static long parseDayEnd(String date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(parseDayStart(date));
        calendar.add(Calendar.DATE, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Month header text, e.g. (2020, 3) gives "2020-03".
     */
    public static String formatYearMonth(int year, int month) {
        return String.format(Locale.getDefault(), "%d-%02d", year, month);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The Authorization value for an upload: the access key, the URL-safe Base64 HMAC-SHA1 of
     * method, bucket, file name and time (one a line) under the secret key, and the time, joined
     * by ':'.
     */
    public static String signRequest(String method, String fileName, String time, String accessKey,
                                     String bucket, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
        Charset utf8 = Charset.forName("UTF-8");
        String content = method + "\n" + bucket + "\n" + fileName + "\n" + time + "\n";
        byte[] mac = HmacSha1Util.hmacSha1(content.getBytes(utf8), secretKey.getBytes(utf8));
        String signature = Base64.encodeToString(mac, Base64.URL_SAFE | Base64.NO_WRAP);
        return accessKey + ":" + signature + ":" + time;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A value ready to be joined with separator: null gives "", and the separator is taken out of
     * the value so the joined text splits back into the same items.
     */
    public static String format(String value, String separator) {
        return value == null ? "" : value.replace(separator, "");
    }
}
