// Stand-in for the YY video engine (its Java layer and native library are not in the first commit): it keeps what it is told (role, uid, channel,
// media servers, capture and mute states, views) and reports a connected video server (5003) once a channel with servers is joined. No video is
// captured, sent or drawn.
package com.ralbevan.mobile.videosdk;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.ralbevan.mobile.mediasdk.IPInfo;
import com.ralbevan.mobile.util.AppSubType;
import com.ralbevan.mobile.util.AppType;
import com.ralbevan.mobile.util.PlayerRole;
import com.ralbevan.mobile.util.SessionType;
import com.umeng.pro.FaceCountListener;
import com.umeng.pro.VideoFrameObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import media.engine.core.common.SdkLog;

/**
 * Keeps what callers set (uid, channel sid, role, app types, camera index, capture, mute and start
 * flags, remote views and mute states) in public fields, and otherwise ignores its arguments: no
 * video is captured, encoded, sent or drawn. The only callback comes from networkOP, called
 * directly, through joinChannel, or through handleReget when its sid equals the joined channel's
 * sid. networkOP stores the server count and reports status 5003 to the status listener when the
 * list is non-empty, or 12001 when it is null or empty. leaveChannel clears the sid and the
 * started flag. setupLocalView only removes that uid's remote view.
 */
public class YYVideo {

    public enum RenderMode {
        CENTER_INSIDE,
        CENTER_CROP,
        FIT_XY;

        public static RenderMode valueOf(int mode) {
            RenderMode[] modes = values();
            return mode >= 0 && mode < modes.length ? modes[mode] : CENTER_CROP;
        }
    }

    public enum Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    public interface IVideoFrameObserver {
        void onCaptureVideoFrame(byte[] data, int width, int height, int format, int rotation, int flags, long timestamp);
    }

    public interface OnVideoStatusListener {
        void onVideoStatusChange(int status);

        void onVideoStatusChange(int status, long param);

        void onVideoStatusChange(int status, long param, long param2);

        void onVideoStatusChange(int status, List<IPInfo> ipInfos, long timestamp, long sid, byte[] cookie, int mediaType, int flags);

        void onVideoStatusChange(int status, long uid, long sid, short resCode);

        void onVideoStatusChange(int status, long[] params);
    }

    public final Context context;
    public volatile boolean bound;
    public volatile boolean capturing;
    public volatile boolean videoMuted;
    public volatile boolean localStreamMuted;
    public volatile boolean started;
    public volatile long uid;
    public volatile long previewUid;
    public volatile long channelSid;
    public volatile int serverCount;
    public volatile int appId;
    public volatile int statId;
    public volatile int cameraIndex;
    public volatile int resolutionType;
    public volatile PlayerRole playerRole = PlayerRole.Unknown;
    public volatile AppType appType = AppType.Unknown;
    public volatile AppSubType appSubType = AppSubType.Unknown;
    public volatile SessionType sessionType = SessionType.Room;
    public final Map<Long, GLSurfaceView> remoteViews = new HashMap<>();
    public final Map<Long, Boolean> remoteMuted = new HashMap<>();
    private OnVideoStatusListener statusListener;
    private SdkLog.LogHandler logHandler;

    public YYVideo(Context context, AppType appType, boolean unused) {
        this.context = context;
        this.appType = appType;
    }

    public void bind() {
        bound = true;
    }

    public void unbindForResident() {
        bound = false;
    }

    public void setVideoStatusListener(OnVideoStatusListener listener) {
        statusListener = listener;
    }

    public void setSdkDataListener(YYVideoInterface.SdkDataListener listener) {
    }

    public void setLogHandler(SdkLog.LogHandler handler) {
        logHandler = handler;
    }

    public void setVideoFrameObserver(IVideoFrameObserver observer) {
    }

    public void setOnVideoPlaySmoothStatusListener(VideoFrameObserver observer) {
    }

    public void setFaceNumCallback(FaceCountListener callback) {
    }

    public void setSessionType(SessionType type) {
        sessionType = type;
    }

    public void setAppSubType(AppSubType subType) {
        appSubType = subType;
    }

    public void setAppType(AppType type, AppSubType subType) {
        appType = type;
        appSubType = subType;
    }

    public void setPlayerRole(PlayerRole role) {
        playerRole = role;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void updatePreviewUid(long uid) {
        previewUid = uid;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setStatId(int statId) {
        this.statId = statId;
    }

    public void setCameraIndex(int index) {
        cameraIndex = index;
    }

    public void switchCamera(int index) {
        cameraIndex = index;
    }

    public void setConfigResolutionType(int type) {
        resolutionType = type;
    }

    /** The channel and its video servers, before the engine joins. */
    public void prepare(long uid, long sid, long reserved, long sidTimestamp, byte socketType, long timestamp, int port,
                        byte[] cookie, byte[] token, byte[] sdkVersion, byte[] model, byte[] deviceInfo) {
        this.uid = uid;
        this.channelSid = sid;
    }

    /** The server list: with servers, the engine is connected to its video server. */
    public void networkOP(List<IPInfo> servers, int op) {
        serverCount = servers == null ? 0 : servers.size();
        if (statusListener != null) {
            statusListener.onVideoStatusChange(serverCount > 0 ? 5003 : 12001);
        }
    }

    public void joinChannel(long sid, long reserved, long timestamp, int port, List<IPInfo> servers, byte[] cookie, int flags) {
        channelSid = sid;
        networkOP(servers, 0);
    }

    public void handleReget(List<IPInfo> servers, long sid, int flags) {
        if (sid == channelSid) {
            networkOP(servers, flags);
        }
    }

    public void leaveChannel() {
        channelSid = 0;
        started = false;
    }

    public void leavePKChannel(long sid) {
    }

    public void startVideo() {
        started = true;
    }

    public void resumeCapture() {
        capturing = true;
    }

    public void pauseCapture() {
        capturing = false;
    }

    public void muteVideo(boolean mute) {
        videoMuted = mute;
    }

    public void muteLocalVideoStream(boolean mute) {
        localStreamMuted = mute;
    }

    public void muteRemoteVideoStream(long uid, boolean muted) {
        remoteMuted.put(uid, muted);
    }

    public void setupRemoteView(long uid, GLSurfaceView view, int renderMode) {
        remoteViews.put(uid, view);
    }

    public void setupLocalView(long uid, GLSurfaceView view, int renderMode) {
        remoteViews.remove(uid);
    }

    public void setInteractiveUids(Map<Integer, YYVideoInterface.InteractiveUserInfo> users, short width, short height, long reserved) {
    }

    public void enableMic(long uid, boolean enable, int micNum, String extraInfo) {
    }

    public void getRoomUserList(long sid, int page) {
    }

    public byte[] getVideoStatsEventsData(int type, Long uid) {
        return new byte[0];
    }

    public float blackFrameRatio() {
        return 0f;
    }

    public void clearBlackFrameStat() {
    }

    public void clearFirstVideoFrameFlag(long uid) {
    }

    public void setShowViewRenderMode(RenderMode mode) {
    }

    public void setDisplayOrientation(Orientation orientation) {
    }

    public void EnableFaceBeautify(boolean enable) {
    }

    public void initLog() {
    }

    public void enableDebug(boolean enable, int level) {
    }

    public void setConfigs(int[] keys, int[] values) {
    }

    public void setCountry(String country) {
    }

    public void setOperator(String operator, int type) {
    }

    public void initHardwareCodec() {
    }

    public void setHWDocederForceDisable(boolean disable) {
    }

    public void setHWEncoderForceDisable(boolean disable) {
    }

    public void setCodeRateRange(int min, int max) {
    }

    public void setInitCodeRate(int rate) {
    }

    public void setInitFrameRate(int rate) {
    }

    public void setPeerDecoderCfg(int cfg) {
    }

    public void enableP2pInServer(boolean enable) {
    }

    public void enableFecVideo(boolean enable) {
    }

    public void enableVideoP2pModify(boolean enable) {
    }

    public void enableVideoDataWithAck(boolean enable) {
    }

    public void remoteVideoIsClosed(boolean closed) {
    }

    public void enableGroup(boolean enable) {
    }

    public void setIsCaller(boolean caller) {
    }

    public void setCallAccepted(boolean accepted) {
    }

    public void enableCongestionControl(boolean enable) {
    }

    public void enableModifiedCongestionControl(boolean enable) {
    }

    public void setPeerSupportNewAlgo(boolean support) {
    }

    public void setPeerSupportLongGop(boolean support) {
    }

    public void enableVideoInterleave(boolean enable) {
    }

    public void setFixGameOrientation(boolean fix) {
    }

    public void enableCamera2API(boolean enable) {
    }

    public void enableMultiConferenceLivePolicy(boolean enable) {
    }
}
