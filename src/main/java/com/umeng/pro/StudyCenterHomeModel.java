/*
 * Plain holder for one full study-centre load, filled in by StudyCenterPresenter's zip and passed
 * whole to the view. A field is null when its request gave nothing and nothing was cached.
 * recommendType stays -1 unless it is set.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.RecentLive;
import com.velrono.data.server.sc.entity.UserBuyGoodsSecondCategory;
import com.velrono.data.server.study.entity.NewBannerBean;

import java.util.List;

/**
 * Everything the study centre shows on a full load: welcome text, recent lives, banner, the first
 * goods page, the exams to filter by and which guide to recommend (2 pin, 3 hide).
 */
public class StudyCenterHomeModel {
    /**
     * null when the welcome request failed, threw or returned no data.
     */
    private String welcomeTips;
    /**
     * Comes from the server, or from the disk cache after an error; null when neither has it.
     */
    private List<RecentLive> recentLives;
    /**
     * null when the answer carried no banner, or when the request threw and no banner was cached.
     */
    private NewBannerBean banner;
    /**
     * Always set by the presenter. Its isSuccess and isFromCache flags show whether the page came
     * from the network, from the local goods table, or from neither.
     */
    private GoodsPageResult goodsPage;
    private List<UserBuyGoodsSecondCategory> secondCategories;
    /**
     * -1 means no recommendation; the presenter also maps a failed or thrown request to -1.
     */
    private int recommendType = -1;

    public String getWelcomeTips() {
        return welcomeTips;
    }

    public void setWelcomeTips(String welcomeTips) {
        this.welcomeTips = welcomeTips;
    }

    public List<RecentLive> getRecentLives() {
        return recentLives;
    }

    public void setRecentLives(List<RecentLive> recentLives) {
        this.recentLives = recentLives;
    }

    public NewBannerBean getBanner() {
        return banner;
    }

    public void setBanner(NewBannerBean banner) {
        this.banner = banner;
    }

    public GoodsPageResult getGoodsPage() {
        return goodsPage;
    }

    public void setGoodsPage(GoodsPageResult goodsPage) {
        this.goodsPage = goodsPage;
    }

    public List<UserBuyGoodsSecondCategory> getSecondCategories() {
        return secondCategories;
    }

    public void setSecondCategories(List<UserBuyGoodsSecondCategory> secondCategories) {
        this.secondCategories = secondCategories;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }
}
