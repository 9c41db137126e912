package com.ralbevan.mobile.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The media engines' settings for this device model, by key (video codec configs, OpenSL record
 * parameters, ...), as the settings service stored them; a key without a setting reads null.
 */
public class LorlaTorData {
    private static final String PREFS = "lorlator_device_data";
    private static LorlaTorData instance;

    private final SharedPreferences prefs;

    private LorlaTorData(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LorlaTorData(context);
        }
    }

    public static synchronized LorlaTorData inst() {
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public byte[] get(String key) {
        String value = prefs.getString(key, null);
        return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
    }

}
