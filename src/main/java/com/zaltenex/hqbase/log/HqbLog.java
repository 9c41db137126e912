/*
 * Static front end to a native rotating file logger. init creates the log file's parent directory
 * and passes the path, the 3 MiB size limit, the history count of 3 and the autoFlush flag to
 * native code. d, i, w and e map to levels 0 to 3, and getLogFiles lists which of the rotated
 * files exist.
 */
package com.zaltenex.hqbase.log;

import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HqbLog {
	private static final String TAG = "HqbLog";

	private static String mFilePath;
	/**
	 * 3 * 1024 * 1024 = 3145728 bytes, passed to nativeInit as the per-file size limit.
	 */
	private static int mMaxFileSize = 3 * 1024 * 1024;
	/**
	 * Passed as the history file count, and also bounds the suffixes getLogFiles probes.
	 */
	private static int mMaxFileNumber = 3;

	public static void init(String filePath, boolean autoFlush) {
		File file = new File(filePath);
		File parentFile = file.getParentFile();
		// The parent directory is created first so the native side can open the file at filePath.
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		mFilePath = filePath;
		nativeInit(mFilePath, mMaxFileSize, mMaxFileNumber, autoFlush);
	}

	public static List<String> getLogFiles(String filePath) {
		List<String> logFileList = new ArrayList<String>();
		// i runs from 0 to mMaxFileNumber inclusive. With 3, it checks path, path.1, path.2 and
		// path.3, so up to four absolute paths come back in that order, with missing files
		// skipped.
		for (int i = 0; i <= mMaxFileNumber; i++) {
			String logFilePath = filePath;
			if (i != 0) {
				logFilePath = logFilePath + "." + i;
			}
			File file = new File(logFilePath);
			if (file.exists()) {
				logFileList.add(file.getAbsolutePath());
			}
		}
		return logFileList;
	}

	public static void setLevel(int level) {
		// Levels outside 0..3 are ignored silently, and the native level stays unchanged.
		if (level >= 0 && level <=3) {
			nativeSetLevel(level);
		}
	}

	public static void d(String module, String message) {
		log(0, module, message);
	}

	public static void i(String module, String message) {
		log(1, module, message);
	}

	public static void w(String module, String message) {
		log(2, module, message);
	}

	public static void e(String module, String message) {
		log(3, module, message);
	}

	private static void log(int level, String module, String message) {
		nativeLog(level, module, message);
	}

	private static native void nativeInit(String appDataPath, int logFileMaxSize,
	                        int historyLogFileMaxNum, boolean autoFlush);
	private static native void nativeSetLevel(int level);
	private static native void nativeLog(int level, String module,
	                          String message);

	static {
		try {
			System.loadLibrary("hqblog");
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "load hqbaselog shared library fail: " + e.getMessage());
		}
	}
}
