/*
 * Flushes every file and console logger, zips the xlog directory into upload_tmp under external
 * files, and posts the zip to serverUrl plus "/file/new?bucket=applog" with an Authorization
 * header. A failed step reports a numbered error to a non-null callback and stops: 1 for no
 * directory, 2 when listing fails, 3 for no network, and 5 when compression fails or no file
 * passes the filter. The same callback is handed to HttpUploader.post.
 */
package com.umeng.pro;

import android.util.Log;

import common.util.io.file.ByteBufferUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipOutputStream;

/**
 * 上传xlog日志
 */
public class XlogUploader {

    public static class UploadConfig {
        public String category = "0";
        public int level = 0;
        public String limit = "1000";
        public String suffix = "";
        public String serverUrl = "http://upload.example";
        public UploadCallback callback;
        public FileFilter fileFilter;
    }

    public interface UploadCallback {
        void onError(int code, String error);

        void onErrorWithCause(int code, String error, Throwable cause);
    }

    public static void upload(final UploadCallback callback, String category, final int level, String version,
                       String serverUrl, String authToken, FileFilter fileFilter) {

        // Flushing first gets buffered log lines into the files before they are zipped.
        for (Logger3 logger: Logger4.fileLogger.loggers) {
            logger.flush();
        }

        for (Logger3 logger: Logger4.consoleLogger.loggers) {
            logger.flush();
        }

        // 判断 xlog 目录
        File xlogDir = new File(AppContextHolder.getAppContext().getExternalFilesDir(null) + File.separator + "xlog");
        if (!xlogDir.exists() || xlogDir.isFile()) {
            if (callback != null) {
                callback.onErrorWithCause(1, "xlog dir not exists", null);
            }
            return;
        }

        File[] files = xlogDir.listFiles();
        // listFiles returns null on an I/O error; an empty directory gives an empty array and
        // passes this check.
        if (files == null) {
            if (callback != null) {
                callback.onErrorWithCause(2, "xlog directory is empty", null);
            }
            return;
        }

        // 判断网络
        boolean networkActive = NetworkUtils.isNetworkAvailable();
        if (!networkActive) {
            if (callback != null) {
                callback.onErrorWithCause(3, "network not available", null);
            }
            return;
        }

        File tmpDir = new File(AppContextHolder.getAppContext().getExternalFilesDir(null) + File.separator + "upload_tmp");
        if (!tmpDir.exists() || !tmpDir.isDirectory()) {
            // If mkdir fails, opening the zip stream below throws, which ends as error 5.
            tmpDir.mkdir();
        }

        // E.g. version "1.2", category "0" and level 0 give appLog_ver1.2_0_0.zip; the same inputs
        // overwrite the previous file.
        final File zipFile = new File(tmpDir.getAbsolutePath() + File.separator,
                "appLog_ver" + version + "_" + category + "_" + level + ".zip");

        // 压缩 xlog 目录
        File srcDir = new File(xlogDir.getAbsolutePath());
        boolean ret = false;
        if (srcDir.exists()) {
            FileOutputStream fileOut = null;
            CheckedOutputStream checkedOut = null;
            ZipOutputStream zipOut = null;
            try {
                fileOut = new FileOutputStream(zipFile.getAbsolutePath());
                checkedOut = new CheckedOutputStream(fileOut, new CRC32());
                zipOut = new ZipOutputStream(checkedOut);
                ret = ByteBufferUtils.compress(srcDir, zipOut, "", "xlog", fileFilter);
            } catch (Exception e) {
                Log.e("CompressTool", "IOEx:", e);
            } finally {
                // The outermost stream closes first, so the zip trailer is written before the file
                // is closed.
                ByteBufferUtils.closeQuietly(zipOut);
                ByteBufferUtils.closeQuietly(checkedOut);
                ByteBufferUtils.closeQuietly(fileOut);
            }
        }
        if (!ret) {
            if (callback != null) {
                callback.onErrorWithCause(5, "compress error or no filter file", null);
            }
            return;
        }

        Log.d("DfsUploader", "start file upload : " + zipFile.getName() + ", host : " + serverUrl);

        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", authToken);

        Map<String, File> params = new HashMap<>();
        params.put("file", zipFile);

        String uploadUrl = serverUrl + "/file/new?bucket=applog";
        HttpUploader.post(uploadUrl, headers, params, callback);
    }
}
