package com.velrono.data.server.material.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class MaterialGroupListRes extends BaseRes {
    private List<?> data;

    public List<?> getData() {
        return data;
    }
}
