package com.cs.crazyschool.storage;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * Shares a web page (title, summary, link, image address) to QQ; the outcome goes to listener.
 */
public class QqShareHelper {

    public static void shareToQq(Tencent tencent, Activity activity, IUiListener listener,
                                 String title, String summary, String url, String imageUrl) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imageUrl);
        tencent.shareToQQ(activity, params, listener);
    }
}
