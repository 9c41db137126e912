package com.umeng.pro;

import com.cs.crazyschool.R;
import com.velrono.data.server.study.entity.NewBannerBean;

/**
 * The single banner between the recent lives and the goods.
 */
public class StudyCenterBannerItem implements AdapterItem {
    private NewBannerBean banner;

    @Override
    public int type() {
        return R.layout.sc_layout_single_banner_item;
    }

    public NewBannerBean getBanner() {
        return banner;
    }

    public void setBanner(NewBannerBean banner) {
        this.banner = banner;
    }
}
