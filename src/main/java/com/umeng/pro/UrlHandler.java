package com.umeng.pro;

import android.content.Context;
import android.webkit.WebView;

/**
 * One handler of the links a web page opens: true when it took care of the link.
 */
public interface UrlHandler {
    boolean handleUrl(Context context, WebView webView, String url);
}
