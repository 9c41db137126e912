/*
 * Callback contract a host app implements and passes to EduLauncher.setPluginClass as a class; it
 * covers activity lifecycle, sharing, launch checks, the course center, assist display and live
 * events. Several methods return int codes whose meaning is not defined here.
 */
package com.zaltenex.edu;

import android.app.Activity;
import android.content.Context;

import com.zaltenex.edu.base.model.LiveEventModel;
import com.zaltenex.edu.module.assist.AssistData;
import com.umeng.pro.ShareParams;

public interface EduPlugin {

    void onActivityResume(EduActivity activity);

    void onVisibilityChanged(EduActivity activity, boolean isVisible);

    void onActivityDestroy(EduActivity activity);

    int wechatShare(Activity activity, ShareParams params);

    int checkLaunchEnvironment(Context context, String params);

    int onOpenCourseCenter(EduActivity activity);

    void showAssist(Context context, AssistData data);

    void onLiveEvent(EduActivity activity, LiveEventModel event);

}
