package com.zaltenex.android.ebookviewsdk;

import android.text.Spannable;

/**
 * Told when a loader has parsed a chapter's text.
 */
public interface TextLoadListener {

    void onTextLoaded(String key, Spannable text);
}
