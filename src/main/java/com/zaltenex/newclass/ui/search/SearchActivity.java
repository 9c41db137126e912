/*
 * Search screen with two modes chosen by the "search_type" extra: type 1 loads categories through
 * SearchCategoryPresenter, and any other value uses SearchResultPresenter with paged loading.
 * Keywords come from the search box, the recent-words flow or the hot-words flow. Each path stores
 * the keyword in a per-mode history in CommonPreferences and asks the presenter to search, and the
 * presenter answers through the SearchResultView callbacks. While results hold a discounted-limit
 * item, SearchHandler messages redraw the list every second; they are started by onStart and by
 * new results, and stopped in onStop.
 */
package com.zaltenex.newclass.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.UmengEventTracker;
import androidx.core.util.Pair;

import io.vov.vitamio.utils.SignalHandler;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppBaseActivity implements SearchResultView {
    /**
     * Each message redraws the result list and, while any item is still a discounted-limit item,
     * queues the next message. Redraws therefore repeat every second until none remain or
     * cancelRefresh runs. The activity arrives as a handleMessage argument rather than as a field
     * of this static class.
     */
    private static class SearchHandler extends SignalHandler<SearchActivity> {
        public SearchHandler(SearchActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(SearchActivity activity, Message message) {
            activity.resultAdapter.notifyDataSetChanged();
            if (activity.hasDiscountedLimitItem()) {
                activity.scheduleRefresh();
            }
        }
    }

    @BindView(R.id.et_search)
    EditText mSearchET;
    @BindView(R.id.btn_clear_input)
    ImageButton mClearInputBtn;
    @BindView(R.id.tv_cancel)
    TextView mCancelTv;

    @BindView(R.id.tv_recent_word)
    TextView mRecentWordTv;
    @BindView(R.id.flow_recent_word)
    TagFlowLayout mRecentFlow;
    @BindView(R.id.btn_clear_recent)
    ImageButton mClearRecentBtn;

    @BindView(R.id.flow_hot_word)
    TagFlowLayout mHotFlow;

    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView mRecyclerView;

    /**
     * Backs the recent-words TagAdapter directly, so it is changed in place rather than replaced.
     */
    private List<String> recentWords = new ArrayList<>(8);
    /**
     * Shared with resultAdapter through setSections in onCreate; showSearchResults refills this
     * same list.
     */
    private List<Pair<String, List<SearchItem>>> resultGroups = new ArrayList<>();
    private SearchResultAdapter resultAdapter;
    private SearchPresenterBase presenter;
    private String searchKeyword;
    /**
     * fromHistory and fromHotWord record where the current keyword came from and are reported with
     * the search statistics.
     */
    private boolean fromHistory;
    private boolean fromHotWord;
    private int searchType;

    private SearchHandler searchHandler;

    /**
     * Pushes searchKeyword into the stored recent list for the current mode and copies back the
     * list that pushRecentItem returns. Clearing and refilling the same list keeps the flow
     * adapter, which holds this list, in step after notifyDataChanged.
     */
    private void logout() {
        recentWords.clear();
        recentWords.addAll(CommonPreferences.getInstance()
                .pushRecentItem(getRecentWordsKey(), searchKeyword));
        mRecentFlow.getAdapter().notifyDataChanged();
    }

    private String getRecentWordsKey() {
        // Type 1 and the other mode keep separate histories under different preference keys.
        return this.searchType == 1
                ? "key_search_words"
                : "key_discover_recent_search_words";
    }

    private void hideRecentWords() {
        mRecentFlow.setVisibility(View.GONE);
        mRecentWordTv.setVisibility(View.GONE);
        mClearRecentBtn.setVisibility(View.GONE);
    }

    /**
     * Scans every item of every group and returns true at the first GoodsGroupListBean whose
     * isDiscountedLimit() holds; items with other data types are skipped.
     */
    private boolean hasDiscountedLimitItem() {
        for (Pair<String, List<SearchItem>> group : resultGroups) {
            for (SearchItem item : group.second) {
                if (item.data instanceof GoodsGroupListBean &&
                        ((GoodsGroupListBean) item.data).isDiscountedLimit()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showResults() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void hideResults() {
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showRecentWords() {
        mRecentFlow.setVisibility(View.VISIBLE);
        mRecentWordTv.setVisibility(View.VISIBLE);
        mClearRecentBtn.setVisibility(View.VISIBLE);
    }

    private void scheduleRefresh() {
        // searchHandler is created only in type 1 mode, so in the other mode no refresh is ever
        // scheduled.
        if (searchHandler == null) {
            return;
        }
        // A pending message 0 is removed first so at most one delayed refresh is queued; resume()
        // is called before posting because cancelRefresh calls stop() on the same handler.
        if (searchHandler.hasMessages(0)) {
            searchHandler.removeMessages(0);
        }
        searchHandler.resume();
        searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0), 1000);
    }

    private void cancelRefresh() {
        if (searchHandler != null) {
            searchHandler.stop();
        }
    }

    /**
     * Starts a search for the keyword: shows the progress dialog, hides the keyboard, moves focus
     * to the result list and calls the presenter for the current mode. Each cast matches the
     * presenter type built in onCreate for that mode. The dialog is dismissed in showSearchResults
     * or showSearchError.
     */
    private void showKickOutDialog(String keyword) {
        ProgressDialogUtils.showProgress(SearchActivity.this);
        hideSoftInput();
        mRecyclerView.requestFocus();
        if (searchType == 1) {
            ((SearchCategoryPresenter) presenter).loadCategories(keyword);
        } else {
            ((SearchResultPresenter) presenter).refresh(keyword, "1,2");
        }
    }

    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            TagFlowLayout flowLayout = (TagFlowLayout) parent;
            // Both flows share this listener, so the clicked flow is told apart by comparing the
            // parent with mHotFlow.
            if (flowLayout == mHotFlow) {
                UmengEventTracker.trackUmengEvent(view.getContext(), "Home_clickTopSearch");
                fromHistory = false;
                fromHotWord = true;
            } else {
                UmengEventTracker.trackUmengEvent(view.getContext(), "Home_clickSearchHistory");
                fromHistory = true;
                fromHotWord = false;
            }
            searchKeyword = (String) flowLayout.getAdapter().getItem(position);
            mSearchET.setText(searchKeyword);
            // Places the cursor at the end of the keyword just put in the box.
            mSearchET.setSelection(searchKeyword.length());
            logout();
            showKickOutDialog(searchKeyword);
            if (resultAdapter != null) {
                resultAdapter.setKeyword(searchKeyword);
            }
            // Returning true marks the tag click as handled.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // A missing extra falls back to type 1.
        searchType = getIntent().getIntExtra("search_type", 1);

        ButterKnife.bind(this);

        mSearchET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the box holds text.
                mClearInputBtn.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        mSearchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyword is trimmed, so input of only spaces counts as empty and shows the
                // keyword-required toast without searching.
                searchKeyword = mSearchET.getText().toString().trim();
                if (TextUtils.isEmpty(searchKeyword)) {
                    ToastUtil.showMessage2(v.getContext(), getString(R.string.message_keyword_required));
                    return true;
                }
                logout();
                showRecentWords();
                fromHistory = false;
                fromHotWord = false;
                if (resultAdapter != null) {
                    resultAdapter.setKeyword(searchKeyword);
                }
                showKickOutDialog(searchKeyword);

                UmengEventTracker.trackUmengEvent(v.getContext(), "Home_ConfirmSearch");

                // Returning true consumes the search action; returning false leaves other actions
                // to default handling.
                return true;
            }
            return false;
        });

        mClearInputBtn.setOnClickListener(v -> {
                    mSearchET.setText(null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        mCancelTv.setOnClickListener(v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );

        mClearRecentBtn.setOnClickListener(v -> {
            CommonDialog.Builder builder = new CommonDialog.Builder(v.getContext());
            builder.setMessage(R.string.message_clear_search_recent);
            builder.setLeftButton(R.string.cancel, null);
            builder.setRightButton(R.string.ok, (dialog, which) -> {
                hideRecentWords();

                // Removing the preference empties the stored history for this mode, and the
                // on-screen section is hidden.
                CommonPreferences.getInstance().removePreference(getRecentWordsKey());
            });
            builder.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Recent words for the current mode are read before the adapter is created, and the
        // section is hidden when there are none.
        recentWords.addAll(
                CommonPreferences.getInstance().getCommaSeparatedList(getRecentWordsKey())
        );

        mRecentFlow.setAdapter(new TagAdapter<String>(recentWords) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tag_search_word, null);
                tv.setText(word);
                return tv;
            }

            @Override
            public boolean isEnable(int position) {
                return true;
            }
        });

        if (recentWords.isEmpty()) {
            hideRecentWords();
        } else {
            showRecentWords();
        }

        mHotFlow.setOnTagClickListener(tagClickListener);
        mRecentFlow.setOnTagClickListener(tagClickListener);

        resultAdapter = new SearchResultAdapter(this);
        resultAdapter.setSections(resultGroups);
        mRecyclerView.getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.getRecyclerView()
                .addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL) {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                               RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildAdapterPosition(view);
                        // Items of view type 3 get a 15dp bottom gap, and every other item gets
                        // none.
                        if (parent.getAdapter().getItemViewType(position) == 3) {
                            // 该类型条目底部留出 15dp 间距
                            int spaceHeight = DensityUtils.dp2px(getApplicationContext(), 15);
                            outRect.set(outRect.left, outRect.top, outRect.right, spaceHeight);
                        } else {
                            outRect.set(outRect.left, outRect.top, outRect.right, 0);
                        }
                    }

                    @Override
                    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    }

                });
        mRecyclerView.getRecyclerView().setAdapter(resultAdapter);
        mRecyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
                    @Override
                    public void onRefresh() {
                        // Pull-to-refresh repeats the last search with the same keyword and mode.
                        if (searchType == 1) {
                            ((SearchCategoryPresenter) presenter).loadCategories(searchKeyword);
                        } else {
                            ((SearchResultPresenter) presenter).refresh(searchKeyword, "1,2");
                        }
                    }

                    @Override
                    public void onLoadMore() {
                        if (!mRecyclerView.getHasMore()) {
                            return;
                        }
                        // Only the non-category mode pages; type 1 sets hasMore to false, so the
                        // check above returns first in that mode.
                        if (searchType == 2) {
                            ((SearchResultPresenter) presenter).loadNextPage(searchKeyword, "2");
                        }
                    }
                }
        );
        hideResults();

        if (searchType == 1) {
            // 不支持加载更多
            mRecyclerView.setHasMore(false);
            presenter = new SearchCategoryPresenter<>(ApiManager.getInstance().getServerApi());
            // Only this mode gets a SearchHandler, so the discounted-limit redraw runs only for
            // category results.
            searchHandler = new SearchHandler(this);
        } else {
            mSearchET.setHint("搜索文章标题或动态");
            presenter = new SearchResultPresenter<>(ApiManager.getInstance().getPushApi(), "话题", "文章动态");
        }

        // The view is attached to the presenter before hot keywords are requested, so the answer
        // can reach showHotKeywords.
        presenter.onUpdate(this);
        presenter.loadHotKeywords();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter gets onComplete here, pairing with the onUpdate(this) call made in
        // onCreate.
        presenter.onComplete();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarts the periodic redraw when the screen becomes visible again with discounted-limit
        // results; onStop cancels it.
        if (hasDiscountedLimitItem()) {
            scheduleRefresh();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelRefresh();
    }

    @Override
    public void showHotKeywords(List<String> keyword) {
        mHotFlow.setAdapter(new TagAdapter<String>(keyword) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tag_search_word, null);
                tv.setText(word);
                return tv;
            }

            @Override
            public boolean isEnable(int position) {
                return true;
            }
        });
    }

    @Override
    public void showHotKeywordsError(Throwable error) {

    }

    @Override
    public void showSearchResults(List<Pair<String, List<SearchItem>>> groups) {
        // Ends any load-more state and dismisses the progress dialog, then refills resultGroups in
        // place so the adapter sees the new groups. Any pending redraw is cancelled and restarted
        // only if the new results hold a discounted-limit item. The search statistics record
        // whether any results came back and where the keyword came from.
        mRecyclerView.finishLoadMore();
        UmengEventTracker.trackUmengEvent(this, "Home_SearchResult");
        ProgressDialogUtils.dismissProgress();
        resultGroups.clear();
        resultGroups.addAll(groups);
        resultAdapter.notifyDataSetChanged();
        showResults();

        cancelRefresh();
        if (hasDiscountedLimitItem()) {
            scheduleRefresh();
        }
        UmengEventTracker.trackSearch(this, searchKeyword, !groups.isEmpty(),
                fromHistory, fromHotWord);

    }

    @Override
    public void appendResults(List<Pair<String, List<SearchItem>>> groups) {
        mRecyclerView.finishLoadMore();
        // Only the first group is appended, so the list passed in must hold at least one group.
        resultAdapter.addSectionItems(groups.get(0));
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void enableLoadMore() {
        mRecyclerView.setHasMore(true);
    }

    @Override
    public void disableLoadMore() {
        mRecyclerView.setHasMore(false);
    }


    @Override
    public void showSearchError(Throwable error) {
        // Clears the progress dialog, the refresh spinner and the load-more state so the list can
        // be pulled again, then logs the error.
        ProgressDialogUtils.dismissProgress();
        mRecyclerView.setRefreshing(false);
        mRecyclerView.finishLoadMore();
        com.yy.android.educommon.log.AppLogger.error(this, error);
    }

    /**
     * searchType selects the mode read in onCreate: 1 for categories, any other value for paged
     * results through SearchResultPresenter.
     */
    public static void startSearch(Context context, int searchType) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", searchType);
        context.startActivity(intent);
    }


    /**
     * Same as startSearch(context, 1).
     */
    public static void startSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("search_type", 1);
        context.startActivity(intent);
    }
}
