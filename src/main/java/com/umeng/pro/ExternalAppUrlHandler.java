package com.umeng.pro;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * A link whose scheme belongs to another app (WeChat, Alipay, QQ, mail...) opens in that app
 * instead of the web view; when no app takes it the link is dropped.
 */
public class ExternalAppUrlHandler implements UrlHandler {

    private final String[] prefixes;

    public ExternalAppUrlHandler(String... prefixes) {
        this.prefixes = prefixes;
    }

    @Override
    public boolean handleUrl(Context context, WebView webView, String url) {
        if (url == null) {
            return false;
        }
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }
}
