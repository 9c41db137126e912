package com.umeng.pro;

/**
 * What a report sent by FeedbackUploader is: a user's feedback, a warning, or a crash.
 */
public enum FeedbackCategory {
    FEEDBACK,
    WARN,
    CRASH
}
