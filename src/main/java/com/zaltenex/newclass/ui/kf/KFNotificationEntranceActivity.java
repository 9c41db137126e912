/*
 * Handles a tap on a customer-service notification without showing any UI. When the launching
 * intent carries the notification extra, it opens the service chat; in every case it then
 * finishes.
 */
package com.zaltenex.newclass.ui.kf;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltenex.newclass.utils.KFHelper;

/**
 * 响应点击通知类型消息的中转Activity。响应完无UI。
 */
public class KFNotificationEntranceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent pushIntent = getIntent();

        if (pushIntent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            // 由通知进入时打开客服会话
            KFHelper.openServiceChat(getApplicationContext());
            // Replaces the stored intent with an empty one, so later getIntent calls no longer see
            // the notification extra.
            setIntent(new Intent());
        }

        finish();
    }
}
