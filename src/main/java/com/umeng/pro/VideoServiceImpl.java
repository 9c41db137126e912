package com.umeng.pro;

/**
 * The engine's audio module, on the engine's context.
 */
public class VideoServiceImpl implements VideoService {
    public final ChartComponents context;

    public VideoServiceImpl(ChartComponents context) {
        this.context = context;
    }
}
