/*
 * Finds a native library inside the app's installed APK files, including split APKs from API 21
 * on. findLibrary walks the paths from getApkPaths, tries the given ABIs in order, and returns the
 * first matching zip entry together with its still-open ZipFile. listLibraryNames opens every APK
 * and collects the names of the ABI folders that contain the library.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 负责从APK文件中寻找指定ABI的原生库文件
 *
 */
public class NativeLibFinder implements StateListener2 {

    /**
     * 动态库
     */
    public static class ApkLibrary {
        /**
         * Open APK file.
         */
        public ZipFile zipFile;
        /**
         * Zip entry for the library.
         */
        public ZipEntry entry;

        /**
         * The ZipFile stays open when findLibrary returns this, so the receiver must close zipFile
         * once it has finished reading entry.
         */
        public ApkLibrary(ZipFile zipFile, ZipEntry entry) {
            this.zipFile = zipFile;
            this.entry = entry;
        }
    }

    /**
     * Convenience method to get the APK paths, including split APKs
     */
    public final String[] getApkPaths(Context ctx) {
        final ApplicationInfo ai = ctx.getApplicationInfo();
        final String[] result;

        // The base APK comes first, then each split, so two splits give three paths. Before API
        // 21, or when there are no splits, only sourceDir is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && ai.splitSourceDirs != null && ai.splitSourceDirs.length != 0) {
            result = new String[ai.splitSourceDirs.length + 1];
            result[0] = ai.sourceDir;
            System.arraycopy(ai.splitSourceDirs, 0, result, 1, ai.splitSourceDirs.length);
        } else {
            result = new String[] {ai.sourceDir};
        }

        return result;
    }

    public final ApkLibrary findLibrary(Context ctx, String[] androidAbis, String libraryName,
                                    LibraryLogger logger) {
        for (String apkPath : getApkPaths(ctx)) {
            ZipFile zipFile = null;

            // Opening is tried up to five times. If every attempt throws IOException, this APK is
            // skipped.
            for (int _i = 0; _i < 5; _i++) {
                try {
                    zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
                    break;
                } catch (IOException ignored) {
                }
            }
            if (zipFile == null) {
                continue;
            }

            for (int _i = 0; _i < 5; _i++) {
                // ABIs are tried in the caller's order, so the first one that has
                // lib/<abi>/<libraryName> wins. libraryName must be the full file name inside the
                // ABI folder.
                for (String abi : androidAbis) {
                    String entryName = "lib" + File.separatorChar + abi + File.separatorChar
                            + libraryName;
                    String.format(Locale.US, "Looking for %s in APK %s...", entryName, apkPath);
                    ZipEntry entry = zipFile.getEntry(entryName);
                    if (entry != null) {
                        return new ApkLibrary(zipFile, entry);
                    }
                }
            }

            // This is reached only when no ABI matched, so the APK is closed before the next one
            // is tried. Returning null after all APKs means the library was not found.
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    public final String[] listLibraryNames(Context ctx, String libraryName) {
        // With '/' as the separator, the pattern is lib/([^/]*)/<libraryName>, so
        // "lib/arm64-v8a/libfoo.so" yields "arm64-v8a". libraryName is read as regex, so a '.' in
        // it matches any character.
        Pattern libraryNamePattern = Pattern.compile
                ("lib" + File.separatorChar + "([^\\" + File.separatorChar + "]*)"
                + File.separatorChar + libraryName);
        // The set merges ABIs found in several APKs into one entry, and the order of the returned
        // array is not defined.
        HashSet<String> result = new HashSet<String>();

        // Search each APK
        for (String apkPath : getApkPaths(ctx)) {
            ZipFile zipFile;
            try {
                // Unlike findLibrary, an APK that cannot be opened here is skipped without
                // retrying.
                zipFile = new ZipFile(new File(apkPath), ZipFile.OPEN_READ);
            } catch (IOException ignored) {
                continue;
            }

            // Match each entry in zip file
            for (Enumeration<? extends ZipEntry> zipEntries = zipFile.entries(); zipEntries
                    .hasMoreElements(); ) {
                String entryName = zipEntries.nextElement().getName();
                Matcher matcher = libraryNamePattern.matcher(entryName);
                if (matcher.matches()) {
                    result.add(matcher.group(1));
                }
            }
            closeQuietly(zipFile);
        }

        return result.toArray(new String[result.size()]);
    }

    /**
     * A null argument is ignored, and an IOException on close is swallowed.
     */
    public final void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
