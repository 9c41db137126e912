package com.umeng.pro;

import android.content.Context;
import android.webkit.WebView;

import com.lorlanex.android.platform.utils.ShareHelper;

/**
 * A link to an ".apk" file is downloaded by the system browser, not the web view.
 */
public class ApkDownloadUrlHandler implements UrlHandler {

    @Override
    public boolean handleUrl(Context context, WebView webView, String url) {
        if (url == null || !url.startsWith("http") || !url.split("\\?")[0].endsWith(".apk")) {
            return false;
        }
        ShareHelper.openBrowser(context, url);
        return true;
    }
}
