package com.umeng.pro;

import android.util.Log;

/**
 * The app's event log: each event is written to the log with its time, id and values.
 */
public class LogManager {
    private static final String TAG = "EventLog";
    private static LogManager instance;

    public static synchronized LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

    public void log(long eventTime, String eventId, String key, EventParams params) {
        Log.d(TAG, eventTime + " " + eventId + (key == null ? "" : " " + key) + " " + params);
    }

    public void log(long eventTime, String eventId, String key, String key2, String value, String value2) {
        Log.d(TAG, eventTime + " " + eventId + " " + key + "=" + value + " " + key2 + "=" + value2);
    }
}
