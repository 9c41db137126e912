/*
 * Base for stores that keep objects as JSON strings in SharedPreferences; subclasses supply the
 * preferences and use readJson to rebuild IJsonable objects.
 */
package com.zaltenex.newclass.storage;

import android.content.SharedPreferences;

import com.zaltenex.newclass.utils.JsonUtils;
import com.lorlanex.android.platform.server.base.IJsonable;
import com.google.gson.JsonParseException;

public abstract class SharedPrefsStore {

    protected abstract SharedPreferences getPreferences();

    /**
     * Returns null when the key is absent, without parsing; otherwise the stored string is parsed
     * and a parse error can propagate as JsonParseException.
     */
    protected <T extends IJsonable> T readJson(SharedPreferences prefs, String key, Class<T> clazz) throws JsonParseException {
        T t = null;
        if (prefs.contains(key)) {
            String value = prefs.getString(key, "");
            t = JsonUtils.fromJson(value, clazz);
        }
        return t;
    }

    /**
     * Reads from the subclass's getPreferences().
     */
    protected <T extends IJsonable> T readJson(String key, Class<T> clazz) throws JsonParseException {
        SharedPreferences prefs = getPreferences();
        return readJson(prefs, key, clazz);
    }
}
