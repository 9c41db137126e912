package com.umeng.pro;

/**
 * The engine's gift module, on the engine's context.
 */
public class GiftServiceImpl implements GiftService {
    public final ChartComponents context;

    public GiftServiceImpl(ChartComponents context) {
        this.context = context;
    }
}
