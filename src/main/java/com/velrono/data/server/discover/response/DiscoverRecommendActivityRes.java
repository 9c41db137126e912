/*
 * Server reply that extends BaseRes and reuses StudyCenterBannerBean from the study package as the
 * item type of its data list.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import java.util.List;

public class DiscoverRecommendActivityRes extends BaseRes {
    private List<StudyCenterBannerBean> data;

    public List<StudyCenterBannerBean> getData() {
        return data;
    }
}
