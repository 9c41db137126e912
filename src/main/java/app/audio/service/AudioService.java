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
import com.ralbevan.mobile.util.a;
import com.ralbevan.mobile.util.b;
import com.ralbevan.mobile.util.e;
import com.ralbevan.mobile.util.g;
import com.ralbevan.mobile.util.h;
import com.umeng.pro.be1;
import com.umeng.pro.bi1;
import com.umeng.pro.cb1;
import com.umeng.pro.ci1;
import com.umeng.pro.cl1;
import com.umeng.pro.fa1;
import com.umeng.pro.fe1;
import com.umeng.pro.fk1;
import com.umeng.pro.je1;
import com.umeng.pro.ok1;
import com.umeng.pro.rf1;
import com.umeng.pro.sj1;
import com.umeng.pro.uh1;
import com.umeng.pro.vf1;
import com.umeng.pro.vh1;
import com.umeng.pro.wf1;
import com.umeng.pro.ya1;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import sg.aestron.common.annotation.NonNull;

import app.util.CodecUtils;

public class AudioService implements MediaControl, YYMedia.SdkDataListener, YYMedia.OnMediaConnectionStatusListener {
    public static final String TAG = fe1.a(AudioService.class);
    public Context appContext;
    public YYMedia mediaEngine;
    public boolean localPlayerEnabled = true;
    public final Set<ToggleListener> listeners = new HashSet<>();
    public fa1 chartComponents;
    public VideoParams config;
    public boolean localSpeaking = false;
    public Set<Long> speakerUids = new HashSet<>();
    public boolean started = false;
    public int connectState = 0;
    public Map<Integer, Integer> configs = new HashMap<>();
    public int audioProfile;
    public int audioScenario;
    public OnLocalAudioStatsListener localAudioStatsListener;
    public OnAudioStatsListener audioStatsListener;
    public LiveTranscodingCallback liveTranscodingCallback;
    public OnMsMicSeatChangeListener micSeatChangeListener;

    public AudioService(Context context, fa1 chartComponents,
                        @NonNull VideoParams config) {
        // AUDIO_PROFILE_UNKONOWN
        this.audioProfile = 7;
        // AUDIO_SCENARIO_UNKONOWN
        this.audioScenario = 7;
        // These listeners dereference chartComponents only when they fire. They are registered in
        // startService and bindService, after the constructor has assigned it.
        this.localAudioStatsListener = new OnLocalAudioStatsListener() {
            @Override
            public void onLocalAudioStats(LocalAudioStats localAudioStats) {
                AudioService.this.chartComponents.b().a(localAudioStats);
            }
        };
        this.audioStatsListener = new OnAudioStatsListener() {
            @Override
            public void onAudioRoomStats(AudioStats audioStats) {
                AudioService.this.chartComponents.b().a(audioStats);
            }
        };
        this.liveTranscodingCallback = new LiveTranscodingCallback() {
            private void handleStateChanged(KAudioSdkRtmpStreamStateInfo kAudioSdkRtmpStreamStateInfo) {
                AudioService.this.chartComponents.b().a(kAudioSdkRtmpStreamStateInfo.getRtmpUrl(), kAudioSdkRtmpStreamStateInfo.getState(), kAudioSdkRtmpStreamStateInfo.getErrCode());
            }

            @Override
            public void onLiveTranscodingInfoUpdated() {
                // Each SDK callback is posted to ci1.d() so the handling runs there rather than on
                // the thread that delivered the callback.
                ci1.d().post(() -> handleInfoUpdated());
            }

            @Override
            public void onLiveTranscodingStateChanged(KAudioSdkRtmpStreamStateInfo kAudioSdkRtmpStreamStateInfo) {
                ci1.d().post(() -> handleStateChanged(kAudioSdkRtmpStreamStateInfo));
            }

            private void handleInfoUpdated() {
                AudioService.this.chartComponents.b().d();
            }
        };
        this.micSeatChangeListener = new OnMsMicSeatChangeListener() {
            private void handleEnableMicRes(MsEnableMicRes msEnableMicRes) {
                ok1.b(AudioService.TAG, "onEnableMicRes  res = [" + msEnableMicRes + "] ");
                String channelName = AudioService.this.chartComponents.j().a(msEnableMicRes.getSid());
                cb1 roleCallback = AudioService.this.chartComponents.j();
                long sid = msEnableMicRes.getSid();
                long seqId = msEnableMicRes.getSeqId();
                long resCode = msEnableMicRes.getResCode();
                long orderVersion = msEnableMicRes.getOrderVersion();
                HashMap<Long, sg.bigo.opensdk.api.struct.c> micUsers = new HashMap<>();
                for (MsMicSeat micSeat : msEnableMicRes.getMicSeats()) {
                    sg.bigo.opensdk.api.struct.c channelMicUser = new sg.bigo.opensdk.api.struct.c(channelName, msEnableMicRes.getSid(), micSeat.getUid(), micSeat.getMicNum(), micSeat.getVideoMuted(), micSeat.getAudioMuted(), micSeat.getTimestamp(), micSeat.getExtraInfo());
                    // Seats are keyed by field c of the built entry, so a later seat with the same
                    // key replaces an earlier one.
                    micUsers.put(channelMicUser.c, channelMicUser);
                }
                roleCallback.a(2, sid, seqId, resCode, orderVersion, micUsers);
            }

            @Override
            public void onEnableMicRes(MsEnableMicRes msEnableMicRes) {
                ci1.d().post(() -> handleEnableMicRes(msEnableMicRes));
            }

            @Override
            public void onMicSeatsUpdate(MsMicSeats msMicSeats) {
                ci1.d().post(() -> handleMicSeats(msMicSeats));
            }

            private void handleMicSeats(MsMicSeats msMicSeats) {
                ok1.b(AudioService.TAG, "onMicSeatsUpdate  micSeats = [" + msMicSeats + "] ");
                String channelName = AudioService.this.chartComponents.j().a(msMicSeats.getSid());
                cb1 roleCallback = AudioService.this.chartComponents.j();
                long sid = msMicSeats.getSid();
                long version = msMicSeats.getVersion();
                HashMap<Long, sg.bigo.opensdk.api.struct.c> micUsers = new HashMap<>();
                for (MsMicSeat micSeat : msMicSeats.getMicSeats()) {
                    sg.bigo.opensdk.api.struct.c channelMicUser = new sg.bigo.opensdk.api.struct.c(channelName, msMicSeats.getSid(), micSeat.getUid(), micSeat.getMicNum(), micSeat.getVideoMuted(), micSeat.getAudioMuted(), micSeat.getTimestamp(), micSeat.getExtraInfo());
                    micUsers.put(channelMicUser.c, channelMicUser);
                }
                roleCallback.a(2, sid, version, micUsers);
            }
        };
        // These fields must be set before getConferenceType and YYMedia are created below.
        this.chartComponents = chartComponents;
        this.config = config;
        this.appContext = context.getApplicationContext();
        this.mediaEngine = new YYMedia(context, this.getConferenceType());
        // Only fe1.c decides the subtype here. startService additionally requires config.enabled
        // before choosing MultiConferenceParty.
        this.mediaEngine.setAppSubType(fe1.c ? a.MultiConferenceParty : a.MultiConferencePartyAudio);
        vf1.d(TAG, "AudioService create");
    }

    /**
     * This only starts or stops recording. The mute state set by setMuted is untouched.
     */
    @Override
    public void setActive(boolean active) {
        ok1.b(TAG, "AudioService enableLocalAudio enabled -> " + active);
        if (active) {
            this.mediaEngine.startRecord();
        } else {
            this.mediaEngine.stopRecord();
        }

    }

    @Override
    public void startService() {
        AudioManager manager = (AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE);
        // Debug mode selects level 3 and enables the log; otherwise -1 is passed.
        boolean debug = fe1.a;
        this.mediaEngine.setDebugMode(debug, debug ? 3 : -1);
        if (debug) {
            this.mediaEngine.initLog();
        }

        this.mediaEngine.setLogHandler(LogHelper.getLogHandler());
        // The map is flattened into parallel arrays where keys[i] pairs with values[i]. For
        // example, {5=1, 9=0} becomes keys [5,9] and values [1,0] in map order. An empty map skips
        // setConfigs entirely. Entries added through setExtra or the configs callback take effect
        // only when this method next runs.
        synchronized (this.configs) {
            if (this.configs.size() > 0) {
                int[] keys = new int[this.configs.size()];
                int[] values = new int[this.configs.size()];
                int index = 0;

                Integer key;
                for (Iterator iterator = this.configs.keySet().iterator(); iterator.hasNext(); ++index) {
                    key = (Integer) iterator.next();
                    keys[index] = key;
                    values[index] = this.configs.get(key);
                }

                this.mediaEngine.setConfigs(keys, values);
            }
        }

        this.mediaEngine.setSessionType(h.Room);
        // When this flag is set, the scenario is forced to 1 whatever computeResult stored
        // earlier.
        if (this.chartComponents.e().b().e) {
            // AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT
            this.audioScenario = 1;
        }

        this.mediaEngine.pollyMedia_setAudioProfile(this.audioProfile, this.audioScenario, true);
        this.mediaEngine.setAppType(b.MultiConference,
                fe1.c && this.config.enabled ? a.MultiConferenceParty : a.MultiConferencePartyAudio);
        this.mediaEngine.setLiveVideoHost(this.config.isActive());
        this.mediaEngine.setProxy(false, 0, (short) 0);
        this.mediaEngine.setPlayerRole(this.config.isActive() ? g.UserInteractive : g.User);

        MediaCrossPlatformApi.instance().setLocalAudioStatsListener(this.localAudioStatsListener);
        MediaCrossPlatformApi.instance().setAudioStatsListener(this.audioStatsListener);
        this.mediaEngine.muteMe(false);
        // A broadcaster keeps its last local-player choice. Everyone else always starts with the
        // player unmuted.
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
        // Echo cancellation follows the speakerphone state read once at start. Nothing shown here
        // re-reads it later.
        boolean enable = manager.isSpeakerphoneOn();
        this.mediaEngine.enableAEC(enable);
        this.mediaEngine.changeSpeakerType();
        this.mediaEngine.enableMultiFrameSwitch(true);
        this.mediaEngine.setPlayerMaxCount(16);
        this.mediaEngine.setVadConfig(400, 800);
        this.mediaEngine.setLocalVadConfig(400, 800);
        this.mediaEngine.updatePeersNetworkType(cl1.a(this.appContext), 5);
        this.mediaEngine.setCountry(bi1.a(this.appContext));
        String networkOperator;
        // If the telephony lookup throws, an empty operator string is passed on rather than
        // aborting start.
        synchronized (bi1.class) {
            try {
                networkOperator = ((TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            } catch (Exception ex) {
                ex.printStackTrace();
                networkOperator = "";
            }
        }
        this.mediaEngine.setOperator(networkOperator, 1);
        this.mediaEngine.setEarPhoneSupport(this.config.mode == 0);
        this.mediaEngine.setSdkDataListener(this); // 添加回调
        this.mediaEngine.setMediaReadyListener(this); // 添加状态回调
        // Recording starts only for the active role and must come before startMedia. Speaker
        // listeners are attached after media is running.
        if (this.config.isActive()) {
            this.mediaEngine.startRecord();
        }
        this.mediaEngine.startMedia();
        this.registerSpeakerListeners();

        vf1.d(TAG, "AudioService prepare isBroadcaster -> " + this.config.isActive());
    }

    /**
     * Any exception during prepare, networkOP or connect is logged and turned into false. start()
     * then leaves started false, so the next call tries a first join again.
     */
    public final boolean firstJoin(fk1 paramJoinInfo) {
        sj1 channelRes = paramJoinInfo.b;
        try {
            ok1.b(TAG, "AudioService prepare info " + paramJoinInfo.toString());

            // paramJoinInfo.d / 2 is integer division, so an odd value rounds down, for example 7
            // becomes 3.
            this.mediaEngine.prepare(channelRes.e_3, paramJoinInfo.a, 0, 0L,
                    channelRes.d, channelRes.h, channelRes.g, paramJoinInfo.d / 2,
                    channelRes.u, 220090707, paramJoinInfo.c,
                    "1.7.2".getBytes(), Build.MODEL.getBytes(), CodecUtils.getCodecInfo().getBytes());
            List<IPInfo> ipInfos = je1.a(channelRes.j);
            this.mediaEngine.networkOP(305, ipInfos, paramJoinInfo.a, 0);
            this.mediaEngine.enableMultiConferenceLivePolicy(!this.config.isActive());
            this.mediaEngine.connect();

            ok1.b(TAG, "AudioService firstJoin msInfo=" + channelRes);
            return true;
        } catch (Exception ex) {
            ok1.b(TAG, "AudioService Exception" + ex.toString());
            return false;
        }
    }

    /**
     * The choice is kept so that role changes and a broadcaster's next start apply it again.
     */
    public void enableLocalAudioPlayer(boolean enable) {
        ok1.b(TAG, "enableLocalAudioPlayer -> " + enable);
        this.localPlayerEnabled = enable;
        this.mediaEngine.mutePlayer(!enable);
    }

    /**
     * Any non-null resource triggers leavePkChannel here, including an id of 0, which stopService
     * skips. If the normal teardown throws, it is retried without stopStatistics and the
     * foreground step. A second failure is only logged. started is reset either way.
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
            if (this.mediaEngine.IsServiceOK()) {
                this.mediaEngine.stopServiceForeground();
            }
            this.mediaEngine.disconnectForResident();
            this.mediaEngine.stopMediaForResident();
            this.mediaEngine.releaseForResident();
        } catch (Exception e) {
            vf1.c(TAG, "stopMediaForResident media failed", e);
            try {
                this.mediaEngine.stopRecord();
                this.mediaEngine.disconnectForResident();
                this.mediaEngine.stopMediaForResident();
                this.mediaEngine.releaseForResident();
            } catch (Exception ex) {
                vf1.b(TAG, "release media failed", ex);
            }
        }

        this.mediaEngine.setKaraokePlayerStatusListener(null);
        this.started = false;
        vf1.d(TAG, "AudioService unPrepare.");
    }

    /**
     * Returns early once the service is already bound, so the transcoding, mic-seat and configs
     * callbacks are registered only on a bind that actually runs.
     */
    @Override
    public boolean bindService() {
        ok1.b(TAG, "AudioService bindService.");
        if (this.mediaEngine.IsServiceOK()) {
            return true;
        }
        boolean bind = this.mediaEngine.bind(() -> ok1.b(TAG, "AudioService bindService onMediaServiceBound."));
        MediaCrossPlatformApi.instance().setLiveTranscodingCallback(this.liveTranscodingCallback);
        MediaCrossPlatformApi.instance().setMicSeatChangeListener(this.micSeatChangeListener);
        MediaCrossPlatformApi.instance().setMediaConfigsCallback(new OnMediaConfigsCallback() {
            @Override
            public void onMediaConfigsUpdate(HashMap<Integer, Integer> map) {
                // Updates from the media side merge into configs, and a later value overwrites an
                // earlier one for the same key.
                AudioService.this.configs.putAll(map);
            }
        });
        this.mediaEngine.setLogHandler(LogHelper.getLogHandler());
        return bind;
    }

    /**
     * Each call returns a new empty map, so changes a caller makes to it are not kept.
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
     * Throws NullPointerException when config is null, otherwise always returns MultiConference.
     * The constructor calls it only after config is assigned.
     */
    public final b getConferenceType() {
        VideoParams paramConfig = this.config;
        if (paramConfig == null) {
            throw null;
        }
        return b.MultiConference;
    }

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
        // For 924 the SDK's param is replaced by config.endTime. That is the same value
        // notifyActiveSpeakers puts in the local-speaker slot, so handleMediaStatus logs that
        // value instead.
        if (924 == state) {
            this.handleMediaStatus(state, config.endTime);
        } else {
            this.handleMediaStatus(state, param);
        }
    }

    @Override
    public void onMediaConnectionStatusChange(int state, long param1[]) {
        ci1.d().post(() -> handleRoomEvent(state, param1));
    }

    @Override
    public void onMediaConnectionStatusChange(int state, String param1, HashMap<String, String> kv, HashMap<String, Long> roles) {
        ci1.d().post(() -> {
            if (state == 1010) {
                long reConnectUid = -1L;
                long role;
                if (!kv.isEmpty()) {
                    Map.Entry<String, String> kvEntry = kv.entrySet().iterator().next();
                    String k = kvEntry.getKey();
                    String v = kvEntry.getValue();
                }
                if (roles.get(e.KEY_UID.a) != null) {
                    reConnectUid = roles.get(e.KEY_UID.a);
                }
                if (roles.get(e.KEY_ROLE.a) != null) {
                    role = roles.get(e.KEY_ROLE.a);
                } else {
                    // g.Unknown
                    role = 4L;
                }
            }
        });
    }

    private void setLocalSpeaking(int speaking) {
        this.localSpeaking = speaking != 0;
        this.notifyActiveSpeakers();
    }

    /**
     * The array holds the local entry first when localSpeaking is set, then the remote uids in set
     * order. Example: two remote uids with the local user speaking give a length-3 array of
     * config.endTime, uid1, uid2. With nobody speaking, null is passed instead of an empty array.
     */
    public final void notifyActiveSpeakers() {
        int count = this.speakerUids.size() + (this.localSpeaking ? 1 : 0);
        if (count <= 0) {
            this.chartComponents.b().a((long[]) null);
        } else {
            long[] speakers = new long[count];
            int offset = 0;
            if (this.localSpeaking) {
                speakers[offset++] = this.config.endTime;
            }

            Long uid;
            for (Iterator iterator = this.speakerUids.iterator(); iterator.hasNext(); speakers[offset++] = uid) {
                uid = (Long) iterator.next();
            }

            this.chartComponents.b().a(speakers);
        }

    }

    /**
     * started is not cleared here, so the next start() goes through reJoin on the still-prepared
     * engine rather than firstJoin. Only release() resets it.
     */
    @Override
    public void stopService() {
        ok1.b(TAG, "AudioService stop mStarted -> " + this.started);
        // Calling this before a successful start does nothing.
        if (!this.started) {
            return;
        }

        VideoParams paramConfig = this.config;
        ResourceInfo regetResInfo;
        synchronized (paramConfig) {
            regetResInfo = this.config.resource;
        }
        // A missing resource or an id of 0 skips leaving the PK channel.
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
    public void setStatId(int statId) {
        this.mediaEngine.setStatId(statId);
    }

    /**
     * Only the first len entries are copied, so len must not exceed uids.length. The set drops
     * duplicates, so the count reported afterwards can be smaller than len.
     */
    private void updateSpeakers(long[] uids, int len) {
        this.speakerUids.clear();

        for (int i = 0; i < len; ++i) {
            this.speakerUids.add(uids[i]);
        }

        this.notifyActiveSpeakers();
    }

    /**
     * Events other than 1005, 1007 and 1008 are dropped.
     */
    private void handleRoomEvent(int event, long[] puids) {
        if (1008 == event) {
            ok1.b(TAG, "OnVideoStatusListener [OP_MEDIA_GET_ROOM_USER_LIST_FAILED] -> " + wf1.a(event, puids));
            this.chartComponents.h().a(puids);
        } else if (1005 == event) {
            ok1.b(TAG, "OnVideoStatusListener [OP_MEDIA_ROOM_USER_LIST] -> " + wf1.a(event, puids));
            this.chartComponents.h().b(puids);
        } else if (1007 == event) {
            ok1.b(TAG, "OnVideoStatusListener [OP_MEDIA_ENABLE_MIC_FAILED] -> " + wf1.a(event, puids));
            this.chartComponents.j().a(puids, 2);
        }

    }

    @Override
    public void setFaceMode(long uid, boolean enable, int mode) {
        // A uid with no stored extra info is sent with an empty string, so enableMic never
        // receives null.
        String extraInfo = be1.l.get(uid);
        if (extraInfo == null) {
            extraInfo = "";
        }

        ok1.b(TAG, "enableMic: " + uid + ",enable: " + enable + ",micNum: " + mode + ",extraInfo: " + extraInfo);
        this.mediaEngine.enableMic(uid, enable, mode, extraInfo);
    }

    @Override
    public void setSessionParams(long appId, int q) {
        ok1.b(TAG, "queryChannelUserList: " + appId + ",pageIdx: " + q);
        this.mediaEngine.getRoomUserList(appId, q);
    }

    /**
     * A null array is logged as length 0 and passed to setSeatUids unchanged. The live policy is
     * reapplied from the current role first.
     */
    @Override
    public void setIds(long[] seatUids) {
        ok1.b(TAG, "AudioService setSeatUids uids -> " + (seatUids == null ? 0 : seatUids.length) + " " + wf1.a(seatUids));
        this.mediaEngine.enableMultiConferenceLivePolicy(!this.config.isActive());
        this.mediaEngine.setSeatUids(seatUids);
    }

    @Override
    public void setEffects(long channelId, List<rf1> ipAddresses) {
        ok1.b(TAG, "AudioService onRegetChannelRes sid -> " + channelId + ", size -> " + (ipAddresses != null ? ipAddresses.size() : 0));
        this.mediaEngine.networkOP(301, je1.a(ipAddresses), channelId, 0);
    }

    @Override
    public void setExtra(Map<Integer, Integer> property) {
        this.configs.putAll(property);
    }

    @Override
    public void setMuted(boolean muted) {
        ok1.b(TAG, "AudioService muteLocalAudioStream muted -> " + muted);
        this.mediaEngine.muteMe(muted);
    }

    /**
     * Only role 1 takes the host path: unmuted, recording, and live policy off. Any other value is
     * treated as audience. In that case the live policy is on unless the chatroom-entertainment
     * flag is set. The stored local-player choice is reapplied in both cases.
     */
    @Override
    public void setFps(int clientRole) {
        ok1.b(TAG, "AudioService markClientRole role -> " + clientRole + ", ms connect state: " + this.connectState);
        if (clientRole == 1) {
            this.mediaEngine.setLiveVideoHost(true);
            this.mediaEngine.muteMe(false);
            this.enableLocalAudioPlayer(this.localPlayerEnabled);
            this.mediaEngine.setPlayerRole(g.UserInteractive);
            this.mediaEngine.startRecord();
            this.mediaEngine.enableMultiConferenceLivePolicy(false);
        } else {
            this.mediaEngine.setLiveVideoHost(false);
            this.mediaEngine.muteMe(true);
            this.enableLocalAudioPlayer(this.localPlayerEnabled);
            this.mediaEngine.setPlayerRole(g.User);
            this.mediaEngine.stopRecord();
            this.mediaEngine.enableMultiConferenceLivePolicy(!this.chartComponents.e().b().e);
        }

    }

    @Override
    public void setTracking(long uid, boolean tracking) {
        ok1.b(TAG, "AudioService muteRemoteAudioStream uid -> " + uid + ", muted -> " + tracking);
        this.mediaEngine.muteRemoteAudioStream(uid, tracking);
    }

    /**
     * The chatroom-entertainment flag overrides the caller's scenario with 1. The return value is
     * always 0.
     */
    @Override
    public int computeResult(int profile, int scenario) {
        this.audioProfile = profile;
        this.audioScenario = scenario;
        if (this.chartComponents.e().b().e) {
            // AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT
            this.audioScenario = 1;
        }

        ok1.b(TAG, "setAudioProfile mAudioProfile: " + this.audioProfile + ",mAudioScenario: " + this.audioScenario);
        this.mediaEngine.pollyMedia_setAudioProfile(this.audioProfile, this.audioScenario, true);
        return 0;
    }

    @Override
    public byte[] onReportTimer(int type, long time) {
        return this.mediaEngine.onReportTimer(type, time);
    }

    /**
     * Channel info is preset before both join paths. started becomes true only after a successful
     * firstJoin. A failed reJoin leaves it true, so later calls keep rejoining.
     */
    @Override
    public boolean start(fk1 joinInfo) {
        MediaCrossPlatformApi.instance().preSetJoinChannelInfo(new MediaChannelInfo(joinInfo.e));
        boolean result;
        if (!this.started) {
            result = firstJoin(joinInfo);
            this.started = result;
        } else {
            result = reJoin(joinInfo);
        }
        ok1.b(TAG, "AudioService start -> " + this.started);
        return result;
    }

    @Override
    public void addListener(ToggleListener listener) {
        // null is ignored, and adding the same listener twice keeps one entry.
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    /**
     * Unlike startService, the peers network type is passed as a fixed 1 instead of the value from
     * cl1.a. A failure is logged and returns false.
     */
    public final boolean reJoin(fk1 paramJoinInfo) {
        long channelId = paramJoinInfo.a;
        byte[] extra = paramJoinInfo.c;
        sj1 res = paramJoinInfo.b;
        try {
            List<IPInfo> ipInfoList = je1.a(res.j);
            this.mediaEngine.updatePeersNetworkType(1, 5);
            this.mediaEngine.joinChannel(channelId, 0, 0L, res.g, ipInfoList, extra, 0);
            ok1.b(TAG, "AudioService reJoin msInfo=" + res);
            return true;
        } catch (Exception ex) {
            vf1.c(TAG, "AudioService reJoin failed", ex);
            return false;
        }
    }

    /**
     * Maps raw SDK states onto connectState: 901 gives 2, 904 gives 4, and 903 gives 3 if the
     * state was 2 or 4, otherwise 1. For example, 901 then 903 ends at 3, while 903 straight after
     * a reset to 0 ends at 1. It returns true only for these three states, and only then is the
     * "stat" event posted. Any other state falls through to the else-if chain in
     * handleMediaStatus.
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
            ya1 timerService = this.chartComponents.m();
            vh1 event = new uh1(19);
            event.a("stat", Integer.valueOf(this.connectState));
            timerService.a(event);
        }

        return update;
    }

    /**
     * Exceptions from any branch are logged here and never reach the SDK callback. States not
     * listed are ignored.
     */
    public final void handleMediaStatus(int state, long param) {
        ok1.b(TAG, "handleMediaConnectStatus state:" + state + " param: " + param);
        try {
            if (this.updateConnectState(state)) {
                this.chartComponents.h().a(this.connectState, 0);
                // Listeners see true only while connectState is 2, so a 903 or 904 after 901
                // reports false.
                boolean connected = this.connectState == 2;

                ToggleListener listener;
                // The loop body takes the next listener and the update clause then calls
                // onStateChanged on it, so every registered listener is told once. HashSet
                // iteration order is unspecified, and adding a listener from inside onStateChanged
                // would make the iterator throw ConcurrentModificationException.
                for (Iterator<ToggleListener> itr = listeners.iterator(); itr.hasNext(); listener.onStateChanged(connected)) {
                    listener = itr.next();
                }
            } else if (909 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_PEER_CONNECTED] -> " + param);
                this.chartComponents.h().a(this.connectState, 0);
            } else if (920 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_REGET_MS_LIST] -> " + param);
                this.chartComponents.h().a(config.duration, config.endTime);
            } else if (910 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_PEER_NOT_ALIVE] -> " + param);
            } else if (911 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_PEER_BECOME_ALIVE] -> " + param);
            } else if (912 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_RECORDER_DEVICE_ERROR] -> " + param);
                this.chartComponents.b().a(-12);
            } else if (931 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_AUDIO_RECORD_INITFAILED] -> " + param);
                this.chartComponents.b().a(-13);
            } else if (919 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_AUDIO_RECORD_STARTED] -> " + param);
                this.chartComponents.b().a();
            } else if (922 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_FRAME_PLAYED] [uid]-> " + param);
                this.chartComponents.b().b(param, this.chartComponents.m().a());
            } else if (923 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_FRAME_ARRIVED] [uid]-> " + param);
                this.chartComponents.b().a(param, this.chartComponents.m().a());
            } else if (924 == state) {
                vf1.c(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_PACKET_SENDED] [uid]-> " + param);
                this.chartComponents.b().c(this.chartComponents.m().a());
            } else if (1001 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [OP_SUCCESS_MS_IP_REPORT] -> " + param);
                ya1 timerService = this.chartComponents.m();
                vh1 event = new uh1(18);
                event.a("isConnected", Boolean.FALSE);
                event.a("ip", Long.valueOf(param));
                timerService.a(event);
            } else if (1002 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [OP_FAIL_MS_IP_REPORT] -> " + param);
                ya1 timerService = this.chartComponents.m();
                vh1 event = new uh1(18);
                event.a("isConnected", Boolean.FALSE);
                event.a("ip", Long.valueOf(param));
                timerService.a(event);
            } else if (1003 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [OP_MEDIA_AUDIO_FLAG_REPORT] -> " + param);
            } else if (927 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [AUDIO_PROCESS_DONE] -> " + param);
            } else if (928 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [CONNECT_ERROR] -> " + param);
            } else if (926 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_USER_REACTIVE] -> " + param);
            } else if (925 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_USER_INACTIVE] -> " + param);
            } else if (913 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [MEDIA_FIRST_VOICE_RECEIVED] -> " + param);
                this.chartComponents.b().a(param);
            } else if (1009 == state) {
                ok1.b(TAG, "OnMediaSDKStatusListener [OP_MEDIA_KICKED] -> " + param);
                this.chartComponents.b().b();
            }

        } catch (Exception ex) {
            vf1.c(TAG, "handle media status failed", ex);
        }
    }
}
