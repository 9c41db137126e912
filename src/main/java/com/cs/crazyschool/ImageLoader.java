package com.cs.crazyschool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of the app's image requests, on Glide: ImageLoader.with(context).load(url)...into(view).
 */
public class ImageLoader {

    private final Context context;
    private final RequestManager manager;

    private ImageLoader(Context context, RequestManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context, Glide.with(context));
    }

    /**
     * Requests follow the fragment's lifecycle.
     */
    public static ImageLoader with(Fragment fragment) {
        return new ImageLoader(fragment.getActivity(), Glide.with(fragment.getActivity()));
    }

    public ImageRequestBuilder<Drawable> load(String url) {
        return new ImageRequestBuilder<Drawable>(context, manager, false).load(url);
    }

    /**
     * A request that decodes to a Bitmap; give the address with load.
     */
    public ImageRequestBuilder<Bitmap> asBitmap() {
        return new ImageRequestBuilder<Bitmap>(context, manager, true);
    }
}
