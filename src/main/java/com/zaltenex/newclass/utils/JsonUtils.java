/*
 * Holds two lazily created Gson instances built from private builders. fromJson parses with the
 * first instance and turns any Throwable into a JsonParseException that carries the input. toJson
 * serializes with the second.
 */
package com.zaltenex.newclass.utils;

import com.lorlanex.android.platform.server.base.IJsonable;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class JsonUtils {

    private static final GsonBuilder gsonFactory = new GsonBuilder();

    private static Gson gson;

    private static final GsonBuilder lenientGsonFactory = new GsonBuilder();

    private static Gson lenientGson;

    public static Gson getGsonFactory() {
        // Created on the first call and reused after that.
        if (gson != null) return gson;

        if (gson == null) {
            gson = gsonFactory.create();
        }
        return gson;
    }

    public static Gson getLenientGson() {
        if (lenientGson != null) return lenientGson;
        if (lenientGson == null) {
            lenientGson = lenientGsonFactory.create();
        }
        return lenientGson;
    }

    /**
     * Gson returns null for null or empty input, so the result may be null without an exception.
     */
    public static <T extends IJsonable> T fromJson(String json, Class<T> clazz) throws JsonParseException {
        T result = null;
        try {
            // Any Throwable from parsing, including Errors, is rethrown as JsonParseException with the input JSON
            // in its message.
            result = getGsonFactory().fromJson(json, clazz);
        } catch (Throwable e) {
            throw new JsonParseException("json=" + json, e);
        }
        return result;
    }

    public static String toJson(Object object) {
        return getLenientGson().toJson(object);
    }

}
