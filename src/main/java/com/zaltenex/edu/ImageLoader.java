/*
 * Process-wide singleton that forwards image loading and cache lookup to a pluggable
 * ImageLoaderStrategy. setStrategy must be called before use; until then getCachedFile logs an
 * error and returns null, and loadImage logs and does nothing. ImageOptions carries per-request
 * hints such as circle cropping, corner radius, border and scale type, handed to the strategy as
 * they are.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import java.io.File;

public class ImageLoader {

    private static ImageLoader instance;

    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating an instance.
     */
    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public enum ScaleType {
        fitCenter,  //FIT_CENTER
        centerCrop  //CENTER_CROP
    }

    public static class ImageOptions {
        //是否圆形Image
        public boolean circle;
        //resource id
        public int placeholderRes;
        //width in pixel
        public int width;
        //height in pixel
        public int height;
        //border width in pixel
        public int borderWidth;
        //border color
        public int borderColor;
        //圆角的弧度
        public float cornerRadius;
        //缩放类型
        public ScaleType scaleType;
    }

    /**
     * Replaced by each setStrategy call; the last one set serves all later requests.
     */
    private ImageLoaderStrategy strategy;

    private ImageLoader() {
    }

    public void setStrategy(ImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * 获取缓存文件
     *
     * @param context
     * @param url
     * @return 缓存文件
     */
    @Nullable
    public File getCachedFile(Context context, String url, int width, int height) {
        // Reading the field once into a local means the null check and the call use the same
        // strategy even if setStrategy runs in between.
        ImageLoaderStrategy strategy = this.strategy;
        if (strategy == null) {
            LiveLog.error("ImageLoader", "ImageLoaderStrategy is null,you must call setStrategy first! ");
            return null;
        }
        return strategy.getCachedFile(context, url, width, height);
    }

    public void loadImage(Context context, String url, ImageView imageView, ImageOptions options) {
        ImageLoaderStrategy strategy = this.strategy;
        if (strategy == null) {
            LiveLog.error("ImageLoader", "ImageLoaderStrategy is null,you must call setStrategy first! ");
            return;
        }
        strategy.loadImage(context, url, imageView, options);
    }

    public interface ImageLoaderStrategy {
        /**
         * 获取缓存文件
         *
         * @param context
         * @param url
         * @return 缓存文件
         */
        @Nullable
        File getCachedFile(Context context, String url, int width, int height);

        void loadImage(Context context, String url, ImageView imageView, ImageOptions options);
    }
}
