/*
 * Response type whose private data holds a study-package NewBannerBean, exposed only through
 * getData().
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.study.entity.NewBannerBean;

public class StudyCenterBannerRes extends BaseRes {
    private NewBannerBean data;

    public NewBannerBean getData() {
        return data;
    }
}
