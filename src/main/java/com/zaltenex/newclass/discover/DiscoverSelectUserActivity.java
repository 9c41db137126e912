/*
 * Lets the user pick one person from two lists: a default list of recent contacts and followed
 * users, and a search list filled from the text box. Each list has its own adapter and presenter,
 * and a listener object turns presenter results into rows that all share userClickListener. Text
 * changes are debounced. Non-empty text restarts the search and shows the search list, while empty
 * text returns to the default list through logout(). A tap posts the chosen user on the default
 * EventBus and closes the screen, so callers get the choice as an event rather than as an activity
 * result.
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
import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.velrono.data.server.discover.response.DiscoverRecentAttentionUserModel;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.discover.adapter.DiscoverSearchUserAdapter;
import com.zaltenex.newclass.discover.model.DiscoverSearchTitleItemModel;
import com.zaltenex.newclass.discover.model.DiscoverSearchUserItemModel;
import com.zaltenex.newclass.discover.presenter.AttentionUserPresenter;
import com.zaltenex.newclass.discover.presenter.CategoryAttentionUserPresenter;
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

public class DiscoverSelectUserActivity extends AppBaseActivity {


    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, DiscoverSelectUserActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.status_view)
    LoadingDataStatusView mLoadingDataStatusView;

    @BindView(R.id.recycle_view)
    PullLoadMoreRecyclerView mUserSearchRecyclerView; //搜索人

    @BindView(R.id.recycle_view_default)
    PullLoadMoreRecyclerView mRecentAttentionRecyclerView;//最近关注

    @BindView(R.id.edit_text_search)
    EditText mSearchText;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.icon_clear)
    ImageView mClearView;

    /**
     * recentAdapter backs the default list and searchAdapter backs the search list. Both are
     * created in onCreate before either presenter can call back.
     */
    private DiscoverSearchUserAdapter recentAdapter, searchAdapter;

    private AttentionUserPresenter recentPresenter;
    private CategoryAttentionUserPresenter searchPresenter;

    /**
     * These hold the users shown in the default list. showEmpty, showError and logout() read their
     * sizes to decide whether the empty status must appear.
     */
    private List<DiscoverAttentionUserBean> recentUsers = new ArrayList<>(0);
    private List<DiscoverAttentionUserBean> attentionUsers = new ArrayList<>(0);

    /**
     * Receives recentPresenter results and drives only the default list and the status view.
     */
    private AttentionUserPresenter.AttentionUserListener recentAttentionView = new AttentionUserPresenter.AttentionUserListener() {

        @Override
        public void showNoMoreData() {
            mRecentAttentionRecyclerView.setRefreshing(false);
            mRecentAttentionRecyclerView.finishLoadMore();
            // With hasMore false the default list stops asking for more pages until something sets
            // it back.
            mRecentAttentionRecyclerView.setHasMore(false);
        }

        @Override
        public void showRecentAndAttention(DiscoverRecentAttentionUserModel model) {
            // The adapter is rebuilt from scratch in two sections. The recent section's title goes
            // at index 0 and its users at 1..n, and the attention section is appended after it.
            // Example: two recent and three followed users give the rows title, r1, r2, title, a1,
            // a2, a3.
            recentAdapter.clearData();
            recentUsers.clear();
            attentionUsers.clear();
            // A null or empty recent list leaves recentUsers empty.
            if (null != model.getRecentUserList() && !model.getRecentUserList().isEmpty()) {
                recentUsers.clear();
                recentUsers.addAll(model.getRecentUserList());
                if (recentUsers.size() > 0) {
                    DiscoverSearchTitleItemModel titleItemModel = new DiscoverSearchTitleItemModel();
                    titleItemModel.titleString = "最近联系人";
                    recentAdapter.addData(0, titleItemModel);
                    for (int i = 0; i < recentUsers.size(); i++) {
                        DiscoverSearchUserItemModel searchUserItemModel = new DiscoverSearchUserItemModel();
                        searchUserItemModel.itemClickListener = userClickListener;
                        searchUserItemModel.userInfo = recentUsers.get(i);
                        recentAdapter.addData(i + 1, searchUserItemModel);
                    }
                }
            }

            if (null != model.getAttentionUserList() && !model.getAttentionUserList().isEmpty()) {
                attentionUsers.clear();
                attentionUsers.addAll(model.getAttentionUserList());
                if (attentionUsers.size() > 0) {
                    DiscoverSearchTitleItemModel titleItemModel = new DiscoverSearchTitleItemModel();
                    titleItemModel.titleString = "关注的人";
                    recentAdapter.addData(titleItemModel);
                    for (int i = 0; i < attentionUsers.size(); i++) {
                        DiscoverSearchUserItemModel searchUserItemModel = new DiscoverSearchUserItemModel();
                        searchUserItemModel.itemClickListener = userClickListener;
                        searchUserItemModel.userInfo = attentionUsers.get(i);
                        recentAdapter.addData(searchUserItemModel);
                    }
                }
            }

            recentAdapter.notifyDataSetChanged();

            // Runs only after both stored lists are refilled, so its empty-or-show choice sees the
            // new data.
            logout();
            mRecentAttentionRecyclerView.setRefreshing(false);
        }

        @Override
        public void showUsers(List<DiscoverAttentionUserBean> userList) {
            // Later pages go to the end of the adapter, after the attention section, with no extra
            // title row. They are also added to attentionUsers so the empty checks count them.
            attentionUsers.addAll(userList);
            for (int i = 0; i < userList.size(); i++) {
                DiscoverSearchUserItemModel searchUserItemModel = new DiscoverSearchUserItemModel();
                searchUserItemModel.itemClickListener = userClickListener;
                searchUserItemModel.userInfo = userList.get(i);
                recentAdapter.addData(searchUserItemModel);
            }
            recentAdapter.notifyDataSetChanged();
            mRecentAttentionRecyclerView.finishLoadMore();
        }

        @Override
        public void showError(Throwable e) {
            mRecentAttentionRecyclerView.setRefreshing(false);
            mRecentAttentionRecyclerView.finishLoadMore();
            // Both stored lists are checked here, so followed users already loaded keep the empty
            // status hidden.
            if (recentUsers.size() == 0 && attentionUsers.size() == 0) {
                mLoadingDataStatusView.showImageStatus(R.mipmap.discover_no_attention, "暂无关注的人");
            }
        }

        @Override
        public void showEmpty() {
            // The empty status appears only when neither section holds anyone. Already-loaded rows
            // stay visible otherwise.
            if (recentUsers.size() == 0 && attentionUsers.size() == 0) {
                mLoadingDataStatusView.showImageStatus(R.mipmap.discover_no_attention, "暂无关注的人");
            }
        }

        @Override
        public void hideLoading() {
            mLoadingDataStatusView.hide();
        }
    };

    /**
     * Receives searchPresenter results and drives the search list and the status view.
     */
    private CategoryAttentionUserPresenter.CategoryAttentionUserView userSearchView = new CategoryAttentionUserPresenter.CategoryAttentionUserView() {

        @Override
        public void showUsers(List<DiscoverAttentionUserBean> userList, String category) {
            // A result that arrives after the box was emptied is not rendered, so it cannot
            // replace the default list. Otherwise the search rows are replaced wholesale, and the
            // adapter is given the category the presenter searched for.
            if (!TextUtils.isEmpty(mSearchText.getText().toString())) {
                searchAdapter.clearData();
                searchAdapter.setKeyword(category);
                for (int i = 0; i < userList.size(); i++) {
                    DiscoverSearchUserItemModel searchUserItemModel = new DiscoverSearchUserItemModel();
                    searchUserItemModel.itemClickListener = userClickListener;
                    searchUserItemModel.userInfo = userList.get(i);
                    searchAdapter.addData(searchUserItemModel);
                }
                searchAdapter.notifyDataSetChanged();
                // The choice between the empty status and the visible search list is based on the
                // rebuilt adapter.
                updateSearchState();
            }
        }

        @Override
        public void appendUsers(List<DiscoverAttentionUserBean> userList, String category) {
            // Unlike showUsers, this appends without checking the text box, then ends the
            // load-more spinner.
            for (int i = 0; i < userList.size(); i++) {
                DiscoverSearchUserItemModel searchUserItemModel = new DiscoverSearchUserItemModel();
                searchUserItemModel.itemClickListener = userClickListener;
                searchUserItemModel.userInfo = userList.get(i);
                searchAdapter.addData(searchUserItemModel);
            }
            searchAdapter.notifyDataSetChanged();
            mUserSearchRecyclerView.finishLoadMore();
        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {
            mLoadingDataStatusView.hide();
        }

        @Override
        public void onError(Throwable t) {
            mLoadingDataStatusView.showImageStatus(R.mipmap.empty_search, "您搜索的用户不存在~");
        }

        @Override
        public void onNoData() {
            mUserSearchRecyclerView.setRefreshing(false);
            mUserSearchRecyclerView.finishLoadMore();
            // Having no match at all shows the same status as a search error.
            mLoadingDataStatusView.showImageStatus(R.mipmap.empty_search, "您搜索的用户不存在~");
        }

        @Override
        public void onNoMoreData() {
            mUserSearchRecyclerView.setRefreshing(false);
            mUserSearchRecyclerView.finishLoadMore();
            // Turns off further load-more on the search list for the current keyword.
            mUserSearchRecyclerView.setHasMore(false);
        }
    };


    private View.OnClickListener userClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The cast expects the clicked view's tag to hold a DiscoverAttentionUserBean.
            DiscoverAttentionUserBean users = (DiscoverAttentionUserBean) v.getTag();
            EventBus.getDefault().post(NamedValue.create("discover_on_select_user", users));
            // The event is posted before the screen closes, so a subscriber receives the user
            // while this activity is finishing.
            finish();
        }
    };


    /**
     * Called after default data loads and when the search text becomes empty. With no recent or
     * followed users, it shows the empty status and leaves list visibility as it is. Otherwise it
     * shows the default list and hides the search list and the status view.
     */
    private void logout() {
        mRecentAttentionRecyclerView.setRefreshing(false);
        if (recentUsers.size() == 0 && attentionUsers.size() == 0) {
            mLoadingDataStatusView.showImageStatus(R.mipmap.discover_no_attention, "暂无关注的人");
        } else {
            mRecentAttentionRecyclerView.setVisibility(View.VISIBLE);
            mUserSearchRecyclerView.setVisibility(View.GONE);
            mLoadingDataStatusView.hide();
        }
    }

    private void updateSearchState() {
        // Counts adapter rows rather than the server result, so an empty page after clearing also
        // counts as no result.
        if (searchAdapter.getDatas().size() == 0) {
            mLoadingDataStatusView.showImageStatus(R.mipmap.empty_search, "您搜索的用户不存在~");
        } else {
            //默认都显示搜索列表
            mUserSearchRecyclerView.setVisibility(View.VISIBLE);
            mRecentAttentionRecyclerView.setVisibility(View.GONE);
            mLoadingDataStatusView.hide();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_activity_select_user);
        ButterKnife.bind(this);

        // Clearing the text fires textChanges, so after the debounce onNext sees empty text and
        // calls logout().
        mClearView.setOnClickListener(v -> {
            mSearchText.getText().clear();
            mClearView.setVisibility(View.GONE);
        });

        // Only text that stays unchanged for 500 ms is searched. Typing "ab" quickly gives one
        // search for "ab". skip(1) discards the first value that gets through the debounce.
        // debounce emits off the main thread, so observeOn is needed before views are touched.
        RxTextView.textChanges(mSearchText)
                .debounce(500, TimeUnit.MILLISECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CharSequence str) {
                        // The presenter is reset and the search list emptied first, so rows from
                        // the previous keyword never mix with the new ones.
                        searchPresenter.reset();
                        searchAdapter.clearData();
                        searchAdapter.notifyDataSetChanged();
                        if (!TextUtils.isEmpty(str)) {
                            searchPresenter.setCategory(str.toString());
                            // After setCategory, the first page for the new keyword is requested
                            // through loadMore.
                            searchPresenter.loadMore();
                            mUserSearchRecyclerView.setVisibility(View.VISIBLE);
                            mRecentAttentionRecyclerView.setVisibility(View.GONE);
                            mClearView.setVisibility(View.VISIBLE);
                        } else {
                            logout();
                        }
                    }
                });

        recentAdapter = new DiscoverSearchUserAdapter(this);
        mRecentAttentionRecyclerView.setLinearLayoutManager();
        mRecentAttentionRecyclerView.setAdapter(recentAdapter);
        // When offline, the presenter is not called, so the spinner must be stopped here or it
        // would keep spinning.
        mRecentAttentionRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    recentPresenter.loadRecentAndAttention();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), getString(R.string.network_not_available));
                    mRecentAttentionRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    recentPresenter.refresh();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), getString(R.string.network_not_available_new));
                    // Offline load-more must end the footer here for the same reason.
                    mRecentAttentionRecyclerView.finishLoadMore();
                }
            }
        });

        searchAdapter = new DiscoverSearchUserAdapter(this);
        mUserSearchRecyclerView.setLinearLayoutManager();
        mUserSearchRecyclerView.setAdapter(searchAdapter);
        mUserSearchRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    searchPresenter.loadMore();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), getString(R.string.network_not_available));
                    mUserSearchRecyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    searchPresenter.reload();
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), getString(R.string.network_not_available_new));
                    mUserSearchRecyclerView.finishLoadMore();
                }
            }
        });

        // Both presenters share the activity's compositeSubscription. Their listeners are attached
        // before the first load, so no callback is lost.
        recentPresenter = new AttentionUserPresenter(this, compositeSubscription);
        searchPresenter = new CategoryAttentionUserPresenter(this, compositeSubscription);

        recentPresenter.setListener(recentAttentionView);
        searchPresenter.setView(userSearchView);

        // The loading status stays until hideLoading or logout() replaces it.
        mLoadingDataStatusView.showLoading();
        recentPresenter.loadRecentAndAttention();
    }
}
