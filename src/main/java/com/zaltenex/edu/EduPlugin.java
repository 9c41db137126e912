package com.zaltenex.edu;

import android.app.Activity;
import android.content.Context;

import com.zaltenex.edu.base.model.LiveEventModel;
import com.zaltenex.edu.module.assist.AssistData;
import com.umeng.pro.op;

/**
 * The type passed to EduLauncher.setPluginClass must implement this. checkAndStart refuses to
 * launch without a plugin class.
 */
public interface EduPlugin {

    void onActivityCreate(EduActivity activity);

    void onVisibilityChanged(EduActivity activity, boolean isVisible);

    void onActivityDestroy(EduActivity activity);

    int processActivityResult(Activity activity, op params);

    int checkLaunchEnvironment(Context context, String params);

    int queryStatus(EduActivity activity);

    void showAssist(Context context, AssistData data);

    void onLiveEvent(EduActivity activity, LiveEventModel event);

}
