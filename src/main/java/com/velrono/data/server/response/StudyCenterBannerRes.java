package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.study.entity.NewBannerBean;

public class StudyCenterBannerRes extends BaseRes {
    private boolean successful;
    private NewBannerBean data;

    public boolean isSuccessful() {
        return successful;
    }

    public NewBannerBean getData() {
        return data;
    }
}
