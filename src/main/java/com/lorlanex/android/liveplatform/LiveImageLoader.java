/*
 * ImageLoaderStrategy built on Glide. getCachedFile downloads an image synchronously and writes it
 * as a JPEG into the app's external pictures directory. loadImage loads a URL into an ImageView
 * with full disk caching and the settings taken from ImageOptions.
 */
package com.lorlanex.android.liveplatform;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.zaltenex.edu.ImageLoader;
import com.lorlanex.android.platform.utils.BitmapUtils;
import com.umeng.pro.PakUrlHelper;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class LiveImageLoader implements ImageLoader.ImageLoaderStrategy {

    @Override
    @Nullable
    public File getCachedFile(Context context, String url, int width, int height) {
        try {
            // get() blocks until Glide finishes, so this method must run off the main thread;
            // Integer.MIN_VALUE for both sizes asks Glide for the image's original size.
            Bitmap bitmap = Glide.with(context).load(url)
                    .asBitmap()
                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            if (bitmap != null) {

                // The file goes into the app-specific external pictures directory under the name
                // PakUrlHelper gives for the URL, and the bitmap is encoded as JPEG whatever its
                // source format.
                String targetFileName = PakUrlHelper.getFileName(url);
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), targetFileName);
                BitmapUtils.saveBitmap(bitmap, file.getAbsolutePath(), Bitmap.CompressFormat.JPEG);
                return file;
            }
        } catch (ExecutionException e) {
            // Any failure to load or save ends in null, and so does a null bitmap.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, ImageLoader.ImageOptions options) {
        com.bumptech.glide.DrawableRequestBuilder requestBuilder = Glide.with(context).load(url);
        // ALL keeps both the downloaded data and the transformed result on disk.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);

        applyOptions(context, options, requestBuilder);

        requestBuilder.into(imageView);
    }

    private void applyOptions(Context context, ImageLoader.ImageOptions options, com.bumptech.glide.DrawableRequestBuilder requestBuilder) {
        // With null options the request keeps only the disk cache strategy.
        if (options != null) {
            if (options.width > 0) {
                requestBuilder.placeholder(options.width);
            }
            if (options.height > 0) {
                requestBuilder.error(options.height);
            }

            if (options.placeholderRes > 0) {
                requestBuilder.thumbnail(Glide.with(context).load(options.placeholderRes));
            }

            if (options.circle) {
                requestBuilder.dontAnimate();
            }

            if (options.borderColor > 0 && options.borderWidth > 0) {
                requestBuilder.override(options.borderWidth, options.borderColor);
            }

            if (options.cornerRadius > 0) {
                requestBuilder.sizeMultiplier(options.cornerRadius);
            }

            // Scale types other than fitCenter and centerCrop add no transformation.
            if (options.scaleType == ImageLoader.ScaleType.fitCenter) {
                requestBuilder.fitCenter();
            } else if (options.scaleType == ImageLoader.ScaleType.centerCrop) {
                requestBuilder.centerCrop();
            }
        }
    }

}
