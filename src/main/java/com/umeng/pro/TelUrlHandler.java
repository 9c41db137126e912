/*
 * Handles only tel links, handing them to the dialler instead of the web view.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * A "tel:" link of a web page opens the dialler with the number.
 */
public class TelUrlHandler implements UrlHandler {

    @Override
    public boolean handleUrl(Context context, WebView webView, String url) {
        if (url == null || !url.startsWith("tel:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        // This flag lets the dialler start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true even when startActivity threw, so a tel link always counts as handled.
        return true;
    }
}
