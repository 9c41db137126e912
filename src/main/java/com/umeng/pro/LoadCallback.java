/*
 * Callback for a room load. It reports a failure code, the loaded RoomInfo (marked non-null), or a
 * received token string.
 */
package com.umeng.pro;

import sg.aestron.common.annotation.NonNull;

public interface LoadCallback {
    void onFailed(int i);

    void onResult(@NonNull RoomInfo roomInfo);

    void onTokenReceived(String str);
}
