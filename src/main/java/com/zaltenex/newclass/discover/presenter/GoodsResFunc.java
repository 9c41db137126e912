/*
 * A stateless Func1 that AuthorGoodsPresenter applies with map. For a successful response with a
 * non-null list, it sets each goods group's second category name from
 * PrivateSchoolTaskUtils.getCategoryName of that group's secondCategory. It returns the same
 * response object in every case, modified in place.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.response.ArticleAuthorGoodsRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;

import rx.functions.Func1;

/**
 * 获取商品分类名称
 *
 */
public final class GoodsResFunc implements Func1<ArticleAuthorGoodsRes, ArticleAuthorGoodsRes> {
    /**
     * Single shared instance; the function keeps no state, so all callers can share it.
     */
    public static final GoodsResFunc INSTANCE = new GoodsResFunc();

    /**
     * The private constructor leaves INSTANCE as the only way to obtain this function.
     */
    private GoodsResFunc() {
    }

    @Override
    public final ArticleAuthorGoodsRes call(ArticleAuthorGoodsRes goodsRes) {
        //防止空指针异常
        if (goodsRes.isSuccessful() && goodsRes.data != null) {
            for (GoodsGroupListBean groupListBean : goodsRes.data) {
                groupListBean.setSecondCategoryName(PrivateSchoolTaskUtils.getCategoryName(groupListBean.secondCategory));
            }
        }
        return goodsRes;
    }
}
