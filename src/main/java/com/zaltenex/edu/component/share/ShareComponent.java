/*
 * Fetches share content for the current lesson from the server and hands it to callers through an
 * Observable. onAttached copies the launch parameters from the launcher, and each call to
 * requestShareInfo re-reads the lesson id. On subscription the code sends a GET with these
 * parameters, checks the JSON status, and builds a ShareInfo2 from the data object. When the
 * response names a code image, it downloads that image into the external cache first. Every
 * failure ends in onError, with a message that carries the tips text and a numeric code.
 */
package com.zaltenex.edu.component.share;

import android.content.Context;

import com.zaltenex.edu.EduLauncher;
import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.metrics.MetricsEventBuilder;
import com.lorlanex.android.highavailable.connection.HAHttpUrlConnection;
import com.umeng.pro.BaseModule;
import com.umeng.pro.ComponentType;
import com.umeng.pro.HttpRequest;
import com.umeng.pro.ServiceType;
import com.umeng.pro.ShareMetricTagNames;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class ShareComponent extends BaseModule {
    private Context context;
    private String appId;
    private String appName;
    private int orgId;
    /**
     * Neither classId nor courseId is assigned in this class, so requests send "0" for both.
     */
    private long classId = 0;
    private long courseId = 0;
    private long lessonId;
    private String zaltenexToken;
    private long examId;

    public ShareComponent(Context context) {
        this.context = context;
    }


    @Override
    public ComponentType getType() {
        return ComponentType.Share;
    }

    /**
     * Refreshes lessonId from the launcher, so a request uses the launcher's current value rather
     * than the one read at attach time.
     */
    private void loadLessonId() {
        EduLauncher launcher = (EduLauncher) getComponent(ServiceType.Launcher);
        lessonId = launcher.getLessonId();
    }

    // Reads the launch parameters used by share requests.
    @Override
    protected void onAttached() {
        // Every field read here is sent with each share request, so attach must happen before
        // requestShareInfo is called.
        EduLauncher launcher = (EduLauncher) getComponent(ServiceType.Launcher);
        appId = launcher.getAppId();
        appName = launcher.getAppName();
        orgId = launcher.getOrgId();
        lessonId = launcher.getLessonId();
        zaltenexToken = launcher.getAppToken();
        examId = launcher.getExamId();
    }

    @Override
    protected void onDetached() {

    }

    /**
     * The returned Observable is cold. No request happens until subscription, each subscription
     * repeats the HTTP call, and the blocking network and file work runs on the subscribing
     * thread.
     */
    public Observable<ShareInfo2> requestShareInfo(final ShareChannel channel) {
        loadLessonId();

        return Observable.create(new Observable.OnSubscribe<ShareInfo2>() {
            @Override
            public void call(Subscriber<? super ShareInfo2> subscriber) {
                // errorCode starts at 0 and shareInfo at null. A ShareInfo2 is produced only when
                // the status code is 0 and the data object parses fully.
                int errorCode = 0;
                String errorTips = null;
                ShareInfo2 shareInfo = null;

                String resp = null;
                try {
                    HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
                    requestBuilder.setUrl(context.getString(R.string.server_base_url) + "/live/live/upload_share_info");
                    requestBuilder.setMethod("GET");
                    requestBuilder.addParam("appid", appId);
                    // HttpRequest URL-encodes every value as UTF-8, appName included.
                    requestBuilder.addParam("appName", appName);
                    requestBuilder.addParam("org_id", "" + orgId);
                    requestBuilder.addParam("platform", "and");
                    requestBuilder.addParam("course_id", "" + courseId);
                    requestBuilder.addParam("class_id", "" + classId);
                    requestBuilder.addParam("lessonId", "" + lessonId);
                    // The channel is sent by its position in ShareChannel, so reordering that enum
                    // changes the value the server receives.
                    requestBuilder.addParam("shareType", "" + channel.ordinal());
                    requestBuilder.addParam("zaltenex_token", zaltenexToken);
                    requestBuilder.addParam("examId", "" + examId);

                    resp = requestBuilder.build().execute();

                    LiveLog.warn("ShareComponent", "resp: " + resp);
                    // The raw response goes to metrics before parsing, so malformed responses are
                    // recorded as well.
                    MetricsEventBuilder builder = MetricsEventBuilder.create();
                    builder.putString(ShareMetricTagNames.ShareInfoResp.name(), resp);
                    builder.send();

                    JSONObject respJson = new JSONObject(resp);
                    // A missing status object, code or tips makes getJSONObject, getInt or
                    // getString throw JSONException, which ends in code -999.
                    JSONObject statusJson = respJson.getJSONObject("status");

                    errorCode = statusJson.getInt("code");
                    errorTips = statusJson.getString("tips");

                    // A non-zero server code leaves shareInfo null, and the server's own code and
                    // tips reach onError. For example, code 5 with tips "x" gives a message ending
                    // in "x(5)".
                    if (errorCode == 0) {
                        JSONObject dataJson = respJson.getJSONObject("data");
                        String title = dataJson.getString("title");
                        String desc = dataJson.getString("desc");
                        shareInfo = new ShareInfo2(channel, title, desc);
                        // Each optional field is read only when present, so an absent key leaves
                        // the matching ShareInfo2 field null.
                        if (dataJson.has("url")) {
                            shareInfo.setUrl(dataJson.getString("url"));
                        }
                        if (dataJson.has("command")) {
                            shareInfo.setCommand(dataJson.getString("command"));
                        }
                        if (dataJson.has("wxCodeUrl")) {
                            String wxCodeUrl = dataJson.getString("wxCodeUrl");
                            // The download runs before either setter. If it throws IOException,
                            // the whole share info is discarded and the request fails with -998.
                            String codeImagePath = cacheShareImage(wxCodeUrl);
                            shareInfo.setWxCodeUrl(wxCodeUrl);
                            shareInfo.setWxCodeImagePath(codeImagePath);
                        }
                        if (dataJson.has("wxUserName")) {
                            shareInfo.setWxUserName(dataJson.getString("wxUserName"));
                        }
                        if (dataJson.has("wxTitle")) {
                            shareInfo.setWxTitle(dataJson.getString("wxTitle"));
                        }
                        if (dataJson.has("wxDesc")) {
                            shareInfo.setWxDesc(dataJson.getString("wxDesc"));
                        }
                        if (dataJson.has("wxPath")) {
                            shareInfo.setWxPath(dataJson.getString("wxPath"));
                        }
                        if (dataJson.has("webPageUrl")) {
                            shareInfo.setWebPageUrl(dataJson.getString("webPageUrl"));
                        }
                    }
                } catch (IOException e) {
                    // Covers failures both of the request and of the image download.
                    LiveLog.error("ShareComponent", "connect filter server fail: " + e.getMessage());
                    errorTips = "连接服务器失败";
                    errorCode = -998;
                    shareInfo = null;
                } catch (JSONException e) {
                    LiveLog.error("ShareComponent", "parse json fail: " + resp);
                    errorTips = "解析json失败";
                    errorCode = -999;
                    shareInfo = null;
                }

                // Each subscription ends in exactly one outcome: either onNext followed by
                // onCompleted, or onError alone.
                if (shareInfo != null) {
                    subscriber.onNext(shareInfo);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new IllegalStateException("生成分享链接失败，" + errorTips + "(" + errorCode + ")"));
                }
            }
        });
    }


    /**
     * Returns the local path of the image, named by the URL's text after its last "/". For
     * example, ".../a/qr.png" becomes "<external cache>/liveclass/share/qr.png". An existing file
     * with that name is reused without a download, and when the URL has no "/" the whole URL
     * becomes the name.
     */
    private String cacheShareImage(String url) throws IOException {
        String imagePath = context.getExternalCacheDir().getAbsolutePath() + "/liveclass/share";
        File dir = new File(imagePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        imagePath = imagePath + "/" + url.substring(url.lastIndexOf("/") + 1);

        File imageFile = new File(imagePath);

        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        if (!imageFile.exists()) {
            // The bytes go to a sibling file with "temp" appended and are renamed only after the
            // read loop finishes. An interrupted download therefore never occupies the final name,
            // and the next call tries again.
            String t = imagePath + "temp";

            try {
                HttpURLConnection urlConn = new HAHttpUrlConnection(url);
                bis = new BufferedInputStream(urlConn.getInputStream());
                bos = new BufferedOutputStream(new FileOutputStream(t), 1024);

                byte[] buffer = new byte[1024];
                int len;
                // read returns -1 at end of stream, which stops the loop.
                while ((len = bis.read(buffer, 0, buffer.length)) >= 0) {
                    bos.write(buffer, 0, len);
                }
                File temp = new File(t);
                temp.renameTo(imageFile);
            } finally {
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imagePath;
    }

}
