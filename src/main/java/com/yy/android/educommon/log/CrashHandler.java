/*
 * Process-wide handler for uncaught exceptions. init installs the singleton as the default handler
 * and keeps the previous one. On each crash, uncaughtException writes an AppLogger crash log,
 * writes a detailed report file, notifies the CrashCallback, optionally shows a toast, finishes
 * the top activity, calls the previous handler and kills the process. init must run before any
 * crash, because logFilePath, context, the toast text and the callback are all fields it sets.
 */
package com.yy.android.educommon.log;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.newclass.utils.ActivityStack;
import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String TAG = "CrashHandler";
	
	
	/**
	 * Created lazily by getInstance.
	 */
	private static CrashHandler instance;

	// 系统默认的UncaughtException处理类
	private Thread.UncaughtExceptionHandler defaultHandler; 
	// 程序的Context对象
	private Context context;
	/**
	 * Passed to onCrashInfo in its toString form.
	 */
	private Properties deviceInfo = new Properties();

	private String logFilePath;

	private CrashCallback callback;

	private String toastMessage;

	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/**
	 * Overwrites the report file with a timestamp line, then appends the stack trace and each
	 * cause's trace. After that it appends a count of all live threads and a listing grouped by
	 * name, with each thread on a tab-indented line. Any failure while writing is logged and
	 * swallowed, so crash handling goes on.
	 */
	private void writeCrashReport(Throwable throwable) {
		StringWriter info = new StringWriter();
		PrintWriter printWriter = new PrintWriter(info);
		throwable.printStackTrace(printWriter);
		for (Throwable t = throwable.getCause(); t != null; t = t.getCause()) {
			t.printStackTrace(printWriter);
		}
		String result = info.toString();
		printWriter.close();
		try {
			File crashReportFile = new File(getLogFilePath());
			FileUtils.touch(crashReportFile);
			// writeStringToFile without the append flag truncates the file, so each crash replaces
			// the previous report.
			FileUtils.writeStringToFile(crashReportFile, "DATA TIME:"+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())+"\n");
			FileUtils.write(crashReportFile, (CharSequence) result, true);
			Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
			FileUtils.write(crashReportFile, "Threads info: TOTAL THREADS:" + allStackTraces.size()+"\n", true);
			// Threads that share a name end up in one list, so a name used by three pool threads
			// is listed once with count:3.
			Map<String, List<Thread>> groupThreads = new HashMap<String, List<Thread>>(allStackTraces.size());  
			for(Thread thread : allStackTraces.keySet()) {
				List<Thread> groups = groupThreads.get(thread.getName());
				if(groups == null) {
					groups = new ArrayList<Thread>();
					groups.add(thread);
					groupThreads.put(thread.getName(), groups);
				} else {
					groups.add(thread);
				}
			}
			
			for(String key : groupThreads.keySet()) {
				List<Thread> groups = groupThreads.get(key);
				FileUtils.write(crashReportFile, "Thread name:" + key + " count:" +groups.size() + "\n", true);
				for(Thread thread : groups)
					FileUtils.write(crashReportFile, "\t" + thread.toString() + "\n", true);
			}
		} catch (Exception e) {
			Log.e(TAG, "an error occured while writing report file...", e); 
		}
	}
	
	public static interface CrashCallback {
		public void onCrashReport(String logFilePath, CrashHandler handler, Throwable ex);
		
		public void onCrashInfo(String info);
	}
	
	@Override
	public void uncaughtException(final Thread thread, final Throwable ex) {
		Log.e(TAG, "" , ex);
		try {
			AppLogger.writeCrashLog(thread, ex);
			// Because handleException returns true for every input, the branch that only hands off
			// to defaultHandler is never taken and the else block always runs.
			if (!handleException(ex) && defaultHandler != null) {
				defaultHandler.uncaughtException(thread, ex);
			} else {
				if(!TextUtils.isEmpty(toastMessage)) {
					// A Toast needs a Looper, so it runs on a new thread that prepares and loops
					// its own; that thread keeps looping until the process is killed below.
					new Thread() {
						@Override
						public void run() {
							Looper.prepare();
							Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
							Looper.loop();
						}
					}.start();
				}
				if(deviceInfo != null && callback != null) {
					callback.onCrashInfo(deviceInfo.toString());
				}
				
				AppLogger.warn(this, "Process was kill!");
				
				Activity activity = ActivityStack.getInstance().getTopActivity();
				if(activity != null) {
					activity.finish();
				}
				
				// The previous handler still receives the exception before killProcess, so the
				// platform's own crash handling runs as well.
				if (defaultHandler != null) {
					defaultHandler.uncaughtException(thread, ex);
				}
				
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);
			}
		} catch (Exception e) {
			// An exception anywhere above is only logged, and in that case the process kill is
			// skipped.
			Log.e(TAG, "uncaughtException try catch error", e);
		}
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 异常处理初始化
	 */
	public void init(String logFilePath, String toastMessage, Context ctx, CrashCallback callback) {
		// The current default is saved before this instance replaces it, so calling init twice
		// would save this instance itself as defaultHandler.
		context = ctx;
		this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.logFilePath = logFilePath;
		this.toastMessage = toastMessage;
		this.callback = callback;
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param ex
	 * @return 始终返回true
	 */
	private boolean handleException(Throwable ex) {
		// A null throwable skips the report and the callback but still returns true, so
		// uncaughtException goes on to kill the process.
		if (ex == null) {
			return true;
		}

		writeCrashReport(ex);
		notifyCallback(ex);

		return true;
	}

	private String getLogFilePath() {
		return logFilePath;
	}

	public void notifyCallback(Throwable ex) {
		// onCrashReport fires only when the report file exists, that is, after writeCrashReport
		// has at least managed to touch it.
		File file = new File(getLogFilePath());
		if (!file.exists()) {
			return;
		}

		if (callback != null) callback.onCrashReport(getLogFilePath(), this, ex);

	}
}
