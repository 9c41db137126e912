/*
 * Drives a YYVideo engine and the VideoCrossPlatformApi singleton for a multi-conference room, and
 * turns their callbacks into calls on the objects reached through serviceBridge. The constructor
 * builds the engine and the listener adapters. bindService registers the mic-seat listener,
 * startService configures the engine, and checkFeature joins, with firstJoin the first time and
 * rejoin after that. stopService leaves the channel and release pauses and unbinds the engine.
 * Status callbacks from the engine pass through handleStatus or handleStatusParams, which update
 * connectState, notify the ToggleListeners and forward first-frame, error and report events.
 * applyParams maps seats to interactive users and picks a resolution from their count, while
 * configs, cameraIndex and started carry state from one call to the next.
 */
package app.audio.service;

import com.umeng.pro.AvLog;
import com.umeng.pro.ChartComponents;
import com.umeng.pro.FaceCountListener;
import com.umeng.pro.IpAddress;
import com.umeng.pro.JoinChannelInfo;
import com.umeng.pro.Logger;
import com.umeng.pro.Logger4;
import com.umeng.pro.VideoFrameObserver;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralbevan.mobile.mediasdk.IPInfo;
import com.ralbevan.mobile.util.AppSubType;
import com.ralbevan.mobile.util.AppType;
import com.ralbevan.mobile.util.CPUFeatures;
import com.ralbevan.mobile.util.PlayerRole;
import com.ralbevan.mobile.util.SessionType;
import com.ralbevan.mobile.videosdk.LocalVideoStats;
import com.ralbevan.mobile.videosdk.OnLocalVideoStatsListener;
import com.ralbevan.mobile.videosdk.OnVideoRoomStatsListener;
import com.ralbevan.mobile.videosdk.OnVsMicSeatChangeListener;
import com.ralbevan.mobile.videosdk.VideoChannelInfo;
import com.ralbevan.mobile.videosdk.VideoCrossPlatformApi;
import com.ralbevan.mobile.videosdk.VideoStats;
import com.ralbevan.mobile.videosdk.VsEnableMicRes;
import com.ralbevan.mobile.videosdk.VsMicSeat;
import com.ralbevan.mobile.videosdk.VsMicSeats;
import com.ralbevan.mobile.videosdk.YYVideo;
import com.ralbevan.mobile.videosdk.YYVideoInterface;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import sg.aestron.common.annotation.NonNull;
import sg.bigo.opensdk.api.struct.ChannelMicUser;
import sg.bigo.opensdk.api.struct.VideoRenderInfo;
import sg.bigo.opensdk.libreport.biz.ConnectionState;

import app.util.CodecUtils;
import com.ralbevan.mobile.videosdk.ResolutionType;
import com.umeng.pro.CameraIndexes;
import com.umeng.pro.ClientRoleCallback;
import com.umeng.pro.ClientRoleManager;
import com.umeng.pro.CountryUtils;
import com.umeng.pro.DeviceService;
import com.umeng.pro.Event;
import com.umeng.pro.HandlerManager;
import com.umeng.pro.JoinChannelRes;
import com.umeng.pro.LogFormatter;
import com.umeng.pro.LogHelper;
import com.umeng.pro.MediaController2;
import com.umeng.pro.UserEvent;
import com.umeng.pro.VideoConverter;
import java.util.Objects;

/**
 * Passes itself to the engine in startService as both the SdkDataListener and the video status
 * listener, so every onVideoStatusChange overload below is called by the engine.
 */
public class VideoService implements BeautyService, YYVideoInterface.SdkDataListener, YYVideo.OnVideoStatusListener {
    public static final String logTag = AvLog.tagOf(VideoService.class);
    public static final boolean debugEnabled = AvLog.debugEnabled;
    /**
     * A HashSet, so adding the same listener twice keeps one entry, and notification order is not
     * defined; handleStatus calls each listener with true on status 5003 or 6004 and with false on
     * 5004.
     */
    public final Set<ToggleListener> listeners = new HashSet<>();
    /**
     * Computed once in the constructor from isLowEndDevice. startService uses it for active
     * configs, and applyParams uses it when serviceConfig.mode is 0.
     */
    public int resolutionType;
    /**
     * Set only from the result of firstJoin and cleared only by release; stopService leaves it
     * set, so a checkFeature after stopService goes through rejoin rather than firstJoin.
     */
    public boolean started;
    public ChartComponents serviceBridge;
    public Context appContext;
    public VideoParams serviceConfig;
    /**
     * Starts as VS_DISCONNECTED and is changed by updateConnectState and stopService; the previous
     * value matters only for status 5010.
     */
    public ConnectionState connectState;
    /**
     * Maps each seat key to VideoRenderInfo.uid in the iteration order of the map passed to
     * applyParams, because LinkedHashMap keeps insertion order.
     */
    public Map<Integer, Long> seatStreamIds = new LinkedHashMap<>();
    public YYVideo videoEngine;
    /**
     * Every access is wrapped in synchronized (configs). setExtraParams replaces the contents, but
     * the engine sees them only when startService next copies them into setConfigs.
     */
    public Map<Integer, Integer> configs = new HashMap<>();
    public OnVsMicSeatChangeListener micSeatListener;
    /**
     * -1 means not yet probed, 0 means a normal device and 1 means low-end; isLowEndDevice fills
     * it on first use.
     */
    public int cachedCpuLevel;
    public YYVideo.IVideoFrameObserver frameObserver;
    public OnLocalVideoStatsListener localStatsListener;
    public OnVideoRoomStatsListener roomStatsListener;
    /**
     * Passed to the engine by startService and changed by stopService and reset, so a camera
     * switch made during a session is dropped when the service stops.
     */
    public int cameraIndex;

    public static class Placeholder {
    }

    /**
     * Field order matters here: cachedCpuLevel must be -1 before resolutionType is computed, and
     * the engine is created and typed before any other method can use it.
     */
    public VideoService(Context context, ChartComponents bridge, @NonNull VideoParams config) {
        new Placeholder();
        new Placeholder();
        // An int field defaults to 0, which isLowEndDevice would read as already classified as not
        // low-end; setting -1 first makes the next line actually probe the CPU.
        this.cachedCpuLevel = -1;
        // For example, 4 cores at a max frequency of 1800000 give level 0, so
        // Resolution_1User_high is used; a single-core device gives level 1 and
        // Resolution_1User_540p.
        this.resolutionType = (this.isLowEndDevice() ? ResolutionType.Resolution_1User_540p : ResolutionType.Resolution_1User_high).value();
        // Both callbacks only post to the media SDK handler; the private helpers then turn the SDK
        // seat list into a map of ChannelMicUser keyed by uid and pass it to the player state.
        this.micSeatListener = new OnVsMicSeatChangeListener() {
            @Override
            public void onEnableMicRes(VsEnableMicRes res) {
                // Handling is posted through HandlerManager.getMediaSdkHandler() so that the SDK callback returns at once and
                // seat updates are processed in order on that queue.
                HandlerManager.getMediaSdkHandler().post(() -> handleEnableMicRes(res));
            }

            @Override
            public void onMicSeatsUpdate(VsMicSeats seats) {
                HandlerManager.getMediaSdkHandler().post(() -> handleMicSeatsUpdate(seats));
            }

            private void handleEnableMicRes(VsEnableMicRes res) {
                Logger4.debug(VideoService.logTag, "onEnableMicRes  res = [" + res + "] ");
                // The channel name is looked up by the response's sid, so every ChannelMicUser
                // built below carries the same channel name.
                String channelName = VideoService.this.serviceBridge.getPlayerState().getChannelName(res.getSid());
                ClientRoleCallback micState = VideoService.this.serviceBridge.getPlayerState();
                long sid = res.getSid();
                long seqId = res.getSeqId();
                long resCode = res.getResCode();
                long orderVersion = res.getOrderVersion();
                // Keyed by uid, so if two seats report the same uid the later seat in the list
                // replaces the earlier one; an empty seat list passes an empty map on.
                HashMap<Long, ChannelMicUser> users = new HashMap<>();
                for (VsMicSeat seat : res.getMicSeats()) {
                    ChannelMicUser user = new ChannelMicUser(channelName, res.getSid(), seat.getUid(), seat.getMicNum(), seat.getVideoMuted(), seat.getAudioMuted(), seat.getTimestamp(), seat.getExtraInfo());
                    users.put(user.uid, user);
                }
                // Passes the constant 1 as the first argument, as handleMicSeatsUpdate also does,
                // along with the response's sid, sequence id, result code and order version.
                micState.onEnableMicRes(1, sid, seqId, resCode, orderVersion, users);
            }

            private void handleMicSeatsUpdate(VsMicSeats seats) {
                Logger4.debug(VideoService.logTag, "onMicSeatsUpdate  micSeats = [" + seats + "] ");
                String channelName = VideoService.this.serviceBridge.getPlayerState().getChannelName(seats.getSid());
                ClientRoleCallback micState = VideoService.this.serviceBridge.getPlayerState();
                long sid = seats.getSid();
                long version = seats.getVersion();
                HashMap<Long, ChannelMicUser> users = new HashMap<>();
                for (VsMicSeat seat : seats.getMicSeats()) {
                    ChannelMicUser user = new ChannelMicUser(channelName, seats.getSid(), seat.getUid(), seat.getMicNum(), seat.getVideoMuted(), seat.getAudioMuted(), seat.getTimestamp(), seat.getExtraInfo());
                    users.put(user.uid, user);
                }
                // Passes the same constant 1 as onEnableMicRes does, with the update's sid and
                // version and the uid-keyed map.
                micState.onMicSeatsUpdate(1, sid, version, users);
            }
        };
        // Resets the level cached by the call on the resolutionType line, so the next
        // isLowEndDevice call probes the CPU again.
        this.cachedCpuLevel = -1;
        // Forwards every captured frame's bytes and metadata unchanged to the media client's
        // onAudioData; the engine receives this observer in startService.
        this.frameObserver = new YYVideo.IVideoFrameObserver() {
            @Override
            public void onCaptureVideoFrame(byte[] data, int width, int height, int format, int rotation, int flags, long timestamp) {
                VideoService.this.serviceBridge.getMediaClient().onAudioData(data, width, height, format, rotation, flags, timestamp);
            }
        };
        // Forwards local video stats to the media client; it is registered on
        // VideoCrossPlatformApi in startService, not here.
        this.localStatsListener = new OnLocalVideoStatsListener() {
            @Override
            public void onLocalVideoStats(LocalVideoStats stats) {
                VideoService.this.serviceBridge.getMediaClient().onLocalVideoStats(stats);
            }
        };
        // Forwards room-wide video stats to the media client; it is also registered in
        // startService.
        this.roomStatsListener = new OnVideoRoomStatsListener() {
            @Override
            public void onVideoRoomStats(VideoStats stats) {
                VideoService.this.serviceBridge.getMediaClient().onVideoRoomStats(stats);
            }
        };
        // Starting as VS_DISCONNECTED means the first 5010 status moves the state to VS_CONNECTING
        // rather than VS_RECONNECTING.
        this.connectState = ConnectionState.VS_DISCONNECTED;
        this.serviceConfig = config;
        this.serviceBridge = bridge;
        this.appContext = context.getApplicationContext();
        // Created with getAppType, which is always MultiConference; startService sets the app type
        // again together with the MultiConferenceParty subtype.
        this.videoEngine = new YYVideo(context, this.getAppType(), false);
        this.videoEngine.setSessionType(SessionType.Room);
        this.videoEngine.setAppSubType(AppSubType.MultiConferenceParty);
        this.appContext = context.getApplicationContext();
        // Prefers di1.b() and falls back to CameraIndexes.frontIndex() when it returns -1.
        this.cameraIndex = CameraIndexes.chosen() != -1 ? CameraIndexes.chosen() : CameraIndexes.defaultIndex();
        Logger4.debug(logTag, "VideoService create, with cameraIndex: " + this.cameraIndex);
    }

    /**
     * Reports membership from the shared VideoCrossPlatformApi instance, not from the local
     * started flag, so it can differ from started after a failed join or after stopService.
     */
    @Override
    public boolean isReady() {
        return VideoCrossPlatformApi.instance().inChannel();
    }

    /**
     * Stores the join timestamp and preview uid before joining. A failed firstJoin leaves started
     * false, so the next call tries firstJoin again, while the result of rejoin never changes
     * started.
     */
    @Override
    public boolean checkFeature(JoinChannelInfo joinInfo) {
        VideoCrossPlatformApi.instance().preSetJoinChannelInfo(new VideoChannelInfo(joinInfo.joinTs));
        this.videoEngine.updatePreviewUid(joinInfo.res.uid);
        boolean success;
        if (!this.started) {
            success = this.firstJoin(joinInfo);
            this.started = success;
        } else {
            success = this.rejoin(joinInfo);
        }

        Logger4.debug(logTag, "VideoService start suc -> " + success);
        return success;
    }

    /**
     * Does nothing unless started is true, and it does not clear started.
     */
    @Override
    public void stopService() {
        Logger4.debug(logTag, "VideoService stop mStarted -> " + this.started);
        if (this.started) {
            ResourceInfo resource;
            // Only the read of the resource reference is done under the serviceConfig lock; its id
            // is read afterwards without the lock.
            synchronized (this.serviceConfig) {
                resource = this.serviceConfig.resource;
            }

            // The PK channel is left only when a resource is present and its id is non-zero.
            if (resource != null && resource.id != 0L) {
                this.videoEngine.leavePKChannel(resource.id);
            }

            this.videoEngine.EnableFaceBeautify(false);
            this.connectState = ConnectionState.VS_DISCONNECTED;
            // As in isFrontCamera and reset, CameraIndexes.load() is called before each read of
            // frontIndex or backIndex.
            CameraIndexes.load();
            int index;
            // Resets the camera to CameraIndexes.frontIndex, which isFrontCamera treats as the front camera, and uses
            // CameraIndexes.backIndex if CameraIndexes.frontIndex is -1. The next startService passes this index to the engine.
            if (CameraIndexes.frontIndex != -1) {
                CameraIndexes.load();
                index = CameraIndexes.frontIndex;
            } else {
                CameraIndexes.load();
                index = CameraIndexes.backIndex;
            }
            this.cameraIndex = index;
            this.videoEngine.clearBlackFrameStat();
            this.videoEngine.leaveChannel();
        }
    }

    /**
     * Leaves the PK channel whenever a resource is present, then pauses capture, restores
     * centre-crop rendering in portrait and unbinds. An exception in any of these four engine
     * calls is logged and skips the rest, but started is still cleared, so the next checkFeature
     * does a full firstJoin.
     */
    @Override
    public void release() {
        ResourceInfo resource;
        synchronized (this.serviceConfig) {
            resource = this.serviceConfig.resource;
        }

        if (resource != null) {
            this.videoEngine.leavePKChannel(resource.id);
        }

        try {
            this.videoEngine.pauseCapture();
            this.videoEngine.setShowViewRenderMode(YYVideo.RenderMode.CENTER_CROP);
            this.videoEngine.setDisplayOrientation(YYVideo.Orientation.PORTRAIT);
            this.videoEngine.unbindForResident();
        } catch (Exception e) {
            Logger.warnThrowable(logTag, "VideoService unPrepare stop video failed", e);
        }

        this.started = false;
        Logger4.debug(logTag, "VideoService unPrepare");
    }

    /**
     * Always returns true. Debug stays off, with level -1, until startService turns it on
     * according to AvLog.debugEnabled.
     */
    @Override
    public boolean bindService() {
        Logger4.debug(logTag, "VideoService bindService.");
        this.videoEngine.bind();
        VideoCrossPlatformApi.instance().setMicSeatChangeListener(this.micSeatListener);
        this.videoEngine.enableDebug(false, -1);
        return true;
    }

    /**
     * Configures the engine before a join from configs, serviceConfig and the stream options. The
     * listener and observer registrations here are what route statuses, frames and stats back into
     * this class.
     */
    @Override
    public void startService() {
        boolean debug = AvLog.debugEnabled;
        if (debug) {
            this.videoEngine.initLog();
        }

        // Debug level 3 is used only when AvLog.debugEnabled is set; otherwise -1 is passed.
        this.videoEngine.enableDebug(debug, !debug ? -1 : 3);
        this.videoEngine.setLogHandler(LogHelper.getLogHandler());
        // The map is copied into two parallel arrays under its lock. For example, {7=1, 9=0} gives
        // keys [7, 9] and values [1, 0]; the order follows HashMap iteration, but each key stays
        // at the same index as its value. An empty map skips setConfigs, so the engine keeps
        // whatever it had.
        synchronized (this.configs) {
            if (this.configs.size() > 0) {
                int[] keys = new int[this.configs.size()];
                int[] values = new int[this.configs.size()];
                int index = 0;

                for (Integer key : this.configs.keySet()) {
                    keys[index] = key;
                    values[index] = this.configs.get(key).intValue();
                    index++;
                }

                this.videoEngine.setConfigs(keys, values);
            }
        }

        this.videoEngine.setAppType(AppType.MultiConference, AppSubType.MultiConferenceParty);
        // Uses the same choice of role as setFps: an active config gets UserInteractive and any
        // other gets User.
        this.videoEngine.setPlayerRole(this.serviceConfig.isActive() ? PlayerRole.UserInteractive : PlayerRole.User);
        YYVideoInterface.setProxy(false, 0, (short) 0);
        this.videoEngine.setFixGameOrientation(true);
        this.videoEngine.enableCamera2API(false);
        this.videoEngine.initHardwareCodec();
        // The hardware decoder is forced off when the stream options' visible flag is false, and
        // the hardware encoder when their enabled flag is false.
        this.videoEngine.setHWDocederForceDisable(!this.serviceBridge.getStreamOptions().visible);
        this.videoEngine.setHWEncoderForceDisable(!this.serviceBridge.getStreamOptions().enabled);
        // The initial code rate of 400000 lies inside the range of 1000 to 1000000 set here; the
        // initial frame rate is 8.
        this.videoEngine.setCodeRateRange(1000, 1000000);
        this.videoEngine.setInitCodeRate(400000);
        this.videoEngine.setInitFrameRate(8);
        this.videoEngine.setPeerDecoderCfg(0);
        this.videoEngine.enableP2pInServer(false);
        this.videoEngine.enableFecVideo(false);
        this.videoEngine.enableVideoP2pModify(false);
        this.videoEngine.enableVideoDataWithAck(false);
        this.videoEngine.remoteVideoIsClosed(false);
        this.videoEngine.enableGroup(true);
        this.videoEngine.setIsCaller(false);
        this.videoEngine.setCallAccepted(true);
        this.videoEngine.enableCongestionControl(true);
        this.videoEngine.enableModifiedCongestionControl(true);
        this.videoEngine.setPeerSupportNewAlgo(false);
        this.videoEngine.setPeerSupportLongGop(false);
        this.videoEngine.enableVideoInterleave(false);
        // This index is the one from the constructor or from the last stopService or reset.
        this.videoEngine.setCameraIndex(this.cameraIndex);
        this.videoEngine.setSdkDataListener(this);
        this.videoEngine.setVideoStatusListener(this);
        // Uid 0 is set here; the real uid reaches the engine later through prepare in firstJoin
        // and updatePreviewUid in checkFeature.
        this.videoEngine.setUid(0L);
        this.videoEngine.setCountry(CountryUtils.getCountryCode(this.appContext));
        String networkOperator;
        // Holding the CountryUtils.class lock serialises this lookup with any other code that
        // locks on that class. Any Exception, including a NullPointerException if no telephony
        // service is returned, gives an empty operator string.
        synchronized (CountryUtils.class) {
            try {
                networkOperator = ((TelephonyManager) this.appContext.getSystemService("phone")).getNetworkOperator();
            } catch (Exception e) {
                e.printStackTrace();
                networkOperator = "";
            }
        }
        this.videoEngine.setOperator(networkOperator, 1);
        this.videoEngine.setVideoFrameObserver(this.frameObserver);
        VideoCrossPlatformApi.instance().setLocalVideoStatsListener(this.localStatsListener);
        VideoCrossPlatformApi.instance().setVideoRoomStatsListener(this.roomStatsListener);
        // An active config uses resolutionType and resumes capture only when serviceConfig.enabled
        // is set. Any other config uses the fixed 9:8 360p type and does not touch capture.
        if (this.serviceConfig.isActive()) {
            this.videoEngine.setConfigResolutionType(this.resolutionType);
            if (this.serviceConfig.enabled) {
                this.videoEngine.resumeCapture();
            }
        } else {
            this.videoEngine.setConfigResolutionType(ResolutionType.Resolution_1to2_ratio9to8_360p.value());
        }

        Logger4.debug(logTag, "VideoService preapre livemode -> " + true + ", isBroadcaster -> " + this.serviceConfig.isActive());
    }

    @Override
    public Map<Integer, Long> getGlobalRecvUdpPortMap() {
        return new HashMap<>();
    }

    @Override
    public void eraseGlobalRecvUdpPort(int port) {
    }

    @Override
    public void insertGlobalRecvUdpPort(int port, long value) {
    }

    @Override
    public void clearGlobalRecvUdpPortMap() {
    }

    public final AppType getAppType() {
        return AppType.MultiConference;
    }

    /**
     * Lazily classifies the CPU; devices with fewer than two cores or a low clock count as low-end.
     */
    public final boolean isLowEndDevice() {
        int level = this.cachedCpuLevel;
        if (level == -1) {
            int maxFreq = CPUFeatures.getMaxCpuFreq();
            // For example, 4 cores with maxFreq 1500000 give level 0 and the method returns false,
            // while 2 cores with maxFreq 900000 give level 1 and it returns true. The cached value
            // is written without synchronisation.
            this.cachedCpuLevel = CPUFeatures.getCpuCount() >= 2 && maxFreq > 1000000 && maxFreq >= 0 ? 0 : 1;
        }
        return this.cachedCpuLevel == 1;
    }

    /**
     * Performs a full join: prepare, set the live policy, hand over the proxy list, and start
     * video only when serviceConfig.enabled is set. An Exception is logged and returns false, and
     * any other Throwable, such as an Error, returns false without logging.
     */
    public final boolean firstJoin(JoinChannelInfo joinInfo) {
        long sid = joinInfo.sid;
        byte[] cookie = joinInfo.cookie;
        JoinChannelRes proxyInfo = joinInfo.res;

        try {
            // Half of joinCost is passed, so a joinCost of 300 gives 150, using integer division.
            // Both the proxy's cookie and the join cookie are sent, with the device model and
            // codec info as bytes.
            this.videoEngine.prepare(proxyInfo.uid, sid, 0L, proxyInfo.sidTimestamp, proxyInfo.extraFlag.byteValue(), proxyInfo.timestamp, joinInfo.joinCost / 2, proxyInfo.cookie, cookie, "1.7.2".getBytes(), Build.MODEL.getBytes(), CodecUtils.getCodecInfo().getBytes());
            // The multi-conference live policy is turned on only for configs that are not active.
            this.videoEngine.enableMultiConferenceLivePolicy(!this.serviceConfig.isActive());
            List<IPInfo> ipInfos = VideoConverter.toIpInfoList(proxyInfo.videoProxyInfo);
            this.videoEngine.networkOP(ipInfos, 0);
            if (this.serviceConfig.enabled) {
                this.videoEngine.startVideo();
            }
        } catch (Exception e) {
            Logger.warnThrowable(logTag, "VideoService start video failed", e);
            return false;
        } catch (Throwable e) {
            return false;
        }

        Logger4.debug(logTag, "VideoService firstJoin sid=" + sid + " mVideoProxyInfo=" + proxyInfo);
        return true;
    }

    /**
     * Rejoins with only joinChannel, using the fresh proxy list and half of joinCost as firstJoin
     * does; prepare and startVideo are not repeated. Failures return false exactly as in
     * firstJoin.
     */
    public final boolean rejoin(JoinChannelInfo joinInfo) {
        long sid = joinInfo.sid;
        byte[] cookie = joinInfo.cookie;
        JoinChannelRes proxyInfo = joinInfo.res;

        try {
            Logger4.debug(logTag, "VideoService reJoin sid=" + sid + " mVideoProxyInfo=" + proxyInfo);
            List<IPInfo> ipInfos = VideoConverter.toIpInfoList(proxyInfo.videoProxyInfo);
            this.videoEngine.joinChannel(sid, 0L, proxyInfo.timestamp, joinInfo.joinCost / 2, ipInfos, cookie, 0);
            return true;
        } catch (Exception e) {
            Logger.warnThrowable(logTag, "VideoService reJoin failed", e);
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Forwards the argument as the engine's stat id.
     */
    @Override
    public void setResolution(int statId) {
        this.videoEngine.setStatId(statId);
    }

    /**
     * Returns the engine's black-frame ratio unchanged.
     */
    @Override
    public float getSmoothness() {
        return this.videoEngine.blackFrameRatio();
    }

    @Override
    @NotNull
    public byte[] getMetricData(int type, @Nullable Long uid) {
        // The nullable uid is passed straight to the engine.
        return this.videoEngine.getVideoStatsEventsData(type, uid);
    }

    @Override
    public boolean isFrontCamera() {
        // Returns false when cameraIndex came from CameraIndexes.defaultIndex and differs from
        // frontIndex.
        int current = this.cameraIndex;
        CameraIndexes.load();
        return current == CameraIndexes.frontIndex;
    }

    @Override
    public void reset() {
        // Toggles between CameraIndexes.frontIndex and CameraIndexes.backIndex. Any index other than CameraIndexes.frontIndex, including -1, switches to
        // CameraIndexes.frontIndex.
        int current = this.cameraIndex;
        CameraIndexes.load();
        int next;
        if (current == CameraIndexes.frontIndex) {
            CameraIndexes.load();
            next = CameraIndexes.backIndex;
        } else {
            CameraIndexes.load();
            next = CameraIndexes.frontIndex;
        }
        // When the target index is -1, for example when no back camera is known, cameraIndex stays
        // as it was and the engine is not switched. With front 1 and back 0, a current index of 1
        // switches to 0.
        if (next != -1) {
            this.cameraIndex = next;
            this.videoEngine.switchCamera(next);
            Logger4.debug(logTag, "VideoService switchCamera -> " + this.cameraIndex);
        } else {
            Logger.error(logTag, "VideoService get swtich camera idx error, maybe there is only one camera");
        }
    }

    @Override
    public void enableBeauty(long uid) {
        this.videoEngine.clearFirstVideoFrameFlag(uid);
    }

    /**
     * A null callback is ignored, so the engine keeps any callback set earlier.
     */
    @Override
    public void setFaceCountListener(FaceCountListener callback) {
        if (callback != null) {
            this.videoEngine.setFaceNumCallback(callback);
        }
    }

    @Override
    public void addListener(ToggleListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    /**
     * Passing muted as true mutes that remote uid's stream and false unmutes it; this does not
     * change local capture.
     */
    @Override
    public void setEnabled(long uid, boolean muted) {
        Logger4.debug(logTag, "VideoService muteRemoteVideoStream uid -> " + uid + ", muted -> " + muted);
        this.videoEngine.muteRemoteVideoStream(uid, muted);
    }

    /**
     * Applies the same flag to both the engine's video mute and the local stream publish mute.
     */
    @Override
    public void setMirror(boolean muted) {
        this.videoEngine.muteVideo(muted);
        this.videoEngine.muteLocalVideoStream(muted);
    }

    /**
     * Calls setupLocalView with the given view and render mode.
     */
    @Override
    public void detachView(long uid, GLSurfaceView view, int renderMode) {
        this.videoEngine.setupLocalView(uid, view, renderMode);
    }

    /**
     * Calls setupRemoteView for the given uid with the view and render mode.
     */
    @Override
    public void attachView(long uid, GLSurfaceView view, int renderMode) {
        this.videoEngine.setupRemoteView(uid, view, renderMode);
    }

    /**
     * Asks the engine for one page of the room's user list for the given sid.
     */
    @Override
    public void setSessionParams(long sid, int pageIndex) {
        Logger4.debug(logTag, "queryChannelUserList: " + sid + ",pageIdx: " + pageIndex);
        this.videoEngine.getRoomUserList(sid, pageIndex);
    }

    /**
     * Does nothing when addresses is null or sid is 0; otherwise the addresses are converted to
     * IPInfo and passed to handleReget.
     */
    @Override
    public void setEffects(long sid, List<IpAddress> addresses) {
        Logger4.debug(logTag, "VideoService onRegetChannelRes sid -> " + sid);
        if (addresses != null && sid != 0L) {
            this.videoEngine.handleReget(VideoConverter.toIpInfoList(addresses), sid, 0);
        }

    }

    @Override
    public void setFaceMode(long uid, boolean enable, int micNum) {
        // Uses the per-uid extra info stored in ClientRoleManager and falls back to an empty
        // string, so enableMic never receives null.
        String extraInfo = ClientRoleManager.extraInfos.get(uid);
        if (extraInfo == null) {
            extraInfo = "";
        }

        Logger4.debug(logTag, "enableMic: " + uid + ",enable: " + enable + ",micNum: " + micNum + ",extraInfo: " + extraInfo);
        this.videoEngine.enableMic(uid, enable, micNum, extraInfo);
    }

    @Override
    public void stopPreview() {
        Logger4.debug(logTag, "VideoService stopPreview. ");
        this.videoEngine.pauseCapture();
    }

    @Override
    public void setConfig(VideoFrameObserver listener) {
        // Registers the given observer as the engine's play-smoothness listener.
        this.videoEngine.setOnVideoPlaySmoothStatusListener(listener);
    }

    @Override
    public void setAppId(int appId) {
        this.videoEngine.setAppId(appId);
    }

    @Override
    public void setMode(int renderMode) {
        this.videoEngine.setShowViewRenderMode(YYVideo.RenderMode.valueOf(renderMode));
    }

    /**
     * Role 1 becomes an interactive user whose capture follows serviceConfig.enabled and whose
     * live policy is off. Any other value becomes a plain user with capture paused and the live
     * policy on unless the stream options' muted flag is set. Both branches unmute video.
     */
    @Override
    public void setFps(int role) {
        Logger4.debug(logTag, "VideoService markClientRole role -> " + role);
        if (role == 1) {
            this.videoEngine.muteVideo(false);
            this.videoEngine.setPlayerRole(PlayerRole.UserInteractive);
            if (this.serviceConfig.enabled) {
                this.videoEngine.resumeCapture();
            } else {
                this.videoEngine.pauseCapture();
            }
            this.videoEngine.enableMultiConferenceLivePolicy(false);
        } else {
            this.videoEngine.muteVideo(false);
            this.videoEngine.setPlayerRole(PlayerRole.User);
            this.videoEngine.pauseCapture();
            this.videoEngine.enableMultiConferenceLivePolicy(!this.serviceBridge.getStreamOptions().muted);
        }
    }

    /**
     * Replaces the whole map, so an empty argument makes the next startService skip setConfigs. A
     * null argument throws from putAll after the map has already been cleared.
     */
    @Override
    public void setExtraParams(Map<Integer, Integer> newConfigs) {
        synchronized (this.configs) {
            this.configs.clear();
            this.configs.putAll(newConfigs);
        }
    }

    /**
     * Adapter for the two-argument callback; it passes 0 as the second parameter.
     */
    private void forwardStatus(int status, long param) {
        this.handleStatus(status, param, 0L);
    }

    @Override
    public void onVideoStatusChange(int status) {
        // This single-argument overload calls handleStatus directly on the caller's thread, unlike
        // the other status overloads, which post to HandlerManager.getMediaSdkHandler().
        Logger4.debug(logTag, "VideoService onStatusChange -> status(" + status + ")");
        // For 6005 the user session's endTime becomes the parameter; handleStatus only logs that
        // parameter for 6005.
        if (6005 == status) {
            this.handleStatus(status, this.serviceBridge.getUserSession().endTime, 0L);
        } else {
            this.handleStatus(status, 0L, 0L);
        }

    }

    private void forwardStatusWithParam(int status, long param, long param2) {
        this.handleStatus(status, param, param2);
    }

    /**
     * The four first-packet and first-frame statuses 6003, 5022, 5002 and 6005 skip
     * updateConnectState and the switch. Every other status updates connectState first, so
     * listeners and reports in the switch run after the new state is set. Unknown statuses change
     * nothing.
     */
    public final void handleStatus(int status, long param, long param2) {
        if (status != 6003 && status != 5022 && status != 5002 && status != 6005) {
            this.updateConnectState(status);
            switch (status) {
                case 5003:
                case 6004:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_NETWORK_CONNECTED] -> " + status + " " + param + " " + param2);
                    // Listeners receive only the boolean and can read connectState, which is
                    // already updated, when they need the detailed state.
                    for (ToggleListener listener : this.listeners) {
                        listener.onStateChanged(true);
                    }
                    return;
                case 5004:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_NETWORK_DISCONNECTED]");
                    for (ToggleListener listener : this.listeners) {
                        listener.onStateChanged(false);
                    }
                    return;
                case 5005:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_REMOTE_VIDEO_RESOLUTION_CHANGED]");
                    return;
                case 5006:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_CAMERA_RESOLUTION_SET]");
                    return;
                case 5007:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_CAMERA_OPEN_ERROR] -> " + status);
                    this.serviceBridge.getMediaClient().onLocalVideoStateChanged(2);
                    this.serviceBridge.getMediaClient().onError(-14);
                    return;
                case 5010:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_NETWORK_RECONNECTING]");
                    return;
                case 5011:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_NETWORK_REQUEST_REGET] sid -> " + param);
                    // The sid in param is only logged; the reget range passed on comes from
                    // serviceConfig's duration and endTime.
                    MediaController2 channelState = this.serviceBridge.getNetworkState();
                    VideoParams config = this.serviceConfig;
                    channelState.setRange(config.duration, config.endTime);
                    return;
                case 5020:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_CAMERA_PREVIEW_DRAWN] -> " + status);
                    this.serviceBridge.getMediaClient().onLocalVideoStateChanged(1);
                    return;
                case 5023:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_MIX_INFO_CHANGED] video mix info -> " + param);
                    return;
                case 5024:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_CROP_INFO_CHANGED]");
                    return;
                case 5025:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_ORIENTATION_CHANGED]");
                    return;
                case 5026:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_BLEND_UID_CHANGED] -> blend uid changed");
                    return;
                case 5027:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_UPSTREAM_BANDWIDTH_LOW] -> upstream bandwidth low");
                    return;
                case 5028:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_UPSTREAM_BANDWIDTH_NORMAL] -> upstream bandwidth normal");
                    return;
                case 5029:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_PLAY_RECORD_PROCESS_DONE] -> video process done");
                    return;
                case 5030:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_PLAY_RECORD_PROCESS_PERCENT] -> video process percentage " + param);
                    return;
                case 5031:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_RENDER_MODE_CHANGED] -> render mode changed " + param);
                    return;
                case 6002:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_INVALID_CAMERA_INDEX]");
                    return;
                case 9000:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_STATE_P2P_CONNECTED]");
                    return;
                case 9001:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_STATE_P2P_DISCONNECTED]");
                    return;
                case 12001:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_CONNECT_ERROR]");
                    return;
                case 12002:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_PK_STREAM_STATE_CHANGED] pk mark -> " + (param == 1L));
                    return;
                case 16001: {
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_SUCCESS_VS_IP_REPORT]");
                    // 16001 and 16002 both send UserEvent 21 with param as the "ip" value and
                    // differ only in the "isConnected" flag.
                    DeviceService reporter = this.serviceBridge.getTimerService();
                    Event event = new UserEvent(21);
                    event.put("isConnected", Boolean.TRUE);
                    event.put("ip", Long.valueOf(param));
                    reporter.notifyEvent(event);
                    return;
                }
                case 16002: {
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_FAIL_VS_IP_REPORT]");
                    DeviceService reporter = this.serviceBridge.getTimerService();
                    Event event = new UserEvent(21);
                    event.put("isConnected", Boolean.FALSE);
                    event.put("ip", Long.valueOf(param));
                    reporter.notifyEvent(event);
                    return;
                }
                case 16003:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_MEDIA_VIDEO_FLAG_REPORT]");
                    return;
                case 17000:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_RENDER_ENV_INIT_FAILED]");
                    return;
                case 19001:
                    Logger4.debug(logTag, "OnVideoStatusListener [TEST_OP_KICKED]");
                    // Only this status makes the media client's onKicked call.
                    this.serviceBridge.getMediaClient().onKicked();
                    return;
                default:
                    return;
            }
        }

        LogFormatter.format(status, param, param2);
        // Handles the bypassed statuses. 5002 reports the first remote frame with the call
        // duration, 5022 reports the first decoded frame for uid param, 6003 reports the first
        // packet received from param, and 6005 reports the first local packet sent with the call
        // duration.
        if (status != 5002) {
            if (status != 5022) {
                if (status != 6003) {
                    if (status == 6005) {
                        int elapsed = this.serviceBridge.getTimerService().getCallDuration();
                        Logger.warn(logTag, "OnVideoStatusListener [OP_VIDEO_FIRST_PACKET_SENDED] -> " + LogFormatter.format(status, param, param2));
                        this.serviceBridge.getMediaClient().onFirstLocalVideoPkgSend(elapsed);
                    }
                } else {
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_FIRST_PACKET_RECEIVED] -> " + LogFormatter.format(status, param, param2));
                    this.serviceBridge.getMediaClient().onFirstRemoteVideoPkgReceived(param);
                }
            } else {
                Logger4.debug(logTag, "OnVideoStatusListener [OP_FIRST_IFRAME_ASSEMBLED] -> " + LogFormatter.format(status, param, param2) + ", myUid -> " + this.serviceBridge.getUserSession().endTime);
                this.serviceBridge.getMediaClient().onFirstRemoteVideoDecoded(param, this.serviceBridge.getTimerService().getCallDuration());
            }
        } else {
            Logger4.debug(logTag, "OnVideoStatusListener [OP_FIRST_IFRAME_ARRIVE] -> " + LogFormatter.format(status, param, param2));
            int elapsed = this.serviceBridge.getTimerService().getCallDuration();
            this.serviceBridge.getMediaClient().onFirstRemoteVideoFrame(param2, (int) param, (int) param2, elapsed);
        }

    }

    /**
     * Returns true for exactly the seven statuses handled below and false for all others. Every
     * true result sends UserEvent 20 with the current state under "stat", even when the state is
     * the same as before; for example, two 5003 statuses in a row send two events.
     */
    public final boolean updateConnectState(int status) {
        ConnectionState previous = this.connectState;
        boolean changed = false;
        switch (status) {
            case 5003:
                changed = true;
                this.connectState = ConnectionState.VS_CONNECTED;
                break;
            case 5004:
                this.connectState = ConnectionState.VS_DISCONNECTED;
                changed = true;
                break;
            // From VS_CONNECTED, VS_CONNECTFAILED or VS_P2PDISCONNECTED the state becomes
            // VS_RECONNECTING. From any other state, including VS_DISCONNECTED, VS_RECONNECTING
            // and VS_P2PCONNECTED, it becomes VS_CONNECTING. States are compared by getCode().
            case 5010:
                changed = true;
                if (previous.getCode() != ConnectionState.VS_CONNECTED.getCode()) {
                    if (previous.getCode() == ConnectionState.VS_CONNECTFAILED.getCode()) {
                        this.connectState = ConnectionState.VS_RECONNECTING;
                        break;
                    }
                    if (previous.getCode() != ConnectionState.VS_P2PDISCONNECTED.getCode()) {
                        this.connectState = ConnectionState.VS_CONNECTING;
                        break;
                    }
                }
                this.connectState = ConnectionState.VS_RECONNECTING;
                break;
            case 6004:
                changed = true;
                this.connectState = ConnectionState.VS_CONNECTED;
                break;
            case 9000:
                changed = true;
                this.connectState = ConnectionState.VS_P2PCONNECTED;
                break;
            case 9001:
                changed = true;
                this.connectState = ConnectionState.VS_P2PDISCONNECTED;
                break;
            case 12001:
                changed = true;
                this.connectState = ConnectionState.VS_CONNECTFAILED;
                break;
        }
        if (changed) {
            DeviceService reporter = this.serviceBridge.getTimerService();
            ConnectionState state = this.connectState;
            Objects.requireNonNull(state, "stat");
            Event event = new UserEvent(20);
            Objects.requireNonNull("stat", "key");
            Objects.requireNonNull(state, "value");
            event.put("stat", state);
            reporter.notifyEvent(event);
        }
        return changed;
    }


    /**
     * Handles the array form of the status callback. 18001 and 18003 are ignored, and 18002, 18004
     * and 18005 hand the whole array to network or player state. Any other status except 5002
     * reduces to its first two elements, with missing ones as 0: [7] gives handleStatus(s, 7, 0)
     * and null gives (s, 0, 0).
     */
    private void handleStatusParams(int status, long[] params) {
        long second = 0L;
        if (status != 5002) {
            switch (status) {
                case 18001:
                case 18003:
                    break;
                case 18002:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_ROOM_USER_LIST] -> " + LogFormatter.format(status, params));
                    this.serviceBridge.getNetworkState().unsubscribe(params);
                    break;
                case 18004:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_ENABLE_MIC_FAILED] -> " + LogFormatter.format(status, params));
                    this.serviceBridge.getPlayerState().onEnableMicFailed(params, 1);
                    break;
                case 18005:
                    Logger4.debug(logTag, "OnVideoStatusListener [OP_VIDEO_GET_USER_ROOM_LIST_FAILED] -> " + LogFormatter.format(status, params));
                    this.serviceBridge.getNetworkState().subscribe(params);
                    break;
                default:
                    long first;
                    if (params != null) {
                        first = params.length > 0 ? params[0] : 0L;
                        if (params.length > 1) {
                            second = params[1];
                        }
                    } else {
                        first = 0L;
                    }

                    this.handleStatus(status, first, second);
                    break;
            }
        } else {
            long uid = 0L;
            long width = 0L;
            // The elements are uid, width and height; an array that is null or shorter than three
            // leaves all three at 0.
            if (params != null && params.length >= 3) {
                uid = params[0];
                width = params[1];
                second = params[2];
                if (params.length >= 4) {
                    long extra = params[3];
                }
            }

            int elapsed = this.serviceBridge.getTimerService().getCallDuration();
            // Logs under the "AV_SDK" tag instead of logTag, with the same elapsed call duration
            // that is passed to the media client.
            Logger4.debug("AV_SDK", "OnVideoStatusListener [OP_FIRST_IFRAME_ARRIVE] -> " + LogFormatter.format(status, params) + ", elapse:" + elapsed);
            this.serviceBridge.getMediaClient().onFirstRemoteVideoFrame(uid, (int) width, (int) second, elapsed);
        }

    }

    @Override
    public void onVideoStatusChange(int status, long param) {
        Logger4.debug(logTag, "VideoService onStatusChange -> status(" + status + ") param(" + param + ")");
        // Posted through HandlerManager.getMediaSdkHandler() so that handleStatus, connectState and listener calls run on that
        // queue rather than on the SDK callback thread.
        HandlerManager.getMediaSdkHandler().post(() -> {
            this.forwardStatus(status, param);
        });
    }

    @Override
    public void onVideoStatusChange(int status, long param, long param2) {
        Logger4.debug(logTag, "VideoService onStatusChange -> status(" + status + ") param(" + param + ") param2(" + param2 + ")");
        // Same queuing as the two-argument overload; the lambda captures both parameters by value.
        HandlerManager.getMediaSdkHandler().post(() -> {
            this.forwardStatusWithParam(status, param, param2);
        });
    }

    @Override
    public void onVideoStatusChange(int status, List<IPInfo> ipInfos, long timestamp, long sid, byte[] cookie, int mediaType, int flags) {
        Logger4.debug(logTag, "VideoService onStatusChange -> status(" + status + ") timestamp(" + timestamp + ") sid(" + sid + ") mediaType(" + mediaType + ")");
    }

    @Override
    public void onVideoStatusChange(int status, long uid, long sid, short resCode) {
        Logger4.debug(logTag, "VideoService onStatusChange -> status(" + status + ") uid(" + uid + ") sid(" + sid + ") resCode(" + (int) resCode + ")");
    }

    @Override
    public void onVideoStatusChange(int status, long[] params) {
        Logger4.debug(logTag, "VideoService onStatusChange -> status(" + status + ") params" + LogFormatter.format(params));
        // The array is captured by reference, so changes a caller makes to it before the posted
        // task runs are seen by handleStatusParams.
        HandlerManager.getMediaSdkHandler().post(() -> {
            this.handleStatusParams(status, params);
        });
    }

    /**
     * seatStreamIds is rebuilt from scratch on every call, in the iteration order of renderInfos.
     * Only seats for which VideoConverter.toInteractiveUserInfo returns a value go to the engine as
     * interactive users.
     */
    @Override
    public void applyParams(@NonNull Map<Integer, VideoRenderInfo> renderInfos, short width, short height) {
        StringBuilder builder = new StringBuilder();
        this.seatStreamIds.clear();
        builder.append("setupVideoRenderInfo: w -> ").append(width).append(" h -> ").append(height).append(" size -> ").append(renderInfos.size()).append("\n");

        for (Map.Entry<Integer, VideoRenderInfo> entry : renderInfos.entrySet()) {
            builder.append("seat: ").append(entry.getKey()).append(",canvas: ").append(entry.getValue()).append("\n");
            this.seatStreamIds.put(entry.getKey(), entry.getValue().uid);
        }

        Logger4.debug(logTag, builder.toString());
        LinkedHashMap interactiveUsers = new LinkedHashMap();

        for (Map.Entry<Integer, VideoRenderInfo> entry : renderInfos.entrySet()) {
            if (VideoConverter.toInteractiveUserInfo(entry.getValue()) != null) {
                interactiveUsers.put(entry.getKey(), VideoConverter.toInteractiveUserInfo(entry.getValue()));
            }
        }

        // Only entries with a non-null converted value are sent, keyed by the same seat keys,
        // together with the canvas width and height.
        this.videoEngine.setInteractiveUids(interactiveUsers, width, height, 0L);
        // micCount is used only in the log line below; the resolution choice depends on
        // videoMicCount.
        int micCount = this.serviceBridge.getNetworkState().getStreams().size();
        int videoMicCount = interactiveUsers.size();
        int multiType;
        // For example, 3 interactive users select the 3-to-4 360p type and 6 select 5-to-6 240p,
        // while 0 users or more than 9 fall through to the 7-to-9 240p default.
        switch (videoMicCount) {
            case 1:
            case 2:
                multiType = ResolutionType.Resolution_multiUser_1to2_360p.value();
                break;
            case 3:
            case 4:
                multiType = ResolutionType.Resolution_multiUser_3to4_360p.value();
                break;
            case 5:
            case 6:
                multiType = ResolutionType.Resolution_multiUser_5to6_240p.value();
                break;
            case 7:
            case 8:
            case 9:
            default:
                multiType = ResolutionType.Resolution_multiUser_7to9_240p.value();
        }

        // When serviceConfig.mode is 0, the single-user type computed in the constructor is used
        // whatever the number of users.
        int type = this.serviceConfig.mode != 0 ? multiType : this.resolutionType;
        Logger4.debug(logTag, "updateVideoRate micCount -> " + micCount + ", videoMicCount -> " + videoMicCount + ", type -> " + type);
        this.videoEngine.setConfigResolutionType(type);
    }

}
