package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;

public class DiscoverReportListRes extends BaseRes {
    private boolean successful;
    private boolean reported;

    public boolean isSuccessful() {
        return successful;
    }

    public boolean isReported() {
        return reported;
    }
}
