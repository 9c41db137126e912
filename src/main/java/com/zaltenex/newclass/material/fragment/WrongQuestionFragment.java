/*
 * A fragment that shows a category's chapters and knowledge points as a tree, loaded through
 * QuestionChapterPresenter, for the question set chosen by the type argument (0, 1 or 2, each with
 * its own empty message). newInstance packs categoryId, type and productId into the arguments, and
 * onCreate reads them before creating the presenter. onCreateView wires up the tree adapter and
 * the status view, then starts the first load, whose result returns through
 * onChapterKnowledgeLoaded or onChapterKnowledgeError. Tapping a tree node requests that node's
 * question list. EventBus messages reload the tree for type 2 after a collect event and for type 1
 * after a homework submit.
 */
package com.zaltenex.newclass.material.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProChapterKnowledge;
import com.velrono.data.server.cspro.response.CSProQuestionListRes;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.cspro.adapter.ChapterTreeViewListAdapter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.tree.treeview.TreeViewList;
import com.lorlanex.android.platform.utils.ClickUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import de.greenrobot.event.EventBus;
import com.umeng.pro.StudyApi;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.QuestionChapterView;
import com.umeng.pro.QuestionChapterPresenter;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WrongQuestionFragment extends AppBaseFragment implements QuestionChapterView {

    TreeViewList chapterTreeView;
    LoadingDataStatusView statusView;

    private int type;
    private int categoryId;
    private long productId;
    private QuestionChapterPresenter presenter;
    private ChapterTreeViewListAdapter chapterAdapter;

    /**
     * Shows the loading state before asking the presenter. The presenter answers through the
     * QuestionChapterView callbacks below.
     */
    private void loadQuestions() {
        statusView.showLoading();
        presenter.loadChapterKnowledge(AccountUtils.getToken(), categoryId, type, productId);
    }

    private void bindStatusViewClick() {
        // Tapping the status view, for example after an error, repeats the same load with the same
        // arguments.
        statusView.setOnClickListener(view -> {
            loadQuestions();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void showEmptyView() {
        statusView.setVisibility(View.VISIBLE);
        chapterTreeView.setVisibility(View.GONE);
        // A type other than 0, 1 or 2 leaves the status view visible without an empty image or
        // message.
        switch (type) {
            case 0:
                statusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无题目~");
                break;
            case 1:
                statusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无错题~");
                break;
            case 2:
                statusView.showImageStatus(R.mipmap.ic_empty_faq, "您的收藏，空空如也~");
                break;
        }
    }

    private void showErrorView() {
        chapterTreeView.setVisibility(View.GONE);
        statusView.showDefaultError();
    }

    @Override
    public void onChapterKnowledgeError(Throwable e) {
        AppLogger.error(this, "云私塾题集onGetChapterTreeByTypeFailure", e);
        showErrorView();
    }

    @Override
    public void onChapterKnowledgeLoaded(List<CSProChapterKnowledge> chapterKnowledges) {
        // A null list and an empty list are treated the same: both show the empty view.
        if (chapterKnowledges != null && chapterKnowledges.size() > 0) {
            statusView.setVisibility(View.GONE);
            chapterTreeView.setVisibility(View.VISIBLE);
            chapterAdapter.setChapters(chapterKnowledges);
        } else {
            showEmptyView();
        }
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently attached to its activity.
        return isAdded();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments all three fields stay 0, so the fragment loads type 0 for category 0
        // and product 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            categoryId = getArguments().getInt("categoryId");
            productId = getArguments().getLong("productId");
        }

        presenter = new QuestionChapterPresenter();
        // Registers this fragment as the presenter's view. This is paired with
        // presenter.onComplete in onDestroy.
        presenter.onUpdate(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sc_fragment_question_set_wrong_question, container, false);

        chapterTreeView = (TreeViewList) view.findViewById(R.id.chapter_tree_view);
        statusView = (LoadingDataStatusView) view.findViewById(R.id.status_view);

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists. A recreated view registers again.
        EventBus.getDefault().register(this);
        chapterAdapter = new ChapterTreeViewListAdapter(getActivity());
        chapterTreeView.setAdapter(chapterAdapter);
        chapterAdapter.setClickListener(new ChapterTreeViewListAdapter.ChapterClickListener() {
            @Override
            public void onChapterClick(CSProChapterKnowledge chapterKnowledge) {
                if (chapterKnowledge == null) return;
                // The tap continues only when ClickUtils.isFastClick returns true; otherwise it is
                // dropped.
                if (!ClickUtils.isFastClick()) {
                    return;
                }
                if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                    ToastUtil.showMessage(getContext(), "当前网络不可用");
                    return;
                }
                StudyApi studyApi = ApiManager.getInstance().getStudyApi();
                long chapterId;
                int chapterType;
                // Maps tree depth to the request. Levels 0 and 1 send the chapter id with
                // chapterType 1 and 2, and any deeper level sends the knowledge id with
                // chapterType 3. For example, a level-2 node with knowledge id 57 requests
                // chapterId 57 with chapterType 3.
                if (chapterKnowledge.getLevel() == 0) {
                    chapterId = chapterKnowledge.getChapterId();
                    chapterType = 1;
                } else if (chapterKnowledge.getLevel() == 1) {
                    chapterId = chapterKnowledge.getChapterId();
                    chapterType = 2;
                } else {
                    chapterId = chapterKnowledge.getKnowledgeId();
                    chapterType = 3;
                }
                // The request runs on the io scheduler and its results arrive on the main thread,
                // where the toasts are shown. Adding the subscription to mCompositeSubscription
                // hands its lifetime to the base fragment's subscription set.
                mCompositeSubscription.add(studyApi.getQuestionList(AccountUtils.getToken(), categoryId, chapterId, chapterType, type)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSProQuestionListRes>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showMessage(getContext(), "数据加载失败，请稍后重试");
                                AppLogger.error(this, "云私塾题集getQuestionList失败 ", e);
                            }

                            @Override
                            public void onNext(CSProQuestionListRes questionListRes) {
                                // Only a null or empty response produces feedback here.
                                if (questionListRes == null || questionListRes.getData() == null || questionListRes.getData().size() <= 0) {
                                    ToastUtil.showMessage(getContext(), "数据加载失败，请稍后重试");
                                }
                            }
                        }));
            }
        });

        bindStatusViewClick();
        loadQuestions();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onComplete();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted MessageBuilder. The reload skips showLoading, so the
     * current tree stays visible until the new result replaces it.
     */
    public void onEvent(MessageBuilder message) {
        switch (message.type) {
            case CSPRO_ON_QUESTION_COLLECT_EVENT:  //type 为 2 时，刷新收藏页面
                if (type == 2) {
                    //开始加载网络
                    presenter.loadChapterKnowledge(AccountUtils.getToken(), categoryId, type, productId);
                }
                break;
            case CSPRO_ON_HOMEWORK_SUBMIT_SUCCESS:  //type 为 1 时，刷新错题页面
                if (type == 1) {
                    //开始加载网络
                    presenter.loadChapterKnowledge(AccountUtils.getToken(), categoryId, type, productId);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The argument keys must match the ones onCreate reads, or the fields keep their default of 0.
     */
    public static WrongQuestionFragment newInstance(int categoryId, int type, long productId) {

        WrongQuestionFragment fragment = new WrongQuestionFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        args.putInt("type", type);
        args.putLong("productId", productId);
        fragment.setArguments(args);
        return fragment;
    }
}
