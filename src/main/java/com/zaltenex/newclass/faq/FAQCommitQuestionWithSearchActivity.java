/*
 * Adds a live search of existing FAQ questions on top of the question form that its superclass
 * provides. As the user types in titleEdit, a debounced text stream resets FAQDataListPresenter
 * and asks it for matching questions. The results come back through the FAQListView callbacks and
 * fill a RecyclerView inside an overlay inflated over the main content. searchState is shared by
 * the text handler, the bottom button and showListData: while it is 1 the overlay searches and
 * reappears on results, and once the button sets it to 2 the overlay is hidden and typing no
 * longer searches.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.zaltenex.newclass.faq.adapter.FAQQuestionSearchResultListAdapter;
import com.zaltenex.newclass.faq.presenter.FAQDataListPresenter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.BaseBean;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.FaqMaterialQuestionParams;
import com.umeng.pro.FaqAnswerQuestionParams;
import com.umeng.pro.RangeInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class FAQCommitQuestionWithSearchActivity extends FAQCommitQuestionActivity implements
        FAQDataListPresenter.FAQListView {

    private RelativeLayout rootView;
    /**
     * Overlay inflated in initViews and added to rootView below the header. It holds the refresh
     * layout, the result list, the empty-result text and the bottom button.
     */
    private View searchView;
    private TextView noQuestionText;
    private TextView editQuestionText;
    private View bottomView;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Created in onCreate after initUploader, so the listeners built there read it only when their
     * events fire, never while they are being set up.
     */
    private FAQDataListPresenter presenter;

    private FAQQuestionSearchResultListAdapter searchResultAdapter;

    /**
     * 1:搜索状态 2：提问状态
     */
    private int searchState = 1;

    /**
     * Wires the pager, the debounced search on the title text, the bottom button and the scroll
     * listener. It dereferences refreshLayout, bottomView and recyclerView, so initViews must have
     * set them before this runs.
     */
    private void initUploader() {
        // Pull-to-refresh at the top is turned off, so only the load-more gesture at the bottom
        // can trigger the listener below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Load-more does not fire while the list is shorter than the screen, so a short first page
        // asks for nothing more.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore();
            }
        });

        // textChanges emits the current text on subscribe. Before the 1 s debounce, skip(1) drops
        // that first value, so opening the screen starts no search.
        compositeSubscription.add(RxTextView.textChanges(titleEdit)
                .skip(1)
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Text is ignored once the bottom button has switched to state 2, and
                        // nothing in this class sets it back to 1.
                        if (searchState == 1) {
                            // Each new text restarts the search: paging and the shown list are
                            // cleared first, so results for an older text are never mixed in. An
                            // empty text leaves the list empty and sends no request.
                            presenter.reset();
                            searchResultAdapter.clearData();
                            searchResultAdapter.notifyDataSetChanged();
                            boolean hasContent = false;
                            if (!TextUtils.isEmpty(charSequence)) {
                                presenter.setSearchText(charSequence.toString());
                                presenter.loadMore();
                                hasContent = true;
                            }
                            // The button is enabled and drawn dark with the normal icon only when
                            // there is text. Deleting all text greys it out and disables it again.
                            if (hasContent) {
                                editQuestionText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.faq_add_icon, 0, 0, 0);
                                editQuestionText.setTextColor(0xFF2A2C34);
                                bottomView.setEnabled(true);
                            } else {
                                bottomView.setEnabled(false);
                                editQuestionText.setTextColor(0xFF9598A2);
                                editQuestionText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.faq_add_icon_gray, 0, 0, 0);
                            }
                        }
                    }
                }));

        // Switches to asking: hides the keyboard and the overlay and sets state 2. This stops
        // further searches and keeps showListData from showing the overlay again.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                hideSoftInput();
                searchView.setVisibility(View.GONE);
                searchState = 2;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Any scroll-state change of the results, such as the start of a drag, hides the keyboard
        // so more of the list is visible.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                hideSoftInput();
            }
        });

    }

    @Override
    protected void initViews() {
        // The superclass builds its views first, including root_view and the header that the
        // overlay is placed below.
        super.initViews();

        rootView = (RelativeLayout) findViewById(R.id.root_view);
        View contentView = findViewById(R.id.view_main_content);
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the rest of rootView under the header, so the overlay covers the main content
        // while it is visible.
        relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.header_first_ask);
        // Inflated without a parent, so the overlay's layout params come only from
        // relativeLayoutParams when it is added to rootView.
        searchView = LayoutInflater.from(this).inflate(R.layout.faq_layout_serch_question, null);
        refreshLayout = (SmartRefreshLayout) searchView.findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) searchView.findViewById(R.id.recycler_view);
        bottomView = searchView.findViewById(R.id.search_bottom_view);
        // Stays disabled until the text handler sees a non-empty title.
        bottomView.setEnabled(false);
        editQuestionText = (TextView) searchView.findViewById(R.id.text_to_edit_question);
        noQuestionText = (TextView) searchView.findViewById(R.id.text_no_faq_question);
        rootView.addView(searchView, relativeLayoutParams);

        searchResultAdapter = new FAQQuestionSearchResultListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(searchResultAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the presenter exists. This works because the initial text value is skipped
        // and later ones are debounced, and the other listeners react only to user actions.
        initUploader();

        // Results are scoped by the second category, the source as keyword and the category as
        // question type. The subtypes below add lesson-level ids.
        presenter = new FAQDataListPresenter(this, compositeSubscription, commitParams.secondCategoryId);
        presenter.setListener(this);
        // keyword comes from commitParams.source; for FaqAnswerQuestionParams it is replaced by sourceQuestionId below.
        presenter.setKeyword(commitParams.source);
        presenter.setQuestionType(commitParams.categoryId);
        // Only the first matching branch runs. A plain BaseBean, such as the one built by start,
        // sets no chapter or section.
        if (commitParams instanceof FaqMaterialQuestionParams) {
            // nothing extra to set for this parameter type
        } else if (commitParams instanceof RangeInfo) {
            RangeInfo rangeQuestionParams = (RangeInfo) commitParams;
            presenter.setChapterId(rangeQuestionParams.lessonId);
        } else if (commitParams instanceof FaqAnswerQuestionParams) {
            FaqAnswerQuestionParams faqAnswerParams = (FaqAnswerQuestionParams) commitParams;
            presenter.setChapterId(faqAnswerParams.lessonId);
            // For answer parameters, the source question id is sent to the presenter as the
            // section id.
            presenter.setSectionId(faqAnswerParams.sourceQuestionId);
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showListData(List<FAQQuestion> listData, int total, String keyword) {
        searchResultAdapter.setKeyword(keyword);
        searchResultAdapter.setData(listData);
        searchResultAdapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        if (searchState == 1) {
            searchView.setVisibility(View.VISIBLE);
        }
        noQuestionText.setVisibility(View.GONE);
    }

    @Override
    public void onNoData() {
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        noQuestionText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGetMoreListData(List<FAQQuestion> listData) {
        searchResultAdapter.addData(listData);
        searchResultAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishLoadMore();
    }

    /**
     * Starts this screen from any context, carrying commitParams in the Intent.
     */
    public static void launch(Context context, BaseBean commitParams) {
        Intent intent = new Intent(context, FAQCommitQuestionWithSearchActivity.class);
        // BaseBean must be storable as an Intent extra. It is stored under "params".
        intent.putExtra("params", commitParams);
        context.startActivity(intent);
    }

    /**
     * Ask from a lesson, live or video page: only the subject and the goods are known.
     */
    public static void start(Context context, int categoryId, int goodsId) {
        // Minimal parameters for asking from a lesson page: questionId -1, with only the category
        // and goods ids set.
        BaseBean commitParams = new BaseBean();
        commitParams.questionId = -1;
        commitParams.categoryId = categoryId;
        commitParams.goodsId = goodsId;
        launch(context, commitParams);
    }

}
