package com.umeng.pro;

import android.text.TextUtils;

/**
 * The file name a download or an upload is saved under: the last path segment of the url or
 * path, without its query.
 */
public class PakUrlHelper {

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    public static String resolve(String url) {
        return getFileName(url);
    }
}
