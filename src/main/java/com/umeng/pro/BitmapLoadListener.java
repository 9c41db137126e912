/*
 * Callback for one bitmap load, giving success, the bitmap, its URL and any failure cause.
 */
package com.umeng.pro;

import android.graphics.Bitmap;

public interface BitmapLoadListener extends LoadListener {

    void onBitmapLoaded(boolean isSuccess, Bitmap bitmap, String url, Throwable cause);

}
