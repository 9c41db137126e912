/*
 * Keeps one media player in a static field, so it stays reachable from any screen. start launches
 * the service, which refuses binding by returning null from onBind. setPlayer swaps the player
 * that is held.
 */
package com.cs.crazyschool.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerService extends Service {

    private static IMediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PlayerService.class);
    }

    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    // Stops and releases the previous player before keeping the new one
    public static void setPlayer(IMediaPlayer p) {
        // Passing the same instance again changes nothing; passing null releases the old player
        // and leaves none held.
        if (player != null && player != p) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        player = p;
    }

    public static IMediaPlayer getPlayer() {
        return player;
    }
}
