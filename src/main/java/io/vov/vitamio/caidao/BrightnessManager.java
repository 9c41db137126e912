/*
 * Converts between a 0 to 255 scale and the window's 0 to 1 screenBrightness attribute, reading
 * the system setting when the window has no value of its own. Only an Activity context supplies a
 * window; with any other context the setters do nothing and the getter always reads the system
 * setting.
 */
package io.vov.vitamio.caidao;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 播放界面的屏幕亮度（0~255），只改当前窗口，不改系统设置
 */
public class BrightnessManager {
    private static final int MAX_BRIGHTNESS = 255;
    private final Context mContext;

    public BrightnessManager(Context context) {
        mContext = context;
    }

    private Window getWindow() {
        if (mContext instanceof Activity) {
            return ((Activity) mContext).getWindow();
        }
        return null;
    }

    /**
     * @return 当前窗口设置的亮度，未设置时为系统亮度
     */
    public int getUserBrightness() {
        Window window = getWindow();
        if (window != null) {
            float brightness = window.getAttributes().screenBrightness;
            // A negative value, such as the BRIGHTNESS_OVERRIDE_NONE written by
            // restoreSystemBrightness, falls through to the system setting; a window value of 0.5
            // gives (int) 127.5 = 127.
            if (brightness >= 0) {
                return (int) (brightness * MAX_BRIGHTNESS);
            }
        }
        // 255 is returned when the setting cannot be found.
        return Settings.System.getInt(mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS);
    }

    /**
     * 设置当前窗口亮度，取 1~255
     */
    public void setScreenBrightness(float brightness) {
        if (brightness > MAX_BRIGHTNESS) {
            brightness = MAX_BRIGHTNESS;
        }
        if (brightness < 1f) {
            brightness = 1f;
        }
        // Example: 128 becomes 128 / 255, about 0.502; 300 is clamped to 255, giving 1.0; 0 is
        // clamped to 1, giving about 0.004.
        setWindowBrightness(brightness / MAX_BRIGHTNESS);
    }

    /**
     * 当前窗口恢复使用系统亮度
     */
    public void restoreSystemBrightness() {
        setWindowBrightness(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private void setWindowBrightness(float value) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = value;
        // The attributes are written back with setAttributes, because changing the returned object
        // alone does not update the window.
        window.setAttributes(lp);
    }
}
