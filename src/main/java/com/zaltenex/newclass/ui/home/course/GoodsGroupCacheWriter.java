/*
 * An RxJava 1 map step that passes each goods group response to
 * CourseHomeModelImpl.writeGoodsGroupDiskCache and then returns the same object, so it can sit in
 * the middle of a chain.
 */
package com.zaltenex.newclass.ui.home.course;

import com.velrono.data.server.response.GoodsGroupRes;

import rx.functions.Func1;

/**
 * GoodsGroupCacheWriter
 */
public final class GoodsGroupCacheWriter implements Func1<GoodsGroupRes, GoodsGroupRes> {
    /**
     * A shared stateless instance; the private constructor keeps it the only one.
     */
    public final static GoodsGroupCacheWriter INSTANCE = new GoodsGroupCacheWriter();

    private GoodsGroupCacheWriter() {

    }

    @Override
    public GoodsGroupRes call(GoodsGroupRes goodsGroupListRes) {
        CourseHomeModelImpl.writeGoodsGroupDiskCache(goodsGroupListRes);
        return goodsGroupListRes;
    }
}
