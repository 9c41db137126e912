/*
 * Extends VideoControl with audio-side controls such as muting, activity, tracking time, id
 * arrays, extras maps and byte reports; MediaVideoManager implements it by delegating to an
 * AudioService.
 */
package app.audio.service;

import java.util.Map;

/**
 * 音视频统一接口类
 *
 */
public interface MediaControl extends VideoControl {

    int computeResult(int level, int status);

    void setTracking(long nanoTime, boolean isTracking);

    void setExtra(Map<Integer, Integer> extras);

    void setActive(boolean isActive);

    void setIds(long[] array);

    void setMuted(boolean isMuted);

    byte[] getReport(int size, long number);
}
