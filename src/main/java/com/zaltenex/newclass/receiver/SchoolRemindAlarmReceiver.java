/*
 * Opens the screen for a study reminder that was tapped. Each of the two reminder actions maps to
 * its own target activity. If the app is alive, the target is started on top of StartActivity, so
 * it gets a back stack. Otherwise the app is relaunched through its launcher intent with the
 * reminder's extras attached.
 */
package com.zaltenex.newclass.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltenex.newclass.cloudschool.CSCategoryGroupPhaseListActivity;
import com.zaltenex.newclass.cspro.activity.CSProHomeActivity;
import com.zaltenex.newclass.ui.splash.StartActivity;
import com.umeng.pro.ApkNameHelper;
import com.yy.android.educommon.log.AppLogger;

public class SchoolRemindAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action falls through both branches and does nothing.
        if ("hqqt.private.SCHOOL_REMIND".equals(intent.getAction())) {
            if (ApkNameHelper.isAppAlive(context)) {
                AppLogger.info(SchoolRemindAlarmReceiver.class, "app is alive========");
                Intent homeIntent = new Intent(context, StartActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent remindIntent = new Intent(context, CSCategoryGroupPhaseListActivity.class);
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    remindIntent.putExtras(bundle);
                }
                // startActivities stacks these in order, so StartActivity sits below the target
                // and Back from the target returns to it; only the target receives the extras.
                Intent[] intents = new Intent[2];
                intents[0] = homeIntent;
                intents[1] = remindIntent;
                context.startActivities(intents);

            } else {
                AppLogger.info(SchoolRemindAlarmReceiver.class, "app is not alive**********");
                relaunchApp(context, intent);
            }
        } else if ("hqqt.com.yy.android.private.CSPRO_STUDY_REMIND".equals(intent.getAction())) { // 智能化学习提醒
            if (ApkNameHelper.isAppAlive(context)) {
                AppLogger.info(SchoolRemindAlarmReceiver.class, "app is alive========");
                Intent homeIntent = new Intent(context, StartActivity.class);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Intent remindIntent = new Intent(context, CSProHomeActivity.class);
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    remindIntent.putExtras(bundle);
                }
                Intent[] intents = new Intent[2];
                intents[0] = homeIntent;
                intents[1] = remindIntent;
                context.startActivities(intents);
            } else {
                AppLogger.info(SchoolRemindAlarmReceiver.class, "app is not alive**********");
                relaunchApp(context, intent);
            }
        }
    }

    /**
     * The original extras are nested as one Bundle under a single extra key instead of being
     * merged. RESET_TASK_IF_NEEDED brings an existing task to the front in its reset state.
     */
    private void relaunchApp(Context context, Intent intent) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        launchIntent.putExtra("hqqt.intent.extra.LAUNCH_BUNDLE", intent.getExtras());
        context.startActivity(launchIntent);
    }

}
