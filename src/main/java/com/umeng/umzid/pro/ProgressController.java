/*
 * Contract for tracking a download's progress, status, target path and per-URL cache state, with a
 * listener.
 */
package com.umeng.umzid.pro;

import com.umeng.pro.ProgressListener;

public interface ProgressController {

    void setListener(ProgressListener progressKitListener);

    boolean isCached(String url);

    void setProgress(int progress);

    int getProgress();

    void setPath(String path);

    int getStatus();
}
