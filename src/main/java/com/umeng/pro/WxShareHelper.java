/*
 * Wraps the WeChat SDK for web page sharing. The constructor creates the IWXAPI and registers the
 * app id once. shareWebpage builds a webpage message with a title, a description and an optional
 * thumbnail, then sends it in a single request.
 */
package com.umeng.pro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.lorlanex.android.platform.utils.WxShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to WeChat (scene 0: a chat, 1: the moments) with a bitmap as its thumbnail.
 */
public class WxShareHelper {

    private final IWXAPI api;

    public WxShareHelper(Context context, String appId) {
        // Passing the application context means the API object never holds the caller's context.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, false);
        api.registerApp(appId);
    }

    public void shareWebpage(Activity activity, int scene, String title, String url, Bitmap thumb, String desc) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = desc;
        if (thumb != null) {
            // The bitmap is scaled to exactly 150 by 150 before PNG encoding, whatever its aspect
            // ratio, so a wide image is squeezed.
            message.thumbData = WxShare.toPngBytes(Bitmap.createScaledBitmap(thumb, 150, 150, true), true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WxShare.buildTransactionId("webpage");
        req.message = message;
        // Only scene 1 selects the timeline; 0 and every other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
