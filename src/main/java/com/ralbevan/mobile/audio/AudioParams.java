package com.ralbevan.mobile.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

/**
 * The audio engine's stored parameters: the extra volume, the karaoke equalizer preset, the speaker
 * and headset state, the system volume and the device's native sample rate.
 */
public class AudioParams {
    private static final String PREFS = "yy_audio_params";
    private static final int EXTRA_VOL_MAX = 10;
    private static AudioParams instance;

    private final Context context;
    private final AudioManager audioManager;
    private int extraVol;
    private int karaokeEqualizerPreset;
    private volatile int headsetStatus = -1;
    private volatile int speakerStatus;
    private volatile int systemVolPercentage;
    private volatile int nativeSampleRate = 44100;

    private AudioParams(Context context) {
        this.context = context.getApplicationContext();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        loadParams();
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AudioParams(context);
        }
    }

    public static synchronized AudioParams inst() {
        return instance;
    }

    public synchronized void loadParams() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        extraVol = prefs.getInt("extra_vol", 0);
        karaokeEqualizerPreset = prefs.getInt("karaoke_eq", 0);
    }

    public synchronized void storeAudioParams() {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putInt("extra_vol", extraVol)
                .putInt("karaoke_eq", karaokeEqualizerPreset)
                .apply();
    }

    /**
     * The output sample rate the device reports, 44100 when it reports none.
     */
    public void setNativeSampleRate() {
        String rate = audioManager == null ? null : audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        if (rate != null) {
            try {
                nativeSampleRate = Integer.parseInt(rate);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public synchronized int getExtraVol() {
        return extraVol;
    }

    public int getExtraVolMax() {
        return EXTRA_VOL_MAX;
    }

    /**
     * One step up or down: the system volume until its maximum, then the extra volume. Returns the
     * new volume (system plus extra).
     */
    public synchronized int adjustVolume(int current, int max, boolean up, boolean showUi) {
        int volume = current;
        if (up) {
            if (current < max) {
                volume = current + 1;
            } else if (extraVol < EXTRA_VOL_MAX) {
                extraVol++;
            }
        } else if (extraVol > 0) {
            extraVol--;
        } else if (current > 0) {
            volume = current - 1;
        }
        return volume + extraVol;
    }

    /**
     * 0 earpiece, 1 speaker.
     */
    public void changeSpeakerType(int speakerStatus) {
        this.speakerStatus = speakerStatus;
    }

    public void changeSystemVol(int volume, int max) {
        systemVolPercentage = max <= 0 ? 0 : volume * 100 / max;
    }

    public synchronized int getKaraokeEqualizerPreset() {
        return karaokeEqualizerPreset;
    }

    public synchronized void setKaraokeEqualizerPreset(int preset) {
        karaokeEqualizerPreset = preset;
    }

    /**
     * -1 unknown, 0 none, 1 a headset without a microphone, 2 with one.
     */
    public void setHeadsetStatus(int status) {
        headsetStatus = status;
    }

}
