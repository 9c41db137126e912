/*
 * Rewrites a Bundle in place, key by key: wrapBitmaps swaps each Bitmap value for a
 * BitmapParcelable wrapper, and restoreBitmaps swaps each wrapper back for its Bitmap.
 */
package com.umeng.pro;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class BundleUtils {

    public static void restoreBitmaps(@NonNull Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (bundle.get(key) instanceof BitmapParcelable) {
                // Only keys whose value is a BitmapParcelable are rewritten; all other values are
                // left untouched.
                bundle.putParcelable(key, ((BitmapParcelable) bundle.get(key)).getBitmap());
            }
        }
    }

    public static void wrapBitmaps(@NonNull Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (bundle.get(key) instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) bundle.get(key);
                bundle.putParcelable(key, new BitmapParcelable(bitmap));
            }
        }
    }
}
