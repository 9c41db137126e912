/*
 * Static helpers for player settings of two kinds. One reads the JSON config ijkconfig.data from
 * the app assets or the external cache directory and parses it into a ListResult: a version plus
 * ConfigOption entries, each with ThresholdRule values keyed by model and sdk. The other stores
 * boolean flags and SettingState modes in the default SharedPreferences under fixed keys, with
 * modes saved as their integer value. Loading throws on read or JSON errors, while errors from
 * closing the reader are only printed.
 */
package com.umeng.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerConfigs {

    public static void setSoundTouchMode(Context context, SettingState mode) {
        // Stored as the mode's int value, and read back by getSoundTouchMode.
        putModePref(context, "hqplayer_use_soundtouch", mode);
    }

    private static InputStream openAssetConfig(Context context) throws IOException {
        return context.getAssets().open("ijkconfig.data");
    }

    private static String externalConfigPath(Context context) {
        // If getExternalCacheDir returns null, the path becomes "null/ijkconfig.data". That file
        // does not exist, so loadExternalConfig returns an empty ListResult.
        return context.getExternalCacheDir() + File.separator + "ijkconfig.data";
    }

    /**
     * A missing asset makes open throw, unlike loadConfigFile. A failure during close is printed
     * rather than thrown, so the caller still gets the parsed result or the original exception.
     */
    public static ListResult loadAssetConfig(Context context) throws Exception {
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(openAssetConfig(context)));
            return readConfig(r);
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ListResult loadExternalConfig(Context context) throws Exception {
        return loadConfigFile(externalConfigPath(context));
    }

    /**
     * A missing file gives an empty ListResult instead of an exception. A file that exists but
     * holds malformed JSON throws JSONException.
     */
    public static ListResult loadConfigFile(String file) throws Exception {
        File f = new File(file);
        if (!f.exists()) {
            return new ListResult();
        }

        BufferedReader r = null;
        try {
            r = new BufferedReader(new FileReader(f));
            return readConfig(r);
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isHttpDnsEnabled(Context context) {
        // Returns false until a value has been stored.
        return getBooleanPref(context, "hqplayer_use_httpdns", false);
    }

    public static void setHttpDnsEnabled(Context context, boolean enabled) {
        putBooleanPref(context, "hqplayer_use_httpdns", enabled);
    }

    public static boolean isHttpsEnabled(Context context) {
        return getBooleanPref(context, "hqplayer_use_https", false);
    }

    public static void setHttpsEnabled(Context context, boolean enabled) {
        putBooleanPref(context, "hqplayer_use_https", enabled);
    }

    public static SettingState getSoundTouchMode(Context context) {
        return getModePref(context, "hqplayer_use_soundtouch");
    }

    public static void setMediaCodecMode(Context context, SettingState mode) {
        putModePref(context, "hqplayer_use_mediacodec", mode);
    }

    public static SettingState getMediaCodecMode(Context context) {
        return getModePref(context, "hqplayer_use_mediacodec");
    }

    private static ListResult readConfig(BufferedReader reader) throws IOException, JSONException {
        // Reads the whole stream in chunks of 1024 chars. Only the count actually read is
        // appended, so stale buffer contents never leak in. Example: 2500 chars arrive as 1024,
        // 1024 and 452.
        StringBuilder b = new StringBuilder();
        char[] buffer = new char[1024];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            b.append(buffer, 0, read);
        }
        return parseConfig(b.toString());
    }

    private static ListResult parseConfig(String config) throws JSONException {
        // Expects
        // {"version":int,"options":[{"category":int,"name":string,"values":[{"model":string,"sdk":string,"value":any}]}]}.
        // Any missing key or wrong type throws JSONException from getInt, getString or
        // getJSONArray. value is kept as the raw parsed Object.
        JSONObject jsonRoot = new JSONObject(config);
        int version = jsonRoot.getInt("version");

        List<ConfigOption> configOptions = new ArrayList<>();
        JSONArray configArray = jsonRoot.getJSONArray("options");
        for (int i = 0; i < configArray.length(); i++) {
            JSONObject configOption = configArray.getJSONObject(i);
            int category = configOption.getInt("category");
            String name = configOption.getString("name");

            List<ThresholdRule> rules = new ArrayList<>();
            JSONArray ruleArray = configOption.getJSONArray("values");
            for (int j = 0; j < ruleArray.length(); j++) {
                JSONObject ruleObject = ruleArray.getJSONObject(j);
                String model = ruleObject.getString("model");
                String sdk = ruleObject.getString("sdk");
                Object value = ruleObject.get("value");

                ThresholdRule rule = new ThresholdRule(model, sdk, value);
                rules.add(rule);
            }

            ConfigOption option = new ConfigOption(category, name, rules);
            configOptions.add(option);
        }

        return new ListResult(version, configOptions);
    }

    private static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defaultValue);
    }


    private static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning.
        editor.commit();
    }

    private static void putModePref(Context context, String key, SettingState value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value.getValue());
        editor.commit();
    }

    private static SettingState getModePref(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never stored falls back to SettingState.NONE's value, which is then
        // mapped back through fromValue.
        int value = preferences.getInt(key, SettingState.NONE.getValue());
        return SettingState.fromValue(value);
    }

}
