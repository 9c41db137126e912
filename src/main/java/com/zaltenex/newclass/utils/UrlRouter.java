package com.zaltenex.newclass.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorlanex.android.service.RouterNavigator;
import com.sankuai.waimai.router.Router;
import com.zaltenex.newclass.ui.launcher.LauncherActivity;

/**
 * Opens the links of banners, pushes and web pages: app links inside the app, anything else in
 * the app's browser.
 */
public class UrlRouter {

    /**
     * Handles an app link: an "edu24app:" link goes to LauncherActivity, a "/path" to the
     * router. False for any other link, which is left to the caller.
     */
    public static boolean routeAppLink(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if ("edu24app".equals(uri.getScheme())) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setClass(context, LauncherActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        if (url.startsWith("/")) {
            Router.startUri(context, url);
            return true;
        }
        return false;
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!routeAppLink(context, url)) {
            RouterNavigator.openBrowse(context, url);
        }
    }

    /**
     * belongPage and belongSeat name the page and the place the link was clicked on.
     */
    public static void openUrl(Context context, String url, String belongPage, String belongSeat) {
        openUrl(context, url);
    }

    public static void openUrl(Context context, String url, String belongPage, String belongSeat, String seatNum) {
        openUrl(context, url);
    }

    public static void openUrlWithPosition(Context context, String url, String belongPage, String belongSeat, String seatNum) {
        openUrl(context, url);
    }
}
