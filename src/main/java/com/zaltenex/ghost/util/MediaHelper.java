package com.zaltenex.ghost.util;

import com.duowan.mobile.Constant;
import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.zaltenex.liveclass.model.PlayProgress;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The live room's link to the media engine: which streams play and which video layouts show them.
 * The engine itself is not in the build, so a linked layout gets no picture.
 */
public final class MediaHelper {

    private static final Set<PlayProgress> playing = new HashSet<>();

    private static final Map<YVideoViewLayout, PlayProgress> links = new WeakHashMap<>();

    private MediaHelper() {
    }

    public static void startVideo2(PlayProgress progress) {
        playing.add(progress);
    }

    public static void stopVideo2(PlayProgress progress) {
        playing.remove(progress);
    }

    /** Shows the stream of progress on channel chn in layout, scaled by scaleMode. */
    public static void linkView(YVideoViewLayout layout, int chn, Constant.ScaleMode scaleMode, PlayProgress progress) {
        links.put(layout, progress);
        YSpVideoView view = layout.getExistingView();
        if (view != null && scaleMode != null) {
            view.setScaleMode(scaleMode);
        }
    }

    public static void unlinkView(YVideoViewLayout layout) {
        links.remove(layout);
    }
}
