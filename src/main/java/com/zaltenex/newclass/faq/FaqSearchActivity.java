/*
 * Runs a keyword search over FAQ questions within the category id passed in the launch intent, and
 * shows the results in a list with pull-to-refresh and load-more. Recent search words are kept in
 * preferences and shown as tags that start a new search when tapped. A submitted keyword or a
 * tapped tag calls resetPaging and then search with fromReset true, which replaces the list
 * contents. Load-more calls logout, which moves offset forward one page and appends the next
 * results. offset and pageIndex are shared by all these paths, so resetPaging must run before any
 * fresh search.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.velrono.data.server.faq.response.FAQListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.adapter.FAQSearchResultListAdapter;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class FaqSearchActivity extends AppBaseActivity {

    private EditText searchInput;
    private TextView cancelButton;
    private ImageButton clearInputButton;
    private TagFlowLayout recentWordsLayout;
    private ImageButton clearRecentButton;
    private TextView recentWordLabel;
    private PullLoadMoreRecyclerView loadMoreList;
    private LoadingDataStatusView statusView;

    private FAQSearchResultListAdapter resultAdapter;
    /**
     * Read from the launch extra in onCreate, with 0 when the extra is missing, and sent unchanged
     * with every search request.
     */
    private int secondCategoryId;
    /**
     * Start index of the page that search requests; only resetPaging and logout write it.
     */
    private int offset = 0;
    /**
     * Counts pages already loaded; it is 0 until the first resetPaging, so a load-more before any
     * reset asks for offset 0.
     */
    private int pageIndex = 0;
    /**
     * Sent as the page length and also used to decide whether more pages may exist: a first page
     * of 12 or more items turns load-more on, and a shorter page turns it off.
     */
    private int pageSize = 12;

    /**
     * Cleared and refilled in place rather than reassigned, since the tag adapter was constructed
     * with this list object.
     */
    private List<String> recentWords = new ArrayList<>(8);
    private TagFlowLayout.OnTagClickListener tagClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            // Tapping a recent word fills the box, puts the cursor at the end and runs a fresh
            // search with the loading dialog. Paging is reset first, so the search starts at the
            // first page.
            String label = (String) ((TagFlowLayout) parent).getAdapter().getItem(position);
            searchInput.setText(label);
            searchInput.setSelection(label.length());
            resetPaging();
            search(label, true, true);
            // Returning true marks the tag click as handled.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_search);
        // The key must match the one written in start.
        secondCategoryId = getIntent().getIntExtra("extra_second_category", 0);
        searchInput = findViewById(R.id.faq_et_search);
        cancelButton = findViewById(R.id.faq_tv_cancel);
        clearInputButton = findViewById(R.id.btn_clear_input);
        recentWordsLayout = findViewById(R.id.flow_recent_word);
        clearRecentButton = findViewById(R.id.btn_clear_recent);
        recentWordLabel = findViewById(R.id.tv_recent_word);
        loadMoreList = findViewById(R.id.faq_search_recycler_view);
        statusView = findViewById(R.id.faq_search_result_status_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        loadMoreList.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(this, 1,
                        R.drawable.other_list_divider));
        loadMoreList.setLinearLayoutManager();
        // The refresh indicator stays on until a search reaches onCompleted or onError, both of
        // which turn it off.
        loadMoreList.setRefreshing(true);
        resultAdapter = new FAQSearchResultListAdapter(this);
        loadMoreList.setAdapter(resultAdapter);
        initSearchViews();
        initLoadMore();
    }

    /**
     * Launch helper; it stores the category id under the same extra key that onCreate reads.
     */
    public static void start(Context context, int secondCategoryId) {
        Intent intent = new Intent(context, FaqSearchActivity.class);
        intent.putExtra("extra_second_category", secondCategoryId);
        context.startActivity(intent);
    }

    /**
     * showLoading decides whether a modal progress dialog is shown for the request. fromReset
     * decides whether results replace the list (new search or refresh) or are appended
     * (load-more). The keyword is handed to the adapter before the request is made, and the
     * request uses the current offset and pageSize.
     */
    private void search(final String kw, final boolean showLoading, final boolean fromReset) {
        resultAdapter.setKeyword(kw);

        hideSoftInput();
        ApiManager.getInstance().getConfigApi()
                .searchQuestions(kw, secondCategoryId, offset, pageSize, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            ProgressDialogUtils.showProgress(FaqSearchActivity.this);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FAQListRes>() {
                    @Override
                    public void onCompleted() {
                        if (showLoading) {
                            ProgressDialogUtils.dismissProgress();
                        }
                        loadMoreList.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every error ends both the refresh and the load-more states so neither
                        // spinner is left running, and the same network toast is shown whatever
                        // the cause.
                        AppLogger.error(this, e);
                        if (showLoading) {
                            ProgressDialogUtils.dismissProgress();
                        }
                        loadMoreList.setRefreshing(false);
                        loadMoreList.finishLoadMore();
                        ToastUtil.showMessage(getApplicationContext(),
                                getString(R.string.network_not_available));
                    }

                    @Override
                    public void onNext(FAQListRes faqListRes) {
                        // A response that is not successful, or has null data, changes nothing
                        // here; onCompleted still clears the indicators. A fresh search with 12
                        // items sets hasMore true, and one with 7 sets it false. An append of 5
                        // items adds them and then ends paging. An empty or null list shows the
                        // empty state on a fresh search and the end-of-data toast on a load-more.
                        if (faqListRes.isSuccessful()) {
                            FAQListRes.FAQList data = faqListRes.data;
                            if (data != null) {
                                List<FAQQuestion> list = faqListRes.data.list;
                                if (list != null && list.size() > 0) {
                                    statusView.setVisibility(View.GONE);
                                    if (fromReset) {
                                        if (list.size() > 0) {
                                            loadMoreList.setVisibility(View.VISIBLE);
                                        }
                                        if (list.size() >= pageSize) {
                                            loadMoreList.setHasMore(true);
                                        } else {
                                            loadMoreList.setHasMore(false);
                                        }
                                        if (resultAdapter != null) {
                                            resultAdapter.setData(list);
                                            resultAdapter.notifyDataSetChanged();
                                        } else {
                                            showSearchResults(list);
                                        }
                                    } else {
                                        // For example, a load-more page of 5 items is added, and
                                        // because 5 is less than 12, finishLoadMore turns further
                                        // loading off.
                                        appendResults(list);
                                        if (list.size() < pageSize) {
                                            finishLoadMore();
                                        }
                                    }
                                } else {
                                    if (fromReset) {
                                        onNoData();
                                    } else {
                                        onNoMoreData();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Adds a page to the results already in the adapter. A null list is treated as the end of the
     * data.
     */
    private void appendResults(List<FAQQuestion> data) {
        statusView.setVisibility(View.GONE);
        if (data != null) {
            resultAdapter.addData(data);
            resultAdapter.notifyDataSetChanged();
            loadMoreList.finishLoadMore();
        } else {
            resultAdapter.notifyDataSetChanged();
            onNoMoreData();
        }
    }

    /**
     * On a non-empty list it replaces the adapter data and makes the status view INVISIBLE, which
     * keeps its layout space. Otherwise it shows the empty-search image and message.
     */
    private void showSearchResults(List<FAQQuestion> data) {
        statusView.setVisibility(View.INVISIBLE);
        if (data != null && data.size() > 0) {
            loadMoreList.setVisibility(View.VISIBLE);
            resultAdapter.setData(data);
            resultAdapter.notifyDataSetChanged();
        } else {
            statusView.showImageStatus(R.mipmap.empty_search, "\u60a8\u641c\u7d22\u7684\u7ed3\u679c\u4e0d\u5b58\u5728~");
            statusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The tags, their label and the clear button are always hidden or shown together, the mirror
     * of showRecentWords.
     */
    private void hideRecentWords() {
        recentWordsLayout.setVisibility(View.GONE);
        recentWordLabel.setVisibility(View.GONE);
        clearRecentButton.setVisibility(View.GONE);
    }

    /**
     * A fresh search found nothing: the list is hidden so only the empty-search status shows.
     */
    private void onNoData() {
        loadMoreList.setVisibility(View.GONE);
        statusView.showImageStatus(R.mipmap.empty_search, "\u60a8\u641c\u7d22\u7684\u7ed3\u679c\u4e0d\u5b58\u5728~");
        statusView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends paging but keeps the results already shown, stops both indicators, disables load-more
     * and shows a toast.
     */
    private void onNoMoreData() {
        statusView.setVisibility(View.GONE);
        loadMoreList.setRefreshing(false);
        loadMoreList.finishLoadMore();
        loadMoreList.setHasMore(false);
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
        ToastUtil.showMessage(getApplicationContext(),
                "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
    }

    /**
     * Wires the input box and buttons, loads the stored recent words into the tag layout, and
     * shows or hides that section depending on whether any words are stored.
     */
    private void initSearchViews() {
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs after the clear button's setText(null), which hides the button again.
                clearInputButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; any other action returns false so the
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed, so a box holding only spaces gets the keyword-required
                    // toast, and the event is still consumed.
                    String keyword = searchInput.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        UmengEventTracker.trackUmengEvent(getApplicationContext(),
                                "MyLearning_QA_Search_clickSubmit");
                        /**
                         * 保存近期搜索
                         */
                        recentWords.clear();
                        // pushRecentItem returns the updated list for the same preference key that
                        // initSearchViews reads and the clear dialog removes. That list replaces
                        // the in-memory words.
                        recentWords.addAll(
                                CommonPreferences.getInstance()
                                        .pushRecentItem(
                                                "faq_recent_search_key",
                                                keyword));
                        recentWordsLayout.getAdapter().notifyDataChanged();
                        // Shows the section again, for example after the history was cleared and
                        // hidden.
                        showRecentWords();

                        // Resets paging so the new keyword starts at offset 0 instead of
                        // continuing the old keyword's pages.
                        resetPaging();
                        search(keyword, true, true);

                        return true;
                    }
                    ToastUtil.showMessage(v.getContext(), getString(R.string.message_keyword_required));
                    return true;
                }
                return false;
            }
        });
        clearInputButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                searchInput.setText(null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clearRecentButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(final View v) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_QA_Search_clickClearHistory");
                CommonDialog.Builder builder = new CommonDialog.Builder(v.getContext());
                builder.setMessage(R.string.message_clear_search_recent);
                // A null listener makes the left button only dismiss the dialog.
                builder.setLeftButton(R.string.cancel, null);
                builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        // Only the view and the stored key are cleared; the in-memory recentWords
                        // keeps its entries until the next submit refills it from pushRecentItem.
                        hideRecentWords();
                        CommonPreferences.getInstance()
                                .removePreference("faq_recent_search_key");
                    }
                });
                builder.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Stored words come back as a comma-separated list under the same key used by
        // pushRecentItem.
        recentWords.addAll(CommonPreferences.getInstance()
                .getCommaSeparatedList("faq_recent_search_key"));
        recentWordsLayout.setAdapter(new TagAdapter<String>(recentWords) {
            @Override
            public boolean isEnable(int position) {
                // Every tag is clickable.
                return true;
            }

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.tag_faq_search_word, null);
                view.setText(s);
                return view;
            }
        });
        // With nothing stored, the label and clear button are hidden as well as the empty tag
        // layout.
        if (recentWords.isEmpty()) {
            hideRecentWords();
        } else {
            showRecentWords();
        }
        recentWordsLayout.setOnTagClickListener(tagClickListener);
    }

    /**
     * Both listeners check the network first. When offline they reset their own indicator
     * themselves, because no search callback will run to do it.
     */
    private void initLoadMore() {
        loadMoreList.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    refreshSearch();
                } else {
                    ToastUtil.showMessage(getApplicationContext(),
                            getString(R.string.network_not_available));
                    loadMoreList.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    // logout loads the next page of the current keyword.
                    logout();
                } else {
                    ToastUtil.showMessage(getApplicationContext(),
                            getString(R.string.network_not_available_new));
                    loadMoreList.finishLoadMore();
                }
            }
        });
    }

    /**
     * Used when a load-more page is shorter than pageSize. It does the same as onNoMoreData except
     * that it does not touch the status view or notify the adapter.
     */
    private void finishLoadMore() {
        loadMoreList.setRefreshing(false);
        loadMoreList.finishLoadMore();
        loadMoreList.setHasMore(false);
        ToastUtil.showMessage(getApplicationContext(),
                "\u6ca1\u6709\u66f4\u591a\u6570\u636e");
    }

    private void showRecentWords() {
        recentWordsLayout.setVisibility(View.VISIBLE);
        recentWordLabel.setVisibility(View.VISIBLE);
        clearRecentButton.setVisibility(View.VISIBLE);
    }

    // Requests the next page of results for the current keyword.
    public void logout() {
        // After resetPaging, pageIndex is 1, so the first load-more sends offset 1 * 12 = 12 and
        // sets pageIndex to 2; the next sends 24. The search runs without the dialog and appends.
        offset = pageIndex++ * pageSize;
        search(searchInput.getText().toString().trim(), false, false);
    }

    public void refreshSearch() {
        // This sets pageIndex to 1 and offset to 0, then reloads the first page in place.
        resetPaging();
        // Runs without the progress dialog, and fromReset true replaces the list contents.
        search(searchInput.getText().toString().trim(), false, true);
    }

    /**
     * pageIndex 1 counts the first page as already loaded, so the next logout asks for offset 12,
     * not 0.
     */
    public void resetPaging() {
        pageIndex = 1;
        offset = 0;
    }
}
