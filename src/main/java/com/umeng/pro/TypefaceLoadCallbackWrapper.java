package com.umeng.pro;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

/**
 * Wraps a TypefaceCallback so that a failed font request delivers the fallback typeface.
 * Callbacks arriving after cancel() has been called are dropped.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class TypefaceLoadCallbackWrapper extends FontRequestCallback {

    private final Typeface typeface;
    private boolean cancelled;
    private final TypefaceLoadCallbackWrapper.TypefaceCallback callback;

    public static interface TypefaceCallback {
        /**
         * onFontLoaded is called once Typeface load (including failure cases) has completed.
         */
        void onFontLoaded(Typeface font);
    }

    public TypefaceLoadCallbackWrapper(TypefaceLoadCallbackWrapper.TypefaceCallback callback,
                                       Typeface defaultFont) {
        this.typeface = defaultFont;
        this.callback = callback;
    }

    @Override
    public void onFontLoaded(Typeface typeface, boolean success) {
        // The loaded typeface is passed on unchanged, whether success is true or false.
        notifyCallback(typeface);
    }

    @Override
    public void onFontRequestFailed(int reason) {
        // On failure the default font given to the constructor is delivered, so the callback still
        // receives a typeface unless cancelled.
        notifyCallback(typeface);
    }

    public void cancel() {
        // Cancelling cannot be undone; every later result is dropped.
        cancelled = true;
    }

    private void notifyCallback(Typeface loadedFont) {
        if (!cancelled) {
            callback.onFontLoaded(loadedFont);
        }
    }
}
