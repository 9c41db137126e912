package com.umeng.pro;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

/**
 * View of an author's course list (AuthorGoodsPresenter): s shows a refreshed list,
 * onGetMoreListData appends a page, O marks the end, R0 shows the empty state.
 */
public interface AuthorGoodsView extends LoadingView {
    void onError(Throwable e);

    void s(List<GoodsGroupListBean> data);

    void onGetMoreListData(List<GoodsGroupListBean> data);

    void O();

    void R0();
}
