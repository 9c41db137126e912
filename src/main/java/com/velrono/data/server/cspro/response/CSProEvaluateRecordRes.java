/*
 * Response whose data is a list of CSProEvaluateRecordBean entries, read through getData as the
 * stored list itself.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProEvaluateRecordBean;
import java.util.List;

public class CSProEvaluateRecordRes extends BaseRes {
    private List<CSProEvaluateRecordBean> data;

    public List<CSProEvaluateRecordBean> getData() {
        return data;
    }
}
