// Stand-in for the YY media SDK's manager (engine not served): holds the engine and its listeners; no stream ever plays.
package com.zaltenex.liveclass.media;

import com.zaltenex.liveclass.yy.YYChannelService;

import java.util.concurrent.CopyOnWriteArrayList;

public class MediaManager {

    private final CopyOnWriteArrayList<MediaListener> listeners = new CopyOnWriteArrayList<MediaListener>();
    private YYChannelService.Media engine;

    public void attachEngine(YYChannelService.Media engine) {
        this.engine = engine;
    }

    public void detachEngine() {
        engine = null;
        listeners.clear();
    }

    public void addListener(MediaListener listener) {
        listeners.addIfAbsent(listener);
    }
}
