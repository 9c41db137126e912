package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.io.Serializable;

public class VideoLogBatchUploadRes extends BaseRes {
    public VideoLogBatchUploadRes.MStatusBean mStatus;
    public String data;
    private boolean successful;

    public boolean isSuccessful() {
        return successful;
    }

    public static class MStatusBean implements Serializable {
        public int code;
    }
}
