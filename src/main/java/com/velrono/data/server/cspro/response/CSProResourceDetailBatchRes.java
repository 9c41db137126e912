package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class CSProResourceDetailBatchRes extends BaseRes {
    private List<?> data;

    public List<?> getData() {
        return data;
    }
}
