package media.engine.core.audio;

/**
 * Hears the audio device's player and recorder start and stop.
 */
public class AudioObserver {
    public volatile boolean playing;
    public volatile boolean recording;

    public void onPlayStateChanged(boolean playing) {
        this.playing = playing;
    }

    public void onRecordStateChanged(boolean recording) {
        this.recording = recording;
    }
}
