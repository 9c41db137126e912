/*
 * Response whose data is a list of CSProResource items; getData returns the stored list itself, or
 * null if absent.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProResource;

import java.util.List;

public class CSProAssistKitRes extends BaseRes {
    private List<CSProResource> data;

    public List<CSProResource> getData() {
        return data;
    }
}
