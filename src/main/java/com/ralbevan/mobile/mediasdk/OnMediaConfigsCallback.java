package com.ralbevan.mobile.mediasdk;

import java.util.HashMap;

/**
 * Receives the media configuration (key to value) the media engine got from its servers.
 */
public interface OnMediaConfigsCallback {
    void onMediaConfigsUpdate(HashMap<Integer, Integer> configs);
}
