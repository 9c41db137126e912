package com.umeng.pro;

/**
 * File names of the course packages and uploads.
 */
public class PakUrlHelper {

    /**
     * The last segment of a path or URL: "/a/b/c.png" gives "c.png".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }
}
