/*
 * Keeps one process-wide instance that reads and sets the music stream volume through the system
 * AudioManager. The first getInstance call builds it from that context's application context;
 * contexts passed later are ignored.
 */
package io.vov.vitamio.caidao;

import android.content.Context;
import android.media.AudioManager;

/**
 * 媒体音量（音乐流）的读取和设置
 */
public class VolumeManager {
    private static VolumeManager sInstance;
    private final AudioManager mAudioManager;

    private VolumeManager(Context context) {
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized VolumeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolumeManager(context);
        }
        return sInstance;
    }

    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 设置音量，超出范围时取 0 或最大音量
     */
    public void setVolume(int volume) {
        int max = getMaxVolume();
        if (volume > max) {
            volume = max;
        }
        if (volume < 0) {
            volume = 0;
        }
        // Flags 0 changes the volume without showing the system volume UI. Example with a maximum
        // of 15: 20 sets 15 and -3 sets 0.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
