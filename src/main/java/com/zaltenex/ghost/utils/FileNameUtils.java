package com.zaltenex.ghost.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileNameUtils {
    private static final String TAG = "FileNameUtils";

    /**
     * The part of path after its last '/'.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index < 0 ? path : path.substring(index + 1);
    }

    /**
     * Writes a drawable resource to path as a PNG, creating the folders; an existing file is
     * replaced. Failures are logged.
     */
    public static void saveResource(Context context, int drawableRes, String path) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saveResource: " + path, e);
        }
    }

    /**
     * The bytes of a raw resource, or null when it cannot be read.
     */
    public static byte[] readRawBytes(Context context, int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes);
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "readRawBytes: " + rawRes, e);
            return null;
        }
    }
}
