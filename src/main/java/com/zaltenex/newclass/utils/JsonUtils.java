package com.zaltenex.newclass.utils;

import com.lorlanex.android.platform.server.base.IJsonable;
import com.umeng.pro.ew;
import com.google.gson.Gson;
import com.umeng.pro.sc0;

public class JsonUtils {

    /**
     * Two factories built the same way here. The gson instance parses in fromJson; lenientGson
     * serialises in toJson.
     */
    private static final sc0 gsonFactory = new sc0();

    private static Gson gson;

    private static final sc0 lenientGsonFactory = new sc0();

    private static Gson lenientGson;

    /**
     * Built on first use and then reused.
     */
    public static Gson getGsonFactory() {
        if (gson != null) return gson;

        if (gson == null) {
            gson = gsonFactory.a();
        }
        return gson;
    }

    public static Gson getLenientGson() {
        if (lenientGson != null) return lenientGson;
        if (lenientGson == null) {
            lenientGson = lenientGsonFactory.a();
        }
        return lenientGson;
    }

    public static <T extends IJsonable> T fromJson(String json, Class<T> clazz) throws ew {
        T result = null;
        try {
            // Any Throwable from parsing, including Errors, is rethrown as ew with the input JSON
            // in its message.
            result = getGsonFactory().fromJson(json, clazz);
        } catch (Throwable e) {
            throw new ew("json=" + json, e);
        }
        return result;
    }

    public static String toJson(Object object) {
        // Serialises with the lenient instance, not the one fromJson uses.
        return getLenientGson().toJson(object);
    }

}
