/*
 * Reports device permissions and whiteboard edit rights to the suite service as tail-light entries
 * through addTlight. onAttached fetches the Suite service first and then the Whiteboard service,
 * and registers one listener on each; the whiteboard listener also writes through suiteService, so
 * that field must be set before any whiteboard callback arrives. After a successful live-class
 * login, entry 10 gets the microphone grant and entry 6 the camera grant. Entry 7 is set false on
 * whiteboard login and then follows each edit-enabled change. onDetached removes both listeners,
 * so it needs onAttached to have run first.
 */
package com.zaltenex.edu.component.taillight;

import android.Manifest;
import android.content.Context;

import com.zaltenex.ghost.utils.FloatPermissionUtils;
import com.zaltenex.liveclass.LiveClassCallbackAdapter;
import com.zaltenex.liveclass.SuiteListener;
import com.zaltenex.liveclass.SuiteService;
import com.zaltenex.whiteboard.WhiteboardListener;
import com.zaltenex.whiteboard.WhiteboardListenerAdapter;
import com.zaltenex.whiteboard.WhiteboardService;
import com.umeng.pro.BaseModule;
import com.umeng.pro.ComponentType;
import com.umeng.pro.ServiceType;

/**
 * 尾灯Component 6/7/10
 */
public class TailLightComponent extends BaseModule {

    private SuiteService suiteService;
    private SuiteListener liveListener;
    private WhiteboardService whiteboardService;
    private WhiteboardListener whiteboardListener;

    /**
     * Kept for the permission checks, which run when the login response arrives rather than at
     * attach time.
     */
    private Context context;

    public TailLightComponent(Context context) {
        this.context = context;
    }

    @Override
    protected void onAttached() {
        suiteService = (SuiteService) getComponent(ServiceType.Suite);
        liveListener = new LiveClassCallbackAdapter() {
            @Override
            public void onLoginResp(boolean result, int code, String msg, long startEndTime) {
                // A failed login reports nothing, so entries 10 and 6 are set only after a
                // successful login.
                if (result) {
                    // 麦克
                    boolean isAudioGranted = FloatPermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO);
                    suiteService.addTlight(10, isAudioGranted);

                    // 摄像头
                    boolean isVideoGranted = FloatPermissionUtils.hasPermission(context, Manifest.permission.CAMERA);
                    suiteService.addTlight(6, isVideoGranted);
                }
            }
        };
        suiteService.addListener(liveListener);

        // 白板
        whiteboardService = (WhiteboardService) getComponent(ServiceType.Whiteboard);
        whiteboardListener = new WhiteboardListenerAdapter() {
            @Override
            public void onLoginSuccess(String message) {
                // Whiteboard login always starts entry 7 as false, whatever the edit state was
                // before.
                suiteService.addTlight(7, false);
            }

            @Override
            public void onWhiteboardEnableEditDidChange(int uid, int enabled) {
                // Any positive value counts as enabled: for example, 1 gives true and 0 gives
                // false.
                suiteService.addTlight(7, enabled > 0);
            }
        };
        whiteboardService.addListener(whiteboardListener);
    }

    @Override
    protected void onDetached() {
        // The listeners are removed before their fields are cleared; clearing first would pass
        // null to removeListener.
        suiteService.removeListener(liveListener);
        liveListener = null;
        whiteboardService.removeListener(whiteboardListener);
        whiteboardListener = null;
    }

    @Override
    public ComponentType getType() {
        return ComponentType.TailLight;
    }
}
