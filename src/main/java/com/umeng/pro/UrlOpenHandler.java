/*
 * Handles a WebView URL by passing it to UrlRouter.routeAppLink and returning its result as the
 * handled flag.
 */
package com.umeng.pro;

import android.content.Context;
import android.webkit.WebView;

import com.zaltenex.newclass.utils.UrlRouter;

public class UrlOpenHandler implements UrlHandler {

    @Override
    public boolean handleUrl(Context context, WebView webView, String url) {
        return UrlRouter.routeAppLink(context, url);
    }

}
