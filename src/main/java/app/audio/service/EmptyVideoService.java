package app.audio.service;

import android.opengl.GLSurfaceView;

import com.umeng.pro.fe1;
import com.umeng.pro.fk1;
import com.umeng.pro.re1;
import com.umeng.pro.rf1;
import com.umeng.pro.ul1;
import com.umeng.pro.vf1;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sg.bigo.opensdk.api.struct.g;

/**
 * BeautyService that does nothing, used by VideoServiceProxy when fe1.c is false. Setters are
 * empty and queries return fixed defaults.
 */
public class EmptyVideoService implements BeautyService {

    public static final String TAG = fe1.a(EmptyVideoService.class);

    public EmptyVideoService(){
        vf1.c(TAG, "EmptyVideoService create.");
    }

    @Override
    public void stopService() {

    }

    @Override
    public void setMode(int mode) {

    }

    @Override
    public void enableBeauty(long sendKey) {
        // Passes through to VideoServiceHelper, whose method body is empty.
        VideoServiceHelper.enableService(this, sendKey);
    }

    @Override
    public void setSessionParams(long sessionId, int resolution) {

    }

    @Override
    public void attachView(long sessionId, GLSurfaceView view, int type) {
        VideoServiceHelper.attachPreview(this, sessionId, view, type);
    }

    @Override
    public void setEffects(long sessionId, List<rf1> effects) {

    }

    @Override
    public void setFaceMode(long sessionId, boolean needExtract, int dimension) {

    }

    @Override
    public void setConfig(re1 cb) {

    }

    @Override
    public void setFaceCountListener(ul1.a listener) {

    }

    @Override
    public void applyParams(Map<Integer, g> newParams, short oriBeauLv, short oriVideoLv) {

    }

    @Override
    public void addListener(ToggleListener listener) {

    }

    @Override
    public boolean checkFeature(fk1 feature) {
        // Every feature is reported as unsupported.
        return false;
    }

    @NotNull
    @Override
    public byte[] getMetricData(int id, @Nullable Long flag) {
        // Returns an empty array rather than null, as the @NotNull contract requires.
        return new byte[0];
    }

    @Override
    public void startService() {

    }

    @Override
    public void setFps(int fps) {

    }

    @Override
    public void detachView(long sessionId, GLSurfaceView view, int type) {
        VideoServiceHelper.detachPreview(this, sessionId, view, type);
    }

    @Override
    public void setEnabled(long sessionId, boolean enabled) {

    }

    @Override
    public void setExtraParams(Map<Integer, Integer> extras) {

    }

    @Override
    public void setResolution(int resolution) {

    }

    @Override
    public void setMirror(boolean mirro) {

    }

    @Override
    public boolean isReady() {
        // VideoStateHelper returns false for any service, so this is never ready.
        return VideoStateHelper.isBeautyEnabled(this);
    }

    @Override
    public void reset() {

    }

    @Override
    public void setAppId(int appId) {

    }

    @Override
    public void release() {

    }

    @Override
    public boolean bindService() {
        // Always false because there is nothing to bind.
        return false;
    }

    @Override
    public float getSmoothness() {
        return 0f;
    }

    @Override
    public boolean isFrontCamera() {
        // The helper returns true for every service.
        return VideoServiceHelper.isFrontCameraOf(this);
    }

    @Override
    public void stopPreview() {

    }
}
