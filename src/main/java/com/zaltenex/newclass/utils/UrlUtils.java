/*
 * Builds URLs by appending fixed query parameters as plain text, without URL-encoding the values.
 * addAppParams adds the app id, a source type and, when set, the stored exam id. addTokenParams
 * adds the app id, OS, version and a millisecond timestamp, plus the token and uid when a token
 * exists. The getQuery helpers read a numeric parameter and return 0 if it is missing or not a
 * valid number.
 */
package com.zaltenex.newclass.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.zaltenex.newclass.storage.CommonPreferences;

/**
 * Desc:用于处理URL的工具类，如追加参数
 */
public class UrlUtils {
    /**
     * 添加业务线参数
     *
     * @param url
     */
    public static String addAppParams(String url, boolean isSourceOne) {
        // A null or empty URL is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // 添加完配置相关的参数
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // A URL that already has "?" gets "&", otherwise "?": "a/b" becomes "a/b?appid=...", and
        // "a/b?x=1" becomes "a/b?x=1&appid=...".
        if (url.contains("?")) {
            sb.append("&appid=3rd_socrazy");
        } else {
            sb.append("?appid=3rd_socrazy");
        }

        if (isSourceOne) {
            sb.append("&source_type=app1");
        } else {
            sb.append("&source_type=app2");
        }
        String examId = CommonPreferences.getInstance().getFirstIntentExamId();
        // The exam id is skipped when it is null or "0".
        if (examId != null && (!"0".equals(examId))) {
            sb.append("&examid=").append(examId);
        }

        return sb.toString();
    }

    public static long getQueryLong(Uri uri, String key) {
        long v = 0;
        try {
            // A missing key gives null, and Long.valueOf(null) throws NumberFormatException; that,
            // bad text or overflow all end as 0.
            v = Long.valueOf(uri.getQueryParameter(key));
        } catch (Exception e) {
        }

        return v;
    }

    public static int getQueryInt(Uri uri, String key) {
        int v = 0;
        try {
            // Values outside the int range, such as "3000000000", also fall back to 0.
            v = Integer.valueOf(uri.getQueryParameter(key));
        } catch (Exception e) {
        }

        return v;
    }

    /**
     * 添加公共参数及登录token参数
     *
     * @param url
     */
    public static String addTokenParams(String url) {
        // 添加完配置相关的参数
        StringBuilder sb = new StringBuilder();
        // There is no empty check here, so url must be non-null or url.contains below throws.
        sb.append(url);
        String version = getVersionString();
        // _t changes on every call, so two calls return different URLs.
        long timeMs = System.currentTimeMillis();
        if (url.contains("?")) {
            sb.append("&_appid=").append("3rd_socrazy")
                    .append("&_os=1").append("&version=").append(version).append("&_t=").append(timeMs);
        } else {
            sb.append("?_appid=").append("3rd_socrazy")
                    .append("&_os=1").append("&version=").append(version).append("&_t=").append(timeMs);
        }

        String token = AccountUtils.getToken();
        // The token goes in under two parameter names, and uid is added only when a token is
        // present.
        if (!TextUtils.isEmpty(token)) {
            sb.append("&zaltenex_token=").append(token)
                    .append("&token=").append(token)
                    .append("&uid=").append(AccountUtils.getUserId());
        }
        return sb.toString();
    }

    public static String getVersionString() {
        String versionWithDot = "3.0.10";

        // Dots are removed, so "3.0.10" becomes "3010".
        return versionWithDot.replace(".", "");
    }
}
