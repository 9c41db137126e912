package com.zaltenex.ghost.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class ShareImageUtils {

    private static final int THUMB_SIZE = 150;

    /**
     * The built-in share picture when the caller supplies none: the app icon as a 150 px PNG
     * thumbnail. The course id does not change the picture.
     */
    public static byte[] createShareImage(Context context, long courseId) {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, THUMB_SIZE, THUMB_SIZE);
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
