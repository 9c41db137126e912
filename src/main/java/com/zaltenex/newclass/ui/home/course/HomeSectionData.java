/*
 * A plain holder for the home screen's separate server responses, one field per section. Every
 * field starts null and is set on its own with no checks, and each getter returns whatever was
 * last set, null included.
 */
package com.zaltenex.newclass.ui.home.course;

import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.NewBannerRes;

public class HomeSectionData {
    private NewBannerRes banner;//轮播图
    private AppCategoryRes category;//分类
    private HomeAdRes ad;//广告
    private HomeLiveListRes liveList;//直播
    /**
     * This response has no label among the fields; it is read through getSpecialTopic.
     */
    private HomeSpecialTopicRes specialTopic;
    /**
     * The two goods fields share the GoodsGroupRes type, so the setter called, not the type,
     * decides which section a response belongs to.
     */
    private GoodsGroupRes choiceGoods;//精选好课
    private GoodsGroupRes recommendGoods;//推荐

    public void setBanner(NewBannerRes banner) {
        this.banner = banner;
    }

    public HomeAdRes getAd() {
        return ad;
    }

    public GoodsGroupRes getChoiceGoods() {
        return choiceGoods;
    }

    public HomeLiveListRes getLiveList() {
        return liveList;
    }

    public HomeSpecialTopicRes getSpecialTopic() {
        return specialTopic;
    }

    public GoodsGroupRes getRecommendGoods() {
        return recommendGoods;
    }

    public NewBannerRes getBanner() {
        return banner;
    }

    public AppCategoryRes getCategory() {
        return category;
    }

    public void setRecommendGoods(GoodsGroupRes recommendGoods) {
        this.recommendGoods = recommendGoods;
    }

    public void setCategory(AppCategoryRes category) {
        this.category = category;
    }

    public void setAd(HomeAdRes ad) {
        this.ad = ad;
    }

    public void setLiveList(HomeLiveListRes liveList) {
        this.liveList = liveList;
    }

    public void setSpecialTopic(HomeSpecialTopicRes specialTopic) {
        this.specialTopic = specialTopic;
    }

    public void setChoiceGoods(GoodsGroupRes choiceGoods) {
        this.choiceGoods = choiceGoods;
    }

}
