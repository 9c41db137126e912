package app.audio.service;

import com.umeng.pro.fk1;
import com.umeng.pro.rf1;

import java.util.List;

/**
 * 视频控制接口
 *
 */
public interface VideoControl {

    /**
     * Lifecycle and configuration calls shared by the video and media services; BeautyService and
     * MediaControl both extend this interface.
     */
    void stopService();

    void setSessionParams(long sessionId, int resolution);

    void setEffects(long sessionId, List<rf1> effects);

    void setFaceMode(long sessionId, boolean needExtract, int dimension);

    void addListener(ToggleListener listener);

    boolean checkFeature(fk1 feature);

    void startService();

    void setFps(int fps);

    boolean isReady();

    void setResolution(int resolution);

    void setAppId(int appId);

    void release();

    /**
     * Returns whether binding took place: EmptyVideoService returns false, BeautifyVideoService
     * returns true.
     */
    boolean bindService();
}
