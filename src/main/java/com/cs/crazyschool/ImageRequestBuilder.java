/*
 * Collects the options of one image request in fields and turns them into a Glide request only in
 * build, which into and get call. The order of option calls therefore matters only for the
 * transformations, which keep the order they were added in. The bitmap flag, fixed at
 * construction, chooses between Glide's bitmap and drawable builders. CircleTransformation is the
 * circular crop that circleCrop and asCircle add.
 */
package com.cs.crazyschool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of one image request (ImageLoader); they are handed to Glide when into or get runs.
 * T is what the request decodes to: Drawable, or Bitmap after ImageLoader.asBitmap().
 */
public class ImageRequestBuilder<T> {

    private final Context context;
    private final RequestManager manager;
    private final boolean bitmap;
    private final List<BitmapTransformation> transformations = new ArrayList<>();
    private Object model;
    private boolean dontTransform;
    /**
     * 0, the default, means no resource; build sets placeholder and error only when they are
     * nonzero.
     */
    private int placeholder;
    private int error;
    /**
     * SIZE_ORIGINAL in both means no override, and get still passes these values to Glide as the
     * target size.
     */
    private int width = Target.SIZE_ORIGINAL;
    private int height = Target.SIZE_ORIGINAL;

    ImageRequestBuilder(Context context, RequestManager manager, boolean bitmap) {
        this.context = context;
        this.manager = manager;
        this.bitmap = bitmap;
    }

    public ImageRequestBuilder<T> load(String url) {
        this.model = url;
        return this;
    }

    public ImageRequestBuilder<T> centerCrop() {
        transformations.add(new CenterCrop(context));
        return this;
    }

    public ImageRequestBuilder<T> centerInside() {
        transformations.add(new FitCenter(context));
        return this;
    }

    public ImageRequestBuilder<T> circleCrop() {
        transformations.add(new CircleTransformation(context));
        return this;
    }

    public ImageRequestBuilder<T> asCircle() {
        return circleCrop();
    }

    public ImageRequestBuilder<T> transform(BitmapTransformation transformation) {
        transformations.add(transformation);
        return this;
    }

    /**
     * Drops the transformations added so far; later centerCrop or transform calls still add new
     * ones, and build then prefers those over dontTransform.
     */
    public ImageRequestBuilder<T> dontTransform() {
        dontTransform = true;
        transformations.clear();
        return this;
    }

    public ImageRequestBuilder<T> placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageRequestBuilder<T> error(int resId) {
        error = resId;
        return this;
    }

    public ImageRequestBuilder<T> override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(ImageView view) {
        build().into(view);
    }

    /**
     * Loads synchronously (not on the main thread) and returns the decoded image.
     */
    @SuppressWarnings("unchecked")
    public T get() throws Exception {
        // into(width, height) returns a future target whose get blocks until the image is decoded;
        // the cast to T relies on the bitmap flag matching T.
        return (T) build().into(width, height).get();
    }

    @SuppressWarnings("rawtypes")
    private GenericRequestBuilder build() {
        // One array keeps the transformations in the order they were added when it is handed to
        // Glide.
        BitmapTransformation[] all = transformations.toArray(new BitmapTransformation[0]);
        GenericRequestBuilder request;
        if (bitmap) {
            BitmapRequestBuilder b = manager.load(model).asBitmap();
            // Transformations win over dontTransform; with neither, no transform call is made on
            // the Glide builder.
            if (all.length > 0) {
                b.transform(all);
            } else if (dontTransform) {
                b.dontTransform();
            }
            request = b;
        } else {
            DrawableRequestBuilder b = manager.load(model);
            if (all.length > 0) {
                b.transform(all);
            } else if (dontTransform) {
                b.dontTransform();
            }
            request = b;
        }
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (error != 0) {
            request.error(error);
        }
        // Override only when a size was given, so an unsized into() leaves the sizing to Glide and
        // the view.
        if (width != Target.SIZE_ORIGINAL || height != Target.SIZE_ORIGINAL) {
            request.override(width, height);
        }
        return request;
    }

    /**
     * Cuts the largest centred circle out of the image.
     */
    static class CircleTransformation extends BitmapTransformation {

        CircleTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example: a 300x200 image gives size 200, x 50 and y 0, a centred 200x200 square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
            // A pooled bitmap of the right size is reused when one is free; otherwise a new one is
            // created.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With the square as shader, drawCircle paints the square's pixels only inside the
            // circle of radius size/2 centred at (r, r).
            paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so a change in how the circle is drawn needs a
            // new id, or old cached results are reused.
            return "ImageRequestBuilder.circle";
        }
    }
}
