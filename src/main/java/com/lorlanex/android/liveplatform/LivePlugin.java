/*
 * Implements the EduPlugin callbacks used by the live classroom. It sends WeChat shares through
 * the open SDK, opens the course home screen by class name, forwards live click events to
 * tracking, passes launch checks to the app service and opens an assistant mini program built from
 * AssistData. Results come back as int codes, with 0 for success and negative values for failures.
 */
package com.lorlanex.android.liveplatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velrono.data.server.wechatsale.entity.WechatSaleBean;
import com.zaltenex.edu.EduActivity;
import com.zaltenex.edu.EduPlugin;
import com.zaltenex.edu.base.model.LiveEventModel;
import com.zaltenex.edu.module.assist.AssistData;
import com.lorlanex.android.platform.utils.WxShare;
import com.lorlanex.android.service.ServiceLocator;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.LiveClickTracker;
import com.umeng.pro.ShareParams;
import com.umeng.pro.ImageShareContent;
import com.google.gson.Gson;
import com.umeng.pro.MiniProgramShareContent;
import com.umeng.pro.WebShareContent;
import com.yy.android.educommon.log.AppLogger;

import rx.subscriptions.CompositeSubscription;

public class LivePlugin implements EduPlugin {

    /**
     * Cleared when the live activity is destroyed; clear, unlike unsubscribe, leaves the container
     * usable for later additions.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Returns 0 once the request is handed to WeChat, -3 when WeChat is not installed, -1 when
     * sendReq fails and -2 when the config check at the top fails.
     */
    @Override
    public int wechatShare(Activity activity, ShareParams shareParams) {
        Log.i("LivePlugin", "wechatShare");
        if (LiveConfigHolder.getConfig().isShowCloseButton()) {
            String mAppKey = shareParams.getTitle();
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, mAppKey);
            // The install check comes first, so no message is built when WeChat is missing.
            boolean isWxInstalled = iwxapi.isWXAppInstalled();
            if (!isWxInstalled) {
                Toast.makeText(activity, "尚未安装微信", Toast.LENGTH_SHORT).show();
                return -3;
            }

            String shareType = "";
            String shareContent = "";
            WXMediaMessage.IMediaObject mediaObject = null;
            // The listener is cast to the subclass that matches its declared content type, so each
            // type must come with its matching share content object.
            switch (shareParams.getListener().getContentType()) {
                case Web:
                    WebShareContent webShareContent = (WebShareContent) shareParams.getListener();
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = webShareContent.getUrl();
                    mediaObject = webpage;
                    shareType = "webpage";//分享链接
                    shareContent = "链接";
                    break;
                case Image:
                    ImageShareContent imageShareContent = (ImageShareContent) shareParams.getListener();
                    WXImageObject imageObject = new WXImageObject();
                    imageObject.imagePath = imageShareContent.getImagePath();//本地图片
                    mediaObject = imageObject;
                    shareType = "image";//分享图片
                    shareContent = "图片";
                    break;
                case MiniProgram:
                    MiniProgramShareContent miniProgramShareContent = (MiniProgramShareContent) shareParams.getListener();
                    WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                    miniProgramObject.userName = miniProgramShareContent.getUserName();
                    miniProgramObject.path = miniProgramShareContent.getPath();
                    miniProgramObject.webpageUrl = miniProgramShareContent.getWebPageUrl();
                    mediaObject = miniProgramObject;
                    shareType = "miniprogram";
                    shareContent = "小程序";
                    break;
                default:
                    break;
            }
            // sharePlatform is only a tracking label; the scene that is actually sent is chosen
            // again from the same platform value below.
            String sharePlatform;
            if (shareParams.getPlatform() == ShareParams.SharePlatform.WxTimeline) {
                sharePlatform = "朋友圈";
            } else {
                sharePlatform = "微信好友";
            }
            // Tracking happens before the request is sent, so a share is recorded even when
            // sendReq fails later.
            UmengEventTracker.trackAppShare(activity, "直播间", sharePlatform,
                    LiveEntrance.liveId, LiveEntrance.liveExtra, shareContent);

            WXMediaMessage msg = new WXMediaMessage();
            msg.title = shareParams.getLink();
            msg.description = shareParams.getDescription();
            msg.thumbData = shareParams.getThumbnail();
            msg.mediaObject = mediaObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = msg;
            // transaction joins the share type and the current time in milliseconds, such as
            // "image" followed by the millis, to tag this request.
            req.transaction = shareType + System.currentTimeMillis();
            // Timeline posts to the friends feed; every other platform goes to a single chat
            // session.
            req.scene = shareParams.getPlatform() == ShareParams.SharePlatform.WxTimeline ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            if (!iwxapi.sendReq(req)) {
                Toast.makeText(activity, "发送微信分享请求失败", Toast.LENGTH_SHORT).show();
                return -1;
            }
        } else {
            Toast.makeText(activity, "暂不支持微信分享", Toast.LENGTH_SHORT).show();
            return -2;
        }
        return 0;
    }

    @Override
    public void onVisibilityChanged(EduActivity activity, boolean visible) {

    }

    @Override
    public void onActivityDestroy(EduActivity activity) {
        Log.i("LivePlugin", "onActivityDestroy");
        subscriptions.clear();
    }

    @Override
    public int onOpenCourseCenter(EduActivity activity) {
        Log.d("LivePlugin", "onOpenCourseCenter");

        try {
            // The home screen is looked up by class name at run time, and -2 is returned when that
            // class cannot be found.
            Class clazz = Class.forName("com.zaltenex.newclass.ui.home.HomeActivity");
            Intent intent = new Intent();
            intent.setClass(activity, clazz);
            intent.setAction("zaltenex.intent.action.MAIN");
            intent.putExtra("extra_switch_course_tab", true);
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return -2;
        }

        return 0;
    }

    @Override
    public void onActivityResume(EduActivity activity) {
        Log.i("LivePlugin", "onActivityResume");
    }

    @Override
    public void onLiveEvent(EduActivity activity, LiveEventModel event) {
        // A null event or activity is ignored, and so are event names other than the two below.
        if (event == null || activity == null) {
            return;
        }

        if ("LiveRoomClick".equals(event.eventName)) {
            LiveClickTracker.trackLiveRoomClick(activity, event.belongPage, event.belongSeat,
                    event.buttonName, event.classID, event.className, event.CourselessonID,
                    event.CourselessonName, event.examinationID, event.examinationName, event.isFullScreen);

        } else if ("LivePopClick".equals(event.eventName)) {
            LiveClickTracker.trackLivePopClick(activity, event.belongPage, event.belongSeat,
                    event.cardType, event.classID, event.className, event.CourselessonID,
                    event.CourselessonName);
        }
    }

    @Override
    public int checkLaunchEnvironment(Context context, String courseType) {
        // Always returns 0; any real check is left to the app service's open call.
        ServiceLocator.getAppService().open(context, courseType);
        return 0;
    }

    @Override
    public void showAssist(Context context, AssistData assistData) {
        if (LiveConfigHolder.getConfig().isAutoPlay()) {
            try {
                // Gson turns AssistData into JSON and back into a WechatSaleBean, copying each
                // value whose JSON field name appears in both classes.
                Gson converter = new Gson();

                String str = converter.toJson(assistData);
                WechatSaleBean wechatSaleBean = converter.fromJson(str, WechatSaleBean.class);
                String userId = ServiceLocator.getAppService().getUserId(context);

                // The mini program path comes from WechatSaleBean with 0L, false and the account
                // name, and is sent with the user id and the WeChat app id.
                WxShare.sendAuthRequest(context, userId, ServiceLocator.getAppService().getWxAppId(context),
                        wechatSaleBean.getPllUpMiniPramaPath(0L, false, ServiceLocator.getAccountService().getName()));
            } catch (Exception e) {
                // Any exception during the conversion or the send is logged, and the assistant is
                // not opened.
                AppLogger.error(this, "livePlugin openAssistMiniProgram failed", e);
            }
        }
    }
}
