package com.umeng.pro;

import java.util.Map;

/**
 * The engine's video presentation: the local preview, mirroring and which remote videos show.
 */
public interface LogService {

    void release();

    void stopPreview();

    void setMode(int mode);

    void setEnabled(long uid, boolean enabled);

    void setMirror(boolean mirror);

    /**
     * The server's mute state of each user of channel sid.
     */
    void onServerMuteStatusUpdate(long sid, Map<Long, Boolean> muteStatus);
}
