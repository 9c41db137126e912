/*
 * Holds the shared paging state for FAQ question lists. Subclasses implement loadData to fetch
 * pageSize questions starting at offset and append them to questions; refresh and loadMore set
 * that window before calling it.
 */
package com.zaltenex.newclass.faq.presenter;

import android.content.Context;

import com.velrono.data.server.faq.entity.FAQQuestion;

import java.util.ArrayList;
import java.util.List;

public abstract class FAQBaseListDataPresenter {
    protected List<FAQQuestion> questions = new ArrayList<>();

    protected int offset = 0;
    protected int pageSize = 12; // 初始取12个问题
    protected ListView2 view;

    public FAQBaseListDataPresenter(Context context) {
    }

    public void setView(ListView2 view) {
        this.view = view;
    }

    public int getPageCount() {
        // Assumes 12 questions per page, so 30 loaded questions give 30 / 12 + 1 = 3.
        return questions.size() / 12 + 1;
    }

    /**
     * 更新列表
     */
    public void refresh() {
        // 重新加载已加载过的全部内容
        pageSize = offset + pageSize;
        // Example: after loadMore ran with offset 12 and pageSize 12, refresh asks for offset 0
        // and pageSize 24, reloading everything in one request. Clearing the list first is what
        // brings offset back to zero.
        questions.clear();
        offset = questions.size();
        loadData(false, true);
    }

    /**
     * 加载更多
     */
    public void loadMore() {
        offset = questions.size();
        pageSize = 12;
        // The loading view is shown only for the first page; later pages load without it.
        loadData(questions.size() == 0, false);
    }


    /**
     * 获取问题列表
     *
     * @param needShowLoadingView 是否展示loading view
     * @param isRefresh           是否为刷新
     */
    protected abstract void loadData(boolean needShowLoadingView, boolean isRefresh);


    public interface ListView2 {

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onRefreshListData(List<FAQQuestion> list, int total);

        void onGetMoreListData(List<FAQQuestion> list);

        void onNoData();

        void onNoMoreData();

        void onError(Throwable throwable);
    }


}
