package com.umeng.pro;

/**
 * The engine's room module, on the engine's context.
 */
public class RoomServiceImpl implements RoomService {
    public final ChartComponents context;

    public RoomServiceImpl(android.content.Context appContext, ChartComponents context) {
        this.context = context;
    }
}
