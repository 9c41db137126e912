/*
 * Declares the single callback through which a log upload reports whether it succeeded.
 */
package com.zaltenex.hqbase.feedback;

public interface AutoFeedbackCallback {
	void onFeedbackResult(boolean status);
}
