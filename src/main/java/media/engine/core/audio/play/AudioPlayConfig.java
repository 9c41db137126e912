package media.engine.core.audio.play;

import com.ralbevan.mobile.mediasdk.YYMedia;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import media.engine.core.audio.AudioObserver;

/**
 * The audio player's settings: whether it plays, its mode (0 earpiece, 1 speaker), whether it
 * starts on the speaker, and who hears the route change.
 */
public class AudioPlayConfig {
    public volatile boolean started;
    public volatile int playMode;
    public volatile boolean defaultToSpeaker = true;
    public YYMedia.onAudioRouteChangeListener routeChangeListener;
    private final List<AudioObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(AudioObserver observer) {
        observers.add(observer);
    }

    /**
     * Switches the route and tells the listener.
     */
    public void setPlayMode(int mode) {
        playMode = mode;
        if (routeChangeListener != null) {
            routeChangeListener.onAudioRouteChanged(mode);
        }
    }

    public void setStarted(boolean started) {
        this.started = started;
        for (AudioObserver observer : observers) {
            observer.onPlayStateChanged(started);
        }
    }
}
