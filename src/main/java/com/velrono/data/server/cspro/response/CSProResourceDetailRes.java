/*
 * Single-item form of the resource-detail response: data holds one CSProResourceDetailBean, or
 * null if absent.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;

public class CSProResourceDetailRes extends BaseRes {
    private CSProResourceDetailBean data;

    public CSProResourceDetailBean getData() {
        return data;
    }
}
