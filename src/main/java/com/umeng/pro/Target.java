/*
 * Contract for a typed image-load target. It reports its size to an IntPairListener, receives
 * start, failure, ready and cleared callbacks with drawables, and keeps the ImageRequest set on
 * it.
 */
package com.umeng.pro;

import android.graphics.drawable.Drawable;

public interface Target<R> extends com.bumptech.glide.manager.h {
    ImageRequest getRequest();

    void getSize(IntPairListener intPairListener);

    void onLoadCleared(Drawable drawable);

    void onLoadFailed(Exception exc, Drawable drawable);

    void onLoadStarted(Drawable drawable);

    void onResourceReady(R r, ResultCallback2<? super R> resultCallback2);

    void setRequest(ImageRequest imageRequest);
}
