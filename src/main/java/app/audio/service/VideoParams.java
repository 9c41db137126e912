package app.audio.service;

import com.umeng.pro.fe1;

import java.util.concurrent.atomic.AtomicLong;

import sg.aestron.common.annotation.NonNull;
import sg.aestron.common.annotation.Nullable;
import sg.bigo.opensdk.api.struct.e;

public class VideoParams {

    static {
        fe1.a(VideoParams.class);
    }
    @Nullable
    public ResourceInfo resource;
    public String sessionId;
    public long duration;
    public long startTime;
    public int frameCount;
    public e sdkOptions;
    /**
     * volatile so other threads see the latest value without taking a lock.
     */
    public volatile long endTime;
    /**
     * Static, so one counter is shared by every VideoParams.
     */
    public static AtomicLong sessionCounter = new AtomicLong(0);
    public volatile int state = 0;
    public int status = 0;
    public int mode = 1;
    public boolean enabled = true;

    @NonNull
    public String label = "";

    public VideoParams() {
        new e(0L, "");
    }

    public boolean isActive() {
        // Only status 1 counts as active; the default of 0 does not.
        return status == 1;
    }

    public boolean hasDuration() {
        return duration != 0;
    }

}
