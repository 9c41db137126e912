package media.engine.core.audio;

import android.content.Context;
import android.media.AudioManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the voice stream's audio focus while the media engine plays and is not muted, in the
 * background or in a system call, and tells its listeners every focus change.
 */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    public interface FocusListener {
        void onFocusChanged(int streamType, int focusType);
    }

    private static AudioFocusManager instance;

    private final AudioManager audioManager;
    private final List<FocusListener> listeners = new CopyOnWriteArrayList<>();
    public volatile boolean muted;
    public volatile boolean background;
    public volatile boolean inSystemCall;
    private boolean managed;
    private boolean focused;

    private AudioFocusManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized AudioFocusManager get(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    public void addListener(FocusListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts (request) or stops managing the focus for the engine; false when there is no audio
     * service.
     */
    public synchronized boolean enableManagement(Object engine, boolean request) {
        if (audioManager == null) {
            return false;
        }
        managed = request;
        update();
        return true;
    }

    /**
     * Requests or abandons the focus as the engine's state now wants it.
     */
    public synchronized void update() {
        if (audioManager == null) {
            return;
        }
        boolean want = managed && !muted && !background && !inSystemCall;
        if (want && !focused) {
            focused = audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else if (!want && focused) {
            audioManager.abandonAudioFocus(this);
            focused = false;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        for (FocusListener listener : listeners) {
            listener.onFocusChanged(AudioManager.STREAM_VOICE_CALL, focusChange);
        }
    }
}
