/*
 * Builds WeChat share requests through the WeChat open SDK: mini-program cards, web links and
 * images, plus a login authorization request. Each share method renders a thumbnail to bytes,
 * fills a WXMediaMessage, tags the request with a transaction id from buildTransactionId and sends
 * it through an IWXAPI created for the static appId. setAppId must therefore run first, and only
 * shareImage checks that it has; sendAuthRequest takes its own appId instead.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.lorlanex.android.platform.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.pro.WxAuthExtData;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.ByteArrayOutputStream;

public class WxShare{

    private static String appId;

    /**
     * Encodes losslessly at quality 100; when needRecycle is true, bmp is recycled right after
     * compress, since only the bytes are used afterwards.
     */
    public static byte[] toPngBytes(Bitmap bmp,boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setAppId(String appId) {
        WxShare.appId = appId;
    }

    /**
     * 分享微信小程序
     * @param activity
     * @param webUrl 兼容低版本的网页链接
     * @param title 小程序消息title
     * @param path 小程序页面路径
     * @param userName 小程序原始id
     * @param thumbBitmap 小程序消息封面图片，宽高比例要求5:4
     * @param isThumbRecycle 是否居中裁剪封面图片
     */
    public static void shareMiniProgram(Activity activity,
                                        String webUrl,
                                        String title,
                                        String path,
                                        String userName,
                                        Bitmap thumbBitmap,
                                        boolean isThumbRecycle) {
        //宽高比例为5:4的bitmap
        int thumbWidth = (int) (thumbBitmap.getWidth() / 2.5);
        // The thumbnail is 40% of the source width (width / 2.5), and its height keeps the source
        // aspect. Example: 1000x1000 gives 400x400, which the 5:4 crop below turns into 400x320.
        int thumbHeight = thumbWidth * thumbBitmap.getHeight() / thumbBitmap.getWidth();
        Bitmap scaleBitmap = BitmapUtils.scaleBitmap(thumbBitmap, thumbWidth, thumbHeight);
        // The fourth argument is fromCenter, so isThumbRecycle chooses a centered crop. The crop
        // recycles the scaled copy, toPngBytes recycles the cropped one, and the caller's
        // thumbBitmap is left untouched.
        Bitmap finalThumbBitmap = BitmapUtils.cropBitmap(scaleBitmap, 5, 4, isThumbRecycle, true);

        //初始化一个WXMiniProgramObject，填充跳转页面信息
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webUrl; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                 // 小程序消息title
        msg.thumbData = toPngBytes(finalThumbBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("miniProgram");
        req.message = msg;
        // Mini-program cards always go to a chat session, since this method takes no scene
        // argument.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口，发送数据到微信
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.sendReq(req);
    }

    /**
     * Uses the platform slogan string as the description and the launcher icon as the thumbnail,
     * via shareLinkWithDescription and shareWebpage.
     */
    public static void shareLink(Activity activity, int wxScene, String title, String url) {
        shareLinkWithDescription(activity, wxScene, title,
                activity.getString(R.string.platform_app_slogan_notice), url);
    }

    public static void shareLinkWithDescription(Activity activity, int wxScene, String title,
                                                String desc, String url) {
        shareWebpage(activity, wxScene, title, desc, url,
                R.mipmap.platform_ic_launcher);
    }

    /**
     * The icon resource is decoded, encoded as PNG into thumbData and then recycled. iconRes must
     * be a bitmap resource: decodeResource returns null for vector drawables, and toPngBytes would
     * then throw NullPointerException.
     */
    public static void shareWebpage(Activity activity, int wxScene, String title,
                                    String desc, String url, int iconRes) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        WXMediaMessage shareMessage = new WXMediaMessage(webpageObject);
        shareMessage.title = title;
        shareMessage.description = desc;
        shareMessage.thumbData = toPngBytes(
                BitmapFactory.decodeResource(activity.getResources(), iconRes),
                true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = shareMessage;
        req.scene = wxScene;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.sendReq(req);
    }

    /**
     * scale: 缩放倍率
     */
    public static void shareImage(Activity activity, Bitmap bitmap, int wxScene) {
        // A null bitmap or an unset appId returns without sending anything; the appId case is also
        // logged.
        if (bitmap==null) {
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            Log.w("SDK_Sample.Util", "shareWeChatImg: sWxAppId is not init!");
            return;
        }
        // 初始化 WXImageObject 和 WXMediaMessage 对象
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        // scale is the divisor that brings the shorter side to about 300 px. A 900x1600 portrait
        // gives scale 3 and a 300x533 thumbnail. Square images also scale their side to about 300 px.
        double scale = 0.5d; // 图分享分辨率
        // Landscape images are scaled by their height in the same way: 1600x900 gives scale 3 and
        // a 533x300 thumbnail.
        if (bitmap.getWidth()<bitmap.getHeight() && bitmap.getHeight()>0) { // 竖图
            scale = bitmap.getWidth() * 1.0d / 300d;
        } else if (bitmap.getWidth()>bitmap.getHeight() && bitmap.getWidth()>0){ // 横图
            scale = bitmap.getHeight() * 1.0d / 300d;
        } else {
            scale = bitmap.getWidth() * 1.0d / 300d;
        }

        // 设置缩略图
        bitmap = Bitmap.createScaledBitmap(bitmap,(int)(bitmap.getWidth()/scale),(int)(bitmap.getHeight()/scale),true);
        // compressToMaxSize recycles the scaled copy only when it fits in 32 KB; otherwise
        // thumbData is null, and the request is still sent.
        mediaMessage.thumbData = BitmapUtils.compressToMaxSize(bitmap, 32 * 1024, true);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = mediaMessage; // 分享的内容
        req.scene = wxScene; // SendMessageToWX.Req.WXSceneSession:分享到聊天界面；WXSceneTimeline:分享到朋友圈；WXSceneFavorite:分享到收藏
        // 调用api接口，发送数据到微信
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.sendReq(req);
    }

    /**
     * Appends the current epoch milliseconds to the prefix, so two calls with the same prefix in
     * the same millisecond give the same id; a null prefix yields the bare number.
     */
    public static String buildTransactionId(String str) {
        return str == null ? System.currentTimeMillis() + "" : str + System.currentTimeMillis();
    }

    /**
     * Joins the parts without URL-encoding, so page and scene must already be valid in a query
     * string. wxaCodeHost should hold the scheme and host without a trailing slash, because the
     * path starts with one.
     */
    public static String buildWxaCodeUrl(String wxaCodeHost, String mp, String pages, int width, String scene) {
        return wxaCodeHost+"/weixin/v1/interface/getwxacodeunlimit?mp="+mp+"&page="+pages+"&width="+width+"&scene="+scene;
    }

    /**
     * Uses the appId argument rather than the stored one; state is set only when it is non-empty,
     * and extData always comes from WxAuthExtData.value.
     */
    public static void sendAuthRequest(Context context,String appId,String scope,String state){
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope=scope;
        if(!TextUtils.isEmpty(state)) {
            req.state = state;
        }
        req.extData = WxAuthExtData.value;
        api.sendReq(req);
    }
}
