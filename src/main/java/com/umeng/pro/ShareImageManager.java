/*
 * Singleton that keeps an HTTP client and share settings and turns a title, subtitle and avatar
 * into a share image through ImageUploader. init must run first; until then the client and
 * settings are null and are passed on as null. Each createShareImage call builds a new
 * ImageUploader and returns the string from uploadBitmap.
 */
package com.umeng.pro;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import okhttp3.OkHttpClient;

public class ShareImageManager {
    private OkHttpClient shareConfig;
    private String appKey;
    private String token;
    private String channel;
    private String title;
    private String subtitle;
    private String footer;

    private static ShareImageManager instance;

    private ShareImageManager() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check keeps two threads that both saw null from creating two instances.
     */
    public static ShareImageManager getInstance() {
        if (instance == null) {
            synchronized (ShareImageManager.class) {
                if (instance == null) {
                    instance = new ShareImageManager();
                }
            }
        }
        return instance;
    }

    public void init(
            @NonNull OkHttpClient factory,
            @NonNull String appKey,
            @NonNull String secretKey,
            @NonNull String token,
            @NonNull String channel,
            @NonNull String title,
            @NonNull String subtitle,
            @NonNull String footer) {
        // newBuilder().build() gives a separate client that shares the original's connection pool
        // and dispatcher.
        this.shareConfig = factory.newBuilder().build();
        this.appKey = appKey;
        this.channel = channel;
        this.token = token;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public String createShareImage(@NonNull String title, @NonNull String subtitle, @NonNull Bitmap avatar) {
        ImageUploader uploader = new ImageUploader(
                shareConfig,
                appKey,
                token,
                channel,
                this.title,
                this.subtitle,
                this.footer);
        return uploader.uploadBitmap(title, subtitle, avatar, 0);
    }
}
