/*
 * Saves a Canvas layer with the given alpha, choosing the saveLayerAlpha overload by platform
 * level.
 */
package com.umeng.pro;

import android.graphics.Canvas;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CanvasCompat {
    public static int saveLayerAlphaCompat(@NonNull Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            // Level 21 and below take the overload with an explicit flags argument, here 31.
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, 31);
        }
    }
}
