package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import java.util.List;

public class DiscoverRecommendActivityRes extends BaseRes {
    private boolean successful;
    private List<StudyCenterBannerBean> data;

    public boolean isSuccessful() {
        return successful;
    }

    public List<StudyCenterBannerBean> getData() {
        return data;
    }
}
