/*
 * Target that shows load results in an ImageView. It shows the placeholder when a load starts or
 * is cleared, and the error drawable when a load fails. On success, a non-null ResultCallback2 may
 * handle the resource itself; the subclass's setResource runs only when that callback is null or
 * its onResult returns false.
 */
package com.umeng.pro;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z> implements ResultCallback2.Flags {
    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Z resource, ResultCallback2<? super Z> glideAnimation) {
        if (glideAnimation == null || !glideAnimation.onResult(resource, this)) {
            setResource(resource);
        }
    }

    protected abstract void setResource(Z resource);

    @Override
    public void setDrawable(Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @Override
    public Drawable getCurrentDrawable() {
        return view.getDrawable();
    }
}
