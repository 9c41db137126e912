package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProResourceDetailBean;
import java.util.List;

public class CSProResourceDetailBatchRes extends BaseRes {
    private boolean successful;
    private List<CSProResourceDetailBean> data;
    private String message;

    public boolean isSuccessful() {
        return successful;
    }

    public List<CSProResourceDetailBean> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
