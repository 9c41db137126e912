/*
 * Renders the application icon to a PNG byte array. It keeps only the latest app id and its bytes
 * in static fields. The method is synchronized, so concurrent callers never draw and store at the
 * same time.
 */
package com.zaltenex.ghost.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * The app's launcher icon as PNG bytes, for shares that carry a thumbnail; the bytes are made once
 * per app id.
 */
public final class AppIconHelper {

    private static String cachedAppId;
    private static byte[] cachedBytes;

    private AppIconHelper() {
    }

    public static synchronized byte[] getAppIconBytes(Context context, String appId) {
        // A null appId never matches the cache, so every call with null draws the icon again.
        if (cachedBytes != null && appId != null && appId.equals(cachedAppId)) {
            return cachedBytes;
        }
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // throwing on a zero or negative size.
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        cachedAppId = appId;
        cachedBytes = out.toByteArray();
        return cachedBytes;
    }
}
