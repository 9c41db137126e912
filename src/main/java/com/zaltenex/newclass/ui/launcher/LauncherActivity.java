/*
 * Receives external URIs and turns an edu24app link with op=1 into a live class launch. It then
 * sends the user to the home page or, when no intent exams are stored, to exam selection. Every
 * path ends with finish(), so the activity never stays on screen. A missing URI, any other scheme
 * or an unknown op just closes it.
 */
package com.zaltenex.newclass.ui.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.selectcategory.SelectIntentExamActivity;
import com.zaltenex.newclass.utils.UrlUtils;
import com.lorlanex.android.liveplatform.LiveActivityProxy;
import com.lorlanex.android.liveplatform.LiveChannelParams;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

/**
 * 接收外部跳转的意图
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only onCreate calls handleIntent here, and it passes false; inside the method the flag
        // is only logged.
        handleIntent(getIntent(), false);
    }

    /**
     * Checks the URI step by step and finishes at the first failed check, so a partial link
     * launches nothing.
     */
    private void handleIntent(Intent intent, boolean isOnNewIntent) {

        AppLogger.debug(LauncherActivity.this, "isOnNewIntent: " + isOnNewIntent);

        if (intent == null) { // 防空
            finish();
            return;
        }
        final Uri uri = intent.getData();
        if (uri == null) {
            finish();
            return;
        }
        final String scheme = uri.getScheme();
        // Any other scheme falls to the final else and just closes the activity.
        if ("edu24app".equals(scheme)) {
            int op = UrlUtils.getQueryInt(uri, "op");
            // An op of -1 is rejected before the switch, with an error log and no launch.
            if (op == -1) {
                AppLogger.error(this, "param op is -1");
                finish();
                return;
            }
            switch (op) {
                case 1: { // 直播相关
                    final long appid = UrlUtils.getQueryLong(uri, "sid");
                    final long roomid = UrlUtils.getQueryLong(uri, "ssid");
                    final String channelName = uri.getQueryParameter("name");
                    final long courseId = UrlUtils.getQueryLong(uri, "lessonId");
                    final long scheduleId = UrlUtils.getQueryLong(uri, "roomId");
                    // Both sid and ssid must be positive. For example, sid=5 with ssid=0 logs a
                    // warning and launches nothing. lessonId, roomId and name are not checked and
                    // go into LiveChannelParams as read.
                    if (appid <= 0 || roomid <= 0) { // sid || ssid
                        AppLogger.warn(LauncherActivity.this, "sid or ssid is error!");
                        finish();
                        return;
                    }
                    final long uid = UrlUtils.getQueryLong(uri, "uid");
                    final String token = uri.getQueryParameter("token");
                    final LiveChannelParams channelParams = new LiveChannelParams(appid, roomid, courseId, channelName, scheduleId);
                    // The live screen is launched through the proxy with the application context,
                    // before the tracking call and the follow-up page.
                    LiveActivityProxy.launchWithChannelParams(getApplicationContext(), channelParams);
                    // 埋点
                    UmengEventTracker.trackEnterCourseLegacy(getApplicationContext(), "外部链接跳转",
                            courseId, channelName, 0, null, 0, null, 0, null,
                            null, null, null, null);

                    // Starts the follow-up page after the live launch, then finishes so this
                    // activity leaves nothing on screen.
                    openHomeOrSelectExam();
                    finish();
                    break;
                }
                default:
                    AppLogger.warn(this, "Param op is unknown: %d", op);
                    finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 打开主页页面
     */
    private void openHomeOrSelectExam() {
        Intent intent;
        // Home opens only when the stored intent exam ID list is non-null and non-empty. A null or
        // empty list sends the user to SelectIntentExamActivity, with true passed to createIntent.
        if (CommonPreferences.getInstance().getIntentExamIds() != null &&
                CommonPreferences.getInstance().getIntentExamIds().size() > 0) {
            intent = new Intent(getApplicationContext(), HomeActivity.class);
        } else {
            // 跳转添加考试的页面
            intent = SelectIntentExamActivity.createIntent(getApplicationContext(), true);
        }
        startActivity(intent);
    }
}
