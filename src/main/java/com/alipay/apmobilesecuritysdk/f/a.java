/*
 * Stores and fetches string values by key in two places: a per-context store reached through g8
 * with a preference name, and a JSON object kept under a name. Each value goes through v7.a with
 * the key from v7.a() on the way in, and through v7.b on the way out. The name-based pair locks on
 * the class, so one caller's read-modify-write of the JSON text cannot interleave with another's.
 * Every failure is swallowed: reads give null and writes do nothing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;
import android.os.Environment;

import com.umeng.pro.d8;
import com.umeng.pro.e8;
import com.umeng.pro.g8;
import com.umeng.pro.v7;
import com.umeng.pro.w7;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class a {
    /**
     * Returns null when context is null, when either string fails w7.a, or when the stored entry
     * fails w7.a; otherwise it returns v7.b's result. On an exception it returns value, which is
     * still null at that point.
     */
    public static String a(Context context, String prefName, String key) {
        String value = null;
        if (context == null || w7.a(prefName) || w7.a(key)) {
            return null;
        }
        try {
            String encrypted = g8.a(context, prefName, key, "");
            if (w7.a(encrypted)) {
                return null;
            }
            value = v7.b(v7.a(), encrypted);
            return value;
        } catch (Throwable th) {
            return value;
        }
    }

    /**
     * Parses the text d8.a yields for name as a JSON object and passes the entry under key through
     * v7.b. A missing key makes getString throw, and like a parse failure this ends in null.
     */
    public static String a(String name, String key) {
        synchronized (a.class) {
            if (!(w7.a(name) || w7.a(key))) {
                try {
                    String content = d8.a(name);
                    if (!w7.a(content)) {
                        String encrypted = new JSONObject(content).getString(key);
                        if (!w7.a(encrypted)) {
                            return v7.b(v7.a(), encrypted);
                        }
                    }
                } catch (Throwable th) {
                }
            }
        }
        return null;
    }

    /**
     * Only a one-entry map is handed to g8.a, so other keys under prefName are not rewritten here.
     */
    public static void a(Context context, String prefName, String key, String value) {
        if (!w7.a(prefName) && !w7.a(key) && context != null) {
            try {
                value = v7.a(v7.a(), value);
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put(key, value);
                g8.a(context, prefName, hashMap);
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Loads the current JSON text, sets or overwrites key, and writes the whole object back. Text
     * that fails to parse starts over from an empty object, so the keys it held are dropped.
     */
    public static void a(String name, String key, String value) {
        synchronized (a.class) {
            if (!(w7.a(name) || w7.a(key))) {
                try {
                    String content = d8.a(name);
                    JSONObject json = new JSONObject();
                    if (w7.b(content)) {
                        try {
                            json = new JSONObject(content);
                        } catch (Exception e) {
                            json = new JSONObject();
                        }
                    }
                    json.put(key, v7.a(v7.a(), value));
                    String data = json.toString();
                    // Stores the updated copy in the system properties and on external storage,
                    // where the two-argument read finds it.
                    try {
                        // A security manager may refuse the property; the catch stops that from
                        // skipping the file write below.
                        System.setProperty(name, data);
                    } catch (Throwable th) {
                    }
                    if (e8.a()) {
                        String path = ".SystemConfig" + File.separator + name;
                        try {
                            if (e8.a()) {
                                File file = new File(Environment.getExternalStorageDirectory(), path);
                                // A directory with that name makes the writer throw, so nothing is
                                // written to external storage.
                                file.getParentFile().mkdirs();
                                // Passing false overwrites rather than appends, so the file holds
                                // only the latest JSON text.
                                FileWriter writer = new FileWriter(file, false);
                                writer.write(data);
                                writer.close();
                            }
                        } catch (Exception e2) {
                        }
                    }
                } catch (Throwable th2) {
                }
            }
        }
    }
}
