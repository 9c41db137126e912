/*
 * An RxJava 1 map step that passes each goods group response to
 * CourseHomeModelImpl.postProcessGoodsGroupRes and returns the same reference downstream.
 */
package com.zaltenex.newclass.ui.home.course;

import com.velrono.data.server.response.GoodsGroupRes;

import rx.functions.Func1;

public final class GoodsGroupPostProcessor implements Func1<GoodsGroupRes, GoodsGroupRes> {
    /**
     * A shared stateless instance; the private constructor prevents any other instance.
     */
    public final static GoodsGroupPostProcessor INSTANCE = new GoodsGroupPostProcessor();

    private GoodsGroupPostProcessor() {

    }

    @Override
    public GoodsGroupRes call(GoodsGroupRes goodsGroupListRes) {
        CourseHomeModelImpl.postProcessGoodsGroupRes(goodsGroupListRes);
        return goodsGroupListRes;
    }
}
