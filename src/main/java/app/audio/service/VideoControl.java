/*
 * Base operations shared by MediaControl and BeautyService, covering the service lifecycle,
 * per-session settings keyed by a long id, and readiness and feature queries.
 */
package app.audio.service;

import com.umeng.pro.IpAddress;
import com.umeng.pro.JoinChannelInfo;

import java.util.List;

/**
 * 视频控制接口
 *
 */
public interface VideoControl {

    void stopService();

    void setSessionParams(long sessionId, int resolution);

    void setEffects(long sessionId, List<IpAddress> effects);

    void setFaceMode(long sessionId, boolean needExtract, int dimension);

    void addListener(ToggleListener listener);

    boolean checkFeature(JoinChannelInfo feature);

    void startService();

    void setFps(int fps);

    boolean isReady();

    void setResolution(int resolution);

    void setAppId(int appId);

    void release();

    /**
     * The beauty implementations differ here: BeautifyVideoService returns true and
     * EmptyVideoService returns false.
     */
    boolean bindService();
}
