/*
 * Shows four player setting switches, for soft decoding, SoundTouch speed change, HTTPS and HTTP
 * DNS, and saves each change at once through PlayerConfigs. Only the first two set
 * attributesChanged, and on back press logout reports their final state in one analytics event.
 * Each switch gets its listener before its stored state is applied.
 */
package com.zaltenex.newclass.ui.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.PlayerConfigs;
import com.umeng.pro.SettingState;

/**
 * 视频属性设置Activity：使用软解码/使用SoundTouch变速
 *
 */
public class VideoAttributeSetActivity extends AppBaseActivity {
    private Switch softCodecSwitch; //使用软解码
    private Switch soundTouchSwitch; //使用SoundTouch变速

    // 是否修改过，修改后退出时上报修改值
    private boolean attributesChanged = false;

    /**
     * Plain launcher from any Context, with no extras or flags.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoAttributeSetActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reports only when a tracked switch changed; the key joins model, SDK level, SoundTouch flag
     * (1 or 0) and soft decode flag (2 or 0) with underscores, so SDK 29 with SoundTouch on and
     * soft decode off gives "<model>_29_1_0". Only onBackPressed calls it.
     */
    private void logout() {
        if (attributesChanged) {
            int softDecode = softCodecSwitch.isChecked() ? 2 : 0;
            int soundTouch = soundTouchSwitch.isChecked() ? 1 : 0;
            String key = Build.MODEL+"_"+Build.VERSION.SDK_INT+"_"+soundTouch+"_"+softDecode;
            UmengEventTracker.trackUmengEventWithParam(getApplicationContext(), "video_attribute_set", "video_set_key", key);
        }
    }

    @Override
    public void onBackPressed() {
        // The report is sent before the super call closes the screen.
        logout();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_attribute_set);

        softCodecSwitch = (Switch) findViewById(R.id.switch_soft_codec_set_imported);
        softCodecSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                attributesChanged = true;
                // Checked maps to SettingState.FALSE and unchecked to NONE, matching the comparison used
                // when restoring.
                PlayerConfigs.setMediaCodecMode(VideoAttributeSetActivity.this, b?SettingState.FALSE:SettingState.NONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // The listener is attached first, so restoring a stored FALSE checks the switch and fires
        // it once, setting attributesChanged and writing FALSE back; any other stored value leaves
        // it unchecked.
        softCodecSwitch.setChecked(PlayerConfigs.getMediaCodecMode(VideoAttributeSetActivity.this) == SettingState.FALSE);

        soundTouchSwitch = (Switch) findViewById(R.id.switch_sound_touch_set_imported);
        soundTouchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                attributesChanged = true;
                // Checked maps to SettingState.TRUE and unchecked to NONE, matching the comparison used
                // when restoring.
                PlayerConfigs.setSoundTouchMode(VideoAttributeSetActivity.this, b? SettingState.TRUE:SettingState.NONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // Only a stored TRUE shows checked, and restoring it likewise fires the listener and sets
        // attributesChanged.
        soundTouchSwitch.setChecked(PlayerConfigs.getSoundTouchMode(VideoAttributeSetActivity.this) == SettingState.TRUE);

        Switch netSet = (Switch) findViewById(R.id.switch_net_set_imported);
        netSet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerConfigs.setHttpsEnabled(VideoAttributeSetActivity.this, b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        // Restoring true fires the listener just set, which writes the same value back.
        netSet.setChecked(PlayerConfigs.isHttpsEnabled(VideoAttributeSetActivity.this));

        Switch netDns = (Switch) findViewById(R.id.switch_netdns_set_imported);
        netDns.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PlayerConfigs.setHttpDnsEnabled(VideoAttributeSetActivity.this, b);
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
        netDns.setChecked(PlayerConfigs.isHttpDnsEnabled(VideoAttributeSetActivity.this));
    }
}
