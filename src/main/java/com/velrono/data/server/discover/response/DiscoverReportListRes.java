/*
 * Server reply that extends BaseRes and carries a single reported flag at its top level, with no
 * data object.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;

public class DiscoverReportListRes extends BaseRes {
    private boolean reported;

    /**
     * Returns false when the reply gave no value.
     */
    public boolean isReported() {
        return reported;
    }
}
