/*
 * Declares a paged material-group list: the presenter loads groups for a type, replacing or
 * keeping old ones, loads further pages and resets paging, while the view shows, appends or ends
 * loading and supplies a disk cache and subscription container.
 */
package com.zaltenex.newclass.ui.material;

import com.velrono.data.server.material.entity.MaterialGroupBean;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface MaterialGroupContract {
    interface View {
        void showEmpty();

        void showLoading();

        void hideLoading();

        void showGroups(List<MaterialGroupBean> groupBeen);

        void appendGroups(List<MaterialGroupBean> groupBeen);

        void finishLoadMore(boolean showTip);

        void showNoMore();

        SimpleDiskLruCache getDiskCache();

        CompositeSubscription getCompositeSubscription();
    }

    interface Presenter {
        void loadGroups(int typeId, boolean isClearOld);

        void reset();

        void setGroupType(int groupType);

        void loadMore();
    }
}
