package com.umeng.pro;

import com.velrono.data.server.discover.entity.CommentBean;
import com.velrono.data.server.discover.entity.CommentDetailBean;

import java.util.List;

/**
 * View of one comment with its replies (CommentDetailPresenter): a(detail, total) shows the first
 * page, onGetMoreListData appends replies, O marks the end, a(isRefresh, error) a failure.
 */
public interface CommentDetailView extends CommentLikeView {
    void a(CommentDetailBean detail, int total);

    void onGetMoreListData(List<CommentBean> comments);

    void O();

    void a(boolean isRefresh, Throwable e);
}
