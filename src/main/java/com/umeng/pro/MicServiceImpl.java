package com.umeng.pro;

/**
 * The engine's mic module, on the engine's context.
 */
public class MicServiceImpl implements MicService {
    public final ChartComponents context;

    public MicServiceImpl(ChartComponents context) {
        this.context = context;
    }
}
