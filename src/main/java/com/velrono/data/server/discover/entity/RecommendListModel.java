/*
 * Holds two public lists of article items, one for stickied entries and one for recommended
 * entries.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;
import java.util.List;

public class RecommendListModel implements Serializable {
    public List<HomeDiscoverArticleItemBean> mStickArticleList;
    public List<HomeDiscoverArticleItemBean> mRecommendArticleList;
}
