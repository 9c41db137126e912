/*
 * Contract for decoding rectangular image regions at a sample size, reporting readiness, releasing
 * resources, and reading an image's dimensions from a Uri.
 */
package com.umeng.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageDecoder {

    Bitmap decodeRegion(Rect rect, int sampleSize);

    boolean isReady();

    void recycle();

    Point readImageSize(Context context, Uri uri) throws Exception;
}
