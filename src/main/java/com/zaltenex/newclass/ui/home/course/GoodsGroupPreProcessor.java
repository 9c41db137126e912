/*
 * An RxJava 1 map step that passes each goods group response to
 * CourseHomeModelImpl.preProcessGoodsGroupRes and returns the same reference downstream.
 */
package com.zaltenex.newclass.ui.home.course;

import com.velrono.data.server.response.GoodsGroupRes;

import rx.functions.Func1;

public final class GoodsGroupPreProcessor implements Func1<GoodsGroupRes, GoodsGroupRes> {
    /**
     * A shared stateless instance; the private constructor prevents any other instance.
     */
    public final static GoodsGroupPreProcessor INSTANCE = new GoodsGroupPreProcessor();

    private GoodsGroupPreProcessor() {

    }

    @Override
    public GoodsGroupRes call(GoodsGroupRes goodsGroupListRes) {
        CourseHomeModelImpl.preProcessGoodsGroupRes(goodsGroupListRes);
        return goodsGroupListRes;
    }
}
