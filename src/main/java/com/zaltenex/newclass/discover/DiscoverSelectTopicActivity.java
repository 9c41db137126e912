/*
 * Lets the user pick a discussion topic, showing recent and hot topics in one list and search
 * results in a second list that replaces it while the search box has text. Changes to the search
 * text are debounced, and each new keyword resets the search presenter, empties the result list
 * and reloads, while empty text sends the screen back to the default list through logout. Both
 * presenters report through anonymous listener objects held in fields, and recentTopics and
 * hotTopics keep the last loaded lists so later callbacks can tell whether anything is on screen.
 * Tapping any topic posts it on the default EventBus under "discover_select_topic" and closes the
 * activity.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.response.DiscoverRecentHotTopicModel;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.discover.adapter.DiscoverSearchTopicAdapter;
import com.zaltenex.newclass.discover.model.DiscoverSearchTitleItemModel;
import com.zaltenex.newclass.discover.model.DiscoverSearchTopicItemModel;
import com.zaltenex.newclass.discover.presenter.RecentHotTopicPresenter;
import com.zaltenex.newclass.discover.presenter.CategoryTopicPresenter;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.jakewharton.rxbinding.widget.RxTextView;
import de.greenrobot.event.EventBus;
import com.zaltenex.newclass.utils.NetworkStateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 选择话题页
 */
public class DiscoverSelectTopicActivity extends AppBaseActivity {
    // views
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Its text drives the search; showTopics drops results that arrive after the box has been
     * emptied.
     */
    @BindView(R.id.edit_text_search)
    EditText mSearchText;
    // 搜索
    @BindView(R.id.recycle_view)
    PullLoadMoreRecyclerView mSearchResultRecyclerView;
    // 近期和热点话题
    @BindView(R.id.recycle_view_default)
    PullLoadMoreRecyclerView mRecentAndHotTopicRecyclerView;
    @BindView(R.id.status_view)
    LoadingDataStatusView mLoadingDataStatusView;
    @BindView(R.id.icon_clear)
    ImageView mClearView;


    // presenters
    private RecentHotTopicPresenter recentHotPresenter;
    /**
     * Paged search by keyword, created in onCreate with the activity's compositeSubscription.
     */
    private CategoryTopicPresenter searchPresenter;

    // adapters
    private DiscoverSearchTopicAdapter recentHotAdapter;
    /**
     * Both lists use the same adapter class, each with its own instance, so clearing one never
     * touches the other.
     */
    private DiscoverSearchTopicAdapter searchAdapter;

    /**
     * Hold the last recent and hot lists; their sizes decide in showEmpty, showError and logout
     * whether the empty text is shown.
     */
    private List<DiscoverTopic> recentTopics = new ArrayList<>(0);
    private List<DiscoverTopic> hotTopics = new ArrayList<>(0);

    private RecentHotTopicPresenter.RecentHotTopicView recentHotListener = new RecentHotTopicPresenter.RecentHotTopicView() {
        @Override
        public void showRecentAndHot(DiscoverRecentHotTopicModel data) {
            // Everything is cleared before rebuilding, so a pull-to-refresh replaces the sections
            // instead of stacking them.
            recentHotAdapter.clearData();
            recentTopics.clear();
            hotTopics.clear();

            // A null or empty recent list leaves recentTopics empty. The hot
            // block below behaves the same way.
            if (data.getRecentTopicList() != null && !data.getRecentTopicList().isEmpty()) {
                recentTopics.clear();
                recentTopics.addAll(data.getRecentTopicList());

                // Recent rows are inserted by position: with two recent topics the title goes to
                // 0, the topics to 1 and 2, and posIndex ends at 3.
                int posIndex = 0;
                if (recentTopics.size() > 0) {
                    //增加近期话题标题
                    DiscoverSearchTitleItemModel recentTitle = new DiscoverSearchTitleItemModel();
                    recentTitle.titleString = "近期话题";
                    recentHotAdapter.addData(posIndex, recentTitle);
                    posIndex++;

                    //增加近期话题列表
                    for (int i = 0; i < recentTopics.size(); i++, posIndex++) {
                        DiscoverSearchTopicItemModel modelItem = new DiscoverSearchTopicItemModel();
                        // Every row gets the same click listener, which reads the chosen
                        // DiscoverTopic from the clicked view's tag.
                        modelItem.itemClickListener = itemClickListener;
                        modelItem.topicInfo = recentTopics.get(i);
                        recentHotAdapter.addData(posIndex, modelItem);
                    }
                }
            }

            if (data.getHotTopicList() != null && !data.getHotTopicList().isEmpty()) {
                hotTopics.clear();
                hotTopics.addAll(data.getHotTopicList());

                if (hotTopics.size() > 0) {
                    //增加热门话题标题
                    DiscoverSearchTitleItemModel hotTitle = new DiscoverSearchTitleItemModel();
                    hotTitle.titleString = "热门话题";
                    // The hot title and rows are appended at the end, so the hot section always
                    // follows the recent one; with no recent topics it starts at position 0.
                    recentHotAdapter.addData(hotTitle);

                    //增加热门话题列表
                    for (int i = 0; i < hotTopics.size(); i++) {
                        DiscoverSearchTopicItemModel modelItem = new DiscoverSearchTopicItemModel();
                        modelItem.itemClickListener = itemClickListener;
                        modelItem.topicInfo = hotTopics.get(i);
                        recentHotAdapter.addData(modelItem);
                    }
                }
            }
            // One notify after all inserts redraws the list once rather than once per row.
            recentHotAdapter.notifyDataSetChanged();

            // Chooses between the empty text and showing the default list, based on the lists just
            // stored.
            logout();

            mRecentAndHotTopicRecyclerView.setRefreshing(false);
            // This list has no paging, which matches its empty onLoadMore.
            mRecentAndHotTopicRecyclerView.setHasMore(false);
            mRecentAndHotTopicRecyclerView.finishLoadMore();
        }

        @Override
        public void showEmpty() {
            // Both stored lists are checked here, so stored hot topics keep the empty view hidden.
            if (recentTopics.size() == 0 && hotTopics.size() == 0) {
                mLoadingDataStatusView.showEmptyText("暂无相关话题");
            }
        }

        @Override
        public void hideLoading() {
            mLoadingDataStatusView.hide();
        }

        @Override
        public void showError(Throwable throwable) {
            // A failed reload keeps whatever was shown before and only shows the empty text when
            // nothing has been loaded.
            mRecentAndHotTopicRecyclerView.setRefreshing(false);
            mRecentAndHotTopicRecyclerView.finishLoadMore();
            if (recentTopics.size() == 0 && hotTopics.size() == 0) {
                mLoadingDataStatusView.showEmptyText("暂无相关话题");
            }
        }
    };
    private CategoryTopicPresenter.CategoryTopicView searchListener = new CategoryTopicPresenter.CategoryTopicView() {
        @Override
        public void showTopics(List<DiscoverTopic> topics, String keyword) {
            // Without this check, results arriving after the box was cleared would hide the
            // default list again.
            if (TextUtils.isEmpty(mSearchText.getText().toString())) {
                return;
            }
            mSearchResultRecyclerView.setVisibility(View.VISIBLE);
            mRecentAndHotTopicRecyclerView.setVisibility(View.GONE);

            searchAdapter.clearData();
            // The adapter is given the keyword these results belong to, as reported by the
            // presenter.
            searchAdapter.setKeyword(keyword);

            for (int i = 0; i < topics.size(); i++) {
                DiscoverSearchTopicItemModel modelItem = new DiscoverSearchTopicItemModel();
                modelItem.itemClickListener = itemClickListener;
                modelItem.topicInfo = topics.get(i);
                searchAdapter.addData(modelItem);
            }

            searchAdapter.notifyDataSetChanged();
            mSearchResultRecyclerView.finishLoadMore();
        }

        @Override
        public void appendTopics(List<DiscoverTopic> topics, String keyword) {
            for (int i = 0; i < topics.size(); i++) {
                DiscoverSearchTopicItemModel modelItem = new DiscoverSearchTopicItemModel();
                modelItem.itemClickListener = itemClickListener;
                modelItem.topicInfo = topics.get(i);
                searchAdapter.addData(modelItem);
            }

            searchAdapter.notifyDataSetChanged();

            mSearchResultRecyclerView.finishLoadMore();
        }

        @Override
        public void onNoMoreData() {
            // 暂无更多数据
            mSearchResultRecyclerView.setRefreshing(false);
            mSearchResultRecyclerView.finishLoadMore();
            // Turns paging off until the next text change sets it back to true.
            mSearchResultRecyclerView.setHasMore(false);
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed search ends both spinners and reports the network problem.
            mSearchResultRecyclerView.setRefreshing(false);
            mSearchResultRecyclerView.finishLoadMore();
            ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available));
        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {
            mLoadingDataStatusView.hide();
        }

        @Override
        public void onNoData() {
            mSearchResultRecyclerView.setRefreshing(false);
            mSearchResultRecyclerView.finishLoadMore();
            mLoadingDataStatusView.showImageStatus(R.mipmap.empty_search, "您搜索的话题不存在~");
        }
    };

    /**
     * Shows either the empty text or the default list: when neither recentTopics nor hotTopics has
     * entries only the text appears, otherwise the default list is shown and the search list,
     * clear icon and status view are hidden. Called after each recent and hot load and whenever
     * the search text becomes empty.
     */
    private void logout(){
        mRecentAndHotTopicRecyclerView.setRefreshing(false);
        if(recentTopics.size() == 0 && hotTopics.size() == 0){
            mLoadingDataStatusView.showEmptyText("暂无相关话题");
        }else{
            mRecentAndHotTopicRecyclerView.setVisibility(View.VISIBLE);
            mSearchResultRecyclerView.setVisibility(View.GONE);
            mClearView.setVisibility(View.GONE);
            mLoadingDataStatusView.hide();
        }
    }

    private View.OnClickListener itemClickListener = v -> {
        // The tag must hold a DiscoverTopic, or the cast throws ClassCastException.
        DiscoverTopic topic = (DiscoverTopic) v.getTag();
        // The topic is handed back only through this event; no activity result is set before
        // finish().
        EventBus.getDefault().post(NamedValue.create("discover_select_topic", topic));
        finish();
    };

    public static void start(Context context) {
        Intent starter = new Intent(context, DiscoverSelectTopicActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity_select_topic);
        ButterKnife.bind(this);

        // Clearing the text also fires textChanges, so after the debounce onNext sees an empty
        // string and calls logout.
        mClearView.setOnClickListener(v -> {
            mSearchText.getText().clear();
            mClearView.setVisibility(View.GONE);
        });

        // debounce waits until the text has been still for 500 ms, so typing "abc" quickly
        // triggers one search for "abc"; skip(1) drops the current value emitted on subscribe, and
        // observeOn moves delivery back to the main thread because debounce emits on another
        // scheduler.
        RxTextView.textChanges(mSearchText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1) // skip initial value
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence s) {
                        // Resetting and clearing before every keyword keeps pages of the old
                        // keyword out of the new results; setHasMore(true) undoes an earlier
                        // onNoMoreData.
                        searchPresenter.reset();
                        mSearchResultRecyclerView.setHasMore(true);
                        searchAdapter.clearData();
                        searchAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(s)) {
                            // The keyword is passed to setCategory before reload, so the reload
                            // uses the new text.
                            searchPresenter.setCategory(s.toString());
                            searchPresenter.reload();
                            mSearchResultRecyclerView.setVisibility(View.VISIBLE);
                            mRecentAndHotTopicRecyclerView.setVisibility(View.GONE);
                            mClearView.setVisibility(View.VISIBLE);
                        } else {
                            // Empty text returns to the recent and hot list, or to the empty text
                            // when none were loaded.
                            logout();
                        }
                    }
                });

        recentHotAdapter = new DiscoverSearchTopicAdapter(this);
        mRecentAndHotTopicRecyclerView.setLinearLayoutManager();
        mRecentAndHotTopicRecyclerView.setAdapter(recentHotAdapter);
        // Pulling the default list reloads recent and hot topics; it never pages.
        mRecentAndHotTopicRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    recentHotPresenter.loadRecentAndHot();
                } else {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available));
                    // Offline, the spinner is stopped here because no presenter callback will
                    // follow.
                    mRecentAndHotTopicRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        searchAdapter = new DiscoverSearchTopicAdapter(this);
        mSearchResultRecyclerView.setLinearLayoutManager();
        mSearchResultRecyclerView.setAdapter(searchAdapter);
        mSearchResultRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    // A pull on the results calls reload for the keyword last set.
                    searchPresenter.reload();
                } else {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available));
                    mSearchResultRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    searchPresenter.loadMore();
                } else {
                    ToastUtil.showMessage(getApplicationContext(), getString(R.string.network_not_available_new));
                    // Offline, the footer is stopped here, since no presenter callback will
                    // follow.
                    mSearchResultRecyclerView.finishLoadMore();
                }
            }
        });

        // Both presenters share the compositeSubscription inherited from AppBaseActivity.
        recentHotPresenter = new RecentHotTopicPresenter(compositeSubscription);
        searchPresenter = new CategoryTopicPresenter(this, compositeSubscription);

        // Listeners are attached before the first load below, so its results reach the views.
        recentHotPresenter.setListener(recentHotListener);
        searchPresenter.setView(searchListener);

        // The status view shows loading until hideLoading or logout hides it.
        mLoadingDataStatusView.showLoading();
        recentHotPresenter.loadRecentAndHot();
    }
}
