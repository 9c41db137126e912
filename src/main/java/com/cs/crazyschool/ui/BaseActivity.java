/*
 * Base class for the app's screens. It sets dark status-bar mode on create and reports resume and
 * pause to the analytics agent. ActivityHandler forwards messages to onMessage, which subclasses
 * override to handle them.
 */
package com.cs.crazyschool.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.pro.StatusBarUtil;

import java.lang.ref.WeakReference;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setDarkMode(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    protected void onMessage(Activity activity, Message msg) {

    }

    public static class ActivityHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive; messages
         * that arrive after the activity is collected are dropped.
         */
        private WeakReference<BaseActivity> activityRef;

        public ActivityHandler(BaseActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final BaseActivity activity = activityRef.get();
            if (activity != null) {
                activity.onMessage(activity, msg);
            }
        }
    }
}
