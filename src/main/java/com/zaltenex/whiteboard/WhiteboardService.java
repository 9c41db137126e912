/*
 * Java face of a native whiteboard engine: each public call forwards to a native function with the
 * handle held in mContext, and engine events come back through the private callbacks, which fan
 * out to registered WhiteboardListener objects. Two start-up paths exist: init with an app id
 * opens the engine at once, while init with a Downloader only stores the cache path and login(uid,
 * ssid) opens it later. Views set before the engine exists are kept and attached when it opens.
 * Background colour and touch mode are cached in fields so they can be reapplied once a view is
 * attached.
 */
package com.zaltenex.whiteboard;

import android.util.Log;

import com.zaltenex.glove.GloveSubView;
import com.zaltenex.glove.GloveRootView;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteboardService {
    private static final String TAG = "WhiteboardSDK";
    /**
     * Native engine handle. A value of 0 means the engine is not open, and both login(uid, ssid)
     * and setWhiteboardView branch on that; uninit sets it back to 0.
     */
    private long mContext = 0;
    private GloveRootView mRootGLView;
    private GloveSubView mWhiteSubView;
    /**
     * Cache directory from either init; the three icon paths are built from it when the view is
     * attached.
     */
    private String mCacahePath;
    /**
     * ARGB colour kept so setWhiteboardView can reapply it once a view exists.
     */
    private int mBackgroundColor = 0xff303031;
    /**
     * Starts in read mode, so touch input stays off until another drawing type is set.
     */
    private int mTouchMode = WhiteboardService.DRAWING_TYPE_READ;
    private int mFontSize = WhiteboardService.TEXT_TYPE_NORMAL;
    /**
     * Copy-on-write set: duplicate listeners are ignored, and each callback iterates a snapshot,
     * so a listener may add or remove listeners during dispatch.
     */
    private CopyOnWriteArraySet<WhiteboardListener> mListeners = new CopyOnWriteArraySet<>();

    public interface FrameImageListener {
        void onFrameImage(byte[] dataBmp, int width, int height, byte[] dataJpeg);
    }

    /**
     * The read-only drawing type; any other value turns touch input on in setDrawingType and
     * onWhiteboardOpen.
     */
    public static final int DRAWING_TYPE_READ = 9999;

    /**
     * Font size values that updateEditText maps to engine edit types; TEXT_TYPE_NORMAL is also the
     * default for mFontSize.
     */
    public static final int TEXT_TYPE_NORMAL = 14;
    public static final int TEXT_TYPE_BIG = 18;

    static {
        try {
            System.loadLibrary("");
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    /**
     * Init whiteboard service
     */
    public void init(String appId, String cachePath, long uid, long classId) {
        mCacahePath = cachePath;
        // The returned handle is passed to every later native call.
        mContext = nativeInit(appId, cachePath, uid, classId);
    }

    /**
     * Sends the old live room's whiteboard data through its channel.
     */
    public interface ProtocolSender {
        void send(byte[] data);
    }

    /**
     * The old live room's init: the engine opens at login, once the user is known.
     */
    public void init(Downloader downloader, String cachePath) {
        // The downloader is not stored, and mContext stays 0 until login(uid, ssid) opens the
        // engine.
        mCacahePath = cachePath;
    }

    /**
     * The old live room's sender; this engine keeps its own connection and sends nothing through it.
     */
    public void setProtocolSender(ProtocolSender sender) {
    }

    /**
     * The old live room's login: opens the engine for uid in class ssid, attaches the views set
     * before it, then logs in.
     */
    public void login(long uid, long ssid) {
        // Only the first call opens the engine; later calls go straight to login with the handle
        // already held.
        if (mContext == 0) {
            mContext = nativeInit("", mCacahePath, uid, ssid);
            if (mRootGLView != null) {
                // Views given earlier through setWhiteboardView were only stored; attaching them
                // now lets the login() below pass its view check.
                setWhiteboardView(mRootGLView, mWhiteSubView);
            }
        }
        // login() runs on every call, whether or not the engine was just opened.
        login();
    }

    /**
     * Data from the old live room's channel; this engine keeps its own connection, so it is dropped.
     */
    public void onProtocolArrived(byte[] data) {
    }

    /**
     * The old live room's class end; the engine's own logout follows and clears the class.
     */
    public void resetWhiteboardInfo() {
    }

    /**
     * Uninit whiteboard service
     */
    public void uninit() {
        // Listeners are dropped here, so callers must add them again after a new init.
        mListeners.clear();
        nativeUninit(mContext);
        // Reset so a later login(uid, ssid) opens a fresh engine.
        mContext = 0;
    }

    public void setWhiteboardView(GloveRootView rootGLView, GloveSubView subView) {
        if (mContext == 0) {
            // The old live room's engine opens at login, which attaches the views kept here.
            mRootGLView = rootGLView;
            mWhiteSubView = subView;
            return;
        }

        // Views are stored in both branches because setBackgroundColor, setDrawingType, login,
        // onResume, onStop and the callbacks all check mRootGLView.
        mRootGLView = rootGLView;
        mWhiteSubView = subView;

        // 屏幕较长的一边作为白板宽度，较短的一边作为高度
        int rootWidth = DensityUtils.getScreenWidth(rootGLView.getContext());
        int rootHeight = DensityUtils.getScreenHeight(rootGLView.getContext());
        // Example: a 1080 by 1920 portrait screen gives whiteWidth 1920 and whiteHeight 1080, the
        // same as the same screen in landscape.
        int whiteWidth = rootHeight > rootWidth ? rootHeight : rootWidth;
        int whiteHeight = rootHeight > rootWidth ? rootWidth : rootHeight;
        nativeAttachWhiteboardView(mContext, mWhiteSubView.getNativeView(), whiteWidth, whiteHeight, getAudioPlayPath(), getAudioPausePath(), getVideoPath());

        // Reapplies the cached colour and touch mode to the newly attached view.
        setBackgroundColor(mBackgroundColor);
        setDrawingType(mTouchMode);
    }

    /**
     * Icon path under the cache directory, passed to the engine when the view attaches; the pause
     * and video icons follow the same pattern.
     */
    public String getAudioPlayPath() {
        return getCachePath() + "/audio_play.png";
    }

    public String getAudioPausePath() {
        return getCachePath() + "/audio_pause.png";
    }

    public String getVideoPath() {
        return getCachePath() + "/video.png";
    }

    public String getCachePath() {
        return mCacahePath;
    }

    /**
     * 设置画笔颜色
     * @param color 颜色值
     */
    public void setPaintColor(int color) {
        nativeSetPaintColor(mContext, color);
    }

    /**
     * 获取画笔颜色
     */
    public int getPaintColor() {
        return nativeGetPaintColor(mContext);
    }

    /**
     * 撤销上一笔
     */
    public void undo() {
        nativeUndo(mContext);
    }

    /**
     * 重做
     */
    public void redo() {
        nativeRedo(mContext);
    }

    public void logout() {
        nativeLogout(mContext);
    }

    /**
     * 设置白板内部背景色
     * @param backgroundColor 背景色值
     */
    public void setBackgroundColor(int backgroundColor) {
        // The colour is cached even without a view, so a later setWhiteboardView applies it.
        mBackgroundColor = backgroundColor;
        if (mRootGLView != null) {
            mRootGLView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * 设置白板的操作模式
     */
    public void setDrawingType(int drawingType) {
        // A repeated value returns before touching the view or the engine.
        if (mTouchMode == drawingType) {
            return;
        }
        mTouchMode = drawingType;
        // Without a root view only the field changes, and the native call is skipped along with
        // the touch switch.
        if (mRootGLView != null) {
            mRootGLView.setTouchEnable(drawingType != DRAWING_TYPE_READ);
            nativeSetDrawingType(mContext, drawingType);
        }
    }

    /**
     * 获取白板的操作模式
     */
    public int getDrawingType() {
        // Reads the mode from the engine, not from the cached mTouchMode.
        return nativeGetDrawingType(mContext);
    }

    public void openSession() {
        nativeOpenSession(mContext);
    }

    /**
     * 更新当前页的输入字符串
     * @param keyword : 更新的字符串
     * @param type : 输入的字符串大小类型
     */
    public void updateEditText(String keyword, int type, int x, int y) {
        // Example: TEXT_TYPE_BIG (18) sends edit type 3, TEXT_TYPE_NORMAL (14) sends 2, and any
        // other value such as 16 falls back to 1.
        int editType = 1;
        switch (type) {
            case TEXT_TYPE_BIG:
                editType = 3;
                break;
            case TEXT_TYPE_NORMAL:
                editType = 2;
                break;
        }
        nativeUpdateEditText(mContext, keyword, editType, x, y);
    }

    /**
     * 切换下一个课件动画
     */
    public void nextAnimation() {
        nativeNextAnimation(mContext);
    }

    /**
     * 切换上一个课件动画
     */
    public void preAnimation() {
        nativePreAnimation(mContext);
    }

    /**
     * 前一页课件
     */
    public void goPreFrame() {
        nativeGoPreFrame(mContext);
    }

    /**
     * 后一页课件
     */
    public void goNextFrame() {
        nativeGoNextFrame(mContext);
    }

    /**
     * 跳转指定课件
     */
    public void goFrame(String frameId) {
        nativeGoFrame(mContext, frameId);
    }

    /**
     * 获取当前课件
     */
    public String getCurrentFrameId() {
        byte[] frameId = nativeGetCurrentFrameId(mContext);
        // A null result from the engine becomes an empty string, so callers never receive null
        // here.
        return frameId != null ? new String(frameId) : "";
    }

    /**
     * 增加空白页
     */
    public void addBlankFrame() {
        nativeAddBlankFrame(mContext);
    }

    public void retryPrepare(String frameId) {
        nativeRetryPrepare(mContext, frameId);
    }

    /**
     * 删除课件
     * @param frameId 不能为空或null
     */
    public void delFrame(String frameId) {
        // Null or empty ids are logged and dropped before reaching the engine.
        if (frameId == null || frameId.equals("")) {
            Log.w(TAG, "delFrames with null or empty frameIds!");
            return;
        }
        nativeDelFrame(mContext, frameId);
    }

    public void addImageFrame(String url, String frameId) {
        nativeAddImageFrame(mContext, url, frameId);
    }

    /**
     * 获取文字类型大小
     */
    public int getFontSize() {
        // Returns the cached value only; the engine is not asked.
        return mFontSize;
    }

    /**
     * 设置文字类型大小
     */
    public void setFontSize(int fontSize) {
        // Only stored here; onEditText falls back to it when the engine reports a size of 0 or
        // below.
        mFontSize = fontSize;
    }

    /**
     * 获取老师id
     */
    public long getTeacherUid() {
        return nativeGetTeacherUid(mContext);
    }

    /**
     * 白板登陆
     */
    public void login() {
        // Both views are required; without them the call is logged and the engine is never asked
        // to log in.
        if (mRootGLView == null || mWhiteSubView == null) {
            Log.w(TAG, "whiteboard view is not set!");
            return;
        }
        nativeLogin(mContext);
    }

    /**
     * 获取frameId
     */
    public List<String> getFrameIds() {
        // The engine's object array is cast to String[] and wrapped by Arrays.asList, giving a
        // fixed-size list backed by that array, so add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList((String[]) nativeGetFrameIds(mContext));
    }

    /**
     * 暂不支持，始终返回null
     */
    public List<Integer> getFrameUpdateTimes(List<String> frameIds) {
        return null;
    }

    /**
     * 上传文件
     * @param path 本地图片
     */
    public void uploadImage(String path, int addToWhiteboardAfterUpload) {
        nativeUploadImage(mContext, path, addToWhiteboardAfterUpload);
    }

    /**
     * 暂未实现，不会回调
     */
    public void getFrameImageData(String frameId, int imgWidth, int imgHeight, FrameImageListener callback) {
    }

    /**
     * 获取课件页帧，包括frameId、type等
     */
    public List<FrameInfo> getFrameInfos() {
        try {
            byte[] frameInfos = nativeGetFrameInfos(mContext);
            // The engine returns JSON array text with one object per page, decoded here with the
            // platform default charset.
            String frameInfosString = new String(frameInfos);
            JSONArray frameInfosJson = new JSONArray(frameInfosString);
            List<FrameInfo> frameInfoList = new ArrayList<>(frameInfosJson.length());
            for (int i = 0; i < frameInfosJson.length(); i++) {
                JSONObject frameInfoJson = frameInfosJson.getJSONObject(i);
                FrameInfo frameInfo = new FrameInfo();
                frameInfo.frameId = frameInfoJson.getString("frameId");
                frameInfo.flagKeyless = frameInfoJson.getBoolean("");
                frameInfo.isBlankFrame = frameInfoJson.getBoolean("isBlankFrame");
                frameInfo.pageNumber = frameInfoJson.getInt("pageNumber");
                frameInfo.type = frameInfoJson.getInt("type");
                frameInfo.state = frameInfoJson.getInt("state");
                // A missing or JSON-null thumbnail path becomes an empty string instead of failing
                // the parse.
                frameInfo.thumbImagePath = frameInfoJson.isNull("thumbImagePath") ? "" : frameInfoJson.getString("thumbImagePath");
                frameInfoList.add(frameInfo);
            }
            return frameInfoList;
        } catch (JSONException e) {
            // A malformed entry or a missing required key aborts the whole parse, and the method
            // returns an empty list rather than the pages read so far.
            e.printStackTrace();
        }
        return Collections.emptyList();
    }

    public void addListener(WhiteboardListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(WhiteboardListener listener) {
        mListeners.remove(listener);
    }

    public void onResume() {
        Log.i(TAG, "onResume");
        // Showing and hiding the root view in onResume and onStop happens only once a view has
        // been set.
        if (mRootGLView != null) {
            mRootGLView.show();
        }
    }

    public void onStop() {
        Log.i(TAG, "onStop");
        if (mRootGLView != null) {
            mRootGLView.hide();
        }
    }

    //////////////////////////// native callbacks //////////////////////////////////
    private void onAllowedOPListChange(int entityCode, int[] nAllowedOPList) {
        // Each callback below walks a snapshot of the listener set and calls the matching method
        // on every listener; here the same array instance is handed to each one.
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onAllowedOPListChange(entityCode, nAllowedOPList);
        }
    }

    private void onEditText(int fontSize, byte[] string) {
        // Example: an engine size of 0 reports mFontSize, 14 by default, while a positive size
        // such as 18 passes through unchanged.
        fontSize = fontSize > 0 ? fontSize : mFontSize;
        // The text arrives as bytes and is decoded once with the platform default charset, then
        // shared by all listeners.
        String strEditText = new String(string);
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onEditText(fontSize, strEditText);
        }
    }

    private void onFrameCountDidChange(int frameCount) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFrameCountDidChange(frameCount);
        }
    }

    private void onGoFrame(byte[] frameId, int pageIndex) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            // The frame id bytes are decoded again for each listener, so each receives its own
            // String.
            iterator.next().onGoFrame(new String(frameId), pageIndex);
        }
    }

    private void onFrameStateUpdate(byte[] frameId, byte[] thumbImagePath, int frameState) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onFrameStateUpdate(new String(frameId), new String(thumbImagePath), frameState);
        }
    }

    private void onLoginResp(int nCode, byte[] userId) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        // A code of 0 means success and reports the decoded user id; every other code goes to
        // onLoginFailed unchanged.
        if (nCode == 0) {
            while (iterator.hasNext()) {
                iterator.next().onLoginSuccess(new String(userId));
            }
        } else {
            while (iterator.hasNext()) {
                iterator.next().onLoginFailed(nCode);
            }
        }
    }

    private void onOPEnabledChange(int entityCode, boolean bEnabled) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onOPEnabledChange(entityCode, bEnabled);
        }
    }

    private void onStateChange(int oldState, int newState) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onStateChange(oldState, newState);
        }
    }

    /**
     * Unlike most callbacks here, the info arrives already as a String and is passed on as is.
     */
    private void onUploadImageFinish(boolean ret, String info) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onUploadImageFinish(ret, info);
        }
    }

    private void onWhiteboardClose() {
        // Touch input is switched off before listeners hear of the close.
        if (mRootGLView != null) {
            mRootGLView.setTouchEnable(false);
        }
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onWhiteboardClose();
        }
    }

    private void onAddFrame(byte[] frameId) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onAddFrame(new String(frameId));
        }
    }

    private void onWhiteboardEnableEditDidChange(int type, int bEnable) {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onWhiteboardEnableEditDidChange(type, bEnable);
        }
    }

    private void onWhiteboardOpen() {
        Iterator<WhiteboardListener> iterator = mListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onWhiteboardOpen();
        }
        // After listeners are told, touch input follows the cached mode: on unless the mode is
        // read-only.
        if (mRootGLView != null) {
            mRootGLView.setTouchEnable(mTouchMode != DRAWING_TYPE_READ);
        }
    }

    //////////////////////////// native methods //////////////////////////////////
    private native long nativeInit(String appId, String cachePath, long uid, long classId);
    /**
     * Each native method from here on takes the handle returned by nativeInit as its first
     * argument.
     */
    private native void nativeUninit(long ntvContext);
    private native void nativeLogout(long ntvContext);
    private native void nativeLogin(long ntvContext);
    private native long nativeOpenSession(long ntvContext);
    private native void nativeAttachWhiteboardView(long ntvContext, long subView, int width, int height, String playPath, String pausePath, String videoPath);
    private native void nativeSetPaintColor(long ntvContext, int color);
    private native int nativeGetPaintColor(long ntvContext);
    private native void nativeUndo(long ntvContext);
    private native void nativeRedo(long ntvContext);
    private native int nativeGetDrawingType(long ntvContext);
    private native void nativeSetDrawingType(long ntvContext, int type);
    private native void nativeUpdateEditText(long ntvContext, String text, int type, int x, int y);
    private native int nativeUploadImage(long ntvContext, String path, int addToWhiteboardAfterUpload);
    private native void nativeNextAnimation(long ntvContext);
    private native void nativePreAnimation(long ntvContext);
    private native void nativeGoPreFrame(long ntvContext);
    private native void nativeGoNextFrame(long ntvContext);
    private native void nativeGoFrame(long ntvContext, String frameId);
    private native byte[] nativeGetCurrentFrameId(long ntvContext);
    private native void nativeAddBlankFrame(long ntvContext);
    private native void nativeDelFrame(long ntvContext, String frameId);
    private native void nativeAddImageFrame(long ntvContext, String path, String frameId);
    private native void nativeRetryPrepare(long ntvContext, String frameId);
    private native long nativeGetTeacherUid(long ntvContext);
    private native Object[] nativeGetFrameIds(long ntvContext);
    private native byte[] nativeGetFrameInfos(long ntvContext);
}
