/*
 * Keeps the recorder's stereo flag and running state, and pushes each running-state change to
 * every registered AudioObserver.
 */
package media.engine.core.audio.record;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import media.engine.core.audio.AudioObserver;

/**
 * The audio recorder's settings: stereo or not, and whether it records.
 */
public class AudioRecordConfig {
    public volatile boolean stereoRecord;
    public volatile boolean started;
    private final List<AudioObserver> observers = new CopyOnWriteArrayList<>();

    public void registerObserver(AudioObserver observer) {
        observers.add(observer);
    }

    /**
     * Observers are told even when the value did not change.
     */
    public void setStarted(boolean started) {
        this.started = started;
        for (AudioObserver observer : observers) {
            observer.onRecordStateChanged(started);
        }
    }

    public void reset() {
        stereoRecord = false;
        // Going through setStarted means a reset also tells observers that recording stopped.
        setStarted(false);
    }
}
