package com.umeng.pro;

import android.content.Context;

/**
 * The engine's live (stream push) module, on the engine's context.
 */
public class LiveServiceImpl implements LiveService2 {
    public final ChartComponents context;

    public LiveServiceImpl(ChartComponents context, Context appContext) {
        this.context = context;
    }
}
