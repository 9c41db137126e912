/*
 * Wraps a native classroom library behind a Java object. init stores the native handle, and every
 * later call passes that handle back to native code. The private on... methods pass events on to
 * each registered ClassRoomListener. The platform name last read by getCurLivePlatform is kept, so
 * a room-info event raises onLivePlatformChanged only when that name changes. Native strings
 * arrive as byte arrays and are decoded with the platform default charset.
 */
package com.zaltenex.classroom;

import android.util.Log;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassRoomService {

    /**
     * Copy-on-write set: each dispatch loop iterates a snapshot, so a listener may add or remove
     * listeners inside a callback without ConcurrentModificationException, and adding the same
     * listener twice keeps one entry.
     */
    private CopyOnWriteArraySet<ClassRoomListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Platform name from the last successful parse in getCurLivePlatform; it starts empty, so the
     * first room-info event carrying any non-empty name triggers a platform-changed notification.
     */
    private String curPlatform = "";
    /**
     * Native handle from nativeInit; it is 0 before init and is not reset by uninit.
     */
    private long mContext;

    public void addListener(ClassRoomListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(ClassRoomListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Loads the native library when the class is first used; a link failure is only logged, after
     * which any native method call throws UnsatisfiedLinkError.
     */
    static
    {
        try {
            System.loadLibrary("hqwxclassroom");
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            Log.e("=====", "erorr:" + e.getMessage());
        }
    }

    public ClassRoomService() {
    }

    public long getCtx() {
        return this.mContext;
    }

    /**
     * Must run before the other calls, since it sets the handle they all pass to native code.
     */
    public void init(long appId, long roomId, String localUserId, String roomName, int liveMediaType, String siteName, String mAreaName, String areaHostName, String netEnv, boolean autoDNSAnalysis) {
        this.mContext = this.nativeInit(appId, roomId, localUserId, roomName, liveMediaType, siteName, mAreaName, areaHostName, netEnv, autoDNSAnalysis);
    }

    public void login(String loginUser, String roleName, String biu) {
        this.nativeLogin(this.mContext, loginUser, roleName, biu);
    }

    public void logout() {
        this.nativeLogout(this.mContext);
    }

    public void refreshLiveToke(boolean audio) {
        this.nativeRefreshLiveToke(this.mContext, audio);
    }

    /**
     * Builds a fresh LivePlatform on each call. On null data or a JSON error the fields keep their
     * defaults or are only partly filled: for example, platform is set but appId stays null and
     * area stays 0 when "appid" is missing.
     */
    public LivePlatform getCurLivePlatform() {
        LivePlatform livePlatform = new LivePlatform();
        byte[] data = nativeGetCurLivePlatform(this.mContext);
        if (data != null) {
            try {
                String str = new String(data);
                JSONObject jsonObject = new JSONObject(str);
                livePlatform.platform = jsonObject.getString("platform");
                // Recorded before the rest is parsed, so the change check in onRoomInfoChanged
                // sees this name even if a later field fails.
                curPlatform = livePlatform.platform;
                livePlatform.appId = jsonObject.getString("appid");
                if (!jsonObject.isNull("doNotSupportNotice")) {
                    String doNotSupportNotice = jsonObject.getString("doNotSupportNotice");
                }
                if (!jsonObject.isNull("area")) {
                    livePlatform.area = jsonObject.getInt("area");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return livePlatform;
    }

    /**
     * The byte array returned by native code is dropped; in this class a nickname reaches callers
     * only through onNickName.
     */
    public void getNickName(long uid) {
        this.nativeGetNickName(this.mContext, uid);
    }

    /**
     * 返回教室名称
     */
    public String getRoomName() {
        byte[] cbData = nativeGetRoomName(this.mContext);
        if (cbData != null) {
            return new String(cbData);
        }
        return "";
    }

    /**
     * Clears listeners first, so events raised during or after native teardown reach no listener,
     * except a loop already iterating an older snapshot.
     */
    public void uninit() {
        mListeners.clear();
        this.nativeunInit(this.mContext);
    }

    public long getClassroomService() {
        return this.nativeGetClassroomService(this.mContext);
    }

    /**
     * Like the other dispatch methods, this calls listeners one after another on the calling
     * thread; an exception from one listener stops delivery to the rest.
     */
    private void onBekickOut(byte[] pData) {
        for (ClassRoomListener i : mListeners) {
            i.onBeKickedOut(new String(pData));
        }
    }

    private void onNetStatusChanged(int mLineState) {
        for (ClassRoomListener i : mListeners) {
            i.onNetStatusChanged(mLineState);
        }
    }

    private void onBeOther(byte[] pData) {
        for (ClassRoomListener i : mListeners) {
            i.onBeOther(new String(pData));
        }
    }

    private void onNickName(byte[] pData) {
        for (ClassRoomListener i : mListeners) {
            i.onNickName(new String(pData));
        }
    }

    /**
     * Decodes the token once, before the loop, and hands the same String to every listener.
     */
    private void onSwitchLiveToken(int nSeqId, int mediaIndex, byte[] token) {
        String chToken = new String(token);
        for (ClassRoomListener i : mListeners) {
            i.onSwitchLiveToken(nSeqId, mediaIndex, chToken);
        }
    }

    private void onLeaveClassroom(int mLivePlatform) {
        for (ClassRoomListener i : mListeners) {
            i.onLeaveClassroom(mLivePlatform);
        }
    }

    private void onEnterClassroom(boolean chResult, boolean mIsReconnect, byte[] chErrMsg) {
        for (ClassRoomListener i : mListeners) {
            i.onEnterClassroom(chResult, mIsReconnect, new String(chErrMsg));
        }
    }

    /**
     * Unlike the other dispatch methods, this shares the raw byte array with every listener, so a
     * listener that modifies it changes what later listeners see.
     */
    private void onUpdateLiveToken(byte[] token) {
        for (ClassRoomListener i : mListeners) {
            i.onUpdateLiveToken(token);
        }
    }

    /**
     * Only the platform bytes are used; ctx and pData are ignored. Example: with curPlatform "A",
     * an event for "B" re-reads native state through getCurLivePlatform and sends that result to
     * every listener, while an event repeating "A" notifies nobody.
     */
    private void onRoomInfoChanged(long ctx, byte[] platform, byte[] pData) {
        String clsPlatform = new String(platform);
        if (!curPlatform.equals(clsPlatform)) {
            LivePlatform livePlatform = getCurLivePlatform();
            for (ClassRoomListener i : mListeners) {
                i.onLivePlatformChanged(livePlatform);
            }
        }
    }

    private void onLogin(boolean chLoginRet, int mNetStatus, byte[] chErrMsg) {
        for (ClassRoomListener i : mListeners) {
            i.onLogin(chLoginRet, mNetStatus, new String(chErrMsg));
        }
    }

    private native long nativeInit(long appId, long roomId, String localUserId, String roomName, int liveMediaType, String siteName, String mAreaName, String areaHostName, String netEnv, boolean autoDNSAnalysis);

    private native void nativeLogin(long pContext, String loginUser, String roleName, String biu);

    private native void nativeLogout(long pContext);

    private native byte[] nativeGetCurLivePlatform(long pContext);

    private native byte[] nativeGetNickName(long pContext, long uid);

    private native byte[] nativeGetRoomName(long pContext);

    private native void nativeunInit(long pContext);

    private native long nativeGetClassroomService(long pContext);

    private native void nativeRefreshLiveToke(long pContext, boolean audio);

    private void onUserCountChanged(int count) {
        for (ClassRoomListener i : mListeners) {
            i.onUserCountChanged(count);
        }
    }

    private void onTokenExpire() {
        for (ClassRoomListener i : mListeners) {
            i.onTokenExpire();
        }
    }
}
