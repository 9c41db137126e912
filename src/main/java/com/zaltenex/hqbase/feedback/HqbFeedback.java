/*
 * Static bridge for automatic log feedback. The setters pass the record file path, the on/off
 * switch and the log level straight to native code. An upload request arrives through
 * uploadAllLogs with a native pointer. It is handed to the registered FeedbackListener wrapped in
 * a NativeCallback, which reports the listener's result back through nativeCallback with that same
 * pointer.
 */
package com.zaltenex.hqbase.feedback;

import android.util.Log;

public class HqbFeedback {
	private static final String TAG = "HqbFeedback";
	/**
	 * Only one listener is kept: a later setListener replaces the previous one, and null turns
	 * upload requests into no-ops.
	 */
	private static FeedbackListener sListener;

	public static void setListener(FeedbackListener listener) {
		sListener = listener;
	}

	public static void setAutoFeedbackRecordFilePath(String path) {
		nativeSetAutoFeedbackRecordFilePath(path);
	}

	public static void openAutoFeedback(boolean open) {
		nativeOpenAutoFeedback(open);
	}

	public static void recordLogLevel(int sysLogLevel) {
		nativeRecordLogLevel(sysLogLevel);
	}

	private static void uploadAllLogs(long ptr) {
		// Without a listener the request is dropped, and nativeCallback is never invoked for this
		// ptr.
		if (sListener != null) {
			sListener.onUploadRequested(new NativeCallback(ptr));
		}
	}

	private static native void nativeInit();
	private static native void nativeSetAutoFeedbackRecordFilePath(String path);
	private static native void nativeOpenAutoFeedback(boolean open);
	private static native void nativeRecordLogLevel(int sysLogLevel);
	private static native void nativeCallback(long ptr, boolean status);

	static {
		try {
			System.loadLibrary("hqblog");
			// nativeInit runs only if the library loaded; on failure the error is logged, and any
			// later native call throws UnsatisfiedLinkError.
			nativeInit();
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "load hqbaselog shared library fail: " + e.getMessage());
		}
	}

	private static class NativeCallback implements AutoFeedbackCallback {
		/**
		 * The opaque pointer received with the upload request, echoed back unchanged so native
		 * code can match the result to its request.
		 */
		private long nativePtr;

		public NativeCallback(long ptr) {
			this.nativePtr = ptr;
		}

		@Override
		public void onFeedbackResult(boolean status) {
			HqbFeedback.nativeCallback(nativePtr, status);
		}
	}
}
