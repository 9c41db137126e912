/*
 * Callbacks for a comment screen: extra list pages, a loaded comment detail with its sort value,
 * load errors, and loading start.
 */
package com.umeng.pro;

import com.velrono.data.server.discover.entity.CommentBean;
import com.velrono.data.server.discover.entity.CommentDetailBean;

import java.util.List;

public interface CommentView extends CommentBaseView {

    void onGetMoreListData(List<CommentBean> list);

    void onCommentDetailLoaded(CommentDetailBean data, int sort);

    /**
     * is_more tells the view whether the failed load was a "more" page or the first load.
     */
    void onCommentLoadError(boolean is_more, Throwable e);

    void onLoadingStart();
}
