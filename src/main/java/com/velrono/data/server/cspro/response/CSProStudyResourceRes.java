/*
 * Carries a list of CSProStudyResourceBean entries as the payload of a BaseRes response, exposed
 * through one getter.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProStudyResourceBean;

import java.util.List;

public class CSProStudyResourceRes extends BaseRes {
    private List<CSProStudyResourceBean> data;

    /**
     * Returns the held list, or null when data was never filled.
     */
    public List<CSProStudyResourceBean> getData() {
        return data;
    }
}
