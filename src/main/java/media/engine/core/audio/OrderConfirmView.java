package media.engine.core.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * The volume of the stream the audio engine plays on: the voice call stream in communication mode,
 * the music stream otherwise.
 */
public class OrderConfirmView {
    public final AudioManager audioManager;
    public volatile boolean isMuted;
    public volatile int currentVolume;
    public volatile boolean communicationMode;

    public OrderConfirmView(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager == null ? 0 : audioManager.getStreamVolume(getStreamType());
    }

    public int getStreamType() {
        return communicationMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    /**
     * Sets the stream's volume to a percentage of its maximum.
     */
    public void changeSystemVolume(int percentage) {
        if (audioManager == null) {
            return;
        }
        int max = audioManager.getStreamMaxVolume(getStreamType());
        int volume = Math.max(0, Math.min(max, max * percentage / 100));
        audioManager.setStreamVolume(getStreamType(), volume, 0);
        currentVolume = volume;
        isMuted = volume == 0;
    }
}
