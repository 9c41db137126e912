/*
 * Wraps one CSProTodayStudyReportBean as the payload of a BaseRes response, exposed through one
 * getter.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;

public class CSProTodayStudyReportRes extends BaseRes {
    private CSProTodayStudyReportBean data;

    public CSProTodayStudyReportBean getData() {
        return data;
    }
}
