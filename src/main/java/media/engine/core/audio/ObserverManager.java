package media.engine.core.audio;

import android.content.Context;
import android.media.AudioManager;

import com.ralbevan.mobile.util.AppType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import media.engine.core.audio.play.AudioPlayConfig;
import media.engine.core.audio.record.AudioRecordConfig;

/**
 * The audio engine's device manager: the audio mode and route (speaker or earpiece) for the call's
 * state, and the player, recorder, volume, focus and headset parts it creates.
 */
public class ObserverManager {
    public static ObserverManager instance;
    public static AudioRecordConfig recordConfig;
    public static AudioPlayConfig playConfig;
    public static OrderConfirmView volumeController;
    public static AudioFocusManager audioFocusManager;
    public static Object bluetoothConfig;
    public static AudioHeadsetDetector headsetDetector;

    public Context appContext;
    public final AudioManager audioManager;
    public final OrderConfirmView audioStream;
    public volatile AppType appType = AppType.Unknown;
    public volatile boolean isGroupCall;
    public volatile boolean isCaller;
    public volatile boolean isPlayerMuted;
    public volatile boolean isKaraokeHost;
    public volatile boolean isKaraokeAudience;
    public volatile boolean isInteractive;
    public volatile boolean defaultState = true;
    public volatile boolean initiated;
    public volatile boolean modeApplied;
    public volatile boolean started;
    public volatile boolean earPhoneSupport;
    public volatile boolean inSystemCall;
    public volatile boolean onMic;
    public volatile boolean micMuted;
    /** 1 use the communication mode, -1 do not, 0 decide by the call. */
    public volatile int callMode;
    public volatile boolean useCommunicationMode;
    public ConnectHandler connectHandler;
    public ConnectThread connectThread;
    private final List<AudioObserver> observers = new CopyOnWriteArrayList<>();

    public ObserverManager(Context context) {
        appContext = context.getApplicationContext();
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        recordConfig = new AudioRecordConfig();
        playConfig = new AudioPlayConfig();
        volumeController = new OrderConfirmView(appContext);
        audioStream = volumeController;
        audioFocusManager = AudioFocusManager.get(appContext);
        headsetDetector = new AudioHeadsetDetector(appContext);
    }

    public static ObserverManager getInstance() {
        return instance;
    }

    public void registerObserver(AudioObserver observer, boolean notifyNow) {
        observers.add(observer);
        if (notifyNow) {
            observer.onPlayStateChanged(playConfig != null && playConfig.started);
            observer.onRecordStateChanged(recordConfig != null && recordConfig.started);
        }
    }

    public boolean isUseCommunicationMode() {
        return callMode == 1 || (callMode == 0 && useCommunicationMode);
    }

    public void muteMic(boolean mute) {
        micMuted = mute;
        if (audioManager != null) {
            audioManager.setMicrophoneMute(mute);
        }
    }

    /**
     * The speaker plays unless a karaoke host, a muted player or a one-to-one call on the
     * earpiece asks otherwise; the mode follows the communication setting.
     */
    public void changeSpeakerType() {
        if (audioManager == null) {
            return;
        }
        boolean communication = isUseCommunicationMode();
        audioStream.communicationMode = communication;
        int mode = communication ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL;
        if (audioManager.getMode() != mode) {
            audioManager.setMode(mode);
        }
        modeApplied = true;
        boolean speaker = isGroupCall || isKaraokeHost || isKaraokeAudience || isInteractive
                || !earPhoneSupport || (playConfig != null && playConfig.defaultToSpeaker);
        audioManager.setSpeakerphoneOn(speaker && !isPlayerMuted);
        if (playConfig != null) {
            playConfig.setPlayMode(speaker ? 1 : 0);
        }
    }

    /**
     * Back to the normal mode, as before the engine.
     */
    public void initialize() {
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        modeApplied = false;
        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }
    }

    /**
     * Prepares the audio route for the media server connection while the engine connects; an
     * interrupt (a role change) ends it.
     */
    public class ConnectThread extends Thread {
        public volatile boolean running;

        public ConnectThread() {
            super("yymedia-connect");
        }

        @Override
        public void run() {
            running = true;
            try {
                changeSpeakerType();
            } finally {
                running = false;
            }
        }
    }
}
