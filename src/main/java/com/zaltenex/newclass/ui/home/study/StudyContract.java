/*
 * Declares, without implementing it, a contract for updating goods progress, time ranges, load
 * flags and a page index. It also nests ListView2, a callback interface for a paged list of
 * DBUserGoods rows.
 */
package com.zaltenex.newclass.ui.home.study;

import android.content.Context;

import com.velrono.data.db.entity.DBUserGoods;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public interface StudyContract {

    void refresh();

    void updateProgress(int goodsId, long learnProgress, int randomProgress);

    void updateVideoProgress(int goodsId, long videoProgress, int totalLength);

    void updateLearningTime(int goodsId, long learningTime, int totalLearningTime);

    void setTimeRange(int goodsId, long startTime, int endTime);

    void setRange(int goodsId, int progress, int randomProgress);

    void setLoadFlags(boolean loading, boolean loaded);

    int getPageIndex();

    void setPageIndex(int pageIndex);

    void reset();

    /**
     * Covers showing, appending and clearing goods, paging, tab, sort and type selection, the
     * loading dialog and the no-data and no-more-data states. It also exposes a Context and a
     * CompositeSubscription for callers to use.
     */
    interface ListView2{
        void showEmptyView();

        void showTitle(String title);

        void setCategoryName(String categoryName);

        void setTitle(String title);

        Context getContext();

        void appendGoods(List<DBUserGoods> goods);

        void refreshData();

        void setCurrentPage(int currentPage);

        void loadNextPage();

        void setPageState(int pageState);

        void clearList();

        void showToast(String message);

        void setStatus(int status);

        void setSelectedTab(int position);

        int getSelectedTab();

        void setSortType(int sortType);

        void setGoodsType(int event);

        void showGoods(List<DBUserGoods> goods);

        void hideLoadingDialog();

        void showLoadingDialog();

        List<DBUserGoods> getGoodsList();

        int getTotalCount();

        CompositeSubscription getCompositeSubscription();

        void onNoData();

        void onNoMoreData();
    }
}
