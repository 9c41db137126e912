/*
 * Declares the hook that is asked to upload every log file and report the outcome through the
 * supplied callback.
 */
package com.zaltenex.hqbase.feedback;

public interface FeedbackListener {
	/**
	 * 需要开发者在onUploadRequested中上传所有日志文件，并在上传成功时回调callback.onFeedbackResult(true)
	 * 如果上传失败，回调callback.onFeedbackResult(false)
	 * @param callback
	 */
	void onUploadRequested(AutoFeedbackCallback callback);
}
