package com.ralbevan.mobile.mediasdk;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import com.ralbevan.mobile.audio.AudioParams;
import com.ralbevan.mobile.audio.cap.AudioProcessConfig;
import com.ralbevan.mobile.util.AppType;
import com.ralbevan.mobile.util.AppSubType;
import com.ralbevan.mobile.util.PlayerRole;
import com.ralbevan.mobile.util.SessionType;
import com.ralbevan.mobile.util.CPUFeatures;
import com.umeng.pro.LoadingListener;
import com.umeng.pro.LoginRecord;
import com.umeng.pro.MediaSettings;
import com.umeng.pro.NetworkChangeReceiver;
import com.umeng.pro.RequestMSListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import media.engine.core.common.SdkLog;
import media.engine.core.common.LocalNetInfo;
import media.engine.core.audio.CodecUtils;
import sdk.media.engine.core.NetStateListener;
import media.engine.core.audio.ObserverManager;
import sdk.media.engine.core.stats.CpuMemoryStatistics;

/**
 * Yymedia service interface
 */
public class YYMediaInterface {
    /**
     * Log tag
     */
    public static final String TAG = "yy-media";
    public static final int CPUUSAGE_INTERVAL = 2500;
    /**
     * Delay time for the system volume change
     */
    public static final int DELAY_SYSTEM_VOLUMN_CHANGE = 500;

    public YYMediaService mService = null;
    public Handler mHandler = null;
    public LoginRecord mLoginInfo = null;
    public YYMediaJniProxy mJniProxy = null;
    public NetStateListener mNetStateListener = null;
    public CpuMemoryStatistics mCpuMemoryStatistcs = null;
    public MediaMessageHandler mMessageHandler = null;  //Handling messages when media event
    public RequestMSListener mRequestMSListener = new RequestMSListener() {
        // Minimum gap in milliseconds of SystemClock.uptimeMillis() between two media server list
        // requests; time in deep sleep does not count toward it.
        public static final int MIN_REQUEST_INTERV = 3000;
        public long mLastRequestTs = 0;

        @Override
        synchronized public void requestNewMS() {
            // Calls 1 s apart after a send at 10000 are refused at 11000, 12000 and 13000 (a gap
            // of exactly 3000 is not enough) and go through at 14000. Because the method is
            // synchronized, two threads cannot both pass the check on the same stale stamp.
            long currTs = SystemClock.uptimeMillis();
            // throttle media server list requests
            if(currTs - mLastRequestTs > MIN_REQUEST_INTERV) {
                SdkLog.debug(TAG, "[yymedia-service]send MEDIA_REGET_MS_LIST message!");
                // 1: connection event, 920: re-get media server list
                sendMediaMessage(1, 920);
                // The stamp moves only when a request is actually sent, so refused calls do not
                // push the next allowed request further out. It starts at 0, so the first call
                // goes through once uptime passes 3000 ms.
                mLastRequestTs = currTs;
            }
            else
                SdkLog.warn(TAG, "[yymedia-service]ReGetMSAddr() already triggered before:"+(currTs - mLastRequestTs));
        }
    };

    public YYMediaInterface(MediaMessageHandler mediaMsgHandler) {
        mMessageHandler = mediaMsgHandler;
        // This handler runs the delayed volume task and is passed to the CPU and memory statistics
        // in startMedia.
        mHandler = CodecUtils.createHandler();
    }


    /**
     * Sends a DTMF event
     * @param dts_type
     * 			DTMF event type
     */
    public void addDtmfEvent(byte dts_type) {
        mJniProxy.yymedia_add_dtmf_event(dts_type);
    }

    /**
     * Adds a karaoke sound effect
     * @param karaoke_count
     * 			Karaoke sound effect index
     * @param file_path
     * 			Sound effect file storage path
     */
    public void addKaraokeSoundEffect(int karaoke_count, String file_path) {
        mJniProxy.yymedia_add_karaoke_sound_effect(karaoke_count, file_path);
    }

    /**
     * Adjust the output volume of the speaker.
     * @param bUp
     * 			true : volume up
     * 			false: volume down
     * @param bShowUi
     * 			If need visual effects
     * @return			Adjusted volume, 0 if there is no service or audio params
     */
    public int adjustSystemVol(boolean bUp,boolean bShowUi) {
        int iVolume = 0;
        if (null == mService) {
            return iVolume;
        }
        ObserverManager observerManager = ObserverManager.getInstance();
        AudioManager audioManager = (AudioManager) mService
                .getSystemService(Context.AUDIO_SERVICE);
        // Current and maximum are read from the stream configured in ObserverManager. The result
        // is 0 when audio params are missing.
        int iCurVolume = audioManager.getStreamVolume(observerManager.audioStream.getStreamType());
        int iMaxVolume = audioManager.getStreamMaxVolume(observerManager.audioStream.getStreamType());
        AudioParams params = AudioParams.inst();
        if (params != null) {
            iVolume = params.adjustVolume(iCurVolume,iMaxVolume,bUp,bShowUi);
        }

        return iVolume;
    }

    /**
     * Applies the current speakerphone state to the audio params and the engine.
     */
    public void changeSpeakerType() {
        if (null == mService) {
            return;
        }
        AudioManager audioMgr = (AudioManager) mService.getSystemService(Context.AUDIO_SERVICE);
        // Speakerphone state is passed on as 1 for on and 0 for off.
        int iSpeakerStatus = audioMgr.isSpeakerphoneOn()?1:0;

        AudioParams params = AudioParams.inst();
        if (params != null) {
            params.changeSpeakerType(iSpeakerStatus);
            // AEC is turned on only when audio params exist, while the engine speaker switch below
            // always happens. mJniProxy must already exist.
            enableAEC(true);
        }

        // change speaker status
        mJniProxy.yymedia_switch_to_speaker(iSpeakerStatus == 1);
    }

    /**
     * Schedules applying the system volume once logged in
     * @param iVolumePercentage
     * 			Not used
     */
    public void changeSystemVol(int iVolumePercentage) {
        // Debounce: each call cancels the pending task and restarts the 500 ms delay, so a burst
        // of calls runs the task once, 500 ms after the last call. Calls before the first 901
        // since connect are dropped, not queued. The argument is ignored.
        if(mHandler != null && mLoginedOnce) {
            mHandler.removeCallbacks(changeSystemVolTask);
            mHandler.postDelayed(changeSystemVolTask, DELAY_SYSTEM_VOLUMN_CHANGE);
        }
    }

    /**
     * Play record connection, corresponding disconnect.
     */
    public boolean mLoginedOnce = false;
    public void connect() {
        // Clearing the flag makes the next 901 count as the first one again, which re-arms the
        // one-time volume update.
        mLoginedOnce = false;
        mJniProxy.yymedia_connect();
    }

    /**
     * Play record disconnection.
     */
    public void disconnect() {
        // Audio params are stored before the engine disconnects. AudioParams.inst() is not
        // null-checked here.
        AudioParams params = AudioParams.inst();
        params.storeAudioParams();
        mLoginedOnce = false;
        mJniProxy.yymedia_disconnect();
    }

    /**
     * Play record disconnection while staying resident.
     */
    public void disconnectForResident() {
        // Same order as disconnect: store the params, re-arm the flag, then disconnect while
        // staying resident.
        AudioParams params = AudioParams.inst();
        params.storeAudioParams();
        mLoginedOnce = false;
        mJniProxy.yymedia_disconnectForResident();
    }

    /**
     * Turn on or turn off AEC function.
     * @param bEnableAec
     * 			true：open
     * 			false:close
     */
    public void enableAEC(boolean bEnableAec) {
        AudioProcessConfig.enableAecm(bEnableAec);
    }

    /**
     * Turn on or turn off any-frame mode.
     * @param run
     * 			true：open
     * 			false:close
     */
    public void enableAnyFrame(boolean run) {
        mJniProxy.yymedia_enable_any_frame(run);
    }

    /**
     * Switch sound loop test function.
     * @param bEnableAudioLoop
     * 			true:open
     * 			false:close
     */
    public void enableAudioLoop(boolean bEnableAudioLoop){
        mJniProxy.yymedia_enable_audio_loop(bEnableAudioLoop);
    }

    /**
     * Enables the reporting of users' volume indication.
     *
     * @param interval
     * Interval for reporting callbacks.
     * @param smooth
     * Sensitivity of the volume indicator.
     * @param report_vad
     * Whether to report voice activity.
     */
    public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        if(mJniProxy!=null) {
            mJniProxy.pollyMedia_enableAudioVolumeIndication(interval, smooth, report_vad);
        }
    }

    /**
     * Turn on or turn off header compression
     * @param run
     * 			true:open
     * 			false:close
     */
    public void enableCompactVoiceHeader(boolean run) {
        mJniProxy.yymedia_enable_compact_voice_header(run);
    }

    /**
     * Turn on or turn off congestion avoidance
     * @param isEnable
     * 			true：open
     * 			false:close
     */
    public void enableCongAvoid(boolean isEnable) {
        mJniProxy.yymedia_enable_app_cong_avoid(isEnable);
    }

    /**
     * Turn ear back function
     * @param enabled
     * 			true:open, false:close
     */
    public void enableInEarMonitoring(boolean enabled) {
        if(mJniProxy!=null) {
            mJniProxy.pollyMedia_enableInEarMonitoring(enabled);
        }
    }

    /**
     * Turn on or turn off the microphone.
     *
     * @param bEnableMic
     * 			true:open
     * 			false:close
     */
    public void enableMic(long channelId, boolean bEnableMic, int toType, String mixedStreams) {
        mJniProxy.yymedia_enable_mic(channelId, bEnableMic, toType, mixedStreams);
    }

    /**
     * Turn on or turn off microphone test function
     * @param bEnableMicTest
     * 			true:open
     * 			false:close
     */
    public void enableMicTest(boolean bEnableMicTest) {
        mJniProxy.yymedia_enable_mic_test(bEnableMicTest);
    }

    /**
     * Switch to enable a multi-party user live broadcasting
     * @param bEnable
     * 			true:open
     * 			false:close
     */
    public void enableMultiConferenceLivePolicy(boolean bEnable) {
        mJniProxy.yymedia_enable_multiconference_live_policy(bEnable);
    }

    /**
     * Turn multi-frame switching on or off
     * @param bEnabel
     * 			true:open
     * 			false:close
     */
    public void enableMultiFrameSwitch(boolean bEnabel) {
        mJniProxy.yymedia_enable_multiframe_switch(bEnabel);
    }

    /**
     * Turn the new version of the RS
     * @param bEnable
     * 			true :open
     * 			false:close
     */
    public void enableNewRS(boolean bEnable) {
        mJniProxy.yymedia_enable_new_rs(bEnable);
    }

    /**
     * Turn on or turn off p2p transmission
     *
     * @param enableP2p
     *            Master switch: true, open; false, close
     * @param enableP2pMedia
     *            Sub switch: true, open p2p audio; false, close p2p audio
     */
    public void enableP2p(boolean enableP2p, boolean enableP2pMedia) {
        mJniProxy.yymedia_enable_p2p(enableP2p, enableP2pMedia);
    }

    /**
     * Turn the peer link detection switch
     * @param peerAliveCheck
     * 			Whether to turn the peer link detection switch
     */
    public void enablePeerAliveCheck(boolean peerAliveCheck) {
        // Each half of the peer alive setting is stored in dl1, and both are always sent together.
        // Setting the threshold and then enabling the check keeps the threshold.
        MediaSettings.get().peerAliveCheck = peerAliveCheck;
        mJniProxy.yymedia_enable_peer_alive_check(peerAliveCheck, MediaSettings.get().peerAliveThreshold);
    }


    public void enablePlayRecord(boolean from_set_API_function, int type) {
        mJniProxy.yymedia_enable_play_record(from_set_API_function, type);
    }

    public void enableResident() {
        mJniProxy.yymedia_enableResident();
    }

    /**
     * Turn on or turn off reverberation effect switch
     * @param enable
     * 			true:open
     * 			false:close
     */
    public void enableReverb(boolean enable) {
        mJniProxy.yymedia_enable_reverb(enable);
    }

    public void enableSendDoubleVoice(boolean isSend) {
        mJniProxy.yymedia_enable_send_double_voice(isSend);
    }

    /**
     * Turn on or turn off support for fast mode
     * @param enable
     * 			true:open
     * 			false:close
     */
    public void enableSupportFastMode(boolean enable) {
        mJniProxy.yymedia_enable_support_fast_mode(enable);
    }

    /**
     * Turn on or turn off voip call mode
     * @param enable
     * 			true :open
     * 			false:close
     */
    public void enableVoipCall(boolean enable) {
        mJniProxy.yymedia_enable_voip_call(enable);
    }

    /**
     * Turn the sound resending
     * @param isEnable
     *            true：open
     *            false:close
     */
    public void enableYYCallAudioRS(boolean isEnable) {
        mJniProxy.yymedia_enable_app_rs(isEnable);
    }

    /**
     * Turn on or turn off the fixed compressed header
     * @param enabled
     * 			true :open
     * 			false:close
     */
    public void fixCompactHeader(boolean enabled) {
        mJniProxy.yymedia_setFixCompactHeader(enabled);
    }

    /**
     * Get the playing audio statistics
     * @param param
     * 			Stats storage array
     */
    public void getAudioPlayStat(int[] param) {
        mJniProxy.yymedia_get_audio_play_stat(param);
    }

    /**
     * Get the sending audio statistics
     * @param param
     * 			Stats storage array
     */
    public void getAudioSendStat(int[] param) {
        mJniProxy.yymedia_get_audio_send_stat(param);
    }

    /**
     * Statistics the audio data by type
     * @param statType
     *		Statistics data type
     */
    public int getAudioStatByType(int statType) {
        return mJniProxy.yymedia_get_statistics_data_by_type(statType);
    }

    /**
     * Get av synchronization status
     * @param param
     * 			Status storage array
     */
    public void getAvSyncStatus(int[] param) {
        mJniProxy.yymedia_get_avsync_status(param);
    }

    /**
     * Get bytes read by the network
     * @return     bytes read by the network
     */
    public int getBytesRead() {
        return mJniProxy.yymedia_get_bytes_read();
    }

    /**
     * Get the network read per second the total number of bytes
     * @return     The total number of bytes read per second network
     */
    public int getBytesReadPerSecond() {
        return mJniProxy.yymedia_get_bytes_read_per_second();
    }

    /**
     * Get network write the number of bytes
     * @return      the number of bytes writed by the network
     */
    public int getBytesWrite() {
        return mJniProxy.yymedia_get_bytes_write();
    }

    /**
     * Get the network per second write total number of bytes
     * @return     the network per second write total number of bytes
     */
    public int getBytesWritePerSecond() {
        return mJniProxy.yymedia_get_bytes_write_per_second();
    }

    /*
     * Obtain high-speed mode capture timestamp
     */
    public int getCaptureTimestampHq() {
        return mJniProxy.yymedia_get_capture_timestamp_hq();
    }

    /**
     * Get connector tracking data
     *
     * @return Connector tracking data
     */
    public byte[] getConnectorTrace() {
        return mJniProxy.yymedia_get_connector_trace_data();
    }

    /*
     * Obtain high-speed mode current play timestamp
     */
    public int getCurPlayTimestampHq() {
        return mJniProxy.yymedia_get_cur_play_timestamp_hq();
    }

    /**
     * Get the current playback position of the effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     *
     * @return Position of the current effect playback, 0 without engine.
     */
    public int getCurrentEffectFilePlayPosition(int soundId) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_getCurrentEffectFilePlayPosition(soundId) : 0;
    }
    /**
     * Get the duration of the effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     *
     * @return Duration of the effect file, 0 without engine.
     */
    public int getEffectFileDuration(int soundId) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_getEffectFileDuration(soundId) : 0;
    }
    /**
     * Retrieve the effects volume.
     *
     * @return Effects volume, 1.0 without engine.
     */
    public double getEffectsVolume() {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_getEffectsVolume() : 1.0d;
    }
    /**
     * Return the network encryption status
     */
    public int getEncryptionStatus(){
        return mJniProxy.yymedia_get_encryption_status();
    }

    /**
     * Get the data to exchange with the PC side
     *
     * @param sendAudioStream
     * @param sendVideoStream
     * @param isMobile
     * @param userIdToGet
     */
    public byte[] getExchangeInfoWithPC(boolean sendAudioStream,boolean sendVideoStream,boolean isMobile,long userIdToGet) {
        return mJniProxy.yymedia_get_exchange_info_with_pc(sendAudioStream, sendVideoStream, isMobile, userIdToGet);
    }

    /**
     * Get the extravol percentage size
     * @return     extravol percentage size
     */
    public int getExtraVolPercentage() {
        AudioParams params = AudioParams.inst();
        // Integer percentage, truncated: extra volume 3 with a maximum of 7 gives 300 / 7 = 42.
        // getExtraVolMax() must be non-zero. Unlike most accessors, there is no check for missing
        // audio params.
        return params.getExtraVol() * 100 / params.getExtraVolMax();
    }

    /**
     * Get fast mode status
     * @param param
     * 			Status storage array
     */
    public void getFastStat(int[] param) {
        mJniProxy.yymedia_get_fast_stat(param);
    }

    /**
     * Get the first connection type
     * @return     connection type
     */
    public int getFirstConnectionType() {
        return mJniProxy.yymedia_get_first_connection_type();
    }

    /**
     * Get the current play position of the background music
     */
    public int getKaraokeCurrentPlayPosition() {
        return mJniProxy.yymedia_get_karaoke_current_play_position();
    }

    /**
     * KTV k song equalizer preset style
     *
     * @return     template ID, 0 without audio params.
     */
    public int getKaraokeEqualizerPreset() {
        AudioParams params = AudioParams.inst();
        return (params != null) ? params.getKaraokeEqualizerPreset() : 0;
    }

    /**
     * KTV k song to obtain the background music length
     * @return     Background music length
     */
    public int getKaraokeFileDuration() {
        return mJniProxy.yymedia_get_karaoke_file_duration();
    }

    /**
     * KTV k song gets the maximum volume of background music
     * @return     max volume
     */
    public int getKaraokeMaxVolume() {
        return mJniProxy.yymedia_get_karaoke_max_volume();
    }

    /**
     * KTV k song gets the lowest volume of background music
     * @return     min volume
     */
    public int getKaraokeMinVolume() {
        return mJniProxy.yymedia_get_karaoke_min_volume();
    }

    /**
     * KTV k song send the background music volume
     * @return     Send the background music volume
     */
    public int getKaraokeMixsendVolume() {
        return mJniProxy.yymedia_get_karaoke_mixsend_volume();
    }

    /**
     * KTV k song playback background music volume
     * @return     Playback background music volume
     */
    public int getKaraokePlayoutVolume() {
        return mJniProxy.yymedia_get_karaoke_playout_volume();
    }

    /**
     * KTV k song background music tone
     * @return     tone
     */
    public int getKaraokeTone() {
        return mJniProxy.yymedia_get_karaoke_tone();
    }

    /**
     * KTV k song Get background music volume
     * @return     background music volume
     */
    public int getKaraokeVolume() {
        return mJniProxy.yymedia_get_karaoke_volume();
    }

    /**
     * Get extra length of audio key frame packet
     * @return     extra length of audio key frame packet
     */
    public int getKeyAudioPacketPaddingSize() {
        return mJniProxy.yymedia_get_key_audiopacket_paddingsize();
    }

    /**
     * Get the maximum volume level of microphone
     * @return     microphone max volume
     */
    public int getMicMaxVolume() {
        return mJniProxy.yymedia_get_mic_max_volume();
    }

    /**
     * Get the minimum volume level of microphone
     * @return     microphone min volume
     */
    public int getMicMinVolume() {
        return mJniProxy.yymedia_get_mic_min_volume();
    }

    /**
     * Get the current microphone volume
     * @return     microphone volume
     */
    public int getMicVolume() {
        return mJniProxy.yymedia_get_mic_volume();
    }

    /**
     * Get play loss rate
     */
    public int getMissingRate() {
        return mJniProxy.yymedia_get_play_loss_rate();
    }

    /**
     * Get the round trip time
     */
    public int getRTT() {
        return mJniProxy.yymedia_get_rtt();
    }

    /**
     * Get the media server round trip time
     */
    public int getRTTMS() {
        return mJniProxy.yymedia_get_rttMs();
    }

    /**
     * Get the resend round trip time
     */
    public int getRTTRS() {
        return mJniProxy.yymedia_get_rttRs();
    }

    /**
     * Request the user list of a room
     * @param subSid
     * @param iCount
     */
    public void getRoomUserList(long subSid, int iCount) {
        mJniProxy.yymedia_get_room_user_list(subSid, iCount);
    }

    /**
     * Get the network connection type
     * @return     socket type
     */
    public int getSocketType() {
        return mJniProxy.yymedia_get_socket_type();
    }

    /**
     * CPU and memory statistics created when the media started
     */
    public CpuMemoryStatistics getStatistics() {
        return mCpuMemoryStatistcs;
    }

    /**
     * Get the current system volume percentage
     * @return system volume percentage
     */
    public int getSysVolPercentage() {
        int streamcurVoice = 0;
        if (null != mService) {
            ObserverManager observerManager = ObserverManager.getInstance();
            AudioManager audioManager = (AudioManager) mService.getSystemService(Context.AUDIO_SERVICE);
            // Truncated integer percentage: volume 7 of a maximum of 15 gives 700 / 15 = 46. The
            // maximum must be non-zero. Returns 0 without a bound service.
            streamcurVoice = audioManager.getStreamVolume(observerManager.audioStream.getStreamType()) * 100
                    / audioManager.getStreamMaxVolume(observerManager.audioStream.getStreamType());
        }
        return streamcurVoice;
    }

    /**
     * Cumulative number of bytes received by the network
     * @return Cumulative number of bytes received
     */
    public long getTotalBytesRead() {
        return mJniProxy.yymedia_get_total_bytes_read();
    }

    /**
     * Cumulative number of bytes sent by the network
     * @return Cumulative number of bytes send
     */
    public long getTotalBytesWrite() {
        return mJniProxy.yymedia_get_total_bytes_write();
    }

    /**
     * Obtain broken voice counts
     * @return     broken voice counts
     */
    public int getVoiceBrokenCount() {
        return mJniProxy.yymedia_get_voice_broken_count();
    }

    /**
     * Get broken voice time
     * @return     broken voice time
     */
    public int getVoiceBrokenTime() {
        return mJniProxy.yymedia_get_voice_broken_time();
    }

    /**
     * Initialize log
     */
    public void initLog() {
		mJniProxy.yymedia_initLog();
	}

    /**
     * Whether audio resending is enabled
     */
    public boolean isAudioRSEnable() {
        return mJniProxy.yymedia_is_rs_enable();
    }

    /**
     * Whether the fast mode is enabled
     */
    public boolean isFastModeEnable() {
        return mJniProxy.yymedia_is_fast_mode_enable();
    }

    /**
     * Whether the p2p mode is in use
     */
    public boolean isInP2pMode() {
        return mJniProxy.yymedia_is_in_p2p_mode();
    }

    /**
     * Join a channel using the given media server addresses.
     */
    public void joinChannel(long channelId, int subSid, long uid, int sendUid, List<IPInfo> ipInfos, byte[] credential, int extraInfo) {
        // The three arrays are index-aligned: entry i of each describes ipInfos.get(i). ipInfos
        // must not be null. An empty list passes zero-length arrays to the engine.
        int[] all_ips = new int[ipInfos.size()];
        short[][] tcpPortsArr = new short[ipInfos.size()][];
        short[][] udpPortsArr = new short[ipInfos.size()][];
        int index = 0;
        for(IPInfo ipInfo:ipInfos) {
            all_ips[index] = ipInfo.ip;
            tcpPortsArr[index] = CodecUtils.toShortArray(ipInfo.tcpPorts);
            udpPortsArr[index] = CodecUtils.toShortArray(ipInfo.udpPorts);
            index++;
        }
        mJniProxy.yymedia_join_channel(channelId, subSid, uid, sendUid,all_ips, tcpPortsArr, udpPortsArr, credential, extraInfo);
    }

    /**
     * Join a PK channel using the given media server addresses.
     */
    public void joinPkChannel(long broadChanSid, long pkEndpointChanSid, int userId, byte[] pkToken, int sendUid, List<IPInfo> ipInfos, byte[] credential, int extraInfo) {
        int[] all_ips = new int[ipInfos.size()];
        short[][] tcpPortsArr = new short[ipInfos.size()][];
        short[][] udpPortsArr = new short[ipInfos.size()][];
        int index = 0;
        for(IPInfo ipInfo:ipInfos) {
            all_ips[index] = ipInfo.ip;
            tcpPortsArr[index] = CodecUtils.toShortArray(ipInfo.tcpPorts);
            udpPortsArr[index] = CodecUtils.toShortArray(ipInfo.udpPorts);
            index++;
        }
        mJniProxy.yymedia_join_pk_channel(broadChanSid, pkEndpointChanSid, userId, pkToken, sendUid ,all_ips, tcpPortsArr, udpPortsArr, credential, extraInfo);
    }


    /**
     * User leaves the room
     */
    public void leaveChannel() {
        mJniProxy.yymedia_leave_channel();
    }

    /**
     * PK user leaves the room
     *
     * @param pkToken
     */
    public void leavePkChannel(long pkToken) {
        mJniProxy.yymedia_leave_pk_channel(pkToken);
    }

    /**
     * Mute or unmute all remote audio streams
     */
    public void muteAllRemoteAudioStreams(boolean stopAllRemoteStream) {
        mJniProxy.yymedia_mute_all_remote_audio_streams(stopAllRemoteStream);
    }

    /**
     * Mute or unmute the local user
     * @param muteMe
     * 			true:mute
     * 			false:unmute
     */
    public void muteMe(boolean muteMe, boolean bUpSeat) {
        mJniProxy.yymedia_mute_me(muteMe, bUpSeat);
    }

    /**
     * Mute the player
     * @param mute
     * 			true:open
     * 			false:close
     */
    public void mutePlayer(boolean mute) {
        mJniProxy.yymedia_mute_player(mute);
    }

    /**
     * Mute or unmute the specified user's audio stream
     * @param uid
     * The ID of the specified remote user.
     */
    public void muteRemoteAudioStream(long uid, boolean stopRecv) {
        mJniProxy.yymedia_mute_remote_audio_stream(uid, stopRecv);
    }

    public void networkOP(int op, List<IPInfo> ipInfos, long sid, int userID) {
        // mLoginInfo is set only by prepare(). Without it every op is dropped here, including 301,
        // which does not read it.
        if (null == mLoginInfo) {
            SdkLog.error(TAG, "no available loginfo.");
            return;
        }

        // The address arrays are built, and each address logged, before the op is checked, so an
        // unknown op still logs every entry.
        int[] all_ips = new int[ipInfos.size()];
        short[][] tcpPortsArr = new short[ipInfos.size()][];
        short[][] udpPortsArr = new short[ipInfos.size()][];
        int index = 0;
        for(IPInfo ipInfo:ipInfos) {
            SdkLog.info(TAG,"networkOP "+ipInfo.toString());
            all_ips[index] = ipInfo.ip;
            tcpPortsArr[index] = CodecUtils.toShortArray(ipInfo.tcpPorts);
            udpPortsArr[index] = CodecUtils.toShortArray(ipInfo.udpPorts);
            index++;
        }

        switch (op) {
            // reset media server addresses with the stored login info
            case 305:
                // This replays the fields stored by prepare() in the order yymedia_prepare reads
                // them, with the address arrays placed between k and l and the caller's userID
                // appended.
                mJniProxy.yymedia_prepare(mLoginInfo.homeSid, mLoginInfo.subSid, mLoginInfo.appId, mLoginInfo.channelId, mLoginInfo.token, mLoginInfo.timeStamp, mLoginInfo.cookie,
                        mLoginInfo.sdkVersion, mLoginInfo.credential, mLoginInfo.appVersion, mLoginInfo.reserved,
                        all_ips, tcpPortsArr, udpPortsArr, mLoginInfo.toSid, mLoginInfo.toUserList, mLoginInfo.extraData, mLoginInfo.userInfo, userID);

                SdkLog.error(TAG, "[yyservice]reset media server addr:" + ipInfos.size());
                break;
            // update media server addresses after a re-request
            case 301:
                mJniProxy.yymedia_update_ms(all_ips, tcpPortsArr, udpPortsArr, sid, userID);

                SdkLog.error(TAG, "[yyservice]reget media server addr result:" + ipInfos + ",sid=" + sid);
                break;

            default:
                SdkLog.warn(TAG, "[YYMediaService]unknown network OP:" + op);
                break;
        }
    }

    /**
     * Must run before any method that uses mJniProxy without a null check, because the proxy is
     * created only here. Build.MODEL and Build.DEVICE are turned into bytes with the platform
     * default charset.
     */
    public boolean onCreate(Context context, AppType apptype, AppSubType netType) {
        // create engine
        mJniProxy = new YYMediaJniProxy();
        mJniProxy.setYYMediaInterface(this);
        // The proxy is linked back to this interface before the engine instance is created. The
        // boolean result is held until the end; the machine info and CPU features are sent even
        // when creation fails.
        boolean success = mJniProxy.yymedia_createSdkIns(context, apptype.ordinal(), netType.ordinal());

        // set machine info to sdk
        mJniProxy.yymedia_set_machine_info(Build.MODEL.getBytes(), Build.DEVICE.getBytes());
        // The CPU feature flags and the estimated core count are sent together in one engine call
        // below.
        int cpuFeatures = CPUFeatures.getCpuArchitecture();

        // estimate the cpu core count (1, 2, 4 or 8) from the present cpu entries
        int cpuCoreCount = 1;
        // The core count is read from which /sys/devices/system/cpu/cpuN entries exist: no cpu1
        // gives 1, cpu1 without cpu3 gives 2, cpu3 without cpu4 gives 4, cpu4 gives 8. So 3 cores
        // report 2 and 6 cores report 8. If a check throws, its default applies: 1 core at the
        // first check, 2 at the second, 4 at the third.
        boolean singleCore = true;
        try {
            singleCore = !new File("/sys/devices/system/cpu/cpu1").exists();
        } catch (Exception e) {
        }
        if (!singleCore) {
            boolean lessThanFourCores = true;
            try {
                lessThanFourCores = !new File("/sys/devices/system/cpu/cpu3").exists();
            } catch (Exception e) {
            }
            if (lessThanFourCores) {
                cpuCoreCount = 2;
            } else {
                boolean moreThanFourCores = false;
                try {
                    moreThanFourCores = new File("/sys/devices/system/cpu/cpu4").exists();
                } catch (Exception e) {
                }
                cpuCoreCount = moreThanFourCores ? 8 : 4;
            }
        }
        mJniProxy.yymedia_set_cpu_features(cpuFeatures, cpuCoreCount);

        return success;
    }

    /**
     * The engine instance is released first, then the listener and back link are detached and the
     * proxy is dropped. After this, the null-checked methods return their defaults (0, or 1.0 for
     * the effects volume), and the others must not be called until onCreate runs again.
     */
    public void onDestroy() {
        mJniProxy.yymedia_releaseSdkIns();
        mJniProxy.setMediaReadyListener(null);
        mJniProxy.setYYMediaInterface(null);
        mJniProxy = null;
    }

    public byte[] onReportTimer(int type, long sid) {
        return mJniProxy.yymedia_on_report_timer(type, sid);
    }

    /**
     * The network listener exists only after this call, and startMedia and stopMedia skip network
     * registration without it. Media server list requests from the listener go through the same
     * throttled mRequestMSListener.
     */
    public void onServiceBound(YYMediaService mediaService) {
        mService = mediaService;

        mNetStateListener = new NetStateListener(mService);
        // Requests coming from the network listener share the same throttle as engine 920 events.
        mNetStateListener.requestMSListener = mRequestMSListener;
    }

    /**
     * Pauses playing all sound effect files.
     *
     * @return 0 without engine.
     */
    public int pauseAllEffects() {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_pauseAllEffects() : 0;
    }
    public int pauseEffect(int soundId) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_pauseEffect(soundId) : 0;
    }

    /**
     * Pause playing with background music
     */
    public void pauseKaraoke() {
        mJniProxy.yymedia_pause_karaoke();
    }

    /**
     * Pauses the media.
     */
    public void pauseMedia() {
        mJniProxy.yymedia_pause_media();
    }

    /**
     * Pause streams by server request
     * @param sid Channel id
     * @param type Pause stream type
     * @param toUid Pause uids
     */
    public void pauseMediaFromServer(long sid, int type, long[] toUid, int[] reserve) {
        mJniProxy.yymedia_pause_media_from_server(sid, type, toUid, reserve);
    }

    /**
     * Plays a sound effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     *
     * @param filePath
     * The file path of the sound effect.
     *
     * @param loopCount
     * Number of play times.
     *
     * @param pitch
     * Pitch of the sound effect.
     *
     * @param pan
     * Spatial position of the sound effect.
     *
     * @param gain
     * Volume of the sound effect.
     *
     * @return 0 without engine.
     */
    public int playEffect(int soundId,
                   String filePath,
                   int loopCount,
                   double pitch,
                   double pan,
                   double gain,
                   boolean publish,
                   boolean local_only)
    {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish, local_only) : 0;
    }
    /**
     * Plays the preloaded ringtone.
     */
    public void playPreloadedRingtone(boolean loop){
        mJniProxy.yymedia_play_preloaded_ringtone(loop);
    }

    /**
     *  Cancel the record processing.
     */
    public void playRecorderCancelProcess() {
        SdkLog.debug(TAG,"playRecorderCancelProcess");
        mJniProxy.yymedia_play_recorder_cancel_process();
    }

    /**
     * Start to record audio frames.
     *
     * @param filePath
     * 			The record file path
     */
    public Pair<Long, Integer> playRecorderStart(String filePath) {
        long[] ret = new long[2];
        mJniProxy.yymedia_play_recorder_start(filePath, ret);
        // The engine fills two slots. Slot 0 is returned as a long; slot 1 is narrowed to int, so
        // only its low 32 bits survive.
        return new Pair<Long, Integer>(ret[0], (int) ret[1]);
    }

    /**
     * Start the record processing.
     */
    public void playRecorderStartProcess() {
        SdkLog.debug(TAG,"playRecorderStartProcess");
        mJniProxy.yymedia_play_recorder_start_process();
    }

    /**
     * Play a ringtone
     * @param ringtoneId
     * @param loop
     */
    public void playRingtone(byte[] ringtoneId, boolean loop) {
        mJniProxy.yymedia_play_ringtone(ringtoneId, loop);
    }

    /**
     * Passes the file path straight to the engine; mJniProxy must already exist.
     */
    public void playSoundEffectFile(String filePath) {
        mJniProxy.yymedia_play_sound_effect_file(filePath);
    }

    /**
     *  Set up communication mode.
     *
     *  @param enable
     */
    public void pollyMedia_setUseCommunicationMode(boolean enable) {
        mJniProxy.pollyMedia_setUseCommunicationMode(enable);
    }

    /**
     * Prepare for mic connection with the given role
     * @param speakerType
     */
    public void precautionMicconnect(PlayerRole speakerType) {
        mJniProxy.yymedia_precaution_micconnect(speakerType.ordinal());
    }

    /**
     * Loads a sound effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     *
     * @param filePath
     * The file path of the sound effect.
     *
     * @return 0 without engine.
     */
    public int preloadEffect(int soundId, String filePath) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_preloadEffect(soundId, filePath) : 0;
    }

    /**
     * Load a ringtone file
     * @param ringtonePath
     */
    public void preloadRingtone(String ringtonePath){
        mJniProxy.yymedia_preload_ringtone(ringtonePath);
    }

    /**
     * Stores the login info used when the media server addresses are reset.
     */
    public void prepare(long homeSid, long subSid, int appid, long channelId, byte[] token, long timeStamp, long cookie, int sdkVersion, byte credential,
                 int appVersion, byte reserved, byte[] toSid,
                 byte[] toUserList, byte[] extraData, byte[] userInfo) {
        // Each call replaces the whole login record. Its fields must follow the argument order
        // that networkOP passes to yymedia_prepare for op 305.
        mLoginInfo = new LoginRecord();
        mLoginInfo.homeSid = homeSid;
        mLoginInfo.subSid = subSid;
        mLoginInfo.appId = appid;
        mLoginInfo.channelId = channelId;
        mLoginInfo.token = token;
        mLoginInfo.timeStamp = timeStamp;
        mLoginInfo.cookie = cookie;
        mLoginInfo.sdkVersion = sdkVersion;
        mLoginInfo.credential = credential;
        mLoginInfo.appVersion = appVersion;
        mLoginInfo.reserved = reserved;
        mLoginInfo.toSid = toSid;
        mLoginInfo.toUserList = toUserList;
        mLoginInfo.extraData = extraData;
        mLoginInfo.userInfo = userInfo;
    }

    /**
     * Transparent transmission of game data
     * @param data
     * @param type
     */
    public void putGameData(byte[] data, int type) {
        mJniProxy.yymedia_put_game_data(data, type);
    }

    /**
     * Reset the game status
     */
    public void resetGameStatus() {
        mJniProxy.yymedia_reset_game_status();
    }

    /**
     * Resumes playing all sound effect files.
     *
     * @return 0 without engine.
     */
    public int resumeAllEffects() {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_resumeAllEffects() : 0;
    }
    public int resumeEffect(int soundId) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_resumeEffect(soundId) : 0;
    }

    /**
     * Resume the background music playback
     */
    public void resumeKaraoke() {
        mJniProxy.yymedia_resume_karaoke();
    }

    public void resumeMedia() {
        mJniProxy.yymedia_resume_media();
    }

    /**
     * Resume streams by server request
     * @param sid Channel id
     * @param type Resume stream type
     * @param toUid User ids
     */
    public void resumeMediaFromServer(long sid, int type, long[] toUid, int[] reserve) {
        mJniProxy.yymedia_resume_media_from_server(sid, type, toUid, reserve);
    }

    /**
     *  Tells the engine that the callee answered.
     */
    public void sendCalleeAnswered() {
        mJniProxy.yymedia_send_callee_answered();
    }

    /**
     * Adds a media message into message loop.
     * @param msgId
     * 			Media message id.
     * @param params
     * 			Media message parameters
     */
    public boolean sendMediaMessage(int msgId, Object... params) {
        // mMessageHandler comes from the constructor and must not be null; the handler's result is
        // returned as is.
        return mMessageHandler.sendMessage(msgId, params);
    }

    /**
     * The application layer delivers additional frame data in the media stream
     *
     * @param data
     *            - Delivered data
     */
    public void sendMediaSideInfo(byte[] data) {
        mJniProxy.yymedia_sendMediaSideInfo(data);
    }

    /**
     * Sends transmission data to a remote user.
     *
     * @param data
     * The byte array that you want to send.
     */
    public void sendTransmissionData(byte[] data, long toUid, int done, boolean useSmallCaps) {
        mJniProxy.yymedia_send_transmission_data(data, toUid, done,useSmallCaps);
    }

    /**
     * Set app id
     *
     * @param appId
     *            - app id
     */
    public void setAppId(int appId) {
        mJniProxy.yymedia_set_app_id(appId);
    }

    /**
     * Set app type
     *
     * @param appType
     *            - sdk app type
     * @param netType
     *            - sdk net type
     */
    public void setAppType(AppType appType, AppSubType netType, int appId, int appShortVersion) {
        mJniProxy.yymedia_set_app_type(appType.ordinal(), netType.ordinal(), appId, appShortVersion);
    }

    /**
     * Enables or disables the audio frame callback.
     *
     * @param enabled
     */
    public void setAudioFrameListenerState(boolean enabled) {
        if(mJniProxy!=null) {
            mJniProxy.pollyMedia_setAudioFrameListenerState(enabled);
        }
    }

    /**
     * Without an engine the profile is silently dropped rather than stored for later.
     */
    public void setAudioProfile(int profile, int scenario) {
        if(null != mJniProxy) {
            mJniProxy.yymedia_set_audio_profile(profile, scenario);
        }
    }

    /**
     * Set audio quality
     *
     * @param quality audio quality
     */
    public void setAudioQuality(int quality){
        mJniProxy.yymedia_set_audio_quality(quality);
    }


    /**
     * Set up background sign
     * @param backgroundFlag
     * 			true:background
     * 			false:foreground
     */
    public void setBackground(boolean backgroundFlag) {
        mJniProxy.yymedia_set_background(backgroundFlag);
    }

    /**
     * Set whether the call has been accepted
     * @param accept
     * 			true:Accepted
     * 			false:Not yet accepted
     */
    public void setCallAccepted(boolean accept) {
        mJniProxy.yymedia_set_call_accepted(accept);
    }

    /**
     * Setting the relevant switches, parameters configuration
     * @param configKeys
     * 			Configuration
     * @param values
     * 			value
     */
    public void setCallConfig(int[] configKeys, int[] values) {
        mJniProxy.setCallConfig(configKeys, values);
    }

    /**
     * Set the channel extension information
     * @param key
     * @param channelExtradata
     */
    public void setChannelExtraData(String key, String channelExtradata) {
        mJniProxy.yymedia_set_channel_extradata(key, channelExtradata);
    }

    /**
     * Passes configurations to the SDK; ignored if keys or values are missing
     * @param configKeys
     * @param values
     */
    public void setConfigs(int[] configKeys, int[] values) {
        if (null == configKeys) {
            return;
        }
        if (null == values) {
            return;
        }
        // Both arrays must be non-null or nothing is sent. Otherwise the same keys and values go
        // to the engine config and to the proxy call config.
        mJniProxy.yymedia_set_configs(configKeys, values);
        mJniProxy.setCallConfig(configKeys, values);
    }

    public boolean setConnectionNumber(int connNumber) {
        mJniProxy.yymedia_set_conn_number(connNumber);
        // Always reports true; the engine call's outcome is not checked.
        return true;
    }

    /**
     * Dropped silently without an engine.
     */
    public void setCountry(String country) {
        if (mJniProxy != null) {
            mJniProxy.yymedia_set_country(country);
        }
    }

    /**
     * Sets the playback position of an effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     *
     * @param pos
     * The playback position of the effect file to be set.
     */
    public int setCurrentEffectFilePlayPosition(int soundId, int pos) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_setCurrentEffectFilePlayPosition(soundId, pos) : 0;
    }

    /**
     * Set to enable debugging mode
     * @param enable
     * 			true:open
     * 			false:close
     * @param type
     * 			Debug type
     */
    public void setDebugMode(boolean enable, int type) {
        mJniProxy.yymedia_set_debug_mode(enable, type);
    }

    /**
     * Sets whether all remote audio streams are muted by default.
     */
    public void setDefaultMuteAllRemoteAudioStreams(boolean enabled) {
        mJniProxy.yymedia_set_default_mute_all_remote_audio_streams(enabled);
    }

    /**
     * Sets the volume of effect files.
     *
     * @param volume
     * Volume.
     */
    public int setEffectsVolume(double volume) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_setEffectsVolume(volume) : 0;
    }

    /**
     * Pass the data received from the PC side to the engine
     *
     * @param data
     * @param sendAudioStream
     * @param sendVideoStream
     * @param isMobile
     */
    public void setExchangeInfoWithPC(byte[] data, boolean sendAudioStream,boolean sendVideoStream,boolean isMobile) {
        mJniProxy.yymedia_set_exchange_info_with_pc(data, sendAudioStream, sendVideoStream, isMobile);
    }

    /**
     * Set game data transmission mode
     * @param transModel
     * 			Data delivery mode
     */
    public void setGameTransModel(int transModel) {
        mJniProxy.yymedia_set_game_data_trans_model(transModel);
    }

    /**
     * Sets whether there is a mic-connected user
     *@param hasMicconnectUser
     */
    public void setHasMicconnectUser(boolean hasMicconnectUser) {
        mJniProxy.yymedia_set_has_micconnect_user(hasMicconnectUser);
    }
    /**
     * Set the ear monitoring volume
     *
     * @param volume
     *          需要设置的音量值
     */
    public void setInEarMonitoringVolume(int volume) {
        if(mJniProxy!=null) {
            mJniProxy.pollyMedia_setInEarMonitoringVolume(volume);
        }
    }

    /**
     * Set the ear monitoring volume range
     *
     * @param min
     *          最小音量
     * @param max
     *          最大音量
     */
    public void setInEarMonitoringVolumeRange(int min, int max) {
        if(mJniProxy!=null) {
            mJniProxy.pollyMedia_setInEarMonitoringVolumeRange(min, max);
        }
    }

    /**
     * Specifies whether the current user is the caller
     * @param caller
     */
    public void setIsCaller(boolean caller) {
        mJniProxy.yymedia_set_is_caller(caller);
    }

    public void setIsGroupCall(boolean isGroup) {
        // The flag is stored in dl1 as well as sent to the engine.
        MediaSettings.get().groupCall = isGroup;
        mJniProxy.yymedia_set_is_group_call(isGroup);
    }

    public void setIsLiveHost(boolean isLiveHost) {
        mJniProxy.yymedia_set_is_live_host(isLiveHost);
    }

    /**
     * Dropped silently without an engine.
     */
    public void setJoinChannelProtocolVersion(int protocolVersion) {
        if(mJniProxy!=null) {
            mJniProxy.yymedia_set_join_channel_protocol_version(protocolVersion);
        }
    }

    /**
     * KTV k song adjust the background music playback position
     * @param progress
     */
    public int setKaraokeCurrentPlayPosition(int progress) {
        return mJniProxy.yymedia_set_karaoke_current_play_position(progress);
    }

    /**
     * KTV k song set equalizer preset style
     *
     * @param template_id
     *          template ID
     */
    public void setKaraokeEqualizerPreset(int template_id) {
        AudioParams params = AudioParams.inst();
        if (null != params) {
            params.setKaraokeEqualizerPreset(template_id);
        }
    }

    /**
     * KTV k song set background music play cycle times
     * @param loop_count
     *          count value
     */
    public void setKaraokeLoopcount(int loop_count) {
        mJniProxy.yymedia_set_karaoke_loopcount(loop_count);
    }

    /**
     * KTV k song set background music send volume
     * @param vol
     * 			Volume size
     */
    public void setKaraokeMixsendVolume(int vol) {
        mJniProxy.yymedia_set_karaoke_mixsend_volume(vol);
    }

    /**
     * KTV k song set background music playing volume
     * @param vol
     * 			Volume size
     */
    public void setKaraokePlayoutVolume(int vol) {
        mJniProxy.yymedia_set_karaoke_playout_volume(vol);
    }

    /**
     * KTV k song set background music tone
     * @param tone
     * 			Tone size
     */
    public void setKaraokeTone(int tone) {
        mJniProxy.yymedia_set_karaoke_tone(tone);
    }

    /**
     * KTV k song background music volume set
     * @param vol
     * 			Volume size
     */
    public void setKaraokeVolume(int vol) {
        mJniProxy.yymedia_set_karaoke_volume(vol);
    }

    /**
     * Log callback settings
     * @param logHandler
     * 			log interface
     */
    public void setLogHandler(SdkLog.LogHandler logHandler) {
        synchronized (SdkLog.logLock) {
            // The Java-side handler is set under SdkLog.logLock so that no logging thread
            // reads it mid-change. The new handler is then given to the proxy.
            SdkLog.logHandler = logHandler;
        }
        mJniProxy.setLogHandler(logHandler);
    }


    /**
     * Installs the engine's connection status callback. Every overload forwards its arguments as a
     * message of event type 1; only the single-id overload inspects ids 901 and 920. onDestroy
     * detaches this listener again.
     */
    public void setMediaReadyListener() {
        // 1: connection event, 901: audio link started, 920: re-get media server list
        mJniProxy.setMediaReadyListener(new YYMedia.OnMediaConnectionStatusListener() {
            @Override
            public void onMediaConnectionStatusChange(int msgID) {
                // The flag must be set before calling changeSystemVol, which does nothing while
                // mLoginedOnce is false. Only the first 901 after connect or disconnect schedules
                // the volume update.
                if (901 == msgID && !mLoginedOnce) {
                    mLoginedOnce = true;
                    changeSystemVol(-1);
                }

                // Unlike the volume update, the local ip is pushed on every 901, not only the
                // first.
                if (901 == msgID) {
                    updateLocalIp(LocalNetInfo.localIp);
                }

                // 920 is not forwarded directly but goes through the throttled requestNewMS, which
                // sends the same (1, 920) message at most once per 3000 ms. Every other id,
                // including 901, is forwarded.
                if (920 == msgID) {
                    mRequestMSListener.requestNewMS();
                }
                else
                    sendMediaMessage(1, msgID); //simply forward
            }

            @Override
            public void onMediaConnectionStatusChange(int version, long toUid) {
                sendMediaMessage(1, version, toUid);
            }

            @Override
            public void onMediaConnectionStatusChange(int versionCode, int httpvc, int[] ips, short[][] tcpPortsArr, short[][] udpPortsArr,
                                                      long echo_time, long callee_online, byte[] packetchTime, int firstFrameSt,
                                                      int lastFrameEnd) {
                sendMediaMessage(1, versionCode, httpvc, ips, tcpPortsArr, udpPortsArr, echo_time, callee_online, packetchTime, firstFrameSt, lastFrameEnd);
            }

            @Override
            public void onMediaConnectionStatusChange(int version, long sid, long uId, short srcId) {
                sendMediaMessage(1, version, sid, uId, srcId);
            }

            @Override
            public void onMediaConnectionStatusChange(int ccId, long[] vsId) {
                sendMediaMessage(1, ccId, vsId);
            }

            @Override
            public void onMediaConnectionStatusChange( int arg1,String mediaVersion,HashMap<String, String> repMap,
                                                      HashMap<String,Long> dataMap) {
                sendMediaMessage(1, arg1, mediaVersion, repMap, dataMap);
            }
        });
    }


    public void setMediaSideCallback() {
        mJniProxy.yymedia_setMediaSideCallback();
    }

    /**
     * Set microphone volume
     * @param iVol
     * 			Volume size
     */
    public void setMicVolume(int iVol) {
        mJniProxy.yymedia_set_mic_volume(iVol);
    }

    /**
     * Set the micconnect mode
     * @param micconnectMode
     */
    public void setMicconnectMode(int micconnectMode) {
        mJniProxy.yymedia_set_micconnect_mode(micconnectMode);
    }

    /**
     * Registers a native audio frame observer
     *
     * @param nativeObserver Audio frame observer pointer
     *
     * @return 0 without engine.
     */
    public int setNativeAudioFrameListener(long nativeObserver) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_setNativeAudioFrameListener(nativeObserver) : 0;
    }

    /**
     * Set the jitter mode from the mic status
     * @param onMic
     *			TRUE :on mic
     *			FALSE:not on mic
     */
    public void setOnMicStatus(boolean onMic) {
        // Being on mic selects jitter mode 0; off mic selects 1.
        mJniProxy.yymedia_set_jitter_mode(onMic ? 0 : 1);
    }

    /**
     * Set operator information
     * @param OP
     * 			operator information
     * @param CC
     * 			country code
     */
    public void setOperator(String OP, int CC) {
        if (mJniProxy != null) {
            mJniProxy.yymedia_set_operator(OP, CC);
        }
    }

    /**
     * Set the peer link detection timeout threshold
     * @param peerAliveThreshold
     * 			Timeout threshold value
     */
    public void setPeerAliveThreshold(int peerAliveThreshold) {
        // This sends the stored enable flag with the new threshold, so changing the threshold does
        // not change whether checking is on.
        MediaSettings.get().peerAliveThreshold = peerAliveThreshold;
        mJniProxy.yymedia_enable_peer_alive_check(MediaSettings.get().peerAliveCheck, peerAliveThreshold);
    }

    /**
     * Set the maximum number of players
     * @param playerMaxCount
     */
    public void setPlayerMaxCount(int playerMaxCount) {
        mJniProxy.yymedia_set_max_player_count(playerMaxCount);
    }

    /**
     * Set the user role type
     * @param type
     */
    public void setPlayerRole(PlayerRole type) {
        mJniProxy.yymedia_set_player_role(type.ordinal());
    }

    /**
     * Mute or unmute the capture
     * @param bEnableRecordCapture
     */
    public void setRecordMuteCapture(boolean bEnableRecordCapture) {
        mJniProxy.yymedia_mute_capture(bEnableRecordCapture);
    }

    /**
     * Sets whether a remote user toggled to the background
     * @param backgroundFlag
     */
    public void setRemoteBackground(long uid, boolean backgroundFlag){
        mJniProxy.yymedia_set_remote_background(uid, backgroundFlag);
    }

    /**
     * Register sdk data listener
     *  @param listener
     */
    public void setSdkDataListener(YYMedia.SdkDataListener listener) {
        mJniProxy.setSdkDataListener(listener);
    }

    /**
     * Set the seat uids
     * @param anchorUids, anchorUid array
     */
    public void setSeatUids(long[] anchorUids) {
        mJniProxy.yymedia_set_seat_uids(anchorUids);
    }

    /**
     * Set session type
     * @param type
     */
    public void setSessionType(SessionType type) {
        mJniProxy.yymedia_set_session_type(type.ordinal());
    }

    /**
     * Set call quality events listener
     * @param listener
     */
    public void setStatEventListener(YYMedia.StatEventListener listener) {
        mJniProxy.setStatEventListener(listener);
    }

    /**
     * Set the statistics identifier
     * @param statId
     */
    public void setStatId(int statId) {
        mJniProxy.yymedia_setStatId(statId);
    }

    /**
     * Set stereo playing
     * @param bStereo
     * 			true: open
     * 			false:close
     */
    public void setStereoPlayer(boolean bStereo) {
        mJniProxy.yymedia_set_use_stereo_player(bStereo);
    }

    /**
     * Set the high quality uid
     * @param uidHq
     */
    public void setUidHq(long uidHq) {
        mJniProxy.yymedia_set_uid_hq(uidHq);
    }

    /**
     * Set the VAD mode and level
     * @param mode
     *            vad mode
     * @param Level
     *            vad level
     */
    public void setVadConfig(int mode,int Level){
        mJniProxy.yymedia_set_vad_config(mode,Level);
    }

    /**
     * Set the volume level
     * @param iVolLevelType
     * 			Volume level type
     */
    public void setVolLevel(int iVolLevelType) {
        mJniProxy.yymedia_set_volume_level(iVolLevelType);
    }

    /**
     * Sets the volume of a specified effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     *
     * @param volume
     * Volume of the effect file.
     */
    public int setVolumeOfEffect(int soundId, double volume) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_setVolumeOfEffect(soundId, volume) : 0;
    }

    /**
     * Playing background music
     * @param filepath path of the background music file
     * @param loopCount Play count
     * @param pause Whether to start paused
     */
    public void startKaraoke(String filepath, int loopCount, boolean pause) {
        mJniProxy.yymedia_start_karaoke(filepath, loopCount, pause);
    }

    /**
     * Starts the media: registers for network changes, creates statistics and starts the engine.
     */
    public void startMedia() {
        // The audio params are loaded before any engine setup.
        AudioParams.inst().loadParams();
        if (mNetStateListener != null) {
            NetworkChangeReceiver receiver = mNetStateListener.receiver;
            // The listener is added at most once, found by comparing the referents of the weak
            // references, so calling startMedia again does not add a second entry.
            synchronized (receiver.listeners) {
                if (receiver.listeners != null) {
                    // add the listener once
                    Iterator<WeakReference<LoadingListener>> iterator = receiver.listeners.iterator();
                    boolean alreadyAdded = false;
                    while (iterator.hasNext()) {
                        if (mNetStateListener.equals(iterator.next().get())) {
                            alreadyAdded = true;
                            break;
                        }
                    }
                    if (!alreadyAdded) {
                        receiver.listeners.add(new WeakReference<LoadingListener>(mNetStateListener));
                    }
                }
            }
            // Registers for connectivity broadcasts. receiverRegistered lets stopMedia unregister
            // only when this has happened, since unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered.
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            mNetStateListener.context.registerReceiver(mNetStateListener.receiver, filter);
            mNetStateListener.receiverRegistered = true;
            mNetStateListener.started = true;
        }
        // A new statistics object is made on every start and is what getStatistics returns.
        // stopMedia stops it but does not discard it.
        mCpuMemoryStatistcs = new CpuMemoryStatistics(mHandler);

        ObserverManager observerManager = ObserverManager.getInstance();
        // Stereo playback is on when the configured mode is 12 and off for any other mode. Without
        // an ObserverManager instance it defaults to on.
        if (null != observerManager) {
            // mode 12: stereo
            mJniProxy.yymedia_set_use_stereo_player(ObserverManager.playConfig.playMode == 12);
        }else{
            mJniProxy.yymedia_set_use_stereo_player(true);
        }
        // The peer alive settings stored by enablePeerAliveCheck and setPeerAliveThreshold are
        // replayed here, so values set before start reach the engine.
        mJniProxy.yymedia_enable_peer_alive_check(MediaSettings.get().peerAliveCheck, MediaSettings.get().peerAliveThreshold);
        mJniProxy.initGlobalRecvUdpPortMap();
        // The engine is started last, after stereo mode, peer checking and the UDP port map are
        // configured.
        mJniProxy.yymedia_start();
    }

    /**
     * Start capture
     */
    public void startRecord() {
        mJniProxy.yymedia_start_capture();
    }

    /**
     * Stops playing all sound effect files.
     *
     * @return 0 without engine.
     */
    public int stopAllEffects() {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_stopAllEffects() : 0;
    }
    /**
     * Stops playing a specified sound effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     */
    public int stopEffect(int soundId) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_stopEffect(soundId) : 0;
    }
    /**
     * Stop playing background music
     */
    public void stopKaraoke() {
        mJniProxy.yymedia_stop_karaoke();
    }

    /**
     * Stop a karaoke sound effect
     * @param karaoke_count
     * 			Karaoke sound effect index
     */
    public void stopKaraokeSoundEffect(int karaoke_count) {
        mJniProxy.yymedia_stop_karaoke_sound_effect(karaoke_count);
    }

    /**
     * Stops the media: unregisters from network changes and stops the engine.
     */
    public void stopMedia() {
        if (mNetStateListener != null) {
            NetworkChangeReceiver receiver = mNetStateListener.receiver;
            synchronized (receiver.listeners) {
                if (receiver.listeners != null) {
                    for (WeakReference<LoadingListener> reference : receiver.listeners) {
                        reference.clear();
                    }
                    receiver.listeners.clear();
                }
            }
            // The weak references are cleared before unregistering; the flag keeps a second
            // stopMedia from unregistering again.
            if (mNetStateListener.receiverRegistered) {
                mNetStateListener.context.unregisterReceiver(mNetStateListener.receiver);
                mNetStateListener.receiverRegistered = false;
            }
        }
        // Statistics exist only after startMedia, so the null check allows stopMedia without a
        // prior start.
        if (null != mCpuMemoryStatistcs) {
            mCpuMemoryStatistcs.stopStatics();
        }
        mJniProxy.yymedia_stop();
    }

    /**
     * Stop ringtone
     */
    public void stopPlayRingtone() {
        mJniProxy.yymedia_stop_play_ringtone();
    }
    /**
     * Stops playing the sound effect file.
     */
    public void stopPlaySoundEffectFile() {
        mJniProxy.yymedia_stop_play_sound_effect_file();
    }

    /**
     * Stop capture
     */
    public void stopRecord() {
        mJniProxy.yymedia_stop_capture();
    }

    /**
     * Stop statistics
     */
    public void stopStatistics() {
        mJniProxy.yymedia_stop_statistics();
    }

    /**
     * Unloads the specified effect file.
     *
     * @param soundId
     * The ID of the sound effect.
     *
     * @return 0 without engine.
     */
    public int unloadEffect(int soundId) {
        return (mJniProxy != null) ? mJniProxy.pollyMedia_unloadEffect(soundId) : 0;
    }

    /**
     * Tells the engine the local ip
     * @param localip
     */
    public void updateLocalIp(int localip) {
        if (mJniProxy != null) {
            mJniProxy.yymedia_update_localIp(localip);
        }
    }

    /**
     * Tells the engine the network type of a peer
     * @param toUid,player Uid
     * @param netWorkType,network type
     */
    public void updatePeersNetworkType(int toUid, int netWorkType) {
        mJniProxy.yymedia_update_peers_network_type(toUid, netWorkType);
    }


    /** Does nothing. */
    public void setNewEncoderType(int audioEncoderType) { }

    /**
     * systemvolume changed task
     */
    public Runnable changeSystemVolTask = new Runnable() {
        @Override
        public void run() {
            // This reads STREAM_VOICE_CALL, not the ObserverManager stream that adjustSystemVol
            // and getSysVolPercentage use. It does nothing without a bound service or without
            // audio params.
            if(mService != null) {
                AudioManager audiomgr = (AudioManager)mService.getSystemService(Context.AUDIO_SERVICE);
                int vol = audiomgr.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                AudioParams params = AudioParams.inst();
                if(params != null) {
                    params.changeSystemVol(vol, audiomgr.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL));
                }
            }
        }
    };
}
