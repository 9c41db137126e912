/*
 * Adapts a YYMedia engine to the MediaControl interface and turns its callbacks into calls on the
 * media client, player state, network state and timer service reached through ChartComponents. The
 * constructor builds the listener adapters. bindService binds the engine and registers the
 * cross-platform callbacks. startService configures and starts media. checkFeature then joins,
 * using firstJoin the first time and reJoin after that. stopService leaves the channel and release
 * tears the engine down. Shared state is the configs map (guarded by locking on the map itself),
 * connectState, the speaker set with localSpeaking, and the started flag that decides the join
 * path.
 */
package app.audio.service;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ralbevan.mobile.mediasdk.AudioStats;
import com.ralbevan.mobile.mediasdk.IPInfo;
import com.ralbevan.mobile.mediasdk.KAudioSdkRtmpStreamStateInfo;
import com.ralbevan.mobile.mediasdk.LiveTranscodingCallback;
import com.ralbevan.mobile.mediasdk.LocalAudioStats;
import com.ralbevan.mobile.mediasdk.MediaChannelInfo;
import com.ralbevan.mobile.mediasdk.MediaCrossPlatformApi;
import com.ralbevan.mobile.mediasdk.MsEnableMicRes;
import com.ralbevan.mobile.mediasdk.MsMicSeat;
import com.ralbevan.mobile.mediasdk.MsMicSeats;
import com.ralbevan.mobile.mediasdk.OnAudioStatsListener;
import com.ralbevan.mobile.mediasdk.OnLocalAudioStatsListener;
import com.ralbevan.mobile.mediasdk.OnMediaConfigsCallback;
import com.ralbevan.mobile.mediasdk.OnMsMicSeatChangeListener;
import com.ralbevan.mobile.mediasdk.YYMedia;
import com.ralbevan.mobile.util.AppSubType;
import com.ralbevan.mobile.util.AppType;
import com.ralbevan.mobile.util.MediaKey;
import com.ralbevan.mobile.util.PlayerRole;
import com.ralbevan.mobile.util.SessionType;
import com.umeng.pro.AvLog;
import com.umeng.pro.ChartComponents;
import com.umeng.pro.ClientRoleCallback;
import com.umeng.pro.ClientRoleManager;
import com.umeng.pro.CountryUtils;
import com.umeng.pro.DeviceService;
import com.umeng.pro.Event;
import com.umeng.pro.HandlerManager;
import com.umeng.pro.IpAddress;
import com.umeng.pro.JoinChannelInfo;
import com.umeng.pro.JoinChannelRes;
import com.umeng.pro.LogFormatter;
import com.umeng.pro.LogHelper;
import com.umeng.pro.Logger;
import com.umeng.pro.Logger4;
import com.umeng.pro.NetworkUtils4;
import com.umeng.pro.UserEvent;
import com.umeng.pro.VideoConverter;
import sg.bigo.opensdk.api.struct.ChannelMicUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.aestron.common.annotation.NonNull;

import app.util.CodecUtils;

/**
 * Some callbacks are posted to HandlerManager.getMediaSdkHandler(): room events, string/map
 * status, transcoding and mic seats. The single-int and int/long connection status callbacks call
 * handleMediaStatus directly on whatever thread delivers them, so listeners and connectState are
 * touched from both paths.
 */
public class AudioService implements MediaControl, YYMedia.SdkDataListener, YYMedia.OnMediaConnectionStatusListener {
    public static final String TAG = AvLog.tagOf(AudioService.class);
    public Context appContext;
    public YYMedia mediaEngine;
    /**
     * Remembered player preference. startService applies it only when config.isActive(), otherwise
     * it forces the player on, and setFps reapplies it on every role change. stopService resets it
     * to true.
     */
    public boolean localPlayerEnabled = true;
    /**
     * A HashSet, so adding the same listener twice keeps one entry. handleMediaStatus tells each
     * listener whether connectState has just become 2.
     */
    public final Set<ToggleListener> listeners = new HashSet<>();
    public ChartComponents chartComponents;
    public VideoParams config;
    /**
     * Combined with speakerUids by notifyActiveSpeakers; when true, the local entry is placed
     * first in the reported array.
     */
    public boolean localSpeaking = false;
    public Set<Long> speakerUids = new HashSet<>();
    /**
     * Set only from firstJoin's result in checkFeature and cleared only by release. stopService
     * leaves it true, so the next checkFeature goes through reJoin instead of prepare/connect.
     */
    public boolean started = false;
    /**
     * Written only by updateConnectState (values 1 to 4) and reset to 0 by stopService; the reset
     * is not reported to the timer service.
     */
    public int connectState = 0;
    /**
     * Engine config pairs collected by setExtra and the media configs callback while holding this
     * map's lock. They reach the engine only when startService copies them, and the map is never
     * cleared, so every later start re-sends all collected pairs.
     */
    public Map<Integer, Integer> configs = new HashMap<>();
    /**
     * Both start at 7 and are replaced by computeResult. The scenario is forced to 1 whenever
     * stream options are muted, both in startService and in computeResult.
     */
    public int audioProfile;
    public int audioScenario;
    public OnLocalAudioStatsListener localAudioStatsListener;
    public OnAudioStatsListener audioStatsListener;
    public LiveTranscodingCallback liveTranscodingCallback;
    public OnMsMicSeatChangeListener micSeatChangeListener;

    /**
     * Fields are filled in a fixed order: the four listener adapters first, then chartComponents
     * and config, and only then the engine. getConferenceType reads config, so creating the engine
     * before config is assigned would throw.
     */
    public AudioService(Context context, ChartComponents chartComponents,
                        @NonNull VideoParams config) {
        // AUDIO_PROFILE_UNKONOWN
        this.audioProfile = 7;
        // AUDIO_SCENARIO_UNKONOWN
        this.audioScenario = 7;
        // Stats are forwarded synchronously on the delivering thread, unlike the transcoding and
        // mic seat callbacks below, which post to the SDK handler first.
        this.localAudioStatsListener = new OnLocalAudioStatsListener() {
            @Override
            public void onLocalAudioStats(LocalAudioStats localAudioStats) {
                AudioService.this.chartComponents.getMediaClient().onLocalAudioStats(localAudioStats);
            }
        };
        this.audioStatsListener = new OnAudioStatsListener() {
            @Override
            public void onAudioRoomStats(AudioStats audioStats) {
                AudioService.this.chartComponents.getMediaClient().onAudioRoomStats(audioStats);
            }
        };
        this.liveTranscodingCallback = new LiveTranscodingCallback() {
            // Unpacks the stream state info into URL, state and error code for the media client's
            // RTMP callback.
            private void handleStateChanged(KAudioSdkRtmpStreamStateInfo kAudioSdkRtmpStreamStateInfo) {
                AudioService.this.chartComponents.getMediaClient().onRtmpStreamingStateChanged(kAudioSdkRtmpStreamStateInfo.getRtmpUrl(), kAudioSdkRtmpStreamStateInfo.getState(), kAudioSdkRtmpStreamStateInfo.getErrCode());
            }

            @Override
            public void onLiveTranscodingInfoUpdated() {
                // Each SDK callback is posted to HandlerManager.getMediaSdkHandler() so the handling runs there rather than on
                // the thread that delivered the callback.
                HandlerManager.getMediaSdkHandler().post(() -> handleInfoUpdated());
            }

            @Override
            public void onLiveTranscodingStateChanged(KAudioSdkRtmpStreamStateInfo kAudioSdkRtmpStreamStateInfo) {
                HandlerManager.getMediaSdkHandler().post(() -> handleStateChanged(kAudioSdkRtmpStreamStateInfo));
            }

            private void handleInfoUpdated() {
                AudioService.this.chartComponents.getMediaClient().onLiveTranscodingInfoUpdated();
            }
        };
        // Both mic seat callbacks are posted to the SDK handler. They convert each MsMicSeat into
        // a ChannelMicUser tagged with the channel name that the player state holds for the
        // result's sid.
        this.micSeatChangeListener = new OnMsMicSeatChangeListener() {
            private void handleEnableMicRes(MsEnableMicRes msEnableMicRes) {
                Logger4.debug(AudioService.TAG, "onEnableMicRes  res = [" + msEnableMicRes + "] ");
                String channelName = AudioService.this.chartComponents.getPlayerState().getChannelName(msEnableMicRes.getSid());
                ClientRoleCallback roleCallback = AudioService.this.chartComponents.getPlayerState();
                long sid = msEnableMicRes.getSid();
                long seqId = msEnableMicRes.getSeqId();
                long resCode = msEnableMicRes.getResCode();
                long orderVersion = msEnableMicRes.getOrderVersion();
                // Keyed by uid, so if two seats report the same uid only the later one in the list
                // survives; for seats with uids 5, 9, 5 the map holds two users.
                HashMap<Long, ChannelMicUser> micUsers = new HashMap<>();
                for (MsMicSeat micSeat : msEnableMicRes.getMicSeats()) {
                    ChannelMicUser channelMicUser = new ChannelMicUser(channelName, msEnableMicRes.getSid(), micSeat.getUid(), micSeat.getMicNum(), micSeat.getVideoMuted(), micSeat.getAudioMuted(), micSeat.getTimestamp(), micSeat.getExtraInfo());
                    micUsers.put(channelMicUser.uid, channelMicUser);
                }
                // The leading 2 is a fixed argument, the same one handleMicSeats and
                // handleRoomEvent pass to the player state.
                roleCallback.onEnableMicRes(2, sid, seqId, resCode, orderVersion, micUsers);
            }

            @Override
            public void onEnableMicRes(MsEnableMicRes msEnableMicRes) {
                HandlerManager.getMediaSdkHandler().post(() -> handleEnableMicRes(msEnableMicRes));
            }

            @Override
            public void onMicSeatsUpdate(MsMicSeats msMicSeats) {
                HandlerManager.getMediaSdkHandler().post(() -> handleMicSeats(msMicSeats));
            }

            private void handleMicSeats(MsMicSeats msMicSeats) {
                Logger4.debug(AudioService.TAG, "onMicSeatsUpdate  micSeats = [" + msMicSeats + "] ");
                String channelName = AudioService.this.chartComponents.getPlayerState().getChannelName(msMicSeats.getSid());
                ClientRoleCallback roleCallback = AudioService.this.chartComponents.getPlayerState();
                long sid = msMicSeats.getSid();
                long version = msMicSeats.getVersion();
                HashMap<Long, ChannelMicUser> micUsers = new HashMap<>();
                for (MsMicSeat micSeat : msMicSeats.getMicSeats()) {
                    ChannelMicUser channelMicUser = new ChannelMicUser(channelName, msMicSeats.getSid(), micSeat.getUid(), micSeat.getMicNum(), micSeat.getVideoMuted(), micSeat.getAudioMuted(), micSeat.getTimestamp(), micSeat.getExtraInfo());
                    micUsers.put(channelMicUser.uid, channelMicUser);
                }
                roleCallback.onMicSeatsUpdate(2, sid, version, micUsers);
            }
        };
        this.chartComponents = chartComponents;
        this.config = config;
        // Only the application context is stored; the audio and telephony services in startService
        // are looked up through it.
        this.appContext = context.getApplicationContext();
        this.mediaEngine = new YYMedia(context, this.getConferenceType());
        // Only AvLog.verboseEnabled decides the subtype here. startService additionally requires config.enabled
        // before choosing MultiConferenceParty.
        this.mediaEngine.setAppSubType(AvLog.verboseEnabled ? AppSubType.MultiConferenceParty : AppSubType.MultiConferencePartyAudio);
        Logger.info(TAG, "AudioService create");
    }

    /**
     * Only starts or stops recording; mute state and player role are left as they are.
     */
    @Override
    public void setActive(boolean active) {
        Logger4.debug(TAG, "AudioService enableLocalAudio enabled -> " + active);
        if (active) {
            this.mediaEngine.startRecord();
        } else {
            this.mediaEngine.stopRecord();
        }

    }

    @Override
    public void startService() {
        // Read once for isSpeakerphoneOn, which decides whether AEC is enabled later in this
        // method.
        AudioManager manager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
        boolean debug = AvLog.debugEnabled;
        // Debug level 3 when debug logging is on, -1 otherwise; the engine's own log is
        // initialised only in the debug case.
        this.mediaEngine.setDebugMode(debug, debug ? 3 : -1);
        if (debug) {
            this.mediaEngine.initLog();
        }

        this.mediaEngine.setLogHandler(LogHelper.getLogHandler());
        // Copies the map into parallel arrays while holding its lock, so a concurrent setExtra
        // cannot change the size mid-copy. For example {5→1, 9→0} becomes keys [5, 9] and values
        // [1, 0] in the map's iteration order. An empty map skips setConfigs entirely.
        synchronized (this.configs) {
            if (this.configs.size() > 0) {
                int[] keys = new int[this.configs.size()];
                int[] values = new int[this.configs.size()];
                int index = 0;

                Integer key;
                // The index advances in the loop's update clause, after each key and value have
                // been stored at the current position.
                for (Iterator iterator = this.configs.keySet().iterator(); iterator.hasNext(); ++index) {
                    key = (Integer) iterator.next();
                    keys[index] = key;
                    values[index] = this.configs.get(key);
                }

                this.mediaEngine.setConfigs(keys, values);
            }
        }

        this.mediaEngine.setSessionType(SessionType.Room);
        // A muted stream overrides whatever scenario computeResult stored before the profile is
        // applied just below.
        if (this.chartComponents.getStreamOptions().muted) {
            // AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT
            this.audioScenario = 1;
        }

        this.mediaEngine.pollyMedia_setAudioProfile(this.audioProfile, this.audioScenario, true);
        this.mediaEngine.setAppType(AppType.MultiConference,
                AvLog.verboseEnabled && this.config.enabled ? AppSubType.MultiConferenceParty : AppSubType.MultiConferencePartyAudio);
        this.mediaEngine.setLiveVideoHost(this.config.isActive());
        this.mediaEngine.setProxy(false, 0, (short) 0);
        // config.isActive() drives several settings together: the host flag, this player role, the
        // player preference, Bluetooth handling and whether recording starts before startMedia.
        this.mediaEngine.setPlayerRole(this.config.isActive() ? PlayerRole.UserInteractive : PlayerRole.User);

        MediaCrossPlatformApi.instance().setLocalAudioStatsListener(this.localAudioStatsListener);
        MediaCrossPlatformApi.instance().setAudioStatsListener(this.audioStatsListener);
        this.mediaEngine.muteMe(false);
        // For an inactive config the player is forced on, which also overwrites localPlayerEnabled
        // with true.
        if (this.config.isActive()) {
            this.enableLocalAudioPlayer(this.localPlayerEnabled);
        } else {
            this.enableLocalAudioPlayer(true);
        }
        this.mediaEngine.setBluetoothManagementEnabled(this.config.isActive());
        this.mediaEngine.prepareBluetoothSpeaker(this.config.isActive());
        this.mediaEngine.setIsCaller(false);
        this.mediaEngine.setIsGroupCall(true);
        this.mediaEngine.enableVoipCall(false);
        this.mediaEngine.setCallAccepted(true);
        this.mediaEngine.enableCongAvoid(true);
        this.mediaEngine.enableAnyFrame(true);
        this.mediaEngine.enableCompactVoiceHeader(true);
        this.mediaEngine.fixCompactHeader(true);
        this.mediaEngine.switchToCallMode(true);
        boolean enable = manager.isSpeakerphoneOn();
        // AEC follows the speakerphone state at this moment only; this class does not re-evaluate
        // it when routing changes later.
        this.mediaEngine.enableAEC(enable);
        this.mediaEngine.changeSpeakerType();
        this.mediaEngine.enableMultiFrameSwitch(true);
        this.mediaEngine.setPlayerMaxCount(16);
        this.mediaEngine.setVadConfig(400, 800);
        this.mediaEngine.setLocalVadConfig(400, 800);
        this.mediaEngine.updatePeersNetworkType(NetworkUtils4.getNetworkGeneration(this.appContext), 5);
        this.mediaEngine.setCountry(CountryUtils.getCountryCode(this.appContext));
        String networkOperator;
        // The operator lookup is serialised on CountryUtils.class. Any exception yields an empty
        // operator string, so startService continues instead of failing.
        synchronized (CountryUtils.class) {
            try {
                networkOperator = ((TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            } catch (Exception ex) {
                ex.printStackTrace();
                networkOperator = "";
            }
        }
        this.mediaEngine.setOperator(networkOperator, 1);
        this.mediaEngine.setEarPhoneSupport(this.config.mode == 0);
        // Both listeners are attached before startMedia, so status and data from start-up reach
        // this object.
        this.mediaEngine.setSdkDataListener(this); // 添加回调
        this.mediaEngine.setMediaReadyListener(this); // 添加状态回调
        if (this.config.isActive()) {
            this.mediaEngine.startRecord();
        }
        this.mediaEngine.startMedia();
        // Speaker listeners are attached after startMedia has been called.
        this.registerSpeakerListeners();

        Logger.info(TAG, "AudioService prepare isBroadcaster -> " + this.config.isActive());
    }

    /**
     * Runs the first join: prepare with the join result's uid, cookies, timestamps and half the
     * join cost, push the media proxy list with op 305, set the live policy, then connect. Any
     * exception is logged and returns false, which leaves started false so the next checkFeature
     * attempts firstJoin again.
     */
    public final boolean firstJoin(JoinChannelInfo paramJoinInfo) {
        JoinChannelRes channelRes = paramJoinInfo.res;
        try {
            Logger4.debug(TAG, "AudioService prepare info " + paramJoinInfo.toString());

            // paramJoinInfo.joinCost / 2 is integer division, so an odd value rounds down, for example 7
            // becomes 3.
            this.mediaEngine.prepare(channelRes.uid, paramJoinInfo.sid, 0, 0L,
                    channelRes.cookie, channelRes.sidTimestamp, channelRes.timestamp, paramJoinInfo.joinCost / 2,
                    channelRes.extraFlag, 220090707, paramJoinInfo.cookie,
                    "1.7.2".getBytes(), Build.MODEL.getBytes(), CodecUtils.getCodecInfo().getBytes());
            // The converted proxy list goes through networkOP here, whereas reJoin hands it
            // straight to joinChannel.
            List<IPInfo> ipInfos = VideoConverter.toIpInfoList(channelRes.mediaProxyInfo);
            this.mediaEngine.networkOP(305, ipInfos, paramJoinInfo.sid, 0);
            // The live policy is on for an inactive config and off for an active one, matching
            // setIds.
            this.mediaEngine.enableMultiConferenceLivePolicy(!this.config.isActive());
            this.mediaEngine.connect();

            Logger4.debug(TAG, "AudioService firstJoin msInfo=" + channelRes);
            return true;
        } catch (Exception ex) {
            Logger4.debug(TAG, "AudioService Exception" + ex.toString());
            return false;
        }
    }

    /**
     * Stores the preference and mutes the player with the inverse value, so enable=false mutes and
     * enable=true unmutes.
     */
    public void enableLocalAudioPlayer(boolean enable) {
        Logger4.debug(TAG, "enableLocalAudioPlayer -> " + enable);
        this.localPlayerEnabled = enable;
        this.mediaEngine.mutePlayer(!enable);
    }

    /**
     * Reads config.resource under the config's lock and leaves the PK channel for any non-null
     * resource. Unlike stopService, it does not also require a nonzero id. Teardown runs in order;
     * if any step throws, a shorter sequence without stopStatistics and stopServiceForeground is
     * retried. Either way the karaoke listener is cleared and started becomes false.
     */
    @Override
    public void release() {
        VideoParams paramConfig = this.config;
        ResourceInfo resourceInfo;
        synchronized (paramConfig) {
            resourceInfo = this.config.resource;
        }
        if (resourceInfo != null) {
            this.mediaEngine.leavePkChannel(resourceInfo.id);
        }
        try {
            this.mediaEngine.stopStatistics();
            this.mediaEngine.stopRecord();
            // stopServiceForeground is called only while the engine reports its service as OK.
            if (this.mediaEngine.IsServiceOK()) {
                this.mediaEngine.stopServiceForeground();
            }
            this.mediaEngine.disconnectForResident();
            this.mediaEngine.stopMediaForResident();
            this.mediaEngine.releaseForResident();
        } catch (Exception e) {
            Logger.warnThrowable(TAG, "stopMediaForResident media failed", e);
            try {
                this.mediaEngine.stopRecord();
                this.mediaEngine.disconnectForResident();
                this.mediaEngine.stopMediaForResident();
                this.mediaEngine.releaseForResident();
            } catch (Exception ex) {
                Logger.errorThrowable(TAG, "release media failed", ex);
            }
        }

        this.mediaEngine.setKaraokePlayerStatusListener(null);
        this.started = false;
        Logger.info(TAG, "AudioService unPrepare.");
    }

    /**
     * Returns true at once when the engine's service is already OK, skipping the callback
     * registration below. Otherwise it binds and registers the transcoding, mic seat and media
     * config callbacks whatever bind returns, then reports the bind result.
     */
    @Override
    public boolean bindService() {
        Logger4.debug(TAG, "AudioService bindService.");
        if (this.mediaEngine.IsServiceOK()) {
            return true;
        }
        boolean bind = this.mediaEngine.bind(() -> Logger4.debug(TAG, "AudioService bindService onMediaServiceBound."));
        MediaCrossPlatformApi.instance().setLiveTranscodingCallback(this.liveTranscodingCallback);
        MediaCrossPlatformApi.instance().setMicSeatChangeListener(this.micSeatChangeListener);
        MediaCrossPlatformApi.instance().setMediaConfigsCallback(new OnMediaConfigsCallback() {
            @Override
            public void onMediaConfigsUpdate(HashMap<Integer, Integer> map) {
                // Takes the same lock as startService and setExtra. The merged pairs reach the
                // engine only at the next startService.
                synchronized (AudioService.this.configs) {
                    AudioService.this.configs.putAll(map);
                }
            }
        });
        this.mediaEngine.setLogHandler(LogHelper.getLogHandler());
        return bind;
    }

    /**
     * Returns a new empty map on every call; the other three UDP port methods do nothing.
     */
    @Override
    public Map<Integer, Long> getGlobalRecvUdpPortMap() {
        return new HashMap<>();
    }

    @Override
    public void clearGlobalRecvUdpPortMap() {
    }

    @Override
    public void eraseGlobalRecvUdpPort(int recvUdpPort) {
    }

    @Override
    public void insertGlobalRecvUdpPort(int recvUdpPort, long recvSSrc) {
    }

    /**
     * The config null check raises a NullPointerException; otherwise the type is always
     * MultiConference.
     */
    public final AppType getConferenceType() {
        VideoParams paramConfig = this.config;
        if (paramConfig == null) {
            throw null;
        }
        return AppType.MultiConference;
    }

    /**
     * Local speaking changes and remote speaker lists both end in notifyActiveSpeakers, so each
     * event reports the complete current set.
     */
    public final void registerSpeakerListeners() {
        this.mediaEngine.setLocalSpeakChangeListener(speaking -> {
            setLocalSpeaking(speaking);
        });
        this.mediaEngine.setOnSpeakerChangeListener((uids, count) -> {
            updateSpeakers(uids, count);
        });
    }

    @Override
    public void onMediaConnectionStatusChange(int state) {
        // Routed with param 0 and run on the calling thread rather than posted.
        handleMediaStatus(state, 0L);
    }

    @Override
    public boolean isReady() {
        return MediaCrossPlatformApi.instance().inChannel();
    }

    @Override
    public void onMediaConnectionStatusChange(int event, int media, int[] x, short[][] x1, short[][] x2, long from, long to, byte[] data, int len, int x7) {
    }

    @Override
    public void onMediaConnectionStatusChange(int event, long arg1, long arg2, short param) {
    }

    @Override
    public void onMediaConnectionStatusChange(int state, long param) {
        // For state 924 the incoming param is replaced by config.endTime, the same value
        // notifyActiveSpeakers reports for the local speaker; handleMediaStatus only writes it to
        // the log for that state.
        if (924 == state) {
            this.handleMediaStatus(state, config.endTime);
        } else {
            this.handleMediaStatus(state, param);
        }
    }

    @Override
    public void onMediaConnectionStatusChange(int state, long param1[]) {
        // Posted so that handleRoomEvent runs on the SDK handler.
        HandlerManager.getMediaSdkHandler().post(() -> handleRoomEvent(state, param1));
    }

    @Override
    public void onMediaConnectionStatusChange(int state, String param1, HashMap<String, String> kv, HashMap<String, Long> roles) {
        // Only state 1010 is examined. It reads the first kv entry if there is one, the uid from
        // roles (default -1), and the role from roles, which falls back to 4 when the key is
        // absent.
        HandlerManager.getMediaSdkHandler().post(() -> {
            if (state == 1010) {
                long reConnectUid = -1L;
                long role;
                if (!kv.isEmpty()) {
                    Map.Entry<String, String> kvEntry = kv.entrySet().iterator().next();
                    String k = kvEntry.getKey();
                    String v = kvEntry.getValue();
                }
                if (roles.get(MediaKey.KEY_UID.key) != null) {
                    reConnectUid = roles.get(MediaKey.KEY_UID.key);
                }
                if (roles.get(MediaKey.KEY_ROLE.key) != null) {
                    role = roles.get(MediaKey.KEY_ROLE.key);
                } else {
                    // g.Unknown
                    role = 4L;
                }
            }
        });
    }

    /**
     * Any nonzero value counts as speaking.
     */
    private void setLocalSpeaking(int speaking) {
        this.localSpeaking = speaking != 0;
        this.notifyActiveSpeakers();
    }

    /**
     * Builds the active speaker array with the local entry first, then the remote uids in set
     * order. For localSpeaking true and remote {11, 12}, count is 3 and the array is
     * [config.endTime, 11, 12]. With no speakers at all, null is passed instead of an empty array.
     */
    public final void notifyActiveSpeakers() {
        int count = this.speakerUids.size() + (this.localSpeaking ? 1 : 0);
        if (count <= 0) {
            this.chartComponents.getMediaClient().onUidsUpdated((long[]) null);
        } else {
            long[] speakers = new long[count];
            int offset = 0;
            if (this.localSpeaking) {
                speakers[offset++] = this.config.endTime;
            }

            Long uid;
            // Each uid is written in the update clause, after next() has assigned it in the body.
            for (Iterator iterator = this.speakerUids.iterator(); iterator.hasNext(); speakers[offset++] = uid) {
                uid = (Long) iterator.next();
            }

            this.chartComponents.getMediaClient().onUidsUpdated(speakers);
        }

    }

    /**
     * Does nothing unless started. It leaves the PK channel only for a resource with a nonzero id,
     * then resets the player preference and connectState. started stays true, so a later
     * checkFeature rejoins.
     */
    @Override
    public void stopService() {
        Logger4.debug(TAG, "AudioService stop mStarted -> " + this.started);
        if (!this.started) {
            return;
        }

        VideoParams paramConfig = this.config;
        ResourceInfo regetResInfo;
        synchronized (paramConfig) {
            regetResInfo = this.config.resource;
        }
        if (regetResInfo != null && regetResInfo.id != 0L) {
            this.mediaEngine.leavePkChannel(regetResInfo.id);
        }

        // 单纯调leaveChannel，不要release
        this.mediaEngine.leaveChannel();
        this.localPlayerEnabled = true;
        this.connectState = 0;
    }

    @Override
    public void setAppId(int appId) {
        this.mediaEngine.setAppId(appId);
    }

    @Override
    public void setResolution(int statId) {
        this.mediaEngine.setStatId(statId);
    }

    /**
     * Replaces the remote speaker set rather than merging, using only the first len entries; for
     * example uids [7, 8, 9] with len 2 gives {7, 8}. len must not exceed uids.length, or indexing
     * throws.
     */
    private void updateSpeakers(long[] uids, int len) {
        this.speakerUids.clear();

        for (int i = 0; i < len; ++i) {
            this.speakerUids.add(uids[i]);
        }

        this.notifyActiveSpeakers();
    }

    /**
     * Room event codes are matched against three values, as labelled in the log lines: 1008
     * subscribes the uids in the network state, 1005 unsubscribes them, and 1007 reports a mic
     * enable failure to the player state. Other codes are ignored.
     */
    private void handleRoomEvent(int event, long[] puids) {
        if (1008 == event) {
            Logger4.debug(TAG, "OnVideoStatusListener [OP_MEDIA_GET_ROOM_USER_LIST_FAILED] -> " + LogFormatter.format(event, puids));
            this.chartComponents.getNetworkState().subscribe(puids);
        } else if (1005 == event) {
            Logger4.debug(TAG, "OnVideoStatusListener [OP_MEDIA_ROOM_USER_LIST] -> " + LogFormatter.format(event, puids));
            this.chartComponents.getNetworkState().unsubscribe(puids);
        } else if (1007 == event) {
            Logger4.debug(TAG, "OnVideoStatusListener [OP_MEDIA_ENABLE_MIC_FAILED] -> " + LogFormatter.format(event, puids));
            this.chartComponents.getPlayerState().onEnableMicFailed(puids, 2);
        }

    }

    @Override
    public void setFaceMode(long uid, boolean enable, int mode) {
        // Extra info is looked up per uid in ClientRoleManager's shared map. A missing entry
        // becomes an empty string, so enableMic always receives a non-null string.
        String extraInfo = ClientRoleManager.extraInfos.get(uid);
        if (extraInfo == null) {
            extraInfo = "";
        }

        Logger4.debug(TAG, "enableMic: " + uid + ",enable: " + enable + ",micNum: " + mode + ",extraInfo: " + extraInfo);
        this.mediaEngine.enableMic(uid, enable, mode, extraInfo);
    }

    @Override
    public void setSessionParams(long appId, int q) {
        // Forwards directly as a room user list query with the given page index; the list arrives
        // later as room events.
        Logger4.debug(TAG, "queryChannelUserList: " + appId + ",pageIdx: " + q);
        this.mediaEngine.getRoomUserList(appId, q);
    }

    @Override
    public void setIds(long[] seatUids) {
        Logger4.debug(TAG, "AudioService setSeatUids uids -> " + (seatUids == null ? 0 : seatUids.length) + " " + LogFormatter.format(seatUids));
        // The live policy is reapplied from config.isActive() before the seat uids are set. A null
        // array is logged as size 0 and passed on unchanged.
        this.mediaEngine.enableMultiConferenceLivePolicy(!this.config.isActive());
        this.mediaEngine.setSeatUids(seatUids);
    }

    @Override
    public void setEffects(long channelId, List<IpAddress> ipAddresses) {
        Logger4.debug(TAG, "AudioService onRegetChannelRes sid -> " + channelId + ", size -> " + (ipAddresses != null ? ipAddresses.size() : 0));
        // Uses op 301, whereas firstJoin pushes its proxy list with op 305.
        this.mediaEngine.networkOP(301, VideoConverter.toIpInfoList(ipAddresses), channelId, 0);
    }

    @Override
    public void setExtra(Map<Integer, Integer> property) {
        // Only stores the pairs; the engine sees them at the next startService.
        synchronized (this.configs) {
            this.configs.putAll(property);
        }
    }

    @Override
    public void setMuted(boolean muted) {
        Logger4.debug(TAG, "AudioService muteLocalAudioStream muted -> " + muted);
        this.mediaEngine.muteMe(muted);
    }

    /**
     * Role 1 takes the host path: unmute, interactive role, start recording, live policy off. Any
     * other value takes the audience path: mute, user role, stop recording. In the audience path
     * the live policy follows the stream options' muted flag rather than config.isActive(). Both
     * paths reapply the stored player preference.
     */
    @Override
    public void setFps(int clientRole) {
        Logger4.debug(TAG, "AudioService markClientRole role -> " + clientRole + ", ms connect state: " + this.connectState);
        if (clientRole == 1) {
            this.mediaEngine.setLiveVideoHost(true);
            this.mediaEngine.muteMe(false);
            this.enableLocalAudioPlayer(this.localPlayerEnabled);
            this.mediaEngine.setPlayerRole(PlayerRole.UserInteractive);
            this.mediaEngine.startRecord();
            this.mediaEngine.enableMultiConferenceLivePolicy(false);
        } else {
            this.mediaEngine.setLiveVideoHost(false);
            this.mediaEngine.muteMe(true);
            this.enableLocalAudioPlayer(this.localPlayerEnabled);
            this.mediaEngine.setPlayerRole(PlayerRole.User);
            this.mediaEngine.stopRecord();
            this.mediaEngine.enableMultiConferenceLivePolicy(!this.chartComponents.getStreamOptions().muted);
        }

    }

    @Override
    public void setTracking(long uid, boolean tracking) {
        Logger4.debug(TAG, "AudioService muteRemoteAudioStream uid -> " + uid + ", muted -> " + tracking);
        this.mediaEngine.muteRemoteAudioStream(uid, tracking);
    }

    /**
     * Stores both values, forces scenario 1 when stream options are muted, and applies them to the
     * engine; it always returns 0. For example computeResult(3, 5) while muted applies profile 3
     * with scenario 1.
     */
    @Override
    public int computeResult(int profile, int scenario) {
        this.audioProfile = profile;
        this.audioScenario = scenario;
        if (this.chartComponents.getStreamOptions().muted) {
            // AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT
            this.audioScenario = 1;
        }

        Logger4.debug(TAG, "setAudioProfile mAudioProfile: " + this.audioProfile + ",mAudioScenario: " + this.audioScenario);
        this.mediaEngine.pollyMedia_setAudioProfile(this.audioProfile, this.audioScenario, true);
        return 0;
    }

    @Override
    public byte[] getReport(int type, long time) {
        // Passes the engine's report bytes back unchanged.
        return this.mediaEngine.onReportTimer(type, time);
    }

    @Override
    public boolean checkFeature(JoinChannelInfo joinInfo) {
        // The join timestamp is handed to the cross-platform API before either join path runs.
        MediaCrossPlatformApi.instance().preSetJoinChannelInfo(new MediaChannelInfo(joinInfo.joinTs));
        boolean result;
        if (!this.started) {
            // Only this first-join path changes started; a failed reJoin returns false but leaves
            // started true.
            result = firstJoin(joinInfo);
            this.started = result;
        } else {
            result = reJoin(joinInfo);
        }
        Logger4.debug(TAG, "AudioService start -> " + this.started);
        return result;
    }

    @Override
    public void addListener(ToggleListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    /**
     * Unlike startService, the peers network type is passed as a fixed 1 instead of the value from
     * NetworkUtils4.getNetworkGeneration. A failure is logged and returns false.
     */
    public final boolean reJoin(JoinChannelInfo paramJoinInfo) {
        long channelId = paramJoinInfo.sid;
        byte[] extra = paramJoinInfo.cookie;
        JoinChannelRes res = paramJoinInfo.res;
        try {
            List<IPInfo> ipInfoList = VideoConverter.toIpInfoList(res.mediaProxyInfo);
            this.mediaEngine.updatePeersNetworkType(1, 5);
            // Unlike firstJoin, there is no prepare, networkOP or connect here; the proxy list and
            // cookie go straight into joinChannel.
            this.mediaEngine.joinChannel(channelId, 0, 0L, res.timestamp, ipInfoList, extra, 0);
            Logger4.debug(TAG, "AudioService reJoin msInfo=" + res);
            return true;
        } catch (Exception ex) {
            Logger.warnThrowable(TAG, "AudioService reJoin failed", ex);
            return false;
        }
    }

    /**
     * Maps three engine states onto connectState. 901 sets 2 and 904 sets 4. 903 sets 3 when the
     * current value is 2 or 4, and 1 otherwise, so 901 then 903 gives 3 while 903 from 0 gives 1.
     * Each recognised state, even a repeat, sends UserEvent 19 carrying the new value; the return
     * value tells handleMediaStatus whether the state was consumed.
     */
    public final boolean updateConnectState(int state) {
        boolean update = true;
        switch (state) {
            case 901:
                this.connectState = 2;
                break;
            case 903:
                if (this.connectState == 2 || this.connectState == 4) {
                    this.connectState = 3;
                } else {
                    this.connectState = 1;
                }
                break;
            case 904:
                this.connectState = 4;
                break;
            default:
                update = false;
                break;
        }
        if (update) {
            DeviceService timerService = this.chartComponents.getTimerService();
            Event event = new UserEvent(19);
            event.put("stat", Integer.valueOf(this.connectState));
            timerService.notifyEvent(event);
        }

        return update;
    }

    /**
     * Connection states are handled first through updateConnectState; the remaining codes, as
     * named in their log lines, are matched one by one, and unmatched codes only produce the first
     * debug line. The whole body is inside one try, so an exception from a listener or client is
     * logged and stops the rest of that dispatch.
     */
    public final void handleMediaStatus(int state, long param) {
        Logger4.debug(TAG, "handleMediaConnectStatus state:" + state + " param: " + param);
        try {
            if (this.updateConnectState(state)) {
                this.chartComponents.getNetworkState().setSize(this.connectState, 0);
                // Listeners see true only when connectState is exactly 2; a move from 2 to 3 on
                // state 903 reports false.
                boolean connected = this.connectState == 2;

                ToggleListener listener;
                // Each listener is called in the loop's update clause, after next() has fetched it
                // in the body.
                for (Iterator<ToggleListener> itr = listeners.iterator(); itr.hasNext(); listener.onStateChanged(connected)) {
                    listener = itr.next();
                }
            } else if (909 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_PEER_CONNECTED] -> " + param);
                this.chartComponents.getNetworkState().setSize(this.connectState, 0);
            } else if (920 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_REGET_MS_LIST] -> " + param);
                // The reget list state passes config.duration and config.endTime to the network
                // state.
                this.chartComponents.getNetworkState().setRange(config.duration, config.endTime);
            } else if (910 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_PEER_NOT_ALIVE] -> " + param);
            } else if (911 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_PEER_BECOME_ALIVE] -> " + param);
            } else if (912 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_RECORDER_DEVICE_ERROR] -> " + param);
                // The recorder device error and the record init failure reach the media client as
                // error codes -12 and -13.
                this.chartComponents.getMediaClient().onError(-12);
            } else if (931 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_AUDIO_RECORD_INITFAILED] -> " + param);
                this.chartComponents.getMediaClient().onError(-13);
            } else if (919 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_AUDIO_RECORD_STARTED] -> " + param);
                this.chartComponents.getMediaClient().onMicrophoneEnabled(true);
            } else if (922 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_FRAME_PLAYED] [uid]-> " + param);
                // First played and first arrived frames both report the remote uid in param
                // together with the timer service's current call duration.
                this.chartComponents.getMediaClient().onFirstRemoteAudioDecoded(param, this.chartComponents.getTimerService().getCallDuration());
            } else if (923 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_FRAME_ARRIVED] [uid]-> " + param);
                this.chartComponents.getMediaClient().onFirstRemoteAudioFrame(param, this.chartComponents.getTimerService().getCallDuration());
            } else if (924 == state) {
                Logger.warn(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_PACKET_SENDED] [uid]-> " + param);
                this.chartComponents.getMediaClient().onFirstLocalAudioPkgSend(this.chartComponents.getTimerService().getCallDuration());
            } else if (1001 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [OP_SUCCESS_MS_IP_REPORT] -> " + param);
                DeviceService timerService = this.chartComponents.getTimerService();
                // IP report outcomes become UserEvent 18, with isConnected true for 1001 and false
                // for 1002 and param passed as the ip value.
                Event event = new UserEvent(18);
                event.put("isConnected", Boolean.TRUE);
                event.put("ip", Long.valueOf(param));
                timerService.notifyEvent(event);
            } else if (1002 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [OP_FAIL_MS_IP_REPORT] -> " + param);
                DeviceService timerService = this.chartComponents.getTimerService();
                Event event = new UserEvent(18);
                event.put("isConnected", Boolean.FALSE);
                event.put("ip", Long.valueOf(param));
                timerService.notifyEvent(event);
            } else if (1003 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [OP_MEDIA_AUDIO_FLAG_REPORT] -> " + param);
            } else if (927 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [AUDIO_PROCESS_DONE] -> " + param);
            } else if (928 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [CONNECT_ERROR] -> " + param);
            } else if (926 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_USER_REACTIVE] -> " + param);
            } else if (925 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_USER_INACTIVE] -> " + param);
            } else if (913 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_VOICE_RECEIVED] -> " + param);
                this.chartComponents.getMediaClient().onFirstRemoteAudioPkgReceived(param);
            } else if (1009 == state) {
                Logger4.debug(TAG, "OnMediaSDKStatusListener [OP_MEDIA_KICKED] -> " + param);
                this.chartComponents.getMediaClient().onKicked();
            }

        } catch (Exception ex) {
            Logger.warnThrowable(TAG, "handle media status failed", ex);
        }
    }
}
