/*
 * Response carrying one CSProEvaluateReportBean as data rather than a list; getData is null if
 * absent.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProEvaluateReportBean;

public class CSProEvaluateReportRes extends BaseRes {
    private CSProEvaluateReportBean data;

    public CSProEvaluateReportBean getData() {
        return data;
    }
}
