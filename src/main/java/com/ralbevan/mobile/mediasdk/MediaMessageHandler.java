/*
 * Runs the audio engine's status events on a HandlerThread started in the constructor. sendMessage
 * accepts only message 1 and posts its parameters. dispatchStatus later picks a listener overload
 * from the count and types of those parameters. Setters store listeners in volatile fields from
 * any thread. shutdown drops queued events and ends the thread for good.
 */
package com.ralbevan.mobile.mediasdk;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;

/**
 * Brings the audio engine's events to the app's listeners on its own thread. Message 1 is a
 * connection status, passed to the media ready listener by the overload its parameters fit.
 */
public class MediaMessageHandler {
    public static final int MSG_MEDIA_STATUS = 1;

    /**
     * One thread per handler: it is started in the constructor and cannot be restarted once
     * shutdown quits it.
     */
    private final HandlerThread thread = new HandlerThread("yymedia-msg");
    private final Handler handler;
    /**
     * Volatile so a listener set on any thread is seen by the handler thread; null turns the
     * status events off.
     */
    private volatile YYMedia.OnMediaConnectionStatusListener mediaReadyListener;
    private volatile YYMedia.onRingtoneCompletionListener ringtoneListener;
    private volatile YYMedia.onKaraokePlayerStatusListener karaokePlayerStatusListener;
    private volatile YYMedia.onAudioEffectFilePlayerStatusListener audioEffectFilePlayerStatusListener;
    private volatile YYMedia.onAudioVolumeInfoListener audioVolumeInfoListener;
    private volatile YYMedia.onAudioFrameListener audioFrameListener;
    private volatile YYMedia.LocalSpeakChangeListener localSpeakChangeListener;
    private volatile YYMedia.LocalSpeakVolListener localSpeakVolListener;
    private volatile YYMedia.OnGameDataRecvListener gameDataRecvListener;
    private volatile YYMedia.OnSpeakerChangeListener speakerChangeListener;
    private volatile YYMedia.IMediaSideCallback mediaSideCallback;
    private volatile YYMedia.VoiceDetectListener voiceDetectListener;
    private volatile YYMedia.CallerFeeUseoutListener callerFeeUseoutListener;
    private volatile YYMedia.OnRecvTransmissionDataListener recvTransmissionDataListener;

    public MediaMessageHandler() {
        thread.start();
        // getLooper waits until the started thread has prepared its looper; called before start it
        // would return null, so these two lines must keep this order.
        handler = new Handler(thread.getLooper());
    }

    /**
     * Queues an event for the listeners; false once shut down or for an unknown message.
     */
    public boolean sendMessage(final int msgId, final Object... params) {
        // The isAlive check refuses posts after shutdown; if a post still races with quitSafely,
        // Handler.post returns false because the looper is quitting, so the caller gets false
        // either way.
        if (msgId != MSG_MEDIA_STATUS || !thread.isAlive()) {
            return false;
        }
        // params is the caller's varargs array, captured without a copy and read only when the
        // runnable runs on the handler thread.
        return handler.post(new Runnable() {
            @Override
            public void run() {
                dispatchStatus(params);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void dispatchStatus(Object[] p) {
        // The volatile field is read once so one dispatch uses one listener even if a setter runs
        // meanwhile; with no listener or no parameters the event is dropped.
        YYMedia.OnMediaConnectionStatusListener l = mediaReadyListener;
        if (l == null || p.length == 0) {
            return;
        }
        // p[0] must be an Integer status code, and the other entries must have the types the
        // chosen overload casts to, since the casts are only checked here, on the handler thread.
        int code = (Integer) p[0];
        if (p.length == 1) {
            l.onMediaConnectionStatusChange(code);
        } else if (p.length == 2 && p[1] instanceof long[]) {
            l.onMediaConnectionStatusChange(code, (long[]) p[1]);
        } else if (p.length == 2) {
            l.onMediaConnectionStatusChange(code, ((Number) p[1]).longValue());
        } else if (p.length == 4 && p[1] instanceof String) {
            l.onMediaConnectionStatusChange(code, (String) p[1], (HashMap<String, String>) p[2],
                    (HashMap<String, Long>) p[3]);
        } else if (p.length == 4) {
            l.onMediaConnectionStatusChange(code, ((Number) p[1]).longValue(), ((Number) p[2]).longValue(),
                    ((Number) p[3]).shortValue());
        } else if (p.length == 10) {
            l.onMediaConnectionStatusChange(code, (Integer) p[1], (int[]) p[2], (short[][]) p[3], (short[][]) p[4],
                    ((Number) p[5]).longValue(), ((Number) p[6]).longValue(), (byte[]) p[7], (Integer) p[8],
                    (Integer) p[9]);
        }
    }

    public void shutdown() {
        // Queued events are removed first, since quitSafely still delivers those already due.
        handler.removeCallbacksAndMessages(null);
        thread.quitSafely();
    }

    public void setMediaReadyListener(YYMedia.OnMediaConnectionStatusListener l) {
        mediaReadyListener = l;
    }

    public void setRingtoneCompletingListener(YYMedia.onRingtoneCompletionListener l) {
        ringtoneListener = l;
    }

    public void setKaraokePlayerStatusListener(YYMedia.onKaraokePlayerStatusListener l) {
        karaokePlayerStatusListener = l;
    }

    public void setAudioEffectFilePlayerStatusListener(YYMedia.onAudioEffectFilePlayerStatusListener l) {
        audioEffectFilePlayerStatusListener = l;
    }

    public void setAudioVolumeInfoListener(YYMedia.onAudioVolumeInfoListener l) {
        audioVolumeInfoListener = l;
    }

    public void setAudioFrameListener(YYMedia.onAudioFrameListener l) {
        audioFrameListener = l;
    }

    public void setLocalSpeakChangeListener(YYMedia.LocalSpeakChangeListener l) {
        localSpeakChangeListener = l;
    }

    public void setLocalSpeakVolListener(YYMedia.LocalSpeakVolListener l) {
        localSpeakVolListener = l;
    }

    public void setOnGameDataRecvListener(YYMedia.OnGameDataRecvListener l) {
        gameDataRecvListener = l;
    }

    public void setOnSpeakerChangeListener(YYMedia.OnSpeakerChangeListener l) {
        speakerChangeListener = l;
    }

    public void setMediaSideCallback(YYMedia.IMediaSideCallback l) {
        mediaSideCallback = l;
    }

    public void setVoiceDetectListener(YYMedia.VoiceDetectListener l) {
        voiceDetectListener = l;
    }

    public void setCallerFeeUseoutListener(YYMedia.CallerFeeUseoutListener l) {
        callerFeeUseoutListener = l;
    }

    public void setRecvTransmissionDataListener(YYMedia.OnRecvTransmissionDataListener l) {
        recvTransmissionDataListener = l;
    }
}
