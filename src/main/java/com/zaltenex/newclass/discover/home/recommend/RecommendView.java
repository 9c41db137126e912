package com.zaltenex.newclass.discover.home.recommend;

import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.zaltenex.newclass.discover.presenter.FollowPresenter;
import com.umeng.pro.FollowAuthorArticleListView;

import java.util.List;

/**
 * 发现 - 推荐页面功能
 */
public interface RecommendView extends FollowPresenter {
    /**
     * 加载更多列表数据
     */
    void loadMoreArticles(String categoryId);

    /**
     * 加载首页第一页数据
     */
    void loadFirstPage(String categoryId);

    /**
     * 刷新
     */
    void refreshArticles(String categoryId);

    /**
     * 获取 轮播图
     */
    void loadBanners(String categoryId);

    /**
     * 回调Callback
     */
    interface RecommendCallback extends FollowAuthorArticleListView {

        /**
         * 显示错误界面
         */
        void showLoadError();

        /**
         * 显示刷新成功后的结果
         *
         * @param stickList       置顶文章列表（可为空）
         * @param recommendList   推荐文章列表（可为空）
         * @param needUpdateStick 是否需要更新置顶文章列表
         */
        void showRefreshResult(List<HomeDiscoverArticleItemBean> stickList,
                               List<HomeDiscoverArticleItemBean> recommendList,
                               boolean needUpdateStick);

        /**
         * 显示推荐页第一页数据（含置顶）
         *
         * @param stickArticles     置顶列表（可为空）
         * @param recommendArticles 推荐列表（可为空）
         */
        void showFirstPageArticles(List<HomeDiscoverArticleItemBean> stickArticles, List<HomeDiscoverArticleItemBean> recommendArticles);

        /**
         * 显示列表加载错误
         */
        void showArticleLoadError(boolean isRefresh);

        /**
         * 追加List列表
         */
        void appendArticles(List<HomeDiscoverArticleItemBean> list);

        /**
         * 显示 轮播图
         */
        void showBanners(List<StudyCenterBannerBean> banners);
    }
}
