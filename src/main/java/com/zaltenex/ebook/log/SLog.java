/*
 * Static logging front end that drops messages below a numeric level and passes the rest to a
 * replaceable LogSink. Priorities rank d=0, i=1, w=2, e=3, and each method prints only when level
 * is at most its rank. Records from native code arrive through the LogPipeReader that init starts,
 * and log maps their priority onto the same four methods.
 */
package com.zaltenex.ebook.log;

import android.content.Context;

import java.io.File;

public class SLog {

	public interface LogSink {
		void i(String tag, String msg);
		void w(String tag, String msg);
		void e(String tag, String msg);
		void d(String tag, String msg);
	}

	public static void d(String tag, String msg) {
		if (level > 0) {
			return;
		}
		logger.d(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (level > 3) {
			return;
		}
		logger.e(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (level > 1) {
			return;
		}
		logger.i(tag, msg);
	}

	/**
	 * Runs once until uninit is called; later calls return early. The cache-dir path is passed to nativeInit and
	 * read back by LogPipeReader.
	 */
	public static void  init(Context ctx) {
		if (inited) {
			return;
		}
		inited = true;
		String logFile = ctx.getCacheDir() + File.separator + "log_pipe";
		nativeInit(logFile);
		reader = new LogPipeReader(logFile);
		reader.start2();
	}

	protected static void log(int priority, String tag, String msg) {
		switch (priority) {
			case 0:{
				d(tag, msg);
				break;
			}
			case 1:{
				i(tag, msg);
				break;
			}
			case 2:{
				w(tag, msg);
				break;
			}
			case 3:{
				e(tag, msg);
				break;
			}
			// Any other priority, including negatives, is logged as debug.
			default:
				d(tag, msg);
		}
	}

	private static native long nativeInit(String logFile);

	private static native void nativeUninit();

	private static native void nativeSetLogLevel(int level);

	/**
	 * Applied to both the Java filters and native code; for example, 2 drops d and i but keeps w
	 * and e.
	 */
	public static void setLogLevel(int logLevel) {
		level = logLevel;
		nativeSetLogLevel(level);
	}

	public static void setLogger(LogSink logger) {
		SLog.logger = logger;
	}

	public static void uninit() {
		if (!inited) {
			return;
		}
		reader.stop();
		nativeUninit();
		inited = false;
	}

	public static void w(String tag, String msg) {
		if (level > 2) {
			return;
		}
		logger.w(tag, msg);
	}

	private static LogSink logger = new DefaultLogger();
	private static int level = 0;
	private static boolean inited = false;
	private static LogPipeReader reader;
}
