/*
 * Gives every engine callback an empty body, so a listener subclass overrides only the ones it
 * handles, and calling super is harmless. The class is abstract but declares no abstract method,
 * so a subclass compiles with no overrides at all.
 */
package com.umeng.pro;

import com.ralbevan.mobile.mediasdk.AudioStats;
import com.ralbevan.mobile.mediasdk.KMediaRtmpStreamErrCode;
import com.ralbevan.mobile.mediasdk.KMediaRtmpStreamState;
import com.ralbevan.mobile.mediasdk.LocalAudioStats;
import com.ralbevan.mobile.videosdk.LocalVideoStats;
import com.ralbevan.mobile.videosdk.VideoStats;

import java.util.Map;

import sg.bigo.opensdk.api.struct.ChannelMicUser;

/**
 * The engine's callbacks; each does nothing here, a listener overrides those it needs.
 */
public abstract class EngineEventListener {

    /**
     * Passes the uids as one array per update rather than one call per user.
     */
    public void onUidsUpdated(long[] uids) {
    }

    public void onMicrophoneEnabled(boolean enabled) {
    }

    /**
     * onUserJoined and onUserOffline carry the ChannelMicUser itself, while the mute callbacks
     * give only the uid.
     */
    public void onUserOffline(ChannelMicUser user, int reason) {
    }

    public void onUserJoined(ChannelMicUser user, int elapsed) {
    }

    public void onUserMuteAudio(long uid, boolean muted) {
    }

    public void onUserMuteVideo(long uid, boolean muted) {
    }

    /**
     * Errors arrive as a bare int code; nothing here maps codes to messages.
     */
    public void onError(int errCode) {
    }

    public void onFirstRemoteAudioPkgReceived(long uid) {
    }

    public void onVideoRoomStats(VideoStats stats) {
    }

    public void onAudioRoomStats(AudioStats stats) {
    }

    public void onNetworkStateChanged(int networkState, int reason) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    /**
     * onRequestToken takes no arguments, while onTokenPrivilegeWillExpire receives a token string.
     */
    public void onRequestToken() {
    }

    public void onKicked() {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onFirstRemoteAudioFrame(long uid, int elapsed) {
    }

    public void onFirstRemoteAudioDecoded(long uid, int elapsed) {
    }

    public void onFirstRemoteVideoPkgReceived(long uid) {
    }

    public void onFirstRemoteVideoFrame(long uid, int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(long uid, int elapsed) {
    }

    public void onRtmpStreamingStateChanged(String url, KMediaRtmpStreamState state, KMediaRtmpStreamErrCode error) {
    }

    public void onLiveTranscodingInfoUpdated() {
    }

    public void onNetworkTypeChanged(int type) {
    }

    public void onLocalVideoStateChanged(int state) {
    }

    public void onFirstLocalVideoPkgSend(int elapsed) {
    }

    public void onFirstLocalAudioPkgSend(int elapsed) {
    }

    /**
     * The audio callback hands over the raw buffer with its format fields and a timestampMS value;
     * the default ignores them all.
     */
    public void onAudioData(byte[] data, int nrChannel, int samplerate, int samplebit, int vbr, int threshold,
                            long timestampMS) {
    }

    public void onFaceNumGot(int faceNum) {
    }

    public void onSimpleEvent() {
    }

    public void onClientRoleChanged(int oldRole, int newRole, ChannelMicUser newRoleLeaveUser) {
    }

    /**
     * Reports come as a type code with string key-value pairs.
     */
    public void onReport(int type, Map<String, String> reportInfo) {
    }

    public void onVideoFrameStateChanged(int number, boolean hasVideoFrame) {
    }
}
