package com.zaltenex.ebook.log;

import android.util.Log;

/**
 * The sink SLog starts with: every message goes to the system log.
 */
public class DefaultLogger implements SLog.LogSink {

	@Override
	public void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	@Override
	public void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	@Override
	public void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	@Override
	public void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
