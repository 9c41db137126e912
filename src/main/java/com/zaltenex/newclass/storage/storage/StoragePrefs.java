/*
 * Reads and writes the chosen storage path under the key storage_path in the private
 * SharedPreferences file storage_settings; getSavedPath returns null when nothing was stored.
 */
package com.zaltenex.newclass.storage.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class StoragePrefs {
    public static String getSavedPath(Context context) {
        String retPath = null;

        SharedPreferences pref = context.getSharedPreferences("storage_settings", Context.MODE_PRIVATE);
        if (pref == null) {
            return retPath;
        }

        retPath = pref.getString("storage_path", null);

        return retPath;
    }

    public static void savePath(Context context, String path) {
        SharedPreferences pref = context.getSharedPreferences("storage_settings", Context.MODE_PRIVATE);
        if (pref == null) {
            return;
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("storage_path", path);
        // commit writes synchronously, so the path is stored before savePath returns; clearing
        // stores an empty string, which callers treat the same as no path.
        editor.commit();

    }
}
