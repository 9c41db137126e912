package com.umeng.pro;

import android.content.Context;

/**
 * The beauty engine's instance of one video service: its context, whether it was created, and who
 * hears the face count.
 */
public class BeautySession {
    public final Context context;
    public final boolean advanced;
    public boolean created;
    public FaceCountListener faceCountListener;

    public BeautySession(Context context, boolean advanced) {
        this.context = context == null ? null : context.getApplicationContext();
        this.advanced = advanced;
    }
}
