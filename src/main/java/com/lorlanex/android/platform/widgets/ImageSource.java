/*
 * Immutable image holder whose only public factory takes a bitmap, so an instance always carries a
 * non-null bitmap while uri and resourceId stay null.
 */
package com.lorlanex.android.platform.widgets;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ImageSource {

    private final Bitmap bitmap;
    private final Uri uri;
    private final Integer resourceId;

    private ImageSource(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.uri = null;
        this.resourceId = null;
    }

    public static ImageSource of(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        return new ImageSource(bitmap);
    }

    protected final int getResourceId() {
        // An unset resource id is reported as 0.
        return this.resourceId != null ? this.resourceId : 0;
    }

    protected final Uri getUri() {
        return this.uri;
    }

    protected final Bitmap getBitmap() {
        return this.bitmap;
    }

}
