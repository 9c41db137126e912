/*
 * Batch form of the resource-detail response: data is a list of CSProResourceDetailBean rather
 * than a single one.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import java.util.List;

public class CSProResourceDetailBatchRes extends BaseRes {
    private List<CSProResourceDetailBean> data;

    public List<CSProResourceDetailBean> getData() {
        return data;
    }
}
