package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class CSProStudyScheduleRes extends BaseRes {
    private List<?> data;

    public List<?> getData() {
        return data;
    }
}
