/*
 * Extends VideoControl with beauty and preview operations: attaching and detaching views per
 * session, face count and frame observer callbacks, render parameter maps, metric bytes and camera
 * queries. BeautifyVideoService, EmptyVideoService and VideoServiceProxy implement it, and the
 * proxy forwards calls to one chosen implementation.
 */
package app.audio.service;

import android.opengl.GLSurfaceView;

import com.umeng.pro.FaceCountListener;
import com.umeng.pro.VideoFrameObserver;

import java.util.Map;

import sg.aestron.common.annotation.NonNull;
import sg.bigo.opensdk.api.struct.VideoRenderInfo;

public interface BeautyService extends VideoControl {

    void setMode(int mode);

    void enableBeauty(long sendKey);

    void attachView(long sessionId, GLSurfaceView view, int type);

    void setConfig(VideoFrameObserver cb);

    void setFaceCountListener(FaceCountListener listener);

    void applyParams(@NonNull Map<Integer, VideoRenderInfo> newParams, short oriBeauLv, short oriVideoLv);

    byte[] getMetricData(int id, Long flag);

    void detachView(long sessionId, GLSurfaceView view, int type);

    void setEnabled(long sessionId, boolean enabled);

    void setExtraParams(Map<Integer, Integer> extras);

    void setMirror(boolean mirro);

    void reset();

    float getSmoothness();

    boolean isFrontCamera();

    void stopPreview();

}
