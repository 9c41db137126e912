package com.zaltenex.newclass.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zaltenex.newclass.base.BaseApplication;
import com.zaltenex.newclass.storage.CommonPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's folders: downloads under the storage root the user picked (CommonPreferences
 * getSdCardPath), the rest in the app's own external folder. Every folder ends with a separator
 * and is created on demand.
 */
public class FilePaths {

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }

    private static File appExternalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * The app's own external folder.
     */
    public static String getAppRootDir() {
        return ensureDir(appExternalDir(BaseApplication.getInstance()).getAbsolutePath());
    }

    /**
     * The download root the user picked, or the app's download folder when none is stored.
     */
    public static String getDownloadDir(Context context) {
        String root = CommonPreferences.getInstance().getSdCardPath();
        if (TextUtils.isEmpty(root)) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            root = (dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS)).getAbsolutePath();
        }
        return ensureDir(root);
    }

    public static String getDownloadPath(Context context) {
        return getDownloadDir(context);
    }

    /**
     * Course videos.
     */
    public static String getB2cVideoDir(Context context) {
        return ensureDir(getDownloadDir(context) + "video");
    }

    public static String getMaterialDir(Context context) {
        return ensureDir(getDownloadDir(context) + "material");
    }

    /**
     * Materials kept only as a cache.
     */
    public static String getCacheMaterialDir(Context context) {
        File cache = context.getExternalCacheDir();
        return ensureDir((cache != null ? cache : context.getCacheDir()).getAbsolutePath() + File.separator + "material");
    }

    public static String getEbookDir(Context context) {
        return ensureDir(getDownloadDir(context) + "ebook");
    }

    /**
     * Saved pictures.
     */
    public static String getImageDir() {
        return ensureDir(getAppRootDir() + Environment.DIRECTORY_PICTURES);
    }

    public static String getLogDir() {
        return ensureDir(getAppRootDir() + "log");
    }

    public static String getNewLogDir() {
        return ensureDir(getAppRootDir() + "newlog");
    }

    public static String getXLogDir() {
        return ensureDir(getAppRootDir() + "xlog");
    }

    /**
     * The splash banner image saved for the next start.
     */
    public static String getSplashImagePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "splash_image.jpg";
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
