/*
 * Formats playback times for the player screens by passing them unchanged to
 * TimeUtils.formatDuration.
 */
package io.vov.vitamio.utils;

import com.lorlanex.android.platform.utils.TimeUtils;

/**
 * 播放器界面用的字符串工具
 */
public class StringUtils {

    /**
     * 播放时间（毫秒）显示为 mm:ss，满一小时为 HH:mm:ss
     */
    public static String generateTime(long time) {
        return TimeUtils.formatDuration(time);
    }
}
