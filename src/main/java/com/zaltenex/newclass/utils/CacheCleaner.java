/*
 * Empties the app's internal cache, external cache and files directories, plus any extra paths a
 * caller passes in. Every clear goes through deleteChildFiles, which removes only the direct
 * children of a directory with File.delete and ignores its result. A child directory that still
 * holds files stays in place, because File.delete removes only empty directories. The external
 * cache is touched only while external storage reports MEDIA_MOUNTED.
 */
package com.zaltenex.newclass.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleaner {
    /**
     *  清除外部缓存目录
     */
    public static void clearExternalCache(Context context) {
        // Despite the variable name, this holds the storage state string, not a path.
        String SDPATH = Environment.getExternalStorageState();
        if (SDPATH.equals(Environment.MEDIA_MOUNTED)) {
            // The materialdownload folder is itself a child here, so this pass removes it only if
            // it is already empty; the block below then deletes the files directly inside it.
            deleteChildFiles(context.getExternalCacheDir());
            // 清理外部缓存下的资料下载目录
            try {
                File cacheDir = context.getExternalCacheDir();
                if (cacheDir != null) {
                    File vcMaterialFolder = new File(cacheDir, "materialdownload");
                    if (vcMaterialFolder.exists() && vcMaterialFolder.isDirectory()) {
                        deleteChildFiles(vcMaterialFolder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     *  清除应用程序专用的文件系统目录
     */
    public static void clearFilesDir(Context context) {
        deleteChildFiles(context.getFilesDir());
    }

    /**
     *  清除应用程序专用的内部存储系统中的缓存目录
     */
    public static void clearInternalCache(Context context) {
        deleteChildFiles(context.getCacheDir());
    }

    public static void deleteDirectory(String path) {
        File dir = new File(path);
        deleteChildFiles(dir);
    }

    /**
     * Order: internal cache, external cache, files directory, then every path in retainDirectory,
     * each of which gets its children deleted. With no varargs the loop does nothing.
     */
    public static void clearAll(Context context, String... retainDirectory) {

        // 1.内部存储的缓存
        CacheCleaner.clearInternalCache(context);

        // 2.外接存储的缓存
        CacheCleaner.clearExternalCache(context);

        // 3.清除掉应用程序专用的文件系统目录
        CacheCleaner.clearFilesDir(context);

        // 4.删除掉指定的目录下文件
        for (String retainDir : retainDirectory) {
            // 4.1 将指定目录下的子文件都删除掉
            CacheCleaner.deleteDirectory(retainDir);

        }

    }

    /**
     *  删除掉目录下的子文件
     * @param dir 需要删除的目录
     */
    private static void deleteChildFiles(File dir) {
        // A null or missing directory is a no-op, so callers need no checks of their own.
        if (dir == null || !dir.exists()) {
            return;
        }

        // A plain file passed in is left alone; only directory contents are deleted.
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            // listFiles returns null when the directory can't be read, and this case is skipped.
            if (children == null) {
                return;
            }
            for (File child : children) {
                // The boolean result is ignored, so a file that can't be deleted fails silently.
                child.delete();
            }
        }
    }

}
