package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CSProSubmitEvaluatePaperResultRes extends BaseRes {
    private boolean successful;
    private String data;

    public boolean isSuccessful() {
        return successful;
    }

    public String getData() {
        return data;
    }
}
