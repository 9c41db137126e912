/*
 * Mutable holder of session settings and timing, passed to AudioService by MediaVideoManager and
 * to VideoService by VideoServiceProxy. Fields are public and unlocked; only endTime and state are
 * volatile, and one static counter is shared by all instances.
 */
package app.audio.service;

import com.umeng.pro.AvLog;

import java.util.concurrent.atomic.AtomicLong;

import sg.aestron.common.annotation.NonNull;
import sg.aestron.common.annotation.Nullable;
import sg.bigo.opensdk.api.struct.UserInfo;

public class VideoParams {

    static {
        AvLog.tagOf(VideoParams.class);
    }
    @Nullable
    public ResourceInfo resource;
    public String sessionId;
    public long duration;
    public long startTime;
    public int frameCount;
    public UserInfo sdkOptions;
    public volatile long endTime;
    public static AtomicLong sessionCounter = new AtomicLong(0);
    public volatile int state = 0;
    public int status = 0;
    public int mode = 1;
    public boolean enabled = true;

    @NonNull
    public String label = "";

    public VideoParams() {
        new UserInfo(0L, "");
    }

    public boolean isActive() {
        // Only status 1 counts as active; the default 0 does not.
        return status == 1;
    }

    public boolean hasDuration() {
        // Zero, the default, means no duration has been set.
        return duration != 0;
    }

}
