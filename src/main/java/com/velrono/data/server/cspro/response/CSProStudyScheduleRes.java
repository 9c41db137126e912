/*
 * Carries a list of CSProStudyScheduleBean entries as the payload of a BaseRes response, exposed
 * through one getter.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;
import java.util.List;

public class CSProStudyScheduleRes extends BaseRes {
    private List<CSProStudyScheduleBean> data;

    /**
     * Returns the held list, or null when data was never filled.
     */
    public List<CSProStudyScheduleBean> getData() {
        return data;
    }
}
