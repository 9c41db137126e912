/*
 * Abstract callback for a font request, restricted to the library group. It reports either the
 * loaded Typeface with a boolean flag or a failure code.
 */
package com.umeng.pro;

import android.graphics.Typeface;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class FontRequestCallback {
    public abstract void onFontLoaded(Typeface typeface, boolean z);

    public abstract void onFontRequestFailed(int i);
}
