/*
 * Wraps a native media engine behind one facade object. bind() builds the SDK state in-process
 * through createSdk and then binds YYMediaService. When the binder arrives, the engine receives
 * the service and the caller's OnMediaServiceBoundListener is notified. Most public methods pass
 * through checkSdkCreated and forward to mMediaInterface. Audio routing state sits in the
 * ObserverManager held in mADM and in static fields of ObserverManager, AudioParams, MediaSettings
 * and SdkEnvironment, which createSdk fills and releaseSdk clears. The forwarding methods only act
 * after bind(); release() undoes it, and releaseForResident() resets per-session state while the
 * engine stays alive.
 */
package com.ralbevan.mobile.mediasdk;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.util.Pair;

import com.ralbevan.mobile.audio.AudioParams;
import com.ralbevan.mobile.audio.LorlaTorData;
import com.ralbevan.mobile.util.AppSubType;
import com.ralbevan.mobile.util.AppType;
import com.ralbevan.mobile.util.MicconnectMode;
import com.ralbevan.mobile.util.PlayerRole;
import com.ralbevan.mobile.util.SdkEnvironment;
import com.ralbevan.mobile.util.SessionType;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import media.engine.core.audio.AudioFocusManager;
import media.engine.core.audio.AudioHeadsetDetector;
import media.engine.core.audio.AudioObserver;
import media.engine.core.audio.CodecUtils;
import media.engine.core.audio.ConnectHandler;
import media.engine.core.audio.ObserverManager;
import media.engine.core.audio.OrderConfirmView;
import media.engine.core.audio.play.AudioPlayConfig;
import media.engine.core.audio.record.AudioRecordConfig;
import media.engine.core.common.LocalNetInfo;
import media.engine.core.common.SdkLog;
import com.umeng.pro.MediaSettings;
import com.umeng.pro.NetworkUtils4;

public class YYMedia {
    public static final int KARAOKE_STOP_REASON_END_OF_FILE = 0;                // 播放结束
    public static final int KARAOKE_STOP_REASON_STOP_WAS_CALLED = 1;            // 停止播放
    public static final int KARAOKE_STOP_REASON_INVALID_FILE_FORMAT = -1;       // 文件格式错误
    /**
     * Sentinel effect id. addKaraokeSoundEffect throws IllegalArgumentException when given this
     * value, so it can never be registered as the id of a single added effect.
     */
    public static final int EFFECT_ID_ALL = -1;

    // YYMedia callback
    public static final int MEDIA_SERVER_CONNECTED = 901;
    public static final int MEDIA_SERVER_CONNECTED_TCP = 902;
    public static final int MEDIA_SERVER_CONNECTING = 903;
    public static final int MEDIA_SERVER_CONNECT_FAIL = 904;
    public static final int MEDIA_P2P_CONNECTED = 905; // p2p mode connected
    public static final int MEDIA_P2P_DISCONNECTED = 906; // p2p mode disconnected

    public static final int MEDIA_PEER_CONNECTED = 909;
    public static final int MEDIA_PEER_NOT_ALIVE = 910;
    public static final int MEDIA_PEER_BECOME_ALIVE = 911;
    public static final int MEDIA_RECORDER_DEVICE_ERROR = 912;
    public static final int MEDIA_FIRST_VOICE_RECEIVED = 913;
    public static final int MEDIA_AUDIO_RECORD_ALL_ZERO = 914;
    public static final int MEDIA_NO_VOICE_PLAYED = 915;
    public static final int MEDIA_VOICE_PLAYED = 916;
    public static final int MEDIA_VOICE_QUALITY_LOW = 917;
    public static final int MEDIA_VOICE_QUALITY_NORMAL = 918;
    public static final int MEDIA_AUDIO_RECORD_STARTED = 919;
    public static final int MEDIA_REGET_MS_LIST = 920;
    public static final int MEDIA_RESET_AUDIO_RECORD_ALL_ZERO = 921;
    public static final int MEDIA_FIRST_FRAME_PLAYED = 922;
    public static final int MEDIA_FIRST_FRAME_ARRIVED = 923;
    public static final int MEDIA_FIRST_PACKET_SENDED = 924;
    public static final int MEDIA_USER_INACTIVE = 925;
    public static final int MEDIA_USER_REACTIVE = 926;
    public static final int MEDIA_PLAY_RECORD_PROCESS_DONE = 927;
    public static final int MEDIA_CONNECT_ERROR = 928;
    public static final int MEDIA_REDIRECT_DIRECTORIP = 929;
    public static final int MEDIA_LOGIN_DIRECTOR_RES = 930;
    public static final int MEDIA_AUDIO_RECORD_INITFAILED = 931;

    public static final int OP_ADD_SERVER_LIST = 301;
    public static final int OP_RESET_SERVER_LIST = 305;
    /**
     * From here the operation codes are written in hex and run consecutively from 0x3e9 to 0x3F2,
     * ten values in all.
     */
    public static final int OP_SUCCESS_MS_IP_REPORT = 0x3e9;
    public static final int OP_FAIL_MS_IP_REPORT = 0x3ea;
    public static final int OP_MEDIA_AUDIO_FLAG_REPORT = 0x3eb;
    public static final int OP_MEDIA_MIC_INFO_UPDATE = 0x3ec;
    public static final int OP_MEDIA_ROOM_USER_LIST = 0x3ed;
    public static final int OP_MEDIA_ENABLE_MIC_RES = 0x3EE;
    public static final int OP_MEDIA_ENABLE_MIC_FAILED = 0x3EF;
    public static final int OP_MEDIA_GET_ROOM_USER_LIST_FAILED = 0x3F0;
    public static final int OP_MEDIA_KICKED = 0x3F1;
    public static final int OP_MEDIA_RECV_EXTRA_DATA = 0x3F2;

    /**
     * Selectors of the kind getAudioStatByType forwards to the engine unchanged; the class does
     * not check a passed type against this list.
     */
    public static final int AUDIO_STAT_RECORD_DATA = 0x0;
    public static final int AUDIO_STAT_SEND_TO_MS_BY_BYTES = 0x1;
    public static final int AUDIO_STAT_SEND_TO_MS_BY_PACKETS = 0x2;
    public static final int AUDIO_STAT_RECEIVE_FROM_MS_BY_BYTES = 0x3;
    public static final int AUDIO_STAT_RECEIVE_FROM_MS_BY_PACKETS = 0x4;
    public static final int AUDIO_STAT_LOSS_FROM_MS_BY_PACKETS = 0x5;
    public static final int AUDIO_STAT_LOSS_BETWEEN_RECORD_ENCODED = 0x6;
    public static final int AUDIO_STAT_RTT_MS_MAX = 0x7;
    public static final int AUDIO_STAT_RTT_MS_MIN = 0x8;
    public static final int AUDIO_STAT_RTT_MS_AVG = 0x9;
    public static final int AUDIO_STAT_JITTER_MAX = 0xA;
    public static final int AUDIO_STAT_JITTER_MIN = 0xB;
    public static final int AUDIO_STAT_JITTER_AVG = 0xC;
    public static final int AUDIO_STAT_WRITE_TO_PLAYBUFFER_BY_BYTES = 0xD;
    public static final int AUDIO_STAT_WRITE_TO_PLAYBUFFER_BY_PACKETS = 0xE;
    public static final int AUDIO_STAT_MS_IP = 0xf;

    public static final int NETWORK_WIFI = 0x1;
    public static final int NETWORK_2G = 0x2;
    public static final int NETWORK_3G = 0x3;
    public static final int NETWORK_UNKNOWN = 0x5;

    public static final String TAG = "YYMedia";
    public static int netType;
    // file output type: 0 DEBUG 1 CONFIG
    public static final int OUTPUT_DEBUG = 0x0;
    /**
     * Type selectors for setFileOutputDir. A type matching neither constant still has its
     * directory created, but no output path is changed.
     */
    public static final int OUTPUT_CONFIG = 0x1;
    public static final int EARPIECE = 0x0;
    public static final int LOUDSPEAKER = 0x1;

    /**
     * Filled with five model names by the static block below. It is a public, mutable HashSet, so
     * lookups are exact and case-sensitive string matches.
     */
    public static final HashSet<String> MODELS_STEREO_ONLY;

    static {
        MODELS_STEREO_ONLY = new HashSet<String>();
        MODELS_STEREO_ONLY.add("MI 2");
        MODELS_STEREO_ONLY.add("MI-ONE Plus");
        MODELS_STEREO_ONLY.add("MI 1S");
        MODELS_STEREO_ONLY.add("GIO-GiONEE C620");
        MODELS_STEREO_ONLY.add("Coolpad 5891");
    }

    /**
     * Used to prompt
     */
    public interface onRingtoneCompletionListener {
        /**
         * The completion listener to prompt sound.
         */
        void onCompletion();
    }

    // show audio route status  listener
    public interface onAudioRouteChangeListener {
        /**
         * Route codes delivered to onAudioRouteChanged. setAudioRouteChangeListener stores the
         * listener on the static ObserverManager.playConfig rather than on the message handler.
         */
        int AUDIO_ROUTE_DEFAULT = -1;
        int AUDIO_ROUTE_HEADSET = 0;
        int AUDIO_ROUTE_EARPIECE = 1;
        int AUDIO_ROUTE_HEADSETNOMIC = 2;
        int AUDIO_ROUTE_SPEAKERPHONE = 3;
        int AUDIO_ROUTE_LOUDSPEAKER = 4;
        int AUDIO_ROUTE_HEADSETBLUETOOTH = 5;

        public void onAudioRouteChanged(int newRoute);
    }

    // show audio effect file player status listener
    public interface onAudioEffectFilePlayerStatusListener {

        /**
         * Occurs when the state of the audio file playback plays, pauses, or stops.
         */
        void onAudioEffectStateChange(int audioEffectID, int state, int errCode);
    }

    // show karaoke player status listener
    public interface onKaraokePlayerStatusListener {

        /**
         * Occurs when the state of the BGM file playback changes.
         *
         * @param state Status code of the current BGM file playback.
         * @param code  Reason of the state change.
         */
        void onAudioMixingStateChanged(int state, int code);
    }

    /**
     * Callback of the audio data stream,
     */
    public interface onAudioFrameListener {

        /**
         * Retrieves the original voice audio data recorded by a microphone.
         *
         * @param samples  Audio frame data.
         * @param bits     Number of bits of the sample data.
         * @param rate     Sampling rate (Hz).
         * @param channels Number of channels.
         * @param sample   Number of sample point each channel.
         */
        void onRecordFrame(byte[] samples, int bits, int rate, int channels, int sample);

        /**
         * Retrieves audio data received from the remote user.
         *
         * @param samples  Audio frame data.
         * @param bits     Number of bits of the sample data.
         * @param rate     Sampling rate (Hz).
         * @param channels Number of channels.
         * @param sample   Number of sample point each channel.
         */
        void onPlaybackFrame(byte[] samples, int bits, int rate, int channels, int sample);

        /**
         * Returns the audio data played by the effect file.
         *
         * @param samples  Audio frame data.
         * @param bits     Number of bits of the sample data.
         * @param rate     Sampling rate (Hz).
         * @param channels Number of channels.
         * @param sample   Number of sample point each channel.
         */
        void onEffectFileFrame(byte[] samples, int bits, int rate, int channels, int sample);
    }

    /**
     * Check if members in the current channel are talking.
     */
    public interface onAudioVolumeInfoListener {

        /**
         * Reports the speakers and their volume.
         */
        void onAudioVolumeIndication(long[] suids, int[] speakers, int[] dtmf, String[] rms, int length, int total);

        /**
         * Reports which user is the loudest speaker.
         *
         * @param uid Speaker's user ID.
         */
        void onActiveSpeaker(long uid);
    }

    /**
     * Passed to bind(). Its callback runs from the ServiceConnection only after a LocalBinder
     * arrives and only while mListener is still set, so calling release() before binding completes
     * suppresses it.
     */
    public interface OnMediaServiceBoundListener {
        void onMediaServiceBound();
    }

    /**
     * putGameData sends ordinal(), so Full goes out as 0 and Increment as 1. Reordering these
     * constants changes what the engine receives.
     */
    public enum GameDataType {
        Full,
        Increment
    }

    public interface OnGameDataRecvListener {
        void OnGameDataRecv(byte[] gamedata, int len);
    }

    //0:ReliableTransmission  //1:Penetrate  //2:DoubleTrans
    public enum GameDataTransModel {
        /**
         * setGameTransModel passes ordinal(), so the declaration order must stay in line with the
         * numbering in the comment above.
         */
        ReliableTransmission,
        Penetrate,
        DoubleTrans
    }

    public interface OnSpeakerChangeListener {
        void onSpeakerChange(long[] uids, int count);
    }

    public interface OnPeriodNotifyVoiceResentListener {
        void onPeriodNotifyVoiceResent(int muncount);
    }

    public interface OnRecvTransmissionDataListener {
        void onRecvTransmissionData(byte transData[], int nTransDataLen);
    }

    public interface IMediaSideCallback {
        void onRecvMediaSideInfo(long recvUid, ByteBuffer data, int dataLen);
    }

    public interface OnMediaConnectionStatusListener {
        void onMediaConnectionStatusChange(int statCode);

        void onMediaConnectionStatusChange(int statCode, String ip, HashMap<String, String> stat, HashMap<String, Long> result);

        void onMediaConnectionStatusChange(int statCode, long deviceId);

        void onMediaConnectionStatusChange(int statCode, long data1, long data2, short data3);

        void onMediaConnectionStatusChange(int statCode, int count, int[] ips, short[][] tcpPorts, short[][] udpPorts, long sid, long uid, byte[] data, int dataLen, int flag);

        void onMediaConnectionStatusChange(int statCode, long guidsid[]);
    }

    /**
     * Handed to the engine through setSdkDataListener. The implementer owns a map from an int UDP
     * port to a long ssrc, and these four methods read, add, remove and clear its entries.
     */
    public interface SdkDataListener {
        Map<Integer, Long> getGlobalRecvUdpPortMap();

        void insertGlobalRecvUdpPort(int udpPort, long ssrc);

        void eraseGlobalRecvUdpPort(int udpPort);

        void clearGlobalRecvUdpPortMap();
    }

    public interface VoiceDetectListener {
        void onVoiceDetect(int[] ret, int retlen);
    }

    // 本地当前音量大说话人回调接口
    public interface LocalSpeakVolListener {
        void onLocalSpeakVol(int vol);
    }

    //音量变化说话人
    public interface LocalSpeakChangeListener {
        void onLocalSpeakChange(int volsize);
    }

    /**
     * Plain mutable holder with no validation. type selects among the constants declared here,
     * value carries the measurement as a float, and time is a long.
     */
    public static class StatEvent {
        public static final int STAT_EVENT_PLAY_LOSS_RATE = 0;
        public static final int STAT_EVENT_NET_RTT_MAX = 1;
        public static final int STAT_EVENT_NET_RTT_MIN = 2;
        public static final int STAT_EVENT_NET_RTT_AVG = 3;
        public static final int STAT_EVENT_PLAY_JITTER_LENGTH = 4;
        public static final int STAT_EVENT_PLAY_EMPTY_TIME_PERMIN = 5;
        public static final int STAT_EVENT_TOTAL_DELAY = 6;
        public static final int FIRST_FRAME_ARRIVED = 7;

        // Statistic Item
        public int type;
        public float value;
        public long time;
    }

    // Statistic Listener
    public interface StatEventListener {
        public void onStatEvent(StatEvent event);
    }

    public interface CallerFeeUseoutListener {
        void onCallerFeeUseout(long totalMins, long leftMins);
    }

    /**
     * Single constant carrying an int code. The value field and Media_DisconnectErrorType() return
     * the same number.
     */
    public enum MediaDisconnectErrorType {
        TOKEN_ERROR(401);

        public final int value;

        MediaDisconnectErrorType(int value) {
            this.value = value;
        }

        public int Media_DisconnectErrorType() {
            return value;
        }
    }

    /**
     * Static, so it is shared by every instance. When it is true, checkSdkCreated throws
     * IllegalStateException instead of returning false, so any API call made before bind() crashes
     * instead of being ignored.
     */
    public static boolean sIsDebug = false;

    /**
     * Set by bind and cleared by release. serviceBound reads it to decide both whether the engine
     * receives the service and whether the callback fires.
     */
    public OnMediaServiceBoundListener mListener;
    public Context mContext = null;
    public AppType mAppType = AppType.Unknown;
    public AppSubType mAppSubType = AppSubType.Unknown;
    public int mAudioProfile = 0; // AUDIO_PROFILE_DEFAULT
    /**
     * updateCommunicationMode switches on this value. In this class only
     * pollyMedia_setAudioProfile writes it, and setAppType forwards it to the engine together with
     * mAudioProfile.
     */
    public int mAudioScenario = 0; // AUDIO_SCENARIO_DEFAULT
    /**
     * Consulted only by updateCommunicationMode, and there only for scenarios 0, 2 and 4.
     */
    public boolean mIsLiveMode = false;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. Together with mIsBound
     * it gates the service-facing calls through checkService.
     */
    public YYMediaService mServiceImpl = null;
    /**
     * Declared volatile, so an assignment by createSdk or releaseSdk is visible to other threads,
     * such as the tone threads that setPlayerRole starts.
     */
    public volatile YYMediaInterface mMediaInterface = null;
    /**
     * The ObserverManager built in createSdk. The same object is published as
     * ObserverManager.instance, which setPlayerRole reads in place of this field.
     */
    public ObserverManager mADM = null;
    public MediaMessageHandler mMessageHandler = null;
    /**
     * Set in onServiceConnected and cleared both in onServiceDisconnected and in doUnBindService.
     */
    public boolean mIsBound = false;
    /**
     * Gate for most API methods. It is set at the end of createSdk and cleared at the end of
     * releaseSdk; releaseSdkForResident leaves it true.
     */
    public boolean mIsSdkCreated = false;
    /**
     * Kept even before the SDK exists. createSdk passes it to the new engine, so setLiveVideoHost
     * may be called before bind().
     */
    public boolean mIsLiveVideoHost = false;
    /**
     * Written by enableResident whether or not the SDK exists. stopPlayRingtone clears the
     * ringtone listener only while this is true.
     */
    public boolean mEnableResident = false;
    /**
     * Computed by updateCommunicationMode and reset to false by stopRecord.
     */
    public boolean mIsUseCallMode = false;
    public OnPeriodNotifyVoiceResentListener mOnPeriodNotifyVoiceResentListener;
    /**
     * Length of the last array given to setSeatUids while the SDK existed.
     */
    public int mSeatUidCount = 0;
    /**
     * Read by setCallAccepted to decide whether to send callee-answered. releaseSdkForResident
     * resets it to false.
     */
    public boolean mIsCaller = false;
    public MediaCrossPlatformApi mMediaCrossPlatformApi = MediaCrossPlatformApi.instance();
    /**
     * Stored by enableVoipCall even without an SDK. While it is true, setCallAccepted never sends
     * callee-answered.
     */
    public boolean mIsVoipCall = false;

    public AtomicBoolean mIsCallModeSet = new AtomicBoolean(false);

    /**
     * mCurPlayerRole feeds updateCommunicationMode. mLastPlayerRole holds the role from before the
     * latest setPlayerRole and picks which join tone, if any, is played.
     */
    public PlayerRole mCurPlayerRole = PlayerRole.Unknown;
    public PlayerRole mLastPlayerRole = PlayerRole.Unknown;

    /**
     * Only stores the context and app type. Nothing is created or bound until bind().
     */
    public YYMedia(Context context, AppType appType) {
        mContext = context;
        mAppType = appType;
    }

    /**
     * Registered with bindService by doBindService and passed again to unbindService by
     * doUnBindService, so the same instance must be used for both calls.
     */
    public ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            SdkLog.d(TAG, "[YYMedia]connected with yymedia service.");
            // Only a LocalBinder from the in-process service is accepted. Any other binder leaves
            // mIsBound false, and the bound listener is never called.
            if (service instanceof YYMediaService.LocalBinder) {
                YYMediaService.LocalBinder binder = (YYMediaService.LocalBinder) service;
                mServiceImpl = binder.getService();
                mIsBound = true;
                // Android delivers ServiceConnection callbacks on the main thread, so the engine
                // hand-off and the user's listener both run there.
                YYMedia.this.serviceBound();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            SdkLog.d(TAG, "[YYMedia]disconnected with yymedia service.");
            // Clears only the two local fields, so checkService fails until the next
            // onServiceConnected arrives.
            mIsBound = false;
            mServiceImpl = null;
        }
    };

    /**
     * Returns 0 when the call is forwarded and -1 when the SDK does not exist; in debug mode
     * checkSdkCreated throws instead.
     */
    public int setRecordMuteCapture(boolean capture) {
        SdkLog.i(TAG, "[YYMediaAPI]setRecordMuteCapture");
        if (checkSdkCreated()) {
            mMediaInterface.setRecordMuteCapture(capture);
            return 0;
        }

        return -1;
    }

    /**
     * Creates the SDK synchronously and then requests binding. The boolean returned reflects only
     * createSdk, not the binding, whose success is reported later through the listener.
     */
    public boolean bind(OnMediaServiceBoundListener l) {
        mListener = l;
        boolean result = createSdk();
        if (result) {
            MediaCrossPlatformApi.instance().setAndroidDeviceInfo(Build.MODEL.toLowerCase(), Build.BRAND.toLowerCase());
        }
        // Binding is requested even when createSdk returned false, because mIsSdkCreated is set
        // true either way.
        doBindService();

        return result;
    }

    /**
     * mListener is cleared before the teardown. A late onServiceConnected therefore skips
     * onBoundSdk, which would otherwise dereference the mMediaInterface that releaseSdk has just
     * nulled.
     */
    public void release() {
        SdkLog.d(TAG, "[YYMediaAPI]release yymedia service.");
        mListener = null;
        releaseSdk();
        doUnBindService();
    }

    /**
     * The service stays bound and mListener stays set; only per-session state is reset through
     * releaseSdkForResident.
     */
    public void releaseForResident() {
        SdkLog.d(TAG, "[YYMediaAPI]release yymedia service.");
        releaseSdkForResident();
    }

    // YYMedia api:
    public int getBytesRead() {
        if (checkSdkCreated()) {
            return mMediaInterface.getBytesRead();
        }
        return 0;

    }

    public int getBytesWrite() {
        if (checkSdkCreated()) {
            return mMediaInterface.getBytesWrite();
        }
        return 0;
    }

    public int getBytesReadPerSecond() {
        if (checkSdkCreated()) {
            return mMediaInterface.getBytesReadPerSecond();
        }
        return 0;
    }

    public int getBytesWritePerSecond() {
        if (checkSdkCreated()) {
            return mMediaInterface.getBytesWritePerSecond();
        }
        return 0;
    }

    public long getTotalBytesRead() {
        if (checkSdkCreated()) {
            return mMediaInterface.getTotalBytesRead();
        }
        return 0l;

    }

    public long getTotalBytesWrite() {
        if (checkSdkCreated()) {
            return mMediaInterface.getTotalBytesWrite();
        }
        return 0l;
    }

    public int getVoiceBrokenCount() {
        if (checkSdkCreated()) {
            return mMediaInterface.getVoiceBrokenCount();
        }
        return 0;
    }

    public int getVoiceBrokenTime() {
        if (checkSdkCreated()) {
            return mMediaInterface.getVoiceBrokenTime();
        }
        return 0;
    }

    public int getMissingRate() {
        SdkLog.i(TAG, "[YYMediaAPI]getMissingRate");
        if (checkSdkCreated()) {
            return mMediaInterface.getMissingRate();
        }
        return 0;
    }

    public int getKeyAudioPacketPaddingSize() {
        if (checkSdkCreated()) {
            return mMediaInterface.getKeyAudioPacketPaddingSize();
        }
        return 0;
    }

    public int getRTTMS() {
        if (checkSdkCreated()) {
            return mMediaInterface.getRTTMS();
        }
        return 0;
    }

    public int getRTTRS() {
        if (checkSdkCreated()) {
            return mMediaInterface.getRTTRS();
        }
        return 0;
    }

    public int getRTT() {
        if (checkSdkCreated()) {
            return mMediaInterface.getRTT();
        }
        return 0;
    }

    public int getCaptureTimestampHq() {
        if (checkSdkCreated()) {
            return mMediaInterface.getCaptureTimestampHq();
        }
        return 0;
    }

    public int getCurPlayTimestampHq() {
        if (checkSdkCreated()) {
            return mMediaInterface.getCurPlayTimestampHq();
        }
        return 0;
    }

    /**
     * type is forwarded unchanged. The AUDIO_STAT_* constants at the top are values of this kind.
     */
    public int getAudioStatByType(int type) {
        if (checkSdkCreated()) {
            return mMediaInterface.getAudioStatByType(type);
        }

        return 0;
    }

    /**
     * The caller's array is filled in place by the engine. When the SDK is missing, the array
     * keeps whatever it held before.
     */
    public void getFastStat(int[] stat) {
        if (checkSdkCreated()) {
            mMediaInterface.getFastStat(stat);
        }
    }

    /**
     * Needs the service to be bound, not the SDK. The keepBound flag it sets on
     * MediaSettings.get() is read by doUnBindService, so true keeps the service bound across
     * release().
     */
    public void enableUnBindTest(boolean unbind) {
        if (checkService()) {
            MediaSettings.get().keepBound = unbind;
        }
    }

    public boolean isFastModeEnable() {
        if (checkSdkCreated()) {
            return mMediaInterface.isFastModeEnable();
        }

        return false;
    }

    // media
    public void playPreloadedRingtone(onRingtoneCompletionListener l, boolean isCallee) {
        // A null listener leaves any previously registered ringtone listener in place rather than
        // clearing it; only a non-null one replaces it.
        SdkLog.d(TAG, "[YYMediaAPI]playPreloadedRingtone. loop:" + isCallee);
        if (l != null && mMessageHandler != null) {
            mMessageHandler.setRingtoneCompletingListener(l);
        }
        if (checkSdkCreated()) {
            mMediaInterface.playPreloadedRingtone(isCallee);
        }
    }

    /**
     * rawPCM.length is read for the log before any check, so a null buffer throws
     * NullPointerException even when the SDK is missing.
     */
    public void playRingtone(byte rawPCM[], onRingtoneCompletionListener l, boolean isCallee) {
        SdkLog.d(TAG, "[YYMediaAPI]playRingtone. pcm buffer length:" + rawPCM.length + ", loop:" + isCallee);
        if (l != null && mMessageHandler != null) {
            mMessageHandler.setRingtoneCompletingListener(l);
        }
        if (checkSdkCreated()) {
            mMediaInterface.playRingtone(rawPCM, isCallee);
        }
    }

    /**
     * Returns null when the SDK is missing, otherwise whatever pair the engine returns.
     */
    public Pair<Long, Integer> playRecorderStart(String recFile) {
        SdkLog.d(TAG, "playRecorderStart " + recFile);
        if (checkSdkCreated()) {
            return mMediaInterface.playRecorderStart(recFile);
        }
        return null;
    }

    public void preloadRingtone(String preloadWavFile) {
        SdkLog.d(TAG, "[YYMediaAPI]preloadRingtone. wav file path:" + preloadWavFile);
        if (checkSdkCreated()) {
            mMediaInterface.preloadRingtone(preloadWavFile);
        }
    }

    /**
     * The listener is dropped only in resident mode. Otherwise it stays registered until it is
     * replaced or the handler is shut down.
     */
    public void stopPlayRingtone() {
        if (checkSdkCreated()) {
            mMediaInterface.stopPlayRingtone();
        }
        if (mEnableResident && mMessageHandler != null) {
            mMessageHandler.setRingtoneCompletingListener(null);
        }
    }

    public void playRecorderStartProcess() {
        SdkLog.d(TAG, "playRecorderStartProcess");
        if (checkSdkCreated()) {
            mMediaInterface.playRecorderStartProcess();
        }
    }

    public void playRecorderCancelProcess() {
        SdkLog.d(TAG, "playRecorderCancelProcess");
        if (checkSdkCreated()) {
            mMediaInterface.playRecorderCancelProcess();
        }
    }

    public void joinPkChannel(long sidPk, long uid, int micSeatPk, byte[] token, int key,
                              List<IPInfo> ipList, byte[] extra, int seq) {
        SdkLog.i(TAG, "[YYMediaAPI] joinPkChannel");
        if (checkSdkCreated()) {
            mMediaInterface.joinPkChannel(sidPk, uid, micSeatPk, token, key, ipList, extra, seq);
        }
    }

    public void leavePkChannel(long peerTopuid) {
        SdkLog.i(TAG, "[YYMediaAPI] leavePkChannel");
        if (checkSdkCreated()) {
            mMediaInterface.leavePkChannel(peerTopuid);
        }
    }

    public void joinChannel(long sid, int micSeat, long uid, int subcid, List<IPInfo> ipList, byte[] token, int key) {
        SdkLog.i(TAG, "[YYMediaAPI] markJoinChannel");
        if (checkSdkCreated()) {
            mMediaInterface.joinChannel(sid, micSeat, uid, subcid, ipList, token, key);
        }
    }

    public void leaveChannel() {
        SdkLog.i(TAG, "[YYMediaAPI] markLeaveChannel");
        if (checkSdkCreated()) {
            mMediaInterface.leaveChannel();
        }
    }

    public void getRoomUserList(long sid, int batchSeq) {
        SdkLog.i(TAG, "[YYMediaAPI]getRoomUserList:sid=" + sid + " batchSeq=" + batchSeq);
        if (checkSdkCreated()) {
            mMediaInterface.getRoomUserList(sid, batchSeq);
        }
    }

    /**
     * Writes the flag into the static ObserverManager.recordConfig instead of calling the engine.
     * The null check covers a record config that does not exist.
     */
    public void setIsUseStereoRecord(boolean use) {
        SdkLog.d(TAG, "setIsUseStereoRecord");

        if (checkSdkCreated()) {
            AudioRecordConfig recordConfig = ObserverManager.recordConfig;
            if (recordConfig != null) {
                recordConfig.stereoRecord = use;
            }
        }
    }

    public void setChannelExtraData(String key, String value) {
        if (checkSdkCreated()) {
            mMediaInterface.setChannelExtraData(key, value);
        }

    }

    /**
     * Hands the bound service object to the engine. mMediaInterface is non-null here because
     * bind() creates the SDK before binding, and release() clears mListener before tearing the SDK
     * down.
     */
    private void onBoundSdk() {
        mMediaInterface.onServiceBound(mServiceImpl);

        SdkLog.i(TAG, "[YYMedia] onBoundSdk.");
    }

    /**
     * The engine hand-off and the user callback both depend on mListener. With no listener, the
     * engine never receives the service object.
     */
    private void serviceBound() {
        if (mListener != null) {
            onBoundSdk();
            mListener.onMediaServiceBound();
            SdkLog.i(TAG, "MediaSDK service connected");
        } else {
            SdkLog.i(TAG, "MediaSDK service connected but no listener to handle it");
        }

    }

    /**
     * Logs an error and returns false unless both the bound flag and the service reference are
     * set.
     */
    private boolean checkService() {
        if (!mIsBound || mServiceImpl == null) {
            SdkLog.e(TAG, "[yymedia-svc]service haven't been bound!");
            return false;
        }

        return true;
    }

    /**
     * Each failed check creates a Throwable only to capture and log the current stack, so the log
     * shows which API was called before bind().
     */
    private boolean checkSdkCreated() {
        if (!mIsSdkCreated) {
            StringWriter sw = new StringWriter();
            new Throwable().printStackTrace(new PrintWriter(sw));
            SdkLog.w(TAG, "sdk not created stack=" + sw.toString());
            if (sIsDebug) {
                throw new IllegalStateException("YYMedia sdk not created");
            }
            return false;
        }

        return true;
    }

    /**
     * The engine is muted first. The ADM flag and speaker re-evaluation follow only when the flag
     * changes, and the focus manager's muted flag is touched only for calls from mutePlayer.
     */
    private void doMute(boolean mute, boolean fromActivity) {
        if (checkSdkCreated()) {
            mMediaInterface.mutePlayer(mute);
            ObserverManager adm = mADM;
            // Skipping changeSpeakerType for an unchanged value means repeated identical mute
            // calls do not re-route audio.
            if (adm.isPlayerMuted != mute) {
                adm.isPlayerMuted = mute;
                adm.changeSpeakerType();
            }
            if (fromActivity) {
                AudioFocusManager callExtra = ObserverManager.audioFocusManager;
                if (callExtra != null) {
                    callExtra.muted = mute;
                }
            }
        }
    }

    public void enableYYCallAudioRS(boolean od) {
        SdkLog.i(TAG, "[YYMediaAPI]enable AudioYYCallAudioRS:" + od);

        if (checkSdkCreated()) {
            mMediaInterface.enableYYCallAudioRS(od);
        }
    }

    /**
     * A second call returns true without re-reading config or rebuilding the engine. The order
     * matters: the message handler must exist before the YYMediaInterface built on it,
     * LorlaTorData.init must come before the config reads, and AudioParams must be initialised before
     * setNativeSampleRate and the headset detection that use AudioParams.inst().
     */
    private boolean createSdk() {
        if (mIsSdkCreated) {
            SdkLog.i(TAG, "sdk has been created...");
            return true;
        }
        // The config output dir is set to the files path with File.separator appended. This
        // overwrites any dir given earlier through setFileOutputDir(OUTPUT_CONFIG, ...), while an
        // earlier debug dir survives.
        SdkEnvironment.appFilesDir = mContext.getFilesDir().getPath();
        SdkEnvironment.configOutputDir = SdkEnvironment.appFilesDir + File.separator;
        // debugFileOutputDirInit makes the first debug directory win. Once it is set here or by
        // setFileOutputDir, later calls leave the debug directory alone.
        if (!SdkEnvironment.debugFileOutputDirInit) {
            SdkEnvironment.debugOutputDir = Environment.getExternalStorageDirectory() + File.separator + "sdk" + File.separator;
            SdkEnvironment.debugFileOutputDirInit = true;
        }
        SdkLog.d(TAG, "[YYMediaAPI]create instance @" + SystemClock.uptimeMillis());
        SdkLog.d(TAG, "[YYMediaAPI]SDK Version:" + YYMedia.getVersion());
        SdkLog.d(TAG, "[YYMediaAPI]SDK Version Code:" + YYMedia.getVersionCode());
        SdkLog.d(TAG, "[YYMediaAPI]SDK Version Tag:" + YYMedia.getVersionTag());
        // Build information goes to the native layer before any engine object is built. The false
        // argument matches the "DEBUG false" printed in the next log line.
        YYMediaJniProxy.yymedia_set_build_info(getVersionCode(), getVersion(), getVersionTag(), false, "Android", Build.VERSION.SDK_INT);
        SdkLog.d(TAG, "versionCode " + getVersionCode() + " versionName " + getVersion() + " versionTag " + getVersionTag() +
                " DEBUG false Android Version " + android.os.Build.VERSION.SDK_INT);

        // init the message handler
        mMessageHandler = new MediaMessageHandler();

        MediaSettings.instance = new MediaSettings();
        MediaSettings.instance.reset();

        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Stores the STREAM_MUSIC maximum plus 5 on MediaSettings.get(). A device whose
        // music stream tops out at 15 yields 20.
        MediaSettings.get().maxVolumeLevel = (maxVolume + 4 + 1);

        // init sdk data and audio params
        LorlaTorData.init(mContext);
        AudioParams.init(mContext);

        // Keys read as a single byte keep their previous value when absent. Keys parsed with
        // Integer.parseInt fall back to a default: 0 for the codec settings, and 1 for congestion
        // mode and ear feedback.
        SdkEnvironment.Config config = SdkEnvironment.CONFIG;
        config.videoUseNv21 = config.parseFlag(LorlaTorData.inst().get("video_use_nv21"));
        config.video10sFocus = config.parseFlag(LorlaTorData.inst().get("video_10s_focus"));
        config.videoUseYv12 = config.parseFlag(LorlaTorData.inst().get("video_use_yv12"));
        config.videoAutoFocusMode = config.parseFlag(LorlaTorData.inst().get("video_auto_focus_mode"));
        // Only the first element is used, as a signed Java byte, so stored values above 127 read
        // as negative. An empty non-null array throws ArrayIndexOutOfBoundsException.
        byte[] videoCameraOrientationData = LorlaTorData.inst().get("video_camera_orientation");
        if (videoCameraOrientationData != null) {
            config.videoCameraOrientation = videoCameraOrientationData[0];
        }
        byte[] comfortNoiseDbData = LorlaTorData.inst().get("comfort_noise_db");
        if (comfortNoiseDbData != null) {
            config.comfortNoiseDb = comfortNoiseDbData[0];
        }
        byte[] videoEncodecData = LorlaTorData.inst().get("video_encodec_config");
        if (videoEncodecData != null) {
            // The bytes become a String in the platform default charset and are parsed as decimal,
            // so "2" gives 2. Non-numeric or padded text throws NumberFormatException, which is
            // not caught here and propagates out of createSdk and bind.
            config.videoEncodecConfig = Integer.parseInt(new String(videoEncodecData));
        } else {
            config.videoEncodecConfig = 0;
        }
        byte[] videoDeocdecData = LorlaTorData.inst().get("video_decodec_config");
        if (videoDeocdecData != null) {
            config.videoDecodecConfig = Integer.parseInt(new String(videoDeocdecData));
        } else {
            config.videoDecodecConfig = 0;
        }
        byte[] videoHWCodecData = LorlaTorData.inst().get("video_hw_codec_config");
        if(videoHWCodecData != null) {
            config.videoHWCodecConfig = Integer.parseInt(new String(videoHWCodecData));
        } else {
            config.videoHWCodecConfig = 0;
        }

        byte[] videoForceDisableHWData = LorlaTorData.inst().get("video_force_disable_hw_decoder");
        if(videoForceDisableHWData != null) {
            config.videoForceDisableHwDecoder = Integer.parseInt(new String(videoForceDisableHWData));
        } else {
            config.videoForceDisableHwDecoder = 0;
        }

        byte[] videoHWCodecForENCData = LorlaTorData.inst().get("video_hw_codec_config_for_enc");
        if (videoHWCodecForENCData != null) {
            config.videoHWCodecConfigForEnc = Integer.parseInt(new String(videoHWCodecForENCData));
        } else {
            config.videoHWCodecConfigForEnc = 0;
        }
        SdkLog.d(SdkEnvironment.class.getSimpleName(), "init: videoHWCodecConfigForEnc " + config.videoHWCodecConfigForEnc +  " videoHWCodecConfig "+ config.videoHWCodecConfig);

        byte[] videoH264ColorFormatData = LorlaTorData.inst().get("video_codec_h264_hardware_colorformat");
        if (videoH264ColorFormatData != null) {
            config.videoH264ColorFormat = Integer.parseInt(new String(videoH264ColorFormatData));
        } else {
            config.videoH264ColorFormat = 0;
        }

        byte[] videoH265ColorFormatData = LorlaTorData.inst().get("video_codec_h265_hardware_colorformat");
        if (videoH265ColorFormatData != null) {
            config.videoH265ColorFormat = Integer.parseInt(new String(videoH265ColorFormatData));
        } else {
            config.videoH265ColorFormat = 0;
        }
        SdkLog.d("yy-audio", "VIDEO_CONFIG: ENC:" + config.videoEncodecConfig + ", DEC:" + config.videoDecodecConfig + ", H264 Format:" + config.videoH264ColorFormat + ", H265 Format" + config.videoH265ColorFormat + ", VIDEO_HW_CONFIG:" + config.videoHWCodecConfig);

        byte[] videoCongestionModeData = LorlaTorData.inst().get("video_congestion_mode");
        if (videoCongestionModeData != null) {
            config.videoCongestionMode = Integer.parseInt(new String(videoCongestionModeData));
        } else {
            // Unlike the codec keys, a missing congestion mode defaults to 1 rather than 0.
            config.videoCongestionMode = 1;
        }
        // videoWebrtcAlgoSetting is not assigned in this method, so the log shows whatever
        // SdkEnvironment.CONFIG already held.
        SdkLog.d("yy-audio", "VIDEO_CONGESTION_MODE:" + config.videoCongestionMode + ", VIDEO_WEBRTC_ALGO_SETTING:" + config.videoWebrtcAlgoSetting);

        byte[] earFeedbackParams = LorlaTorData.inst().get("ear_feedback_params");
        if (earFeedbackParams != null) {
            config.earFeedbackParams = Integer.parseInt(new String(earFeedbackParams));
        } else {
            config.earFeedbackParams = 1;
        }
        SdkLog.d("yy-audio", "OpenSLDevice ear feedback params " + config.earFeedbackParams);

        byte[] openslRecordParams = LorlaTorData.inst().get("opensl_record_params");
        // The record parameters need at least six bytes. A shorter or missing entry only logs an
        // error, and every OpenSL field keeps its earlier value.
        if (openslRecordParams != null && openslRecordParams.length >= 6) {
            config.useOpenslRecord = openslRecordParams[0];
            config.openslRecordSampleRateInKHz = openslRecordParams[1];
            // Bytes 2 and 3 form a little-endian 16-bit size, and the 0xFF masks stop sign
            // extension. Bytes 0x40 and 0x01 give 0x40 + (0x01 << 8) = 320; sums above 32767 turn
            // negative in the short cast.
            config.openslRecordMinBufSize = (short) ((openslRecordParams[2] & 0xFF) + ((openslRecordParams[3] & 0xFF) << 8));
            config.openslRecordRingBufSizeIn10ms = openslRecordParams[4];
            config.openslRecordSource = openslRecordParams[5];
            SdkLog.d("yy-audio", "OpenSLDevice OPENSL_RECORD_PARAMS useOpenslRecord:" + (int) config.useOpenslRecord + ", openslRecordSampleRateInKHz:" + (int) config.openslRecordSampleRateInKHz
                    + ", openslRecordMinBufSize:" + (int) config.openslRecordMinBufSize + ", openslRecordRingBufSizeIn10ms:" + (int) config.openslRecordRingBufSizeIn10ms + ", openslRecordSource:" + (int) config.openslRecordSource);
        } else {
            SdkLog.e("yy-audio", "OpenSLDevice OPENSL_RECORD_PARAMS param error");
        }

        byte[] videoFaceBeautityData = LorlaTorData.inst().get("video_face_beautify");
        // Unlike the first four flags, this one is parsed only when the key is present, so an
        // absent key keeps the previous setting.
        if (videoFaceBeautityData != null) {
            config.videoFaceBeautify = config.parseFlag(videoFaceBeautityData);
        }

        byte[] cpuHeatVer = LorlaTorData.inst().get("cpu_heat_ver");
        if (cpuHeatVer != null) {
            // The relic data is parsed only when the version byte is 0 and the relic array holds
            // at least 12 bytes. parseCpuHeatRelic is given config.cpuHeatRelic as its target.
            config.cpuHeatVer = cpuHeatVer[0];
            if(config.cpuHeatVer == 0) {
                byte[] cpuHeatRelic = LorlaTorData.inst().get("cpu_heat_relic");
                if (cpuHeatRelic != null && cpuHeatRelic.length >= 12) {
                    config.parseCpuHeatRelic(cpuHeatRelic, config.cpuHeatRelic);
                }
            }
        }

        // init audio device manager
        AudioParams.inst().setNativeSampleRate();
        // The static headsetDetector, playConfig and recordConfig are dereferenced below without
        // null checks, so they must be non-null once this constructor has run.
        ObserverManager adm = new ObserverManager(mContext);
        mADM = adm;
        SdkLog.e("StartSeq", "AudioDeviceManager run");
        if (!adm.isGroupCall) {
            SdkLog.v("AudioDeviceManager", "Current Mode is " + adm.audioManager.getMode());
        }

        // register the headset plug receiver and read the current headset state
        AudioHeadsetDetector headsetDetector = ObserverManager.headsetDetector;
        SdkLog.v("AudioHeadsetDetector", "registerHeadsetPlugReceiver()");
        // All detection is skipped when the detector is already registered, and AudioParams keeps
        // the headset status it already had.
        try {
            AudioParams params = AudioParams.inst();
            if (!headsetDetector.registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.HEADSET_PLUG");
                // ACTION_HEADSET_PLUG is a sticky broadcast, so registerReceiver returns the last
                // such intent and the current plug state is known at once. A null result means
                // none has been broadcast.
                Intent intent = headsetDetector.context.registerReceiver(headsetDetector.receiver, filter);
                headsetDetector.registered = true;
                if (intent != null) {
                    headsetDetector.state = intent.getIntExtra("state", 0);
                    headsetDetector.microphone = intent.getIntExtra("microphone", 0);
                    headsetDetector.name = intent.getStringExtra("name");
                    // Headset status written to AudioParams is 2 for a headset with a mic, 1
                    // without one, and 0 when none is present. For example, state 1 with
                    // microphone 0 gives 1.
                    if (headsetDetector.state == 1) {
                        SdkLog.w("AudioHeadsetDetector", "Headset \"" + headsetDetector.name + "\" with"
                                + (headsetDetector.microphone == 1 ? "" : "out") + " mic is already pluged in");
                        if (headsetDetector.microphone == 1) {
                            params.setHeadsetStatus(2);
                        } else {
                            params.setHeadsetStatus(1);
                        }
                    }
                }
                // Also covers a null intent. state then keeps its earlier value, and any value
                // other than 1 maps to status 0.
                if (headsetDetector.state != 1) {
                    params.setHeadsetStatus(0);
                    SdkLog.w("AudioHeadsetDetector", "No headset detected");
                }
            }
        } catch (Exception e) {
            // Any exception, such as a NullPointerException from a missing detector, is logged and
            // not rethrown, so createSdk continues without headset state.
            SdkLog.e("AudioHeadsetDetector", "registerHeadsetPlugReceiver error");
        }

        // One AudioObserver instance is shared by the manager and by both the play and record
        // configs.
        AudioObserver observer = new AudioObserver();
        adm.registerObserver(observer, true);
        ObserverManager.playConfig.registerObserver(observer);
        ObserverManager.recordConfig.registerObserver(observer);
        // initiated gates the teardown in releaseSdk. The static instance assigned just after is
        // what setPlayerRole reads.
        adm.initiated = true;
        SdkLog.w("AudioDeviceManager", "Current Mode is " + adm.audioManager.getMode() + ", speaker:" + adm.audioManager.isSpeakerphoneOn());
        adm.started = true;
        ObserverManager.instance = adm;

        // init yymeida engine
        mMediaInterface = new YYMediaInterface(mMessageHandler);
        // mIsSdkCreated becomes true whatever onCreate returns. The result flows back only as
        // bind()'s return value.
        boolean ok = mMediaInterface.onCreate(mContext, mAppType, mAppSubType);
        // Applies any setLiveVideoHost value given before bind().
        mMediaInterface.setIsLiveHost(mIsLiveVideoHost);
        mIsSdkCreated = true;
        SdkLog.i(TAG, "[YYMedia] Sdk Created.");
        return ok;
    }

    /**
     * Release order: message handler, engine, then the ADM with its receiver and statics, and
     * finally LorlaTorData. A second call returns at the flag check and does nothing.
     */
    private void releaseSdk() {
        if (!mIsSdkCreated) {
            SdkLog.i(TAG, "has no sdk to release...");
            return;
        }
        mMessageHandler.shutdown();
        mMessageHandler = null;

        // The settings object is reset rather than replaced; createSdk installs a new one on the
        // next bind.
        MediaSettings.instance.reset();

        mMediaInterface.onDestroy();
        mMediaInterface = null;

        ObserverManager adm = mADM;
        // If the ADM never reached initiated, only mADM, LorlaTorData and the created flag are
        // cleared below, and the static configs are left as they are.
        if (!adm.initiated) {
            SdkLog.e("AudioDeviceManager", "[AudioDeviceManager] onDestroy has no initiated...");
        } else {
            // initialize() is the same reset that disconnectForResident applies to the ADM.
            adm.initialize();
            SdkLog.v("AudioDeviceManager", "ADM destroying 160725 allinone lianmai on " + Build.MODEL + "," + Build.VERSION.RELEASE);
            // enableManagement is called with no owner and false before the static focus manager
            // is nulled further down.
            ObserverManager.audioFocusManager.enableManagement(null, false);
            AudioPlayConfig playConfig = ObserverManager.playConfig;
            SdkLog.v("AudioPlayConfig", "Player reset done");
            playConfig.started = false;
            ObserverManager.recordConfig.reset();

            AudioHeadsetDetector headsetDetector = ObserverManager.headsetDetector;
            SdkLog.v("AudioHeadsetDetector", "unregisterHeadsetPlugReceiver()");
            AudioParams params = AudioParams.inst();
            // AudioParams.inst() is null-checked here, unlike in createSdk. Headset status becomes
            // -1, distinct from the 0, 1 and 2 that createSdk writes.
            if (params != null) {
                params.setHeadsetStatus(-1);
            }
            // If unregistering throws, the exception is ignored and registered stays true. State,
            // microphone and name are reset to -1, -1 and empty either way.
            if (headsetDetector.registered) {
                try {
                    headsetDetector.context.unregisterReceiver(headsetDetector.receiver);
                    headsetDetector.registered = false;
                } catch (Exception e) {
                }
                headsetDetector.state = -1;
                headsetDetector.microphone = -1;
                headsetDetector.name = "";
            }

            SdkLog.w("AudioDeviceManager", "Setting Mode to 0");
            // Returns the system audio mode to MODE_NORMAL, so any communication mode set during a
            // session is undone on release.
            adm.audioManager.setMode(AudioManager.MODE_NORMAL);
            adm.initiated = false;
            adm.modeApplied = false;
            adm.appType = AppType.Unknown;
            adm.earPhoneSupport = false;
            // The statics are nulled only after every use above. ObserverManager.instance is not
            // among them.
            ObserverManager.recordConfig = null;
            ObserverManager.playConfig = null;
            ObserverManager.volumeController = null;
            ObserverManager.audioFocusManager = null;
            ObserverManager.bluetoothConfig = null;
            ObserverManager.headsetDetector = null;
            adm.appContext = null;
        }
        mADM = null;

        LorlaTorData.release();
        // Cleared only at the end, so a second releaseSdk returns at the top.
        mIsSdkCreated = false;
        SdkLog.i(TAG, "[YYMedia] Sdk Released.");
    }

    // release sdk state but keep the sdk resident
    private void releaseSdkForResident() {
        // Unlike releaseSdk, mIsSdkCreated stays true. The engine, handler, ADM and receivers
        // survive and the next session reuses them, while LorlaTorData is still released.
        if (!mIsSdkCreated) {
            SdkLog.i(TAG, "has no sdk to release2...");
            return;
        }

        // Only the ringtone listener is cleared; the other listeners on the handler remain for the
        // next session.
        mMessageHandler.setRingtoneCompletingListener(null);

        mIsCaller = false;

        ObserverManager adm = mADM;
        // Mute, karaoke and interactive state are reset for the next session. Group call, callMode
        // and useCommunicationMode keep their values.
        adm.defaultState = true;
        adm.isPlayerMuted = false;
        adm.isKaraokeHost = false;
        adm.isKaraokeAudience = false;
        adm.isInteractive = false;

        // With the last role reset to Unknown, neither join-tone branch in setPlayerRole matches
        // on the first role change of the next session.
        mLastPlayerRole = PlayerRole.Unknown;

        LorlaTorData.release();

        SdkLog.i(TAG, "[YYMedia] Sdk Released resident.");
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The boolean from bindService is not checked,
     * so a failed bind shows only as the listener never being called.
     */
    private void doBindService() {
        SdkLog.i(TAG, "[YYMedia]start bind yymedia service.");
        Intent intent = new Intent(mContext, YYMediaService.class);
        mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Skipped while keepBound is set. mServiceImpl is not cleared, but with mIsBound false
     * checkService fails.
     */
    private void doUnBindService() {
        if (!MediaSettings.get().keepBound) {
            SdkLog.i(TAG, "[YYMedia]start unbind yymedia service.");
            mContext.unbindService(mConnection);
            mIsBound = false;
        }
    }

    /**
     * The directory is created first, and nothing changes if that fails. A path without a trailing
     * separator gets one, so "logs" becomes "logs/". The config dir can change on every call; the
     * debug dir is set only while debugFileOutputDirInit is false.
     */
    public static void setFileOutputDir(int type, String dir) {
        SdkLog.d(TAG, "[YYMediaAPI]setFileOutputDir, type: " + type + ", dir: " + dir);
        File file = new File(dir);
        // exists() is checked first, so any existing path is accepted without calling mkdirs.
        if (!file.exists() && !file.mkdirs()) {
            SdkLog.e(TAG, "[YYMediaService]create output dir failed.");
            return;
        }
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        if (type == OUTPUT_CONFIG) {
            SdkEnvironment.configOutputDir = dir;
        } else if (type == OUTPUT_DEBUG && !SdkEnvironment.debugFileOutputDirInit) {
            SdkEnvironment.debugOutputDir = dir;
            SdkEnvironment.debugFileOutputDirInit = true;
        }
    }

    /**
     * Static and sent straight to native code, with no SDK or service check.
     */
    public static void setJitterDebugMode(boolean enable) {
        YYMediaJniProxy.yymedia_set_jitter_debug_mode(enable);
    }

    /****************YYMediaService api start *****************/
    public boolean IsServiceOK() {
        // Same condition as checkService but without logging, so callers can poll it.
        return mIsBound && mServiceImpl != null;
    }

    /**
     * Requires a bound service, not the SDK. Without one, the request is logged and dropped.
     */
    public void startServiceForeground(int notificationID, Notification notification) {
        SdkLog.i(TAG, "[YYMediaAPI]startServiceForeground");
        if (checkService()) {
            mServiceImpl.startServiceForeground(notificationID, notification);
        }
    }

    public void stopServiceForeground() {
        SdkLog.i(TAG, "[YYMediaAPI]stopServiceForeground");
        if (checkService()) {
            mServiceImpl.stopServiceForeground();
        }
    }

    /**************** YYMedia api start *****************/
    public Context context() {
        return mContext;
    }

    public void initLog() {
        if (checkSdkCreated()) {
            mMediaInterface.initLog();
        }
    }

    public void setLogHandler(SdkLog.LogHandler handler) {
        if (checkSdkCreated()) {
            mMediaInterface.setLogHandler(handler);
        }
    }

    /**
     * Writes 1 for true and -1 for false into mADM.callMode, leaving mIsUseCallMode untouched.
     */
    public void setIsUseCallMode(boolean isUse) {
        SdkLog.d(TAG, "setIsUseCallMode");
        if (checkSdkCreated()) {
            mADM.callMode = isUse ? 1 : -1;
        }
    }

    /**
     * Returns false without an SDK; otherwise the ADM gives the answer.
     */
    public boolean isUseCommunicationMode() {
        SdkLog.d(TAG, "IsUseCommunicatioMode");
        return checkSdkCreated() ? mADM.isUseCommunicationMode() : false;
    }

    public void getAudioPlayStat(int[] stateInfo) {
        if (checkSdkCreated()) {
            mMediaInterface.getAudioPlayStat(stateInfo);
        }
    }

    public void getAvSyncStatus(int[] status) {
        if (checkSdkCreated()) {
            mMediaInterface.getAvSyncStatus(status);
        }
    }

    /**
     * These three values are passed to yymedia_set_build_info and logged in createSdk.
     */
    public static String getVersion() {
        return "1.0.47";
    }

    public static int getVersionCode() {
        return 5839;
    }

    public static String getVersionTag() {
        return "release-build";
    }

    public void setDebugMode(boolean enable, int appId) {
        SdkLog.i(TAG, "[YYMediaAPI]setDebugMode:" + enable);

        // sIsDebug is static, so the flag applies to every YYMedia instance. Before the SDK
        // exists only the flag and the log are set; the engine hears of it from a call after bind.
        sIsDebug = enable;
        SdkLog.enableDebug(enable);
        if (mIsSdkCreated) {
            mMediaInterface.setDebugMode(enable, appId);
        }
    }

    public void enableP2p(boolean enable, boolean sendParamsToService) {
        if (checkSdkCreated()) {
            mMediaInterface.enableP2p(enable, sendParamsToService);
        }
    }

    public void enablePeerAliveCheck(boolean enable) {
        SdkLog.i(TAG, "[YYMediaAPI]enable PeerAliveCheck:" + enable);

        if (checkSdkCreated()) {
            mMediaInterface.enablePeerAliveCheck(enable);
        }
    }

    public void setPeerAliveThreshold(int threshold) {
        if (checkSdkCreated()) {
            mMediaInterface.setPeerAliveThreshold(threshold);
        }
    }

    public void getAudioSendStat(int[] sendStat) {
        if (checkSdkCreated()) {
            mMediaInterface.getAudioSendStat(sendStat);
        }
    }

    /**
     * Forwarded to the engine only; the stored fields of this class are not changed.
     */
    public void setAppId(int appId) {
        if (checkSdkCreated()) {
            mMediaInterface.setAppId(appId);
        }
    }

    /**
     * Both values are stored first, so a call before bind() is used by createSdk. After creation,
     * the engine also gets the stored profile and scenario, and the ADM's appType is updated.
     */
    public void setAppType(AppType appType, AppSubType appSubType) {
        SdkLog.i(TAG, "setAppType appType " + appType + " appSubType " + appSubType);
        mAppType = appType;
        mAppSubType = appSubType;
        if (checkSdkCreated()) {
            mMediaInterface.setAppType(mAppType, mAppSubType, mAudioProfile, mAudioScenario);

            mADM.appType = mAppType;
        }
    }

    /**
     * Only stored. It takes effect at the next createSdk or setAppType, not on a running engine.
     */
    public void setAppSubType(AppSubType appSubType) {
        mAppSubType = appSubType;
    }

    public void setUidHq(long uid) {
        if (checkSdkCreated()) {
            mMediaInterface.setUidHq(uid);
        }
    }

    public void setCountry(String countryName) {
        SdkLog.d(TAG, "[YYMediaAPI]setCountry");
        if (checkSdkCreated()) {
            mMediaInterface.setCountry(countryName);
        }
    }

    public void setStatId(int appId) {
        SdkLog.d(TAG, "[YYMediaAPI]setCountry");

        if (checkSdkCreated()) {
            mMediaInterface.setStatId(appId);
        }
    }

    /**
     * Goes straight to native code without an SDK check, so it can be set before bind().
     */
    public void setProxy(boolean enable, int proxyIp, short proxyPort) {
        SdkLog.d(TAG, "[YYMediaAPI]setProxy enable=" + enable + " proxyIp=" + proxyIp + " proxyPort=" + proxyPort);
        YYMediaJniProxy.yymedia_set_proxy_info(enable, proxyIp, proxyPort);
    }

    /**
     * Only the enable flag is logged. The user name and password go to native code without an SDK
     * check.
     */
    public void setProxyAuth(boolean enable, String proxyUser, String proxyPasswd) {
        SdkLog.d(TAG, "[YYMediaAPI]setProxyAuth enable=" + enable);
        YYMediaJniProxy.yymedia_set_proxy_auth_name(enable, proxyUser, proxyPasswd);
    }

    /**
     * SdkEnvironment keeps both types even without an SDK. With one, the engine also gets
     * LocalNetInfo.localIp, which stopMedia resets to 0.
     */
    public void updatePeersNetworkType(int networkTypeSelf, int networkTypePeer) {
        SdkEnvironment.localNetType = networkTypeSelf;
        SdkEnvironment.remoteNetType = networkTypePeer;
        if (checkSdkCreated()) {
            mMediaInterface.updatePeersNetworkType(networkTypeSelf, networkTypePeer);
            mMediaInterface.updateLocalIp(LocalNetInfo.localIp);
        }
    }

    public void setSdkDataListener(SdkDataListener l) {
        SdkLog.d(TAG, "setSdkDataListener");

        if (checkSdkCreated()) {
            mMediaInterface.setSdkDataListener(l);
        }
    }

    /**
     * Only true reaches the engine; false only changes the local flag. The flag is stored
     * regardless, and it also controls stopPlayRingtone.
     */
    public void enableResident(boolean isEnable) {
        if (checkSdkCreated()) {
            if (isEnable) {
                mMediaInterface.enableResident();
            }
        }

        mEnableResident = isEnable;
    }

    public void setCallConfig(int[] paramType, int[] param) {
        SdkLog.d(TAG, "[YYMediaAPI]setCallConfig");

        if (checkSdkCreated()) {
            mMediaInterface.setCallConfig(paramType, param);
        }
    }

    /**
     * A null keys array is ignored. values is not checked and is passed on as given.
     */
    public void setConfigs(int[] keys, int[] values) {
        if (checkSdkCreated() && keys != null) {
            mMediaInterface.setConfigs(keys, values);
        }
    }

    /**
     * Static and sent straight to native code, so it works without any instance or SDK.
     */
    public static void writeLog(String log) {
        YYMediaJniProxy.yymedia_log_write(log);
    }

    public boolean isInP2pMode() {
        if (checkSdkCreated()) {
            return mMediaInterface.isInP2pMode();
        }
        return false;
    }

    /**
     * Creates and starts one ConnectThread on the ADM, and a ConnectHandler for it if none exists.
     * The engine's connect is issued on every call.
     */
    public void connect() {
        SdkLog.i(TAG, "[YYMediaAPI]connect");
        if (checkSdkCreated()) {
            ObserverManager adm = mADM;
            // A thread already stored on the ADM, running or not, stops another from being
            // created.
            if (adm.connectThread == null) {
                ObserverManager.ConnectThread adt = adm.new ConnectThread();
                adm.connectThread = adt;
                if (adm.connectHandler == null) {
                    adm.connectHandler = new ConnectHandler(adm.appContext, adt);
                }
                // Exceptions from start(), such as IllegalThreadStateException for a thread
                // started before, are ignored.
                try {
                    adt.start();
                }catch (Exception e){
                }
            }
            mMediaInterface.connect();
        }
    }

    public void disconnect() {
        SdkLog.i(TAG, "[YYMediaAPI]disconnect");
        if (checkSdkCreated()) {
            mMediaInterface.disconnect();
        }
    }

    /**
     * Resets the ADM through initialize() before the engine disconnects, while disconnect touches
     * only the engine.
     */
    public void disconnectForResident() {
        SdkLog.i(TAG, "[YYMediaAPI]releaseAll");
        if (checkSdkCreated()) {
            mADM.initialize();

            mMediaInterface.disconnectForResident();
        }
    }

    /**
     * The connection parameters go to the engine unchanged, except that the current network
     * generation is inserted between sessionHandle and paectoken.
     */
    public void prepare(long sid, long micSeatMs, int appId, long peerMs, byte[] peermsByte, long peerMsPort, long localMs, int serverPort, byte socketType, int sessionHandle, byte[] paectoken, byte[] deviceID, byte[] audioAuthToken,
                        byte[] videoAuthToken) {
        SdkLog.i(TAG, "[YYMediaAPI]prepare:" + sid + "," + micSeatMs);

        if (checkSdkCreated()) {
            // The network generation is narrowed to a byte, keeping only its low 8 bits.
            mMediaInterface.prepare(sid, micSeatMs, appId, peerMs, peermsByte, peerMsPort, localMs, serverPort, socketType, sessionHandle,
                    (byte) NetworkUtils4.getNetworkGeneration(mContext), paectoken, deviceID, audioAuthToken, videoAuthToken);
        }
    }

    /**
     * Returns 0 when forwarded and -1 without the SDK.
     */
    public int setKaraokeLoopcount(int musicLoopCount) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeLoopcount:" + musicLoopCount);

        if (checkSdkCreated()) {
            mMediaInterface.setKaraokeLoopcount(musicLoopCount);
            return 0;
        }
        return -1;
    }

    /**
     * Arguments are forwarded as given. postAudioCmd reaches this method with startPos 0 and
     * allowSend true.
     */
    public void startKaraoke(String musicPath, int startPos, boolean allowSend) {
        SdkLog.i(TAG, "[YYMediaAPI]startKaraoke filePath" + musicPath + ", musicID=" + startPos + " mixAndSend=" + allowSend);

        if (checkSdkCreated()) {
            mMediaInterface.startKaraoke(musicPath, startPos, allowSend);
        }
    }

    public void stopKaraoke() {
        SdkLog.i(TAG, "[YYMediaAPI]stopKaraoke");
        if (checkSdkCreated()) {
            mMediaInterface.stopKaraoke();
        }
    }

    public void pauseKaraoke() {
        SdkLog.i(TAG, "[YYMediaAPI]pauseKaraoke");
        if (checkSdkCreated()) {
            mMediaInterface.pauseKaraoke();
        }
    }

    public void resumeKaraoke() {
        SdkLog.i(TAG, "[YYMediaAPI]resumeKaraoke");
        if (checkSdkCreated()) {
            mMediaInterface.resumeKaraoke();
        }
    }

    public void setKaraokeVolume(int musicVolume) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeVolume:" + musicVolume);

        if (checkSdkCreated()) {
            mMediaInterface.setKaraokeVolume(musicVolume);
        }
    }

    public void setKaraokeTone(int tone) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeTone");
        if (checkSdkCreated()) {
            mMediaInterface.setKaraokeTone(tone);
        }
    }

    public void setKaraokeMixsendVolume(int mixsend) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeMixsendVolume:" + mixsend);

        if (checkSdkCreated()) {
            mMediaInterface.setKaraokeMixsendVolume(mixsend);
        }
    }

    public void setKaraokeEqualizerPreset(int eqpr) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeEqualizerPreset:" + eqpr);

        if (checkSdkCreated()) {
            mMediaInterface.setKaraokeEqualizerPreset(eqpr);
        }
    }

    public int getKaraokeEqualizerPreset() {
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeEqualizerPreset:");
        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokeEqualizerPreset();
        }
        return 0;
    }

    /**
     * The ADM changes, and routing is re-evaluated, only in a group call and only when the value
     * differs. Outside a group call the request is only logged.
     */
    public void setKaraokeHost(boolean host) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeHost:" + host);

        if (checkSdkCreated()) {
            ObserverManager adm = mADM;
            SdkLog.i("AudioDeviceManager", "setIsKaraokeHost " + host);
            if (adm.isGroupCall && host != adm.isKaraokeHost) {
                adm.isKaraokeHost = host;
                adm.changeSpeakerType();
            }
        }
    }

    /**
     * Ignored while this device is karaoke host. For example, isGroupCall true, isKaraokeHost true
     * and audience true leave isKaraokeAudience unchanged.
     */
    public void setKaraokeAudience(boolean audience) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeAudience:" + audience);

        if (checkSdkCreated()) {
            ObserverManager adm = mADM;
            SdkLog.i("AudioDeviceManager", "setIsKaraokeAudience " + audience);
            if (adm.isGroupCall && !adm.isKaraokeHost && audience != adm.isKaraokeAudience) {
                adm.isKaraokeAudience = audience;
                adm.changeSpeakerType();
            }
        }
    }

    public void setKaraokePlayoutVolume(int playoutVolume) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokePlayoutVolume:" + playoutVolume);
        if (checkSdkCreated()) {
            mMediaInterface.setKaraokePlayoutVolume(playoutVolume);
        }
    }

    /**
     * Returns -1 without the SDK, where most getters in this class return 0.
     */
    public int getKaraokePlayoutVolume() {
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokePlayoutVolume");
        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokePlayoutVolume();
        }
        return -1;
    }

    public int setKaraokeCurrentPlayPosition(int position) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeCurrentPlayPosition: " + position);
        if (checkSdkCreated()) {
            return mMediaInterface.setKaraokeCurrentPlayPosition(position);
        }
        return 0;
    }

    public int getKaraokeFileDuration() {
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeFileDuration");
        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokeFileDuration();
        }
        return 0;
    }

    public int getKaraokeCurrentPlayPosition() {
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeCurrentPlayPosition");
        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokeCurrentPlayPosition();
        }
        return 0;
    }

    /**
     * The value is logged after the check, so the log shows 0 when the SDK is missing.
     */
    public int getKaraokeVolume() {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.getKaraokeVolume();
        }
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeVolume:" + ret);
        return ret;
    }

    public int getKaraokeTone() {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokeTone");

        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokeTone();
        }

        return 0;
    }

    /**
     * Fixed bounds of -12 and 12, returned by this method and the next without asking the engine
     * or checking the SDK.
     */
    public int getKaraokeToneMax() {
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeToneMax");

        return 12;
    }

    public int getKaraokeToneMin() {
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeToneMin");
        return -12;
    }

    public int getKaraokeMinVolume() {
        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeMinVolume");
        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokeMinVolume();
        }
        return 0;

    }

    public int getKaraokeMaxVolume() {

        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeMaxVolume");
        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokeMaxVolume();
        }
        return 0;
    }

    /**
     * Returns -1 without the SDK, like getKaraokePlayoutVolume.
     */
    public int getKaraokeMixsendVolume() {

        SdkLog.i(TAG, "[YYMediaAPI]getKaraokeMixsendVolume");
        if (checkSdkCreated()) {
            return mMediaInterface.getKaraokeMixsendVolume();
        }
        return -1;
    }

    /**
     * Held by the message handler, so it is lost when releaseSdk drops the handler and must be set
     * again after the next bind.
     */
    public void setKaraokePlayerStatusListener(onKaraokePlayerStatusListener l) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokePlayerStatusListener");

        if (checkSdkCreated()) {
            mMessageHandler.setKaraokePlayerStatusListener(l);
        }
    }

    public void enableMicTest(boolean enable) {
        SdkLog.d(TAG, "[YYMediaAPI] enableMicTest:" + enable);
        if (checkSdkCreated()) {
            mMediaInterface.enableMicTest(enable);
        }
        // Stored on MediaSettings.get() even when the SDK is not created.
        MediaSettings.get().micTest = enable;
    }

    public void setPlayerMaxCount(int playerMaxCount) {
        SdkLog.i(TAG, "[YYMediaAPI]setPlayerMaxCount=" + playerMaxCount);

        if (checkSdkCreated()) {
            mMediaInterface.setPlayerMaxCount(playerMaxCount);
        }
    }

    /**
     * Also held by the message handler, with the same lifetime as the karaoke listener.
     */
    public void setAudioEffectFilePlayerStatusListener(onAudioEffectFilePlayerStatusListener l) {
        SdkLog.i(TAG, "[YYMediaAPI]setKaraokePlayerStatusListener");

        if (checkSdkCreated()) {
            mMessageHandler.setAudioEffectFilePlayerStatusListener(l);
        }
    }

    /**
     * The EFFECT_ID_ALL check runs before the SDK check, so -1 throws even without an SDK.
     */
    public void addKaraokeSoundEffect(int effectId, String audioEffectPath) {
        SdkLog.i(TAG, "[YYMediaAPI]addKaraokeSoundEffect: " + audioEffectPath);
        if (effectId == EFFECT_ID_ALL) {
            throw new IllegalArgumentException("effectId equals to EFFECT_ID_ALL");
        }
        if (checkSdkCreated()) {
            mMediaInterface.addKaraokeSoundEffect(effectId, audioEffectPath);
        }
    }

    public void stopKaraokeSoundEffect(int effectId) {
        SdkLog.i(TAG, "[YYMediaAPI]stopPlaySoundEffectEffect effectId=" + effectId);
        if (checkSdkCreated()) {
            mMediaInterface.stopKaraokeSoundEffect(effectId);
        }
    }

    public void playSoundEffectEffect(String audioEffectPath) {
        SdkLog.i(TAG, "[YYMediaAPI]playSoundEffectEffect: " + audioEffectPath);
        if (checkSdkCreated()) {
            mMediaInterface.playSoundEffectFile(audioEffectPath);
        }
    }

    public void stopPlaySoundEffectEffect() {
        SdkLog.i(TAG, "[YYMediaAPI]stopPlaySoundEffectEffect");
        if (checkSdkCreated()) {
            mMediaInterface.stopPlaySoundEffectFile();
        }
    }

    /**
     * Sets the listener for the volume of the speakers during playback.
     *
     * @param l
     */
    public void setAudioVolumeInfoListener(onAudioVolumeInfoListener l) {
        SdkLog.i(TAG, "[YYMediaAPI]setAudioVolumeInfoListener");

        if (checkSdkCreated()) {
            mMessageHandler.setAudioVolumeInfoListener(l);
        }
    }

    public void setAudioRouteChangeListener(onAudioRouteChangeListener l) {
        SdkLog.i(TAG, "[YYMediaAPI]setAudioRouteChangeListener");

        if (checkSdkCreated()) {
            AudioPlayConfig playConfig = ObserverManager.playConfig;
            if (playConfig != null) {
                playConfig.routeChangeListener = l;
            }
        }
    }

    /**
     * servers.size() is read for the log before any check, so a null list throws
     * NullPointerException.
     */
    public void networkOP(int op, List<IPInfo> servers, long callerTopid, int callerSubCid) {
        SdkLog.i(TAG, "[YYMediaAPI]networkOP:" + op + ",msList:" + servers.size() + ",sid:" + callerTopid);

        if (checkSdkCreated()) {
            mMediaInterface.networkOP(op, servers, callerTopid, callerSubCid);
        }
    }

    /**
     * uids.length is read for the log before any check, so null throws. The count is stored only
     * when the SDK exists.
     */
    public void setSeatUids(long[] uids) {
        SdkLog.i(TAG, "[YYMediaAPI]setOnSeatList size:" + uids.length);

        if (checkSdkCreated()) {
            //set the counts that has seatuid when joinchannel.
            mSeatUidCount = uids.length;
            mMediaInterface.setSeatUids(uids);
        }
    }

    /**
     * Sends ordinal(), so the order of MicconnectMode's constants decides the value the engine
     * gets.
     */
    public void setMicconnectMode(MicconnectMode micMode) {
        if (checkSdkCreated()) {
            mMediaInterface.setMicconnectMode(micMode.ordinal());
        }
    }

    /**
     * Speaker routing is re-evaluated after the engine has been told the role.
     */
    public void precautionMicconnect(PlayerRole role) {
        SdkLog.d(TAG, "precautionMicconnect, role" + role);
        if (checkSdkCreated()) {
            mMediaInterface.precautionMicconnect(role);
            ObserverManager adm = mADM;
            if (adm != null) {
                adm.changeSpeakerType();
            }
        }
    }

    public void setOperator(String op, int cc) {
        SdkLog.d(TAG, "[YYMediaAPI]setOperator");
        if (checkSdkCreated()) {
            mMediaInterface.setOperator(op, cc);
        }
    }

    public void startMedia() {
        SdkLog.i(TAG, "[YYMediaAPI]startMedia");
        if (checkSdkCreated()) {
            mMediaInterface.startMedia();
        }
    }

    /**
     * puase all media data.
     */
    public void pauseMedia() {
        SdkLog.i(TAG, "[YYMediaAPI]pauseMedia, stop sending voice to me.");
        if (checkSdkCreated()) {
            mMediaInterface.pauseMedia();
        }
    }

    public void resumeMedia() {
        SdkLog.i(TAG, "[YYMediaAPI]resumeMedia, start sending voice to me.");
        if (checkSdkCreated()) {
            mMediaInterface.resumeMedia();
        }
    }

    public int getFirstConnectionType() {
        if (checkSdkCreated()) {
            return mMediaInterface.getFirstConnectionType();
        }

        return 0;
    }

    public int getEncryptionStatus() {
        if (checkSdkCreated()) {
            return mMediaInterface.getEncryptionStatus();
        }

        return 0;
    }

    /**
     * Sends fixed arguments: 0L, 1, an empty uid array and an empty IP array.
     * resumeMediaFromServer sends the same set.
     */
    public void pauseMediaFromServer() {
        SdkLog.i(TAG, "[YYMediaAPI]pause media from  server.");
        long[] uids = new long[0];
        int[] oppositeMsIp = new int[0];
        if (checkSdkCreated()) {
            mMediaInterface.pauseMediaFromServer(0l, 1, uids, oppositeMsIp);
        }
    }

    public void resumeMediaFromServer() {
        SdkLog.i(TAG, "[YYMediaAPI]resume media from server.");
        long[] uids = new long[0];
        int[] oppositeMsIp = new int[0];

        if (checkSdkCreated()) {
            mMediaInterface.resumeMediaFromServer(0l, 1, uids, oppositeMsIp);
        }
    }

    /**
     * Karaoke is stopped before media. The local IP and SdkEnvironment are reset even when the SDK
     * is missing.
     */
    public void stopMedia() {
        SdkLog.i(TAG, "[YYMediaAPI]stopMedia");
        if (checkSdkCreated()) {
            mMediaInterface.stopKaraoke();
            mMediaInterface.stopMedia();
        }
        LocalNetInfo.localIp = 0;
        SdkEnvironment.reset();
    }

    /**
     * Unlike stopMedia, SdkEnvironment.reset() is skipped, so whatever it would clear stays for
     * the next session.
     */
    public void stopMediaForResident() {
        SdkLog.i(TAG, "[YYMediaAPI]stopMedia");
        if (checkSdkCreated()) {
            mMediaInterface.stopKaraoke();
            mMediaInterface.stopMedia();
        }
        LocalNetInfo.localIp = 0;
    }

    public void stopStatistics() {
        SdkLog.i(TAG, "[YYMediaAPI]stopStatistics");
        if (checkSdkCreated()) {
            mMediaInterface.stopStatistics();
        }
    }

    /**
     * Returns false without the SDK or a focus manager. Otherwise it returns the manager's own
     * result, with this instance passed as owner.
     */
    public boolean enableAudioFocusManagement(boolean needReqeust) {
        SdkLog.i(TAG, "[YYMediaAPI]request AudioFocus management:" + needReqeust);
        if (checkSdkCreated()) {
            AudioFocusManager callExtra = ObserverManager.audioFocusManager;
            if (callExtra != null) {
                return callExtra.enableManagement(this, needReqeust);
            }
        }
        return false;
    }

    public void enableAudioLoop(boolean mix) {
        SdkLog.i(TAG, "[YYMediaAPI]enable AudioLoop:" + mix);
        if (checkSdkCreated()) {
            mMediaInterface.enableAudioLoop(mix);
        }
    }

    public void enableAEC(boolean enable) {
        SdkLog.i(TAG, "[YYMediaAPI]enableAEC:" + enable);
        if (checkSdkCreated()) {
            mMediaInterface.enableAEC(enable);
        }
    }

    public void enableMultiFrameSwitch(boolean multiFrame) {
        SdkLog.i(TAG, "[YYMediaAPI]enable MultiFrame:" + multiFrame);
        if (checkSdkCreated()) {
            mMediaInterface.enableMultiFrameSwitch(multiFrame);
        }
    }

    public void enableMultiConferenceLivePolicy(boolean multiConference) {
        SdkLog.d(TAG, "enableMultiConferenceLivePolicy enable:" + multiConference);
        if (checkSdkCreated()) {
            mMediaInterface.enableMultiConferenceLivePolicy(multiConference);
        }
    }

    /**
     * Stored before the check, so setCallAccepted sees it even if it was set before bind().
     */
    public void enableVoipCall(boolean voip) {
        SdkLog.i(TAG, "[YYMediaAPI]enable AudioVoipCall:" + voip);
        mIsVoipCall = voip;
        if (checkSdkCreated()) {
            mMediaInterface.enableVoipCall(voip);
        }
    }

    public void enableNewRS(boolean od) {
        SdkLog.i(TAG, "[YYMediaAPI]enable AudioNewRS:" + od);

        if (checkSdkCreated()) {
            mMediaInterface.enableNewRS(od);
        }
    }

    public void enableReverb(boolean reverb) {
        SdkLog.i(TAG, "[YYMediaAPI]enableReverb:" + reverb);

        if (checkSdkCreated()) {
            mMediaInterface.enableReverb(reverb);
        }
    }

    public void enableSendDoubleVoice(boolean doubleVoice) {
        SdkLog.i(TAG, "[YYMediaAPI]enableSendDoubleVoice:" + doubleVoice);
        if (checkSdkCreated()) {
            mMediaInterface.enableSendDoubleVoice(doubleVoice);
        }
    }

    public void enableCompactVoiceHeader(boolean enable) {
        SdkLog.i(TAG, "[YYMediaAPI]enable CompactVoiceHeader:" + enable);
        if (checkSdkCreated()) {
            mMediaInterface.enableCompactVoiceHeader(enable);
        }
    }

    public void fixCompactHeader(boolean fix) {
        SdkLog.d(TAG, "[YYMedia]fixCompactHeader=" + fix);
        if (checkSdkCreated()) {
            mMediaInterface.fixCompactHeader(fix);
        }
    }

    public void enableSupportFastMode(boolean support) {
        SdkLog.i(TAG, "[YYMediaAPI]enable SupportFastMode:" + support);
        if (checkSdkCreated()) {
            mMediaInterface.enableSupportFastMode(support);
        }
    }

    /**
     * Read from the ADM, which setKaraokeHost updates only in group calls.
     */
    public boolean isKaraokeHost() {
        if (checkSdkCreated()) {
            return mADM.isKaraokeHost;
        }
        return false;
    }

    public boolean isKaraokeAudience() {
        if (checkSdkCreated()) {
            return mADM.isKaraokeAudience;
        }
        return false;
    }

    /**
     * Delegates to CodecUtils, which receives this instance along with the arguments.
     */
    public String postAudioCmd(int cmd, int sid, boolean karaoke) {
        return CodecUtils.postAudioCmd(this, cmd, sid, karaoke);
    }

    /**
     * With karaoke true, customerType is ignored and CodecUtils receives sid 0. Otherwise only cmd
     * 1 acts, starting karaoke with customerType as the music path, and "0" is returned.
     */
    public String postAudioCmd(int cmd, String customerType, boolean karaoke) {
        String ret = "0";
        if (karaoke) {
            ret = CodecUtils.postAudioCmd(this, cmd, 0, karaoke);
        } else {
            if (1 == cmd) {
                startKaraoke(customerType, 0, true);
            }
        }
        return ret;
    }

    public byte[] getExchangeInfoWithPC(boolean inkaraoke, boolean vadMode, boolean mSendCtrlInfoLabel, long mLastSysCtrlTs) {
        if (checkSdkCreated()) {
            return mMediaInterface.getExchangeInfoWithPC(inkaraoke, vadMode, mSendCtrlInfoLabel, mLastSysCtrlTs);
        }
        return null;
    }

    public void setExchangeInfoWithPC(byte[] msgBody, boolean inkaraoke, boolean vadMode, boolean mSendCtrlInfoLabel) {
        if (checkSdkCreated()) {
            mMediaInterface.setExchangeInfoWithPC(msgBody, inkaraoke, vadMode, mSendCtrlInfoLabel);
        }
    }

    /**
     * Accepts 0, 1 or 2, so 3 or -1 returns false with nothing sent. A value in range returns true
     * even without the SDK.
     */
    public boolean setConnectionNumber(int number) {
        SdkLog.i(TAG, "[YYMediaAPI]setConnectionNumber:" + number);

        if (number > 2 || number < 0) {
            return false;
        }
        if (checkSdkCreated()) {
            mMediaInterface.setConnectionNumber(number);
        }
        return true;
    }

    public void enableCongAvoid(boolean congAvoid) {
        SdkLog.i(TAG, "[YYMediaAPI]enable CongAvoid:" + congAvoid);

        if (checkSdkCreated()) {
            mMediaInterface.enableCongAvoid(congAvoid);
        }
    }

    public void setAudioQuality(int quality) {
        SdkLog.i(TAG, "[YYMediaAPI]setAudioQuality:" + quality);

        if (checkSdkCreated()) {
            mMediaInterface.setAudioQuality(quality);
        }
    }

    public void enableAnyFrame(boolean anyFrame) {
        SdkLog.d(TAG, "[YYMediaAPI]enableAnyFrame" + anyFrame);
        if (checkSdkCreated()) {
            mMediaInterface.enableAnyFrame(anyFrame);
        }
    }

    public void setLocalVadConfig(int localAvadvolume, int leastPktNum) {
    }

    public void setVadConfig(int avadVol, int leastPktNum) {
        SdkLog.i(TAG, "[YYMediaAPI]setVadConfig:" + avadVol + "," + leastPktNum);
        if (checkSdkCreated()) {
            mMediaInterface.setVadConfig(avadVol, leastPktNum);
        }
    }

    public void startRecord() {
        SdkLog.i(TAG, "[YYMediaAPI]startRecord");
        if (checkSdkCreated()) {
            mMediaInterface.startRecord();
        }
    }

    /**
     * Also clears mIsUseCallMode. The engine and ADM keep the mode last set by
     * updateCommunicationMode.
     */
    public void stopRecord() {
        SdkLog.i(TAG, "[YYMediaAPI]stopRecord");
        if (checkSdkCreated()) {
            mIsUseCallMode = false;
            mMediaInterface.stopRecord();
        }
    }

    // setMicVolume
    public void setMicVolume(int micVolumePercentage) {
        SdkLog.i(TAG, "[YYMediaAPI]setMicVolume:" + micVolumePercentage);
        if (checkSdkCreated()) {
            mMediaInterface.setMicVolume(micVolumePercentage);
        }
    }

    // getMicVolume
    public int getMicVolume() {
        SdkLog.i(TAG, "[YYMediaAPI]getMicVolume");
        if (checkSdkCreated()) {
            return mMediaInterface.getMicVolume();
        }

        return 0;
    }

    public int getMicMaxVolume() {
        SdkLog.i(TAG, "[YYMediaAPI]getMicMaxVolume");
        if (checkSdkCreated()) {
            return mMediaInterface.getMicMaxVolume();
        }

        return 0;
    }

    public int getMicMinVolume() {
        SdkLog.i(TAG, "[YYMediaAPI]getMicMinVolume");
        if (checkSdkCreated()) {
            return mMediaInterface.getMicMinVolume();
        }

        return 0;
    }

    //enableMic
    public void enableMic(long ms, boolean enable, int type, String checkvalue) {
        SdkLog.i(TAG, "[YYMediaAPI]enableMic:" + "sid=" + ms + " enable=" + enable + " micNum=" + type);
        if (checkSdkCreated()) {
            mMediaInterface.enableMic(ms, enable, type, checkvalue);
        }
    }

    public void addDtmfEvent(byte dtmf) {
        SdkLog.i(TAG, "[YYMediaAPI]addDtmfEvent:" + (int) dtmf);
        if (checkSdkCreated()) {
            mMediaInterface.addDtmfEvent(dtmf);
        }
    }

    //set AudioProfile
    public int pollyMedia_setAudioProfile(int profile, int scenario, boolean isLiveMode) {
        // Profile, scenario and live flag are stored first, so setAppType and
        // updateCommunicationMode use them even if the SDK was missing here. The method returns 0
        // in every case.
        SdkLog.d(TAG, "setAudioProfile profile " + profile + " scenario " + scenario + " isLiveMode " + isLiveMode);
        mAudioProfile = profile;
        mAudioScenario = scenario;
        mIsLiveMode = isLiveMode;
        if (checkSdkCreated()) {
            mMediaInterface.setAudioProfile(mAudioProfile, mAudioScenario);
        }
        return 0;
    }

    public void pollyMedia_setInEarMonitoringVolumeRange(int minVolume, int maxVolume) {
        if (checkSdkCreated()) {
            SdkLog.i(TAG, "pollyMedia_setInEarMonitoringVolumeRange  minVolume: " + minVolume + "   maxVolume: " + maxVolume);
            mMediaInterface.setInEarMonitoringVolumeRange(minVolume, maxVolume);
        }
    }


    /**
     * Returns 0 when the SDK is missing, otherwise the engine's result.
     */
    public int pollyMedia_playEffect(int soundId, String path, int loopCount, double pitch, double pan, double gain,
                                     boolean publish, boolean doubleTrack) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.playEffect(soundId, path, loopCount, pitch, pan, gain, publish, doubleTrack);
        }
        return ret;
    }

    public void pollyMedia_enableAudioVolumeIndication(final int interval, int smooth, boolean reportVad) {
        SdkLog.i(TAG, "[YYMediaAPI]enableAudioVolumeIndication interval:" + interval + ",smooth:" + smooth + ",report_vad:" + reportVad);

        if (checkSdkCreated()) {
            mMediaInterface.enableAudioVolumeIndication(interval, smooth, reportVad);
        }

    }

    public int getExtraVolPercentage() {
        if (checkSdkCreated()) {
            return mMediaInterface.getExtraVolPercentage();
        }
        return 0;
    }

    /**
     * The engine is updated first, then the static volume controller if one exists.
     */
    public void changeSystemVol(int volumePercentage) {
        SdkLog.i(TAG, "[YYMediaAPI]changeSystemVol:" + volumePercentage);
        if (checkSdkCreated()) {
            mMediaInterface.changeSystemVol(volumePercentage);
            OrderConfirmView volumeController = ObserverManager.volumeController;
            if (volumeController != null) {
                volumeController.changeSystemVolume(volumePercentage);
            }
        }
    }

    /**
     * Changes the device stream volume itself, then lets the engine adjust. Once the SDK exists
     * every path returns the engine's result; without it the method returns 0.
     */
    public int adjustSystemVol(boolean add, boolean observer) {
        SdkLog.i(TAG, "[YYMediaAPI]adjustSystemVol:" + add + ",extra" + observer);

        if (checkSdkCreated()) {
            OrderConfirmView volumeController = ObserverManager.volumeController;
            if (volumeController != null) {
                AudioPlayConfig playConfig = ObserverManager.playConfig;
                if (playConfig == null) {
                    SdkLog.e("AudioVolumeController", "adjustPlayStreamVolume audioPlaycon is null");
                } else {
                    AudioManager audioManager = volumeController.audioManager;
                    // at volume 1 or lower, step between 0 and 1 directly
                    if (volumeController.getStreamType() == 0 && playConfig.playMode == 0 || playConfig.playMode == 1) {
                        // This block is reached when (streamType 0 and playMode 0) or playMode 1,
                        // by Java operator precedence. For example, stream type 3 with playMode 1
                        // still enters it.
                        if (add) {
                            // Raising from volume 0 or 1 while muted sets exactly 1 and unmutes,
                            // then returns before the general adjustment below.
                            if (audioManager.getStreamVolume(volumeController.getStreamType()) <= 1 && volumeController.isMuted) {
                                audioManager.setStreamVolume(volumeController.getStreamType(), 1, AudioManager.FLAG_SHOW_UI);
                                volumeController.isMuted = false;
                                volumeController.currentVolume = 1;
                                return mMediaInterface.adjustSystemVol(add, observer);
                            }
                        } else if (audioManager.getStreamVolume(volumeController.getStreamType()) <= 1 && !volumeController.isMuted) {
                            // Lowering at 1 or below while not muted drops to 0 and marks muted. A
                            // second lower at 0 finds isMuted true and falls through to the
                            // general ADJUST_LOWER.
                            audioManager.setStreamVolume(volumeController.getStreamType(), 0, AudioManager.FLAG_SHOW_UI);
                            volumeController.isMuted = true;
                            volumeController.currentVolume = 0;
                            return mMediaInterface.adjustSystemVol(add, observer);
                        }
                    }
                    // Any raise clears the muted flag before the general path runs.
                    if (add) {
                        volumeController.isMuted = false;
                    }
                    // With observer true, extraVol from AudioParams limits the step. extraVol 1
                    // turns a lower into ADJUST_SAME and skips a raise. extraVol 0 raises only
                    // below the maximum but always lowers. Any other extraVol changes nothing.
                    // With observer false the stream moves without these limits.
                    if (observer) {
                        int extraVol = AudioParams.inst().getExtraVol();
                        int streamVolume = audioManager.getStreamVolume(volumeController.getStreamType());
                        int streamMaxVolume = audioManager.getStreamMaxVolume(volumeController.getStreamType());
                        if (extraVol == 1 && !add) {
                            audioManager.adjustStreamVolume(volumeController.getStreamType(), AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                        } else if ((streamVolume != streamMaxVolume || !add) && extraVol == 0) {
                            audioManager.adjustStreamVolume(volumeController.getStreamType(),
                                    add ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                        }
                    } else {
                        audioManager.adjustStreamVolume(volumeController.getStreamType(),
                                add ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    }
                    // Read back from AudioManager after the adjustment, so currentVolume holds the
                    // device's actual index.
                    volumeController.currentVolume = audioManager.getStreamVolume(volumeController.getStreamType());
                }
            }
            // Reached both when no volume controller or play config exists and after the general
            // adjustment.
            return mMediaInterface.adjustSystemVol(add, observer);
        }
        return 0;
    }

    public int getSysVolPercentage() {
        if (checkSdkCreated()) {
            return mMediaInterface.getSysVolPercentage();

        }
        return 0;
    }

    public void setStereoPlayer(boolean saveMono) {
        SdkLog.i(TAG, "[YYMediaAPI]setStereoPlayer for device not support mono mix:" + saveMono);

        if (checkSdkCreated()) {
            mMediaInterface.setStereoPlayer(saveMono);
        }
    }

    /**
     * The engine re-evaluates first, then the ADM.
     */
    public void changeSpeakerType() {
        if (checkSdkCreated()) {
            mMediaInterface.changeSpeakerType();
            mADM.changeSpeakerType();
        }
    }

    /**
     * Same as mutePlayer, but the focus manager's muted flag is left alone.
     */
    public void internalMutePlayer(boolean mute) {
        doMute(mute, false);
    }

    public void mutePlayer(boolean mute) {
        SdkLog.i(TAG, "[YYMediaAPI]mute player:" + mute);
        doMute(mute, true);
    }

    //local media.
    public void muteMe(boolean mute) {
        // Equivalent to muteMe(mute, true). The ADM's mic mute follows the same flag.
        SdkLog.i(TAG, "[YYMediaAPI]mute me:" + mute);
        if (checkSdkCreated()) {
            mMediaInterface.muteMe(mute, true);
            mADM.muteMic(mute);
        }
    }

    /**
     * isSend reaches only the engine; the ADM's muteMic receives the mute flag alone.
     */
    public void muteMe(boolean mute, boolean isSend) {
        SdkLog.i(TAG, "[YYMediaAPI]mute me:" + mute + ",isSend" + isSend);
        if (checkSdkCreated()) {
            mMediaInterface.muteMe(mute, isSend);
            mADM.muteMic(mute);
        }
    }

    @TargetApi(11)
    public void switchToCallMode(boolean enable) {
        checkSdkCreated();
    }

    /**
     * Chooses call mode from mAudioScenario. 3 never uses it, 1 and 5 always do, and 6 and unknown
     * scenarios follow runAsCallee. 0, 2 and 4 use it outside live mode and, in live mode, only
     * for UserInteractive. In live mode with another role, such as Broadcaster, the previous value
     * is kept and sent again.
     */
    public void updateCommunicationMode(boolean runAsCallee) {
        SdkLog.d(TAG, "updateCommunicationMode");
        if (checkSdkCreated()) {
            switch (mAudioScenario) {
                case 3: // AUDIO_SCENARIO_GAME_STREAMING
                    mIsUseCallMode = false;
                    break;
                case 0: // AUDIO_SCENARIO_DEFAULT
                case 4: // AUDIO_SCENARIO_SHOWROOM
                case 2: // AUDIO_SCENARIO_EDUCATION
                    if (!mIsLiveMode) {
                        mIsUseCallMode = true;
                    } else if (mCurPlayerRole == PlayerRole.User) {
                        mIsUseCallMode = false;
                    } else if (mCurPlayerRole == PlayerRole.UserInteractive) {
                        mIsUseCallMode = true;
                    }
                    break;
                case 1: // AUDIO_SCENARIO_CHATROOM_ENTERTAINMENT
                case 5: // AUDIO_SCENARIO_CHATROOM_GAMING
                    mIsUseCallMode = true;
                    break;
                // Returns after applying the flag, which gives the same outcome as the default
                // branch.
                case 6: // AUDIO_SCENARIO_MULTI_CONFERENCE
                    this.mIsUseCallMode = runAsCallee;
                    mMediaInterface.pollyMedia_setUseCommunicationMode(mIsUseCallMode);
                    mADM.useCommunicationMode = mIsUseCallMode;
                    return;
                default:
                    mIsUseCallMode = runAsCallee;
                    break;
            }
            mMediaInterface.pollyMedia_setUseCommunicationMode(mIsUseCallMode);
            mADM.useCommunicationMode = mIsUseCallMode;
        }
    }

    /**
     * Stored even without an SDK so setCallAccepted can read it. A caller triggers an immediate
     * routing re-evaluation; a callee does not.
     */
    public void setIsCaller(boolean isCaller) {
        SdkLog.i(TAG, "[YYMediaAPI]:setIsCaller = " + isCaller);
        mIsCaller = isCaller;

        if (checkSdkCreated()) {
            mMediaInterface.setIsCaller(isCaller);
            ObserverManager adm = mADM;
            adm.isCaller = isCaller;
            if (isCaller) {
                SdkLog.v("AudioDeviceManager", "As a caller, call changeSpeakerType() while waiting for peer to accept call");
                adm.changeSpeakerType();
            }
        }
    }

    /**
     * Updates the engine and the ADM flag that setKaraokeHost and setKaraokeAudience check. The
     * MediaSettings.get().groupCall flag read by setCallAccepted is not changed here.
     */
    public void setIsGroupCall(boolean isGroupCall) {
        SdkLog.i(TAG, "[YYMediaAPI]:setIsGroupCall = " + isGroupCall);
        if (checkSdkCreated()) {
            mMediaInterface.setIsGroupCall(isGroupCall);
            SdkLog.i("AudioDeviceManager", "setIsGroupCall " + isGroupCall);
            mADM.isGroupCall = isGroupCall;

        }
    }

    /**
     * this api use to know local user has accepted the call.
     */
    public void setCallAccepted(boolean accepted) {
        SdkLog.i(TAG, "[YYMediaAPI]set call accepted:" + accepted);

        if (checkSdkCreated()) {
            mMediaInterface.setCallAccepted(accepted);

            //if is groupCall,disable the flow.
            boolean isGroupCall = MediaSettings.get().groupCall;

            // Callee-answered is sent only when this side accepts as caller. The group-call flag
            // read from MediaSettings.get().groupCall must be false, and so must the VoIP flag set by enableVoipCall.
            if (accepted == true) {
                if (mIsCaller == true && isGroupCall == false) {
                    if(mIsVoipCall == false) {
                        SdkLog.i(TAG, "[YYMediaApi] sendCalleeAnswered");
                        mMediaInterface.sendCalleeAnswered();
                    }
                }
            }
        }
    }

    public void setVolLevel(int volLevel) {
        SdkLog.i(TAG, "[YYMediaAPI]setVolLevel:" + volLevel);


        if (checkSdkCreated()) {
            mMediaInterface.setVolLevel(volLevel);
        }
    }

    public void setLiveVideoHost(boolean liveVideoHost) {
        mIsLiveVideoHost = liveVideoHost;
        if (checkSdkCreated()) {
            mMediaInterface.setIsLiveHost(mIsLiveVideoHost);
        }
    }

    /**
     * Returns 0 only when the SDK and the static play config both exist, and -1 otherwise.
     */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        SdkLog.d(TAG, "setDefaultAudioRoutetoSpeakerphone " + defaultToSpeaker);
        if (checkSdkCreated()) {
            AudioPlayConfig playConfig = ObserverManager.playConfig;
            if (playConfig != null) {
                playConfig.defaultToSpeaker = defaultToSpeaker;
                return 0;
            }
        }
        return -1;
    }

    public void setEarPhoneSupport(boolean earphone) {
        SdkLog.i(TAG, "[YYMediaAPI]setEarPhoneSupport " + earphone);
        if (checkSdkCreated()) {
            mADM.earPhoneSupport = earphone;
        }
    }

    /**
     * A null listener clears the handler's listener and turns engine frame callbacks off; any
     * non-null listener turns them on.
     */
    public void setAudioFrameListener(onAudioFrameListener audioFrameListener) {
        SdkLog.i(TAG, "[YYMediaAPI]setAudioFrameListener");
        if (checkSdkCreated()) {
            mMessageHandler.setAudioFrameListener(audioFrameListener);
            if (audioFrameListener != null) {
                mMediaInterface.setAudioFrameListenerState(true);
            } else {
                mMediaInterface.setAudioFrameListenerState(false);
            }
        }
    }

    /**
     * Allows a user to mute/unmute any or all remote users.
     *
     * @param mute
     */
    public void muteAllRemoteAudioStreams(boolean mute) {
        SdkLog.i(TAG, "[YYMediaAPI]muteAllRemoteAudioStreams:muted=" + mute);
        if (checkSdkCreated()) {
            mMediaInterface.muteAllRemoteAudioStreams(mute);
        }

    }


    /**
     * Allows a user to mute/unmute all remote users.
     */
    public void setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        SdkLog.i(TAG, "[YYMediaAPI]setDefaultMuteAllRemoteAudioStreams:muted" + mute);
        if (checkSdkCreated()) {
            mMediaInterface.setDefaultMuteAllRemoteAudioStreams(mute);
        }
    }

    /**
     * Allows a user to mute/unmute a specified remote user.
     *
     * @param uid
     * @param mute
     */
    public void muteRemoteAudioStream(long uid, boolean mute) {
        SdkLog.i(TAG, "[YYMediaAPI]muteRemoteAudioStream:uid=" + uid + " muted=" + mute);
        if (checkSdkCreated()) {
            mMediaInterface.muteRemoteAudioStream(uid, mute);
        }

    }

    /**
     * 是否有麦手连入主播麦上
     *
     * @param hasmicconnectuser
     */
    public void setHasMicconnectUser(boolean hasmicconnectuser) {
        if (checkSdkCreated()) {
            mMediaInterface.setHasMicconnectUser(hasmicconnectuser);
        }
    }

    public void setLocalSpeakChangeListener(LocalSpeakChangeListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setLocalSpeakChangeListener:" + listener);
        if (checkSdkCreated()) {
            mMessageHandler.setLocalSpeakChangeListener(listener);
        }
    }

    public void setLocalSpeakVolListener(LocalSpeakVolListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setLocalSpeakVolListener:" + listener);
        if (checkSdkCreated()) {
            mMessageHandler.setLocalSpeakVolListener(listener);
        }
    }

    public void setOnGameDataRecvListener(OnGameDataRecvListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setOnGameDataRecvListener:" + listener);
        if (checkSdkCreated()) {
            mMessageHandler.setOnGameDataRecvListener(listener);
        }
    }

    public void setGameTransModel(GameDataTransModel model) {
        if (checkSdkCreated()) {
            mMediaInterface.setGameTransModel(model.ordinal());
        }
    }

    public void resetGameStatus() {
        if (checkSdkCreated()) {
            mMediaInterface.resetGameStatus();
        }
    }

    public void setOnSpeakerChangeListener(final OnSpeakerChangeListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setOnSpeakerChangeListener:" + listener);
        if (checkSdkCreated()) {
            mMessageHandler.setOnSpeakerChangeListener(listener);
        }
    }

    /**
     * Stored on this object only, with no SDK check and no hand-off to the handler or engine.
     */
    public void setOnPeriodNotifyVoiceResentListener(final OnPeriodNotifyVoiceResentListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setOnPeriodNotifyVoiceResentListener:" + listener);

        mOnPeriodNotifyVoiceResentListener = listener;
    }

    /**
     * Unlike most listeners here, this one goes to the engine directly rather than to the message
     * handler.
     */
    public void setStatEventListener(StatEventListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setStatEventListener");
        if (checkSdkCreated()) {
            mMediaInterface.setStatEventListener(listener);
        }
    }

    public boolean isAudioRSEnable() {
        if (checkSdkCreated()) {
            return mMediaInterface.isAudioRSEnable();
        }
        return false;
    }

    public void prepareBluetoothSpeaker(boolean isMusic) {
        if (checkSdkCreated()) {
            if (ObserverManager.bluetoothConfig != null) {
                SdkLog.i("BluetoothConfig", "setDefaultToBluetooth:" + isMusic);
            }
        }
    }

    //play effect
    public int pollyMedia_preloadEffect(int soundEffectId, String path) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.preloadEffect(soundEffectId, path);
        }
        return ret;
    }

    public int pollyMedia_setCurrentEffectFilePlayPosition(int audioEffectId, int startPos) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.setCurrentEffectFilePlayPosition(audioEffectId, startPos);
        }
        return ret;
    }

    public int pollyMedia_getCurrentEffectFilePlayPosition(int audioEffectId) {
        int pos = 0;
        if (checkSdkCreated()) {
            pos = mMediaInterface.getCurrentEffectFilePlayPosition(audioEffectId);
        }
        return pos;
    }

    public int pollyMedia_getEffectFileDuration(int audioEffectId) {
        int dur = 0;
        if (checkSdkCreated()) {
            dur = mMediaInterface.getEffectFileDuration(audioEffectId);
        }
        return dur;
    }

    public int pollyMedia_setEffectsVolume(double volume) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.setEffectsVolume(volume);
        }
        return ret;
    }

    public double pollyMedia_getEffectsVolume() {
        double ret = 1.0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.getEffectsVolume();
        }
        return ret;
    }

    public void setRemoteBackground(long uid, boolean enabled) {
        SdkLog.d(TAG, "[YYMediaAPI]setRemoteBackground");
        if (checkSdkCreated()) {
            mMediaInterface.setRemoteBackground(uid, enabled);
        }
    }

    /**
     * The focus manager re-evaluates through update() after its background flag changes.
     */
    public void setBackground(boolean enabled) {
        SdkLog.d(TAG, "[YYMediaAPI]setBackground");

        if (checkSdkCreated()) {
            mMediaInterface.setBackground(enabled);
            AudioFocusManager focusManager = ObserverManager.audioFocusManager;
            if (focusManager != null) {
                focusManager.background = enabled;
                focusManager.update();
            }
        }
    }

    /**
     * The engine is not told. Only the focus manager, which updates at once, and the ADM get the
     * system-call state.
     */
    public void setInSystemCall(boolean inCall) {
        SdkLog.i(TAG, "[YYMediaAPI]setInSystemCall:" + inCall);

        if (checkSdkCreated()) {
            AudioFocusManager focusManager = ObserverManager.audioFocusManager;
            if (focusManager != null) {
                focusManager.inSystemCall = inCall;
                focusManager.update();
            }
            mADM.inSystemCall = inCall;
        }
    }

    public void setSessionType(SessionType sessiontype) {
        SdkLog.d(TAG, "setSessionType type=" + sessiontype);

        if (checkSdkCreated()) {
            mMediaInterface.setSessionType(sessiontype);
        }
    }

    /**
     * Order: ADM interactive routing, applied even without an SDK through the static instance;
     * then engine and on-mic state; then an optional join tone chosen from the previous role; and
     * finally the update of mLastPlayerRole.
     */
    public void setPlayerRole(PlayerRole roleType) {
        SdkLog.i(TAG, "setPlayerRole " + roleType);
        mCurPlayerRole = roleType;

        boolean canPlayRemoteAudios = false;
        // Only the two interactive roles count as playing remote audio. For example,
        // UserInteractive gives true and Broadcaster gives false.
        if (roleType == PlayerRole.BroadcasterInteractive
                || roleType == PlayerRole.UserInteractive) {
            canPlayRemoteAudios = true;
        }
        // Read from the static ObserverManager.instance rather than mADM, so this step runs even
        // when checkSdkCreated below fails.
        ObserverManager adm = ObserverManager.instance;
        if (adm != null) {
            SdkLog.i("AudioDeviceManager", "enableInteractive " + canPlayRemoteAudios);
            adm.isInteractive = canPlayRemoteAudios;
            adm.changeSpeakerType();
        }

        if (checkSdkCreated()) {
            mMediaInterface.setPlayerRole(roleType);
            // onMic is true for every role except User, and the same value is sent to the engine
            // below.
            ObserverManager audioDeviceManager = ObserverManager.getInstance();
            boolean onMic = roleType != PlayerRole.User;
            audioDeviceManager.onMic = onMic;

            SdkLog.i("AudioDeviceManager", "OnMic:" + onMic);
            ObserverManager.ConnectThread adt = audioDeviceManager.connectThread;
            // A running ConnectThread started by connect() is interrupted after onMic changes.
            if (adt != null && adt.running) {
                adt.interrupt();
            }
            mMediaInterface.setOnMicStatus(roleType != PlayerRole.User);
        }

        // voice notify for users or multi broadcaster change role
        // Broadcaster  -->  BroadcasterInteractive
        if (mLastPlayerRole == PlayerRole.Broadcaster
                && roleType == PlayerRole.BroadcasterInteractive) {
            // start a thread to avoid blocking calling thread.
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs at background priority off the caller's thread. Preload and play go
                    // through the SDK-checked methods, so with no SDK nothing plays, and in debug
                    // mode the check throws on this thread.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    // The tone file is read from the app's files directory under a fixed name.
                    // Passing a null listener keeps whatever ringtone listener is already
                    // registered.
                    preloadRingtone(mContext.getFilesDir().getAbsolutePath() + File.separator
                            + "UserJoinTone.wav");
                    playPreloadedRingtone(null, false);
                }
            })).start();
        }
        // voice notify for main broadcaster  User -->  UserInteractive
        if (mLastPlayerRole == PlayerRole.User
                && roleType == PlayerRole.UserInteractive) {
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same steps as the thread above, with a different file, for the change from
                    // User to UserInteractive.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    preloadRingtone(mContext.getFilesDir().getAbsolutePath() + File.separator
                            + "AcceptConnect.wav");
                    playPreloadedRingtone(null, false);
                }
            })).start();
        }
        // Updated last, so both tone checks compare against the previous role. Calling
        // setPlayerRole again with the same role plays nothing.
        mLastPlayerRole = roleType;
    }



    public void setBluetoothManagementEnabled(boolean isBluetoothManagementEnabled) {
        if (checkSdkCreated()) {
            if (ObserverManager.bluetoothConfig != null) {
                SdkLog.i("BluetoothConfig", "enableBluetoothManagement:" + isBluetoothManagementEnabled);
            }
        }
    }

    /**
     * Returns 0 whether or not the SDK exists; the long is handed to the engine unchanged.
     */
    public int setNativeAudioFrameListener(long listener) {
        SdkLog.i(TAG, "[YYMediaAPI]setNativeAudioFrameListener");
        if (checkSdkCreated()) {
            mMediaInterface.setNativeAudioFrameListener(listener);
        }
        return 0;
    }

    public int pollyMedia_pauseAllEffects() {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.pauseAllEffects();
        }
        return ret;
    }

    public int pollyMedia_pauseEffect(int soundEffectId) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.pauseEffect(soundEffectId);
        }
        return ret;
    }

    public int pollyMedia_resumeAllEffects() {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.resumeAllEffects();
        }
        return ret;
    }

    public int pollyMedia_resumeEffect(int soundEffectId) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.resumeEffect(soundEffectId);
        }
        return ret;
    }

    public int pollyMedia_stopAllEffects() {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.stopAllEffects();
        }
        return ret;
    }

    public int pollyMedia_stopEffect(int soundEffectId) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.stopEffect(soundEffectId);
        }
        return ret;
    }

    public int pollyMedia_setVolumeOfEffect(int soundEffectId, double volume) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.setVolumeOfEffect(soundEffectId, volume);
        }
        return ret;
    }

    public int pollyMedia_unloadEffect(int soundEffectId) {
        int ret = 0;
        if (checkSdkCreated()) {
            ret = mMediaInterface.unloadEffect(soundEffectId);
        }
        return ret;
    }

    public void pollyMedia_setInEarMonitoringVolume(int volume) {
        if (checkSdkCreated()) {
            SdkLog.i(TAG, "pollyMedia_setInEarMonitoringVolume : " + volume);
            mMediaInterface.setInEarMonitoringVolume(volume);
        }
    }

    public void pollyMedia_enableInEarMonitoring(boolean deprecated) {
        if (checkSdkCreated()) {
            SdkLog.i(TAG, "pollyMedia_enableInEarMonitoring : " + deprecated);
            mMediaInterface.enableInEarMonitoring(deprecated);
        }
    }

    /**
     * The callback is stored on the handler first, then the engine enables delivery. The engine
     * call is made even for a null callback.
     */
    public void setMediaSideCallback(IMediaSideCallback callback) {
        if (checkSdkCreated()) {
            mMessageHandler.setMediaSideCallback(callback);
            mMediaInterface.setMediaSideCallback();
        }
    }

    public void setVoiceDetectListener(VoiceDetectListener callback) {
        if (checkSdkCreated()) {
            mMessageHandler.setVoiceDetectListener(callback);
        }
    }

    /**
     * Copies the remaining bytes out, which moves the buffer's position to its limit, so the
     * caller's buffer is consumed. An empty buffer sends a zero-length array.
     */
    public void sendMediaSideInfo(ByteBuffer data) {
        if (checkSdkCreated()) {
            int len = data.remaining();
            byte[] mediasideinfo = new byte[len];
            data.get(mediasideinfo, 0, len);
            mMediaInterface.sendMediaSideInfo(mediasideinfo);
        }
    }

    /**
     * Same two-step pattern as setMediaSideCallback: handler first, then the engine, even for a
     * null listener.
     */
    public void setMediaReadyListener(OnMediaConnectionStatusListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setMediaReadyListener:" + listener);
        if (checkSdkCreated()) {
            mMessageHandler.setMediaReadyListener(listener);
            mMediaInterface.setMediaReadyListener();
        }
    }

    public void setCallerFeeUseoutListener(CallerFeeUseoutListener listener) {
        if (checkSdkCreated()) {
            mMessageHandler.setCallerFeeUseoutListener(listener);
        }
    }

    public void sendTransmissionData(byte transData[], long toUid, int type, boolean reliable) {
        if (checkSdkCreated()) {
            mMediaInterface.sendTransmissionData(transData, toUid, type, reliable);
        }
    }

    public void setRecvTransmissionDataListener(OnRecvTransmissionDataListener listener) {
        SdkLog.d(TAG, "[YYMediaAPI]setTransmissionDataRecvListener:" + listener);
        if (checkSdkCreated()) {
            mMessageHandler.setRecvTransmissionDataListener(listener);
        }
    }

    /**
     * Sends ordinal(), so Full goes as 0 and Increment as 1.
     */
    public void putGameData(byte[] data, GameDataType type) {
        if (checkSdkCreated()) {
            mMediaInterface.putGameData(data, type.ordinal());
        }
    }

    public void enablePlayRecord(boolean startRecord, int recordDelay) {
        SdkLog.d(TAG, "enablePlayRecord " + startRecord + " " + recordDelay);
        if (checkSdkCreated()) {
            mMediaInterface.enablePlayRecord(startRecord, recordDelay);
        }
    }

    public int getSocketType() {
        if (checkSdkCreated()) {
            return mMediaInterface.getSocketType();
        }

        return 0;
    }

    public byte[] getConnectorTrace() {
        SdkLog.i(TAG, "[YYMediaAPI] getConnectorTrace");
        if (checkSdkCreated()) {
            return mMediaInterface.getConnectorTrace();
        }
        return null;
    }

    public void setJoinChannelProtocolVersion(int protocolVersion) {
        SdkLog.d(TAG, "[YYMediaAPI]setJoinChannelProtocolVersion");
        if (checkSdkCreated()) {
            mMediaInterface.setJoinChannelProtocolVersion(protocolVersion);
        }
    }
    //set pkchannelts . 对应jiontchannelts.
    public void setJoinChannelTs(long channelTs){
        // No SDK check, so the timestamp can be set before bind().
        MediaCrossPlatformApi.instance().setPKChannelTs(channelTs);
    }

    /**
     * Returns null without the SDK, otherwise the engine's report bytes.
     */
    public byte[] onReportTimer(int reportId, long curMillTime) {
        if (checkSdkCreated()) {
            return mMediaInterface.onReportTimer(reportId, curMillTime);
        }
        return null;
    }
}
