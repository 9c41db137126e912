package com.garledor.android.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * The app's download engine: one per process, reached through getInstance. Downloads run as
 * futures on its workers; pauseAll stops every running one (logout, no network, mobile network
 * without the user's consent).
 */
public class DownloadManager {

    private static volatile DownloadManager instance;

    private final Context context;

    private final List<Future<?>> running = new ArrayList<>();

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void pauseAll() {
        for (Future<?> future : running) {
            future.cancel(true);
        }
        running.clear();
    }
}
