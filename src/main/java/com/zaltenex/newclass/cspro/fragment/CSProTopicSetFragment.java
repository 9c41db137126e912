/*
 * Shows a chapter and knowledge tree of questions for one category, filtered by type, and opens an
 * answering screen for a tapped node. onCreate reads the arguments written by newInstance and
 * builds a ChapterKnowledgePresenterImpl. onCreateView binds views, registers with EventBus,
 * requests the tree and wires the adapter's click handler. The showChapterKnowledge and showError
 * callbacks switch between the tree and the status view. A tap fetches that node's questions on
 * the io scheduler and, when any come back, starts CSProTopicSetHomeworkAnswerActivity with them.
 * Collect and submit events reload the tree for types 2 and 1.
 */
package com.zaltenex.newclass.cspro.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;
import com.velrono.data.server.cspro.response.CSProQuestionListRes;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.cspro.activity.question.CSProTopicSetHomeworkAnswerActivity;
import com.zaltenex.newclass.cspro.adapter.ChapterTreeViewListAdapter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.tree.treeview.TreeViewList;
import com.lorlanex.android.platform.utils.ClickUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.StudyApi;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.ChapterPresenter;
import com.umeng.pro.CSProChapterKnowledgeView;
import com.umeng.pro.ChapterKnowledgePresenterImpl;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 云私塾题集Fragment
 *
 */

public class CSProTopicSetFragment extends AppBaseFragment implements CSProChapterKnowledgeView {

    /**
     * Argument keys; newInstance and onCreate must use the same keys for the values to arrive.
     */
    private static final String KEY_CATEGORY_ID = "intent_category_id";
    private static final String KEY_GOODS_ID = "intent_goods_id";
    private static final String KEY_PRODUCT_ID = "intent_product_id";
    private static final String KEY_TYPE = "intent_type";

    private int categoryId;
    private int goodsId;
    private long productId;
    // 0.全部试题 1.错题本 2.收藏夹
    private int type;

    private ChapterPresenter presenter;
    private ChapterTreeViewListAdapter adapter;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.chapter_tree_view)
    TreeViewList mChapterTreeView;
    @BindView(R.id.status_view)
    LoadingDataStatusView mLoadingDataStatusView;

    /**
     * Used for the first load and for retry; it shows the loading state before asking the
     * presenter, whereas onEvent reloads without it.
     */
    private void requestQuestions() {
        mLoadingDataStatusView.showLoading();
        presenter.loadChapterKnowledge(AccountUtils.getToken(), categoryId, type, productId);
    }

    private void setupRetryListener() {
        // The whole status view acts as the retry button, so a tap while it shows empty or error
        // triggers a new load; the click is reported to the tracking helper after the request
        // starts.
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                requestQuestions();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Only types 0, 1 and 2 set an empty message; any other type shows the status view with
     * whatever state it last displayed.
     */
    private void showEmptyState() {
        mLoadingDataStatusView.setVisibility(View.VISIBLE);
        mChapterTreeView.setVisibility(View.GONE);
        switch (type) {
            case 0:
                mLoadingDataStatusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无题目~");
                break;
            case 1:
                mLoadingDataStatusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无错题~");
                break;
            case 2:
                mLoadingDataStatusView.showImageStatus(R.mipmap.ic_empty_faq, "您的收藏，空空如也~");
                break;
        }
    }

    private void showErrorState() {
        mChapterTreeView.setVisibility(View.GONE);
        mLoadingDataStatusView.showDefaultError();
    }

    @Override
    public void showChapterKnowledge(List<CSProChapterKnowledge> chapterKnowledgeList) {
        // A null or empty list counts as empty; otherwise the status view is hidden and the
        // adapter receives the list.
        if (chapterKnowledgeList == null || chapterKnowledgeList.size() <= 0) {
            showEmptyState();
            return;
        }

        mLoadingDataStatusView.setVisibility(View.GONE);
        mChapterTreeView.setVisibility(View.VISIBLE);
        adapter.setChapters(chapterKnowledgeList);
    }

    @Override
    public void setPresenter(ChapterPresenter chapterPresenter) {
    }

    /**
     * Reports inactive once the fragment is no longer added to its activity.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * Hands out the base fragment's CompositeSubscription, the same one the tap requests are added
     * to.
     */
    @Override
    public CompositeSubscription getSubscriptions() {
        return mCompositeSubscription;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(KEY_TYPE);
            categoryId = getArguments().getInt(KEY_CATEGORY_ID);
            goodsId = getArguments().getInt(KEY_GOODS_ID);
            productId = getArguments().getLong(KEY_PRODUCT_ID);
        }
        // The presenter exists before any view does; its first load is started from onCreateView.
        presenter = new ChapterKnowledgePresenterImpl(this, ApiManager.getInstance().getAddressApi());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cspro_topic_set, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Registration here pairs with unregister in onDestroyView, so each view lifetime
        // registers once.
        EventBus.getDefault().register(this);
        requestQuestions();
        adapter = new ChapterTreeViewListAdapter(getActivity());
        mChapterTreeView.setAdapter(adapter);
        adapter.setClickListener(new ChapterTreeViewListAdapter.ChapterClickListener() {
            @Override
            public void onChapterClick(CSProChapterKnowledge chapterKnowledge) {
                if (chapterKnowledge == null) {
                    return;
                }

                if (!ClickUtils.isFastClick()) {
                    return;
                }

                if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                    ToastUtil.showMessage(getContext(), "当前网络不可用");
                    return;
                }

                // The tapped node decides the id and level sent: level 0 sends its chapter id at
                // level 1, level 1 sends its chapter id at level 2, and any deeper level sends its
                // knowledge id at level 3. For example, a level-1 node with chapter id 40 requests
                // chapter 40 at level 2.
                StudyApi studyService = ApiManager.getInstance().getAddressApi();
                long chapterId;
                int subCategoryLevel;
                if (chapterKnowledge.getLevel() == 0) {
                    chapterId = chapterKnowledge.getChapterId();
                    subCategoryLevel = 1;
                } else if (chapterKnowledge.getLevel() == 1) {
                    chapterId = chapterKnowledge.getChapterId();
                    subCategoryLevel = 2;
                } else {
                    chapterId = chapterKnowledge.getKnowledgeId();
                    subCategoryLevel = 3;
                }

                // The request runs on the io scheduler, is observed on the main thread and is kept
                // in the shared CompositeSubscription; onCompleted needs no action.
                mCompositeSubscription.add(studyService.getQuestionList(AccountUtils.getToken(), categoryId, chapterId, subCategoryLevel, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSProQuestionListRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showMessage(getContext(), "数据加载失败，请稍后重试");
                                AppLogger.error(this, "云私塾题集getQuestionList失败 ", throwable);
                            }

                            @Override
                            public void onNext(CSProQuestionListRes csProQuestionListRes) {
                                // A null response, null data or an empty list all show the same
                                // failure toast as onError.
                                if (csProQuestionListRes != null
                                        && csProQuestionListRes.getData() != null
                                        && csProQuestionListRes.getData().size() > 0) {

                                    // The fetched questions go to the answering screen together
                                    // with the categoryId, goodsId and productId taken from the
                                    // arguments.
                                    CSProTopicSetHomeworkAnswerActivity.start(getActivity(), (ArrayList)
                                            csProQuestionListRes.getData(), null, categoryId, -1, -1, null, goodsId, productId);
                                } else {
                                    ToastUtil.showMessage(getContext(), "数据加载失败，请稍后重试");
                                }
                            }
                        }));
            }
        });
        // The retry listener is attached after the initial request has been sent.
        setupRetryListener();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and unbinding mirror the register and bind done in onCreateView.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void showError(Throwable e) {
        AppLogger.error(this, "云私塾题集onGetChapterTreeByTypeFailure", e);
        showErrorState();
    }

    /**
     * EventBus delivers MessageBuilder posts here by the onEvent method name; a collect event
     * reloads only the favorites list, type 2, and a homework submit only the wrong-question list,
     * type 1.
     */
    public void onEvent(MessageBuilder messageBuilder) {
        switch (messageBuilder.type) {
            case CSPRO_ON_QUESTION_COLLECT_EVENT: //云私塾收藏事件回调
                if (type == 2) {
                    presenter.loadChapterKnowledge(AccountUtils.getToken(), categoryId, type, productId);
                }
                break;
            case CSPRO_ON_HOMEWORK_SUBMIT_SUCCESS: //云私塾作业提交成功回调
                if (type == 1) {
                    presenter.loadChapterKnowledge(AccountUtils.getToken(), categoryId, type, productId);
                }
                break;
        }
    }

    @Override
    public void startLoad() {
    }

    @Override
    public void stopLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String title() {
        // Types 1 and 2 have their own titles; 0 and any other value use the general title.
        switch (type) {
            case 1:
                return "云私塾错题本";
            case 2:
                return "云私塾收藏";
        }
        return "云私塾题集";
    }

    /**
     * The caller's values are stored under the argument keys that onCreate reads back.
     */
    public static CSProTopicSetFragment newInstance(int categoryId, int goodsId, long productId, int type) {
        CSProTopicSetFragment fragment = new CSProTopicSetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CATEGORY_ID, categoryId);
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_GOODS_ID, goodsId);
        bundle.putLong(KEY_PRODUCT_ID, productId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
