package com.umeng.pro;

import com.velrono.data.server.entity.NewBanner;

import java.util.List;

/**
 * Banner row at the top of a list; analyticsPage names the page in the banner click events.
 */
public class BannerModel implements AdapterItem {
    private List<NewBanner> banners;
    private String analyticsPage;

    public List<NewBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<NewBanner> banners) {
        this.banners = banners;
    }

    public String getAnalyticsPage() {
        return analyticsPage;
    }

    public void setAnalyticsPage(String analyticsPage) {
        this.analyticsPage = analyticsPage;
    }

    @Override
    public int type() {
        return 1;
    }
}
