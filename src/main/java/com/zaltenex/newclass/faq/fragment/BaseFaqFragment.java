/*
 * Shows a pull-to-refresh, paged list of FAQ questions whose loading is run by a presenter that
 * each subclass supplies through createPresenter. Building the view wires up the list, the adapter
 * and the presenter, then starts the first load. The presenter reports back through
 * presenterCallback, which fills or appends adapter rows and switches the status view between the
 * loading, empty and error states. EventBus messages about favorites, likes and accepted answers
 * patch the matching row in place without reloading, while a newly committed question triggers a
 * refresh. Subclasses adjust the empty and error views, the detail-screen mode and click tracking.
 */
package com.zaltenex.newclass.faq.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.faq.FAQQuestionDetailActivity;
import com.zaltenex.newclass.faq.adapter.FAQDataListAdapter;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import de.greenrobot.event.EventBus;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.HqwxRefreshLoadMoreListener;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * 答疑基础碎片界面
 */

public abstract class BaseFaqFragment extends AppBaseFragment {

    private HqwxRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FAQDataListAdapter adapter;
    /**
     * Created in initViews by createPresenter; every refresh and page request goes through it, so
     * it is null until onCreateView has run.
     */
    private FAQBaseListDataPresenter presenter;

    /**
     * Returns the adapter's live rows; this only works after onCreateView, because the adapter is
     * built there.
     */
    public List<FAQQuestion> getQuestions() {
        return adapter.getDatas();
    }

    /**
     * Start loading or refreshing data.
     */
    public void loadData() {
        presenter.refresh();
    }

    protected void showEmptyView() {
        mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无问题，快去发起提问吧~");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so onEventMainThread receives messages from
        // creation until destruction, not only while the view exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_base_faq, null);
        // initViews must run first, because it creates the presenter that loadData calls.
        initViews(contentView);
        loadData();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoadingView() {
        // The full-screen loading state appears only while there are no rows, so a refresh over an
        // existing list keeps the rows visible.
        if (adapter == null || adapter.isEmpty()) {
            super.showLoadingView();
        }
    }

    /**
     * EventBus delivers these on the main thread, as the onEventMainThread name requests, so the
     * adapter updates here run on the UI thread. Each case changes only the first row whose id
     * matches, and does nothing if no row matches. The (long) cast needs the "questionId" payload
     * to be a Long.
     */
    public void onEventMainThread(MessageBuilder event) {
        switch (event.type) {
            case ON_FAQ_COMMIT_SUCCESS:
                presenter.refresh(); // refresh and show the latest question
                break;
            case ON_FAQ_COLLECT_QUESTION:
                // Example: collecting question 42 whose collection_num is 3 shows 4 after
                // notifyDataSetChanged, with no request to the server.
                long questionId = (long) event.getData("questionId");
                for (FAQQuestion question : adapter.getDatas()) {
                    if (question.id == questionId) {
                        question.collection_num++;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case ON_FAQ_CANCEL_COLLECT_QUESTION:
                long questionId2 = (long) event.getData("questionId");
                for (FAQQuestion question : adapter.getDatas()) {
                    if (question.id == questionId2) {
                        question.collection_num--;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case ON_FAQ_LIKE_QUESTION:
                long questionId3 = (long) event.getData("questionId");
                for (FAQQuestion question : adapter.getDatas()) {
                    // Like counts are stored on the answer, so a matching question with no answer
                    // is skipped and the search goes on.
                    if (question.id == questionId3 && question.question_answer != null) {
                        question.question_answer.like_num++;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case ON_FAQ_CANCEL_LIKE_QUESTION:
                long questionId4 = (long) event.getData("questionId");
                for (FAQQuestion question : adapter.getDatas()) {
                    if (question.id == questionId4 && question.question_answer != null) {
                        question.question_answer.like_num--;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            case ON_FAQ_ACCEPT_QUESTION_ANSWER:
                long questionId5 = (long) event.getData("questionId");
                for (FAQQuestion question : adapter.getDatas()) {
                    if (question.id == questionId5 && question.question_answer != null) {
                        question.question_answer.is_best = 1;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initViews(View rootView) {
        refreshLayout = (HqwxRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // The RecyclerView is taken from the refresh layout rather than looked up in the layout
        // file.
        recyclerView = refreshLayout.getRecyclerView();
        mLoadingStatusView = (LoadingDataStatusView) rootView.findViewById(R.id.status_view);
        // Tapping the status view while it shows an empty or error state reloads the list from the
        // first page.
        mLoadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // refreshListener is a field initializer, so it already exists when it is passed here.
        refreshLayout.setListeners(refreshListener);

        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, R.drawable.faq_list_divider));

        adapter = new FAQDataListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Called on every view creation; subclasses cache their presenter, so a rebuilt view
        // reattaches the same presenter and its settings.
        presenter = createPresenter();
        presenter.setView(presenterCallback);

        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the clicked view's tag holding its FAQQuestion.
                final FAQQuestion question = (FAQQuestion) v.getTag();
                boolean changeIsRead = false;
                /**
                 * 自己提的问题，有答案并且未读则标为已读，非自己提的问题不标记为已读
                 */
                if (question.question_answer != null
                        && question.question_answer.is_read == 0
                        && question.user_id == AccountUtils.getUserId()) {
                    question.question_answer.is_read = 1;
                    adapter.notifyDataSetChanged();
                    changeIsRead = true;
                }

                // changeIsRead tells the detail screen that this click has just marked the answer
                // as read.
                FAQQuestionDetailActivity.launch(getActivity(), question.id, isMyQuestionMode(), changeIsRead);
                onQuestionClicked(question);
            }
        });
    }

    // onRefresh: pull to refresh, onLoadMore: load more
    private HqwxRefreshLoadMoreListener refreshListener = new HqwxRefreshLoadMoreListener() {
        @Override
        public void onRefresh(HqwxRefreshLayout refreshLayout) {
            // When offline no request is made, so the spinner is closed here, since nothing else
            // would close it.
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                presenter.refresh();
            } else {
                ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available));
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onLoadMore(HqwxRefreshLayout refreshLayout) {
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                presenter.loadMore();
            } else {
                ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available));
                refreshLayout.finishLoadMore();
            }
        }
    };

    private FAQBaseListDataPresenter.ListView2 presenterCallback = new FAQBaseListDataPresenter.ListView2() {

        @Override
        public void showLoadingDialog() {
            // Same rule as showLoadingView: skip the full-screen loader when rows are already on
            // screen.
            if (adapter != null && !adapter.isEmpty()) {
                return;
            }

            mLoadingStatusView.showLoading();
        }

        @Override
        public void dismissLoadingDialog() {
            mLoadingStatusView.hide();
        }

        @Override
        public void onError(Throwable error) {
            AppLogger.error("", error);
            showError(error);
            // An error can end either a refresh or a load-more, so both indicators are closed.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        @Override
        public void onRefreshListData(List<FAQQuestion> listData, int currentPage) {
            // The status view is hidden only for a non-empty result; an empty list leaves whatever
            // state is currently showing.
            if (listData != null && listData.size() > 0) {
                mLoadingStatusView.hide();
            }

            // A refresh replaces all rows instead of appending to them.
            adapter.clearData();
            adapter.setData(listData);
            adapter.notifyDataSetChanged();

            // Turns load-more back on after onNoMoreData may have turned it off.
            refreshLayout.setLoadMoreEnabled(true);
            refreshLayout.finishRefresh();
        }

        @Override
        public void onGetMoreListData(List<FAQQuestion> listData) {
            if (listData != null && listData.size() > 0) {
                mLoadingStatusView.hide();
            }

            // New rows are appended after the existing ones, so the list keeps the order in which
            // pages arrive.
            adapter.addData(listData);
            adapter.notifyDataSetChanged();

            refreshLayout.finishLoadMore();
        }

        @Override
        public void onNoData() {
            // the rows of an earlier list (another lesson's) go, so the empty state stands alone
            adapter.clearData();
            adapter.notifyDataSetChanged();
            showEmptyView();
        }

        @Override
        public void onNoMoreData() {
            refreshLayout.finishLoadMore();
            // Load-more stays off until the next refreshed list arrives.
            refreshLayout.setLoadMoreEnabled(false);

            // The toast appears only when getPageCount() is above 1; with a single page the list
            // ends without a message.
            if (presenter.getPageCount() > 1) {
                ToastUtil.showMessage(getActivity(), "没有更多问题了");
            }
        }
    };

    protected void showError(Throwable error) {
        // A NoSuchElementException counts as an empty result, not a failure, and shows the same
        // image and text as showEmptyView.
        if (error instanceof NoSuchElementException) {
            mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无问题，快去发起提问吧~");
        } else {
            mLoadingStatusView.showDefaultError();
        }
    }

    protected boolean isMyQuestionMode() {
        // Passed to the detail activity on each click; FAQListFragment returns true for its list
        // type 2.
        return false;
    }

    /**
     * Hook called after the detail screen is launched; it does nothing here, and subclasses use it
     * to track clicks.
     */
    protected void onQuestionClicked(FAQQuestion question) {}

    /**
     * Called from initViews each time the view is built; the returned presenter receives
     * presenterCallback as its view.
     */
    protected abstract FAQBaseListDataPresenter createPresenter();
}
