package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CSProStudyScheduleEffectiveRes extends BaseRes {
    /**
     * Whether the saved setting has taken effect on the server.
     */
    private boolean data;

    public boolean getData() {
        return data;
    }
}
