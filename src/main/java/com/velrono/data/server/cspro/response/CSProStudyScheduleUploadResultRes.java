package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CSProStudyScheduleUploadResultRes extends BaseRes {
    /**
     * Id of the saved study setting.
     */
    private long data;

    public long getData() {
        return data;
    }
}
