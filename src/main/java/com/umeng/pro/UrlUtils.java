package com.umeng.pro;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * Util class of url.
 */
public class UrlUtils {

    /**
     * Return true if an array is empty.
     */
    public static boolean isEmptyArray(Object[] array) {
        return (array == null) || (array.length == 0);
    }

    /**
     * toLowerCase if the specified string is not null or empty.
     * @param target specified string.
     * @return lower cased string.
     */
    public static String toLowerCaseIfPresent(String target) {
        // Null and empty strings are returned as given.
        return TextUtils.isEmpty(target) ? target : target.toLowerCase();
    }

    /**
     * Build a scheme://host url.
     * @param scheme specified scheme, might be upper case.
     * @param host specified host, might be upper case.
     * @return built url, guaranteed lower cased.
     */
    @NonNull
    public static String buildSchemeHost(String scheme, String host) {
        return nullToEmpty(toLowerCaseIfPresent(scheme))
                + "://" + nullToEmpty(toLowerCaseIfPresent(host));
    }

    /**
     * Get url in the form of "scheme://host".
     * @param uri uri to extract scheme and host.
     * @return url.
     */
    public static String getSchemeHost(Uri uri) {
        // Null only for a null uri. A missing scheme or host yields an empty part.
        return uri == null ? null : buildSchemeHost(uri.getScheme(), uri.getHost());
    }

    /**
     * Ensure path starts with a slash.
     * @param path the path to process
     * @return processed path
     */
    public static String ensureLeadingSlash(String path) {
        // Null is returned unchanged, and "" becomes "/".
        return path == null || path.startsWith("/") ? path : "/" + path;
    }

    public static String nullToEmpty(String target) {
        return target == null ? "" : target;
    }
}
