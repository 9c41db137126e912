/*
 * Loads native libraries by name through System.loadLibrary. A library that fails to load is
 * logged as a warning instead of thrown, so the caller carries on, and any later call into that
 * library's native methods fails.
 */
package com.umeng.pro;

import android.content.Context;
import android.util.Log;

/**
 * 加载 native 库：init(Context, boolean) 先记下 context，loadLibrary(String) 再按库名加载；加载失败只记日志
 */
public class NativeLibraryLoader {
    private static Context context;
    private static boolean verbose;

    public static void init(Context ctx, boolean log) {
        context = ctx;
        verbose = log;
    }

    public static void loadLibrary(String libraryName) {
        try {
            System.loadLibrary(libraryName);
        } catch (UnsatisfiedLinkError e) {
            Log.w("NativeLoader", "load " + libraryName + " failed: " + e.getMessage());
        }
    }
}
