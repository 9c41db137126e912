package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProSubmitEvaluatePaperBean;

public class CSProSubmitEvaluatePaperRes extends BaseRes {
    private boolean successful;
    private CSProSubmitEvaluatePaperBean data;

    public boolean isSuccessful() {
        return successful;
    }

    public CSProSubmitEvaluatePaperBean getData() {
        return data;
    }
}
