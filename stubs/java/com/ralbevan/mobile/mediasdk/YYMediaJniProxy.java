// Stand-in for the YY audio engine's native library (libyymedia, not rebuilt here): createSdkIns answers created, prepare and join keep the channel and
// the media servers, connect reports connected (901) once a server list was given (904 otherwise) through the media ready listener; every other call
// answers its default value. No audio is captured, sent or played.
package com.ralbevan.mobile.mediasdk;

import android.content.Context;

import media.engine.core.common.SdkLog;

public class YYMediaJniProxy {
    public volatile boolean created;
    public volatile boolean connected;
    public volatile long loginSid;
    public volatile long loginUid;
    public volatile long channelSid;
    public volatile int serverCount;
    public YYMediaInterface mediaInterface;
    public YYMedia.OnMediaConnectionStatusListener mediaReadyListener;
    public YYMedia.SdkDataListener sdkDataListener;
    public SdkLog.LogHandler logHandler;

    public static void yymedia_set_build_info(int p0, String p1, String p2, boolean p3, String p4, int p5) {
    }

    public static void yymedia_set_jitter_debug_mode(boolean p0) {
    }

    public static void yymedia_set_proxy_info(boolean p0, int p1, short p2) {
    }

    public static void yymedia_set_proxy_auth_name(boolean p0, String p1, String p2) {
    }

    public static void yymedia_log_write(String p0) {
    }

    public void yymedia_add_dtmf_event(byte p0) {
    }

    public void yymedia_add_karaoke_sound_effect(int p0, String p1) {
    }

    public void yymedia_switch_to_speaker(boolean p0) {
    }

    public void yymedia_connect() {
        // the media servers given in prepare are "reached" when there is one; nothing is sent
        connected = created && serverCount > 0;
        if (mediaReadyListener != null) {
            mediaReadyListener.onMediaConnectionStatusChange(connected ? 901 : 904);
        }
    }

    public void yymedia_disconnect() {
        connected = false;
    }

    public void yymedia_disconnectForResident() {
    }

    public void yymedia_enable_any_frame(boolean p0) {
    }

    public void yymedia_enable_audio_loop(boolean p0) {
    }

    public void pollyMedia_enableAudioVolumeIndication(int p0, int p1, boolean p2) {
    }

    public void yymedia_enable_compact_voice_header(boolean p0) {
    }

    public void yymedia_enable_app_cong_avoid(boolean p0) {
    }

    public void pollyMedia_enableInEarMonitoring(boolean p0) {
    }

    public void yymedia_enable_mic(long p0, boolean p1, int p2, String p3) {
    }

    public void yymedia_enable_mic_test(boolean p0) {
    }

    public void yymedia_enable_multiconference_live_policy(boolean p0) {
    }

    public void yymedia_enable_multiframe_switch(boolean p0) {
    }

    public void yymedia_enable_new_rs(boolean p0) {
    }

    public void yymedia_enable_p2p(boolean p0, boolean p1) {
    }

    public void yymedia_enable_peer_alive_check(boolean p0, int p1) {
    }

    public void yymedia_enable_play_record(boolean p0, int p1) {
    }

    public void yymedia_enableResident() {
    }

    public void yymedia_enable_reverb(boolean p0) {
    }

    public void yymedia_enable_send_double_voice(boolean p0) {
    }

    public void yymedia_enable_support_fast_mode(boolean p0) {
    }

    public void yymedia_enable_voip_call(boolean p0) {
    }

    public void yymedia_enable_app_rs(boolean p0) {
    }

    public void yymedia_setFixCompactHeader(boolean p0) {
    }

    public void yymedia_get_audio_play_stat(int[] p0) {
    }

    public void yymedia_get_audio_send_stat(int[] p0) {
    }

    public int yymedia_get_statistics_data_by_type(int p0) {
        return 0;
    }

    public void yymedia_get_avsync_status(int[] p0) {
    }

    public int yymedia_get_bytes_read() {
        return 0;
    }

    public int yymedia_get_bytes_read_per_second() {
        return 0;
    }

    public int yymedia_get_bytes_write() {
        return 0;
    }

    public int yymedia_get_bytes_write_per_second() {
        return 0;
    }

    public int yymedia_get_capture_timestamp_hq() {
        return 0;
    }

    public byte[] yymedia_get_connector_trace_data() {
        return null;
    }

    public int yymedia_get_cur_play_timestamp_hq() {
        return 0;
    }

    public int pollyMedia_getCurrentEffectFilePlayPosition(int p0) {
        return 0;
    }

    public int pollyMedia_getEffectFileDuration(int p0) {
        return 0;
    }

    public double pollyMedia_getEffectsVolume() {
        return 0d;
    }

    public int yymedia_get_encryption_status() {
        return 0;
    }

    public byte[] yymedia_get_exchange_info_with_pc(boolean p0, boolean p1, boolean p2, long p3) {
        return null;
    }

    public void yymedia_get_fast_stat(int[] p0) {
    }

    public int yymedia_get_first_connection_type() {
        return 0;
    }

    public int yymedia_get_karaoke_current_play_position() {
        return 0;
    }

    public int yymedia_get_karaoke_file_duration() {
        return 0;
    }

    public int yymedia_get_karaoke_max_volume() {
        return 0;
    }

    public int yymedia_get_karaoke_min_volume() {
        return 0;
    }

    public int yymedia_get_karaoke_mixsend_volume() {
        return 0;
    }

    public int yymedia_get_karaoke_playout_volume() {
        return 0;
    }

    public int yymedia_get_karaoke_tone() {
        return 0;
    }

    public int yymedia_get_karaoke_volume() {
        return 0;
    }

    public int yymedia_get_key_audiopacket_paddingsize() {
        return 0;
    }

    public int yymedia_get_mic_max_volume() {
        return 0;
    }

    public int yymedia_get_mic_min_volume() {
        return 0;
    }

    public int yymedia_get_mic_volume() {
        return 0;
    }

    public int yymedia_get_play_loss_rate() {
        return 0;
    }

    public int yymedia_get_rtt() {
        return 0;
    }

    public int yymedia_get_rttMs() {
        return 0;
    }

    public int yymedia_get_rttRs() {
        return 0;
    }

    public void yymedia_get_room_user_list(long p0, int p1) {
    }

    public int yymedia_get_socket_type() {
        return 0;
    }

    public long yymedia_get_total_bytes_read() {
        return 0L;
    }

    public long yymedia_get_total_bytes_write() {
        return 0L;
    }

    public int yymedia_get_voice_broken_count() {
        return 0;
    }

    public int yymedia_get_voice_broken_time() {
        return 0;
    }

    public void yymedia_initLog() {
    }

    public boolean yymedia_is_rs_enable() {
        return false;
    }

    public boolean yymedia_is_fast_mode_enable() {
        return false;
    }

    public boolean yymedia_is_in_p2p_mode() {
        return false;
    }

    public void yymedia_join_channel(long p0, int p1, long p2, int p3, int[] p4, short[][] p5, short[][] p6, byte[] p7, int p8) {
        channelSid = p0;
        serverCount = p4 == null ? 0 : p4.length;
    }

    public void yymedia_join_pk_channel(long p0, long p1, int p2, byte[] p3, int p4, int[] p5, short[][] p6, short[][] p7, byte[] p8, int p9) {
    }

    public void yymedia_leave_channel() {
        channelSid = 0;
    }

    public void yymedia_leave_pk_channel(long p0) {
    }

    public void yymedia_mute_all_remote_audio_streams(boolean p0) {
    }

    public void yymedia_mute_me(boolean p0, boolean p1) {
    }

    public void yymedia_mute_player(boolean p0) {
    }

    public void yymedia_mute_remote_audio_stream(long p0, boolean p1) {
    }

    public void yymedia_prepare(long p0, long p1, int p2, long p3, byte[] p4, long p5, long p6, int p7, byte p8, int p9, byte p10, int[] p11, short[][] p12, short[][] p13, byte[] p14, byte[] p15, byte[] p16, byte[] p17, int p18) {
        loginSid = p0;
        loginUid = p3;
        serverCount = p11 == null ? 0 : p11.length;
    }

    public void yymedia_update_ms(int[] p0, short[][] p1, short[][] p2, long p3, int p4) {
    }

    public void setYYMediaInterface(YYMediaInterface p0) {
        mediaInterface = p0;
    }

    public boolean yymedia_createSdkIns(Context p0, int p1, int p2) {
        created = true;
        return true;
    }

    public void yymedia_set_machine_info(byte[] p0, byte[] p1) {
    }

    public void yymedia_set_cpu_features(int p0, int p1) {
    }

    public void yymedia_releaseSdkIns() {
        created = false;
        connected = false;
    }

    public byte[] yymedia_on_report_timer(int p0, long p1) {
        return null;
    }

    public int pollyMedia_pauseAllEffects() {
        return 0;
    }

    public int pollyMedia_pauseEffect(int p0) {
        return 0;
    }

    public void yymedia_pause_karaoke() {
    }

    public void yymedia_pause_media() {
    }

    public void yymedia_pause_media_from_server(long p0, int p1, long[] p2, int[] p3) {
    }

    public int pollyMedia_playEffect(int p0, String p1, int p2, double p3, double p4, double p5, boolean p6, boolean p7) {
        return 0;
    }

    public void yymedia_play_preloaded_ringtone(boolean p0) {
    }

    public void yymedia_play_recorder_cancel_process() {
    }

    public void yymedia_play_recorder_start(String p0, long[] p1) {
    }

    public void yymedia_play_recorder_start_process() {
    }

    public void yymedia_play_ringtone(byte[] p0, boolean p1) {
    }

    public void yymedia_play_sound_effect_file(String p0) {
    }

    public void pollyMedia_setUseCommunicationMode(boolean p0) {
    }

    public void yymedia_precaution_micconnect(int p0) {
    }

    public int pollyMedia_preloadEffect(int p0, String p1) {
        return 0;
    }

    public void yymedia_preload_ringtone(String p0) {
    }

    public void yymedia_put_game_data(byte[] p0, int p1) {
    }

    public void yymedia_reset_game_status() {
    }

    public int pollyMedia_resumeAllEffects() {
        return 0;
    }

    public int pollyMedia_resumeEffect(int p0) {
        return 0;
    }

    public void yymedia_resume_karaoke() {
    }

    public void yymedia_resume_media() {
    }

    public void yymedia_resume_media_from_server(long p0, int p1, long[] p2, int[] p3) {
    }

    public void yymedia_send_callee_answered() {
    }

    public void yymedia_sendMediaSideInfo(byte[] p0) {
    }

    public void yymedia_send_transmission_data(byte[] p0, long p1, int p2, boolean p3) {
    }

    public void yymedia_set_app_id(int p0) {
    }

    public void yymedia_set_app_type(int p0, int p1, int p2, int p3) {
    }

    public void pollyMedia_setAudioFrameListenerState(boolean p0) {
    }

    public void yymedia_set_audio_profile(int p0, int p1) {
    }

    public void yymedia_set_audio_quality(int p0) {
    }

    public void yymedia_set_background(boolean p0) {
    }

    public void yymedia_set_call_accepted(boolean p0) {
    }

    public void setCallConfig(int[] p0, int[] p1) {
    }

    public void yymedia_set_channel_extradata(String p0, String p1) {
    }

    public void yymedia_set_configs(int[] p0, int[] p1) {
    }

    public void yymedia_set_conn_number(int p0) {
    }

    public void yymedia_set_country(String p0) {
    }

    public int pollyMedia_setCurrentEffectFilePlayPosition(int p0, int p1) {
        return 0;
    }

    public void yymedia_set_debug_mode(boolean p0, int p1) {
    }

    public void yymedia_set_default_mute_all_remote_audio_streams(boolean p0) {
    }

    public int pollyMedia_setEffectsVolume(double p0) {
        return 0;
    }

    public void yymedia_set_exchange_info_with_pc(byte[] p0, boolean p1, boolean p2, boolean p3) {
    }

    public void yymedia_set_game_data_trans_model(int p0) {
    }

    public void yymedia_set_has_micconnect_user(boolean p0) {
    }

    public void pollyMedia_setInEarMonitoringVolume(int p0) {
    }

    public void pollyMedia_setInEarMonitoringVolumeRange(int p0, int p1) {
    }

    public void yymedia_set_is_caller(boolean p0) {
    }

    public void yymedia_set_is_group_call(boolean p0) {
    }

    public void yymedia_set_is_live_host(boolean p0) {
    }

    public void yymedia_set_join_channel_protocol_version(int p0) {
    }

    public int yymedia_set_karaoke_current_play_position(int p0) {
        return 0;
    }

    public void yymedia_set_karaoke_loopcount(int p0) {
    }

    public void yymedia_set_karaoke_mixsend_volume(int p0) {
    }

    public void yymedia_set_karaoke_playout_volume(int p0) {
    }

    public void yymedia_set_karaoke_tone(int p0) {
    }

    public void yymedia_set_karaoke_volume(int p0) {
    }

    public void setLogHandler(SdkLog.LogHandler p0) {
        logHandler = p0;
    }

    public void setMediaReadyListener(YYMedia.OnMediaConnectionStatusListener p0) {
        mediaReadyListener = p0;
    }

    public void yymedia_setMediaSideCallback() {
    }

    public void yymedia_set_mic_volume(int p0) {
    }

    public void yymedia_set_micconnect_mode(int p0) {
    }

    public int pollyMedia_setNativeAudioFrameListener(long p0) {
        return 0;
    }

    public void yymedia_set_jitter_mode(int p0) {
    }

    public void yymedia_set_operator(String p0, int p1) {
    }

    public void yymedia_set_max_player_count(int p0) {
    }

    public void yymedia_set_player_role(int p0) {
    }

    public void yymedia_mute_capture(boolean p0) {
    }

    public void yymedia_set_remote_background(long p0, boolean p1) {
    }

    public void setSdkDataListener(YYMedia.SdkDataListener p0) {
        sdkDataListener = p0;
    }

    public void yymedia_set_seat_uids(long[] p0) {
    }

    public void yymedia_set_session_type(int p0) {
    }

    public void setStatEventListener(YYMedia.StatEventListener p0) {
    }

    public void yymedia_setStatId(int p0) {
    }

    public void yymedia_set_use_stereo_player(boolean p0) {
    }

    public void yymedia_set_uid_hq(long p0) {
    }

    public void yymedia_set_vad_config(int p0, int p1) {
    }

    public void yymedia_set_volume_level(int p0) {
    }

    public int pollyMedia_setVolumeOfEffect(int p0, double p1) {
        return 0;
    }

    public void yymedia_start_karaoke(String p0, int p1, boolean p2) {
    }

    public void initGlobalRecvUdpPortMap() {
    }

    public void yymedia_start() {
    }

    public void yymedia_start_capture() {
    }

    public int pollyMedia_stopAllEffects() {
        return 0;
    }

    public int pollyMedia_stopEffect(int p0) {
        return 0;
    }

    public void yymedia_stop_karaoke() {
    }

    public void yymedia_stop_karaoke_sound_effect(int p0) {
    }

    public void yymedia_stop() {
    }

    public void yymedia_stop_play_ringtone() {
    }

    public void yymedia_stop_play_sound_effect_file() {
    }

    public void yymedia_stop_capture() {
    }

    public void yymedia_stop_statistics() {
    }

    public int pollyMedia_unloadEffect(int p0) {
        return 0;
    }

    public void yymedia_update_localIp(int p0) {
    }

    public void yymedia_update_peers_network_type(int p0, int p1) {
    }
}
