/*
 * Displays one homework question from a HomeworkCardItem, then reveals its answer, analysis,
 * analysis video and related FAQ once the card is marked finished. onCreateView builds the views
 * and, for question types 0 to 6, calls getHomeworkHtml. That call renders the question directly,
 * reuses HTML that was parsed earlier, or parses it on the io scheduler through parseHomework.
 * Rendering goes through refreshHomeworkInfo, which handles the case question (type 6) itself and
 * passes other types to refreshHomework. Both render paths end in showAnalyze. The FAQ list is
 * loaded through a presenter whose results are cached in fields, and EventBus messages adjust its
 * counters. Sharing either snapshots the scroll view or loads a code image and the user's avatar
 * off the main thread and draws them into a bitmap.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.utils.htmlparser.HtmlElement;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.ApiConfigHolder;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.QuestionKnowledge;
import com.velrono.data.server.faq.entity.FAQQuestion;
import com.velrono.data.server.liveinfo.entity.ShareLiveCircleModelBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.zaltenex.newclass.faq.FAQQuestionDetailActivity;
import com.zaltenex.newclass.faq.FAQRelativeQuestionActivity;
import com.zaltenex.newclass.faq.presenter.CategoryPermissionPresenter;
import com.zaltenex.newclass.faq.presenter.FAQBaseListDataPresenter;
import com.zaltenex.newclass.faq.presenter.FAQQuestionListPresenter;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.homework.activity.CommitQBugActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.video.VideoItemView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.WebContentUtils;
import com.lorlanex.android.platform.utils.WxShare;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.livefront.bridge.Bridge;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.QuestionShareConstants;
import com.umeng.pro.FaqAnswerQuestionParams;
import com.umeng.pro.HomeworkCardItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Shows one question held in a HomeworkCardItem: stem, images, options, answer, analysis, analysis video,
 * related FAQ and sharing. Values given through the setters before onCreateView are used when the
 * view is built.
 */
public class QuestionViewFragment extends AppBaseFragment {

    /**
     * Scroll container for the whole question. It is scrolled to the video and locked in
     * landscape, and its drawing cache is the snapshot for the Wechat share.
     */
    private CustomScrollView parent_scroll_view;
    /**
     * Anchor view for the share popup, which opens at the bottom of the window.
     */
    private View question_share_cache_view;
    private QuestionTextView questionText;
    private QuestionOptionView questionOptionView;
    private QuestionGridImageView contentPictureView;
    /**
     * Shown while parseHomework runs, and hidden on completion or error.
     */
    private View loadingView;
    /**
     * Only ever made visible in this class, so once a question is unsupported the overlay stays
     * for the life of the view.
     */
    private View noSupportView;
    private QuestionAnswerView answer_view;
    private QuestionAnalyzeView analyze_view;

    private View analyze_video_parent_view;
    private QuestionAnalyzeVideoView analyze_video_view;
    private QuestionFAQView faq_view;

    /**
     * Shared state read by nearly every method. It must be set through setQuestionInfo before
     * onCreateView, or the fragment shows only the no-support view.
     */
    HomeworkCardItem mQuestionInfo;

    /**
     * Called once per onCreateView for supported types, right after getHomeworkHtml starts. When
     * parsing is asynchronous, the callback can arrive before the content is rendered.
     */
    private OnAnswerListener onAnswerListener;

    /**
     * Only stored and returned. Rendering uses mQuestionInfo.questionType instead.
     */
    private int questionType;

    private int mSourceType;
    /**
     * Kept so a listener given before the view exists can be attached in onCreateView.
     */
    private QuestionOptionView.OnOptionSelectedListener onOptionSelectedListener;

    // FAQ
    private FAQBaseListDataPresenter mPresenter;
    private CategoryPermissionPresenter mAnswerPermissionPresenter;
    /**
     * Cache of the last successful FAQ load. A rebuilt view replays it instead of sending a new
     * request.
     */
    List<FAQQuestion> mFAQQuestionList;
    int faqQuestionTotalCount;
    //分享相关
    private SharePopWindow mCommonSharePopWindow;
    private int goodsId;

    /**
     * Takes no arguments. All question data arrives through the setters, none of it through the
     * fragment's argument bundle.
     */
    public static QuestionViewFragment newInstance() {
        QuestionViewFragment fragment = new QuestionViewFragment();
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with the unregister in onDestroy, so onEventMainThread receives
        // messages for the whole fragment lifetime, including while no view exists.
        EventBus.getDefault().register(this);
        if (savedInstanceState != null) {
            // Bridge restores whatever state it stored for this fragment. The call is skipped on a
            // first creation, when there is no saved bundle.
            Bridge.restoreInstanceState(this, savedInstanceState);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_question_view, null);
        parent_scroll_view = (CustomScrollView) rootView.findViewById(R.id.parent_scroll_view);
        question_share_cache_view = rootView.findViewById(R.id.question_share_cache_view);
        questionText = (QuestionTextView) rootView.findViewById(R.id.question_text);
        questionOptionView = (QuestionOptionView) rootView.findViewById(R.id.option_view);
        contentPictureView = (QuestionGridImageView) rootView.findViewById(R.id.question_image_view);
        loadingView = rootView.findViewById(R.id.loading_view);
        noSupportView = rootView.findViewById(R.id.no_support_view);
        answer_view = (QuestionAnswerView) rootView.findViewById(R.id.answer_view);
        analyze_view = (QuestionAnalyzeView) rootView.findViewById(R.id.analyze_view);
        analyze_video_parent_view = rootView.findViewById(R.id.analyze_video_parent_view);
        analyze_video_view = (QuestionAnalyzeVideoView) rootView.findViewById(R.id.analyze_video_view);
        // The video view reports orientation switches here, and the fragment adjusts its scroll
        // view before forwarding them to the host listener.
        analyze_video_view.setScreenOrientationChangeListener(new VideoItemView.ScreenOrientationListener() {
            @Override
            public void onScreenToHorizontal() {
                // The scroll is posted so it runs after the layout pass for the new orientation.
                // The video's offset in the scroll content is its parent's top plus its own top
                // within that parent.
                parent_scroll_view.post(new Runnable() {
                    public void run() {
                        parent_scroll_view.scrollTo(0, analyze_video_parent_view.getTop() + analyze_video_view.getTop());
                    }
                });
                //禁止滑动
                parent_scroll_view.setEnableScrolling(false);
                // Forwarded only after the scroll and lock are set, so the host sees the fragment
                // already pinned to the video.
                if (mScreenOrientationChangeListener != null) {
                    mScreenOrientationChangeListener.onScreenToHorizontal();
                }
            }

            @Override
            public void onScreenToVertical() {
                //允许滑动
                parent_scroll_view.setEnableScrolling(true);
                // Scrolling is re-enabled before the host is told about the return to portrait.
                if (mScreenOrientationChangeListener != null) {
                    mScreenOrientationChangeListener.onScreenToVertical();
                }
            }
        });
        faq_view = (QuestionFAQView) rootView.findViewById(R.id.faq_view);
        // Attached before the null check, so the FAQ view has its listener even when the question
        // is unsupported.
        faq_view.setOnEventListener(mOnEventListener);
        // Without a card or its homework, nothing is parsed and no FAQ request is made.
        if (mQuestionInfo == null || mQuestionInfo.homework == null) {
            showNoSupportView();
            return rootView;
        }

        // Types 0 to 6 are rendered. Any other value skips the switch and reaches the no-support
        // view below; for example, a questionType of 7 matches no case and falls to
        // showNoSupportView.
        switch (mQuestionInfo.questionType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                // The option view reports malformed option data through this callback, which turns
                // the page into the no-support view.
                questionOptionView.setOptionErrorListener(new QuestionOptionView.OptionErrorListener() {
                    @Override
                    public void onOptionInfoError() {
                        showNoSupportView();
                    }
                });
                questionOptionView.setOnOptionSelectedListener(onOptionSelectedListener);
                // May render synchronously, and call showAnalyze, before the FAQ visibility below
                // is decided.
                getHomeworkHtml();
                if (onAnswerListener != null) {
                    onAnswerListener.onLoadedQuestion(mQuestionInfo);
                }
                // With hideFaq set, the FAQ is hidden after getHomeworkHtml has run, which
                // overrides the VISIBLE that a synchronous showAnalyze may have set.
                if (mQuestionInfo.hideFaq) {
                    faq_view.setVisibility(View.GONE);
                } else {
                    List<Homework.Topic> topicList = mQuestionInfo.homework.topicList;
                    // The presenter reads qId from topic 0, so a request is made only when at
                    // least one topic exists.
                    if (topicList != null && topicList.size() > 0) {
                        if (mPresenter == null) {
                            mPresenter = getFAQBaseListDataPresenter();
                            mPresenter.setView(mOnRefreshViewEvent);
                        }
                        // A null cache means no load has succeeded yet. onError and onNoData leave
                        // it null, so the next view creation asks again.
                        if (mFAQQuestionList == null) {
                            mPresenter.refresh();
                        } else {
                            faq_view.setFAQQuestionList(mFAQQuestionList, faqQuestionTotalCount);
                        }
                    } else {
                        faq_view.setVisibility(View.GONE);
                    }
                }


                return rootView;
        }
        showNoSupportView();
        return rootView;
    }

    /**
     * Appends the category name in brackets to a fixed prompt. An unknown category gives empty
     * brackets.
     */
    private String getShareTitle(String categoryName) {
        String title = "考一考你，这题正确答案是什么？" + "【" + categoryName + "】";
        return title;
    }

    /**
     * Implemented by the host to learn which card the fragment is about to show.
     */
    public interface OnAnswerListener{
        void onLoadedQuestion(HomeworkCardItem homeworkCardItem);
    }

    /**
     * Precondition: topicList is non-null and non-empty, since every branch reads topic 0. The
     * hideFaq path renders without parsing, so it needs contentHtmlElements filled beforehand, or
     * refreshHomework shows the no-support view.
     */
    private void getHomeworkHtml(){
        if (mQuestionInfo == null || mQuestionInfo.homework == null) {
            return;
        }
        if (mQuestionInfo.hideFaq) {
            refreshHomework(mQuestionInfo.homework.topicList.get(0));
        }else {
            // Skips parsing only when the card is flagged as parsed and topic 0 really has
            // elements. A parsed flag alone is not enough.
            if (mQuestionInfo.parsed && mQuestionInfo.homework.topicList.get(0).contentHtmlElements != null){
                refreshHomeworkInfo();
            } else {
                // The first subscribeOn puts the parsing on io. doOnSubscribe sits below it and
                // above subscribeOn(mainThread), so the loading view is changed on the main
                // thread. The result is also delivered on the main thread.
                mCompositeSubscription.add(parseHomework(getContext(), mQuestionInfo.homework).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                loadingView.setVisibility(View.VISIBLE);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Homework>() {
                            @Override
                            public void onCompleted() {
                                loadingView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                loadingView.setVisibility(View.GONE);
                                showNoSupportView();
                            }

                            @Override
                            public void onNext(Homework homework) {
                                if (homework != null) {
                                    // parseHomework fills the fields of the instance it received
                                    // and returns that same instance, so this keeps the same
                                    // object that is already held.
                                    QuestionViewFragment.this.mQuestionInfo.homework = homework;
                                    // Lets later calls to getHomeworkHtml take the no-parse
                                    // branch.
                                    mQuestionInfo.parsed = true;
                                    refreshHomeworkInfo();
                                } else {
                                    showNoSupportView();
                                }
                            }
                        }));
            }
        }
    }

    /**
     * Static and side-effecting: it fills the HTML element fields of the given Homework in place
     * and emits it. A null homework is emitted as null, which the caller turns into the no-support
     * view. Null topic or option lists raise an exception inside map and reach onError.
     */
    public static Observable<Homework> parseHomework(final Context context, Homework homework) {
        return Observable.just(homework)
                .map(new Func1<Homework, Homework>() {
                    @Override
                    public Homework call(Homework homework) {
                        if (homework != null) {
                            // Homework-level content is parsed only when non-empty. Topic,
                            // analysis and option texts are parsed with no emptiness check.
                            if (!TextUtils.isEmpty(homework.content)) {
                                homework.contentHtmlElements = WebContentUtils.parseHtml(homework.content);
                            }
                            for (Homework.Topic topic : homework.topicList) {
                                topic.contentHtmlElements = WebContentUtils.parseHtml(topic.content);
                                topic.analysisHtmlElements = WebContentUtils.parseHtml(topic.analysisText);
                                for (Homework.Option option : topic.optionList) {
                                    option.contentHtmlElements = WebContentUtils.parseHtml(option.content);
                                }
                            }
                        }
                        return homework;
                    }
                });
    }

    /**
     * Renders a single topic: type label, stem text, images, options, then the analysis. The label
     * comes from topic.qtype, which must be 0 to 5; any other value shows the no-support view and
     * stops. setQuestionContent and setOptions get mQuestionInfo.questionType instead.
     */
    private void refreshHomework(Homework.Topic topic) {
        String content = "";
        String questionTypeString = "";
        switch (topic.qtype) {
            case 0:
                questionTypeString = "单选题";
                break;
            case 1:
                questionTypeString = "多选题";
                break;
            case 2:
                questionTypeString = "不定项题";
                break;
            case 3:
                questionTypeString = "判断题";
                break;
            case 4:
                questionTypeString = "填空题";
                break;
            case 5:
                questionTypeString = "简答题";
                break;
            default:
                showNoSupportView();
                return;
        }

        // When elements are missing, the no-support view is shown, but the options and analysis
        // below are still set.
        if (topic.contentHtmlElements != null) {
            StringBuffer stringBuffer = new StringBuffer();
            List<String> pictureUrls = new ArrayList<>();

            for (HtmlElement element : topic.contentHtmlElements) {
                if (element.type.equals("text")) {
                    // Collapses consecutive newline elements: for example, text elements "a",
                    // "\n", "\n", "b" produce "a\nb". A newline element after a text that ends in
                    // "\n" is also dropped.
                    if(element.value.equals("\n") && stringBuffer.toString().endsWith("\n")) {
                        //连续两个\n

                    } else {
                        stringBuffer.append(element.value);
                    }
                } else if (element.type.equals("image")) {
                    // Images are collected in order into a separate grid, so they are not shown
                    // inline with the text.
                    pictureUrls.add(element.url);
                }
            }
            content = stringBuffer.toString();
            if (pictureUrls.size() > 0) {
                contentPictureView.setVisibility(View.VISIBLE);
                contentPictureView.setImageData(pictureUrls);
            } else {
                contentPictureView.setVisibility(View.GONE);
            }
            //set data
            questionText.setQuestionContent(mQuestionInfo.questionType, questionTypeString, content);
        } else {
            AppLogger.error("question", "topic content analyze failed");
            showNoSupportView();
        }
        // Options come from topic 0 of the card's homework, which is also the topic every caller
        // in this class passes in.
        questionOptionView.setOptions(mQuestionInfo.homework.topicList.get(0), mQuestionInfo.questionType);
        showAnalyze();
    }

    //案例题单独处理，其余类型交给refreshHomework
    public void refreshHomeworkInfo() {
        String questionTypeString = "";
        if (mQuestionInfo.questionType == 6) {
            switch (mQuestionInfo.questionType) {
                case 0:
                    questionTypeString = "单选题";
                    break;
                case 1:
                    questionTypeString = "多选题";
                    break;
                case 2:
                    questionTypeString = "不定项题";
                    break;
                case 3:
                    questionTypeString = "判断题";
                    break;
                case 4:
                    questionTypeString = "填空题";
                    break;
                case 5:
                    questionTypeString = "简答题";
                    break;
                case 6:
                    questionTypeString = "案例题";
                    break;
                default:
                    showNoSupportView();
                    return;
            }

            // A case question shows the homework-level stem, not a single topic's content.
            List<HtmlElement> contentHtmlElements = mQuestionInfo.homework.contentHtmlElements;
            if (contentHtmlElements != null) {
                StringBuffer stringBuffer = new StringBuffer();
                List<String> pictureUrls = new ArrayList<>();

                for (int i = 0; i < contentHtmlElements.size(); i++) {
                    HtmlElement element = contentHtmlElements.get(i);
                    if (element.type.equals("text")) {
                        // A lone quote element is dropped only at the first or last index. For
                        // example, elements "\"", "stem", "\"" produce "stem".
                        if ((i == 0 || i == contentHtmlElements.size() - 1) && element.value.equals("\"")) {
                            //题干首尾的双引号 忽略
                        } else if (element.value.equals("\n") && stringBuffer.toString().endsWith("\n")) {
                            //连续两个\n

                        } else {
                            stringBuffer.append(element.value);
                        }
                    } else if (element.type.equals("image")) {
                        pictureUrls.add(element.url);
                    }
                }
                String content;
                content = stringBuffer.toString();
                // 题干只有开头有双引号时，去掉开头的双引号
                if (!TextUtils.isEmpty(content)) {
                    // Strips a leading quote only when no trailing quote remains. For example,
                    // "\"stem" becomes "stem", while "\"stem\"" is left unchanged.
                    if (content.startsWith("\"") && !content.endsWith("\"")) {
                        content = content.substring(1, content.length());
                    }
                }
                if (pictureUrls.size() > 0) {
                    contentPictureView.setVisibility(View.VISIBLE);
                    contentPictureView.setImageData(pictureUrls);
                } else {
                    contentPictureView.setVisibility(View.GONE);
                }
                //set data
                questionText.setQuestionContent(mQuestionInfo.questionType, questionTypeString, content);
            } else {
                // Missing homework content is logged, and for a case question the page still goes
                // on to show options and analysis without the no-support view.
                AppLogger.error("question", "topic content analyze failed");
                if (mQuestionInfo.questionType != 6) {
                    showNoSupportView();
                }
            }
            if (mQuestionInfo.questionType == 6) {
                // A case question passes the whole homework, so the option view gets every
                // sub-topic rather than topic 0 alone.
                questionOptionView.setOptions(mQuestionInfo.homework);
            } else {
                questionOptionView.setOptions(mQuestionInfo.homework.topicList.get(0), mQuestionInfo.questionType);
            }
            // Does nothing unless the card is finished.
            showAnalyze();
        } else{
            refreshHomework(mQuestionInfo.homework.topicList.get(0));
        }
    }

    /**
     * Nothing in this class hides it again.
     */
    private void showNoSupportView() {
        noSupportView.setVisibility(View.VISIBLE);
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setSourceType(int type) {
        this.mSourceType = type;
    }

    /**
     * Read only when the view is built. Calling this after onCreateView does not re-render.
     */
    public void setQuestionInfo(HomeworkCardItem question) {
        this.mQuestionInfo = question;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setOnAnswerListener(OnAnswerListener onAnswerListener) {
        this.onAnswerListener = onAnswerListener;
    }

    /**
     * Applies at once when the option view already exists; otherwise onCreateView attaches the
     * stored listener.
     */
    public void setOnOptionSelectedListener(QuestionOptionView.OnOptionSelectedListener onOptionSelectedListener) {
        this.onOptionSelectedListener = onOptionSelectedListener;
        if (questionOptionView != null) {
            questionOptionView.setOnOptionSelectedListener(onOptionSelectedListener);
        }
    }

    /**
     * Returns the value from setQuestionType, which can differ from mQuestionInfo.questionType.
     */
    public int getQuestionType() {
        return questionType;
    }

    public HomeworkCardItem getQuestionInfo() {
        return mQuestionInfo;
    }

    /**
     * Public so the host can reveal the analysis once the card is finished. It returns early on a
     * null card or an unfinished one. The click listener is replaced on every call and reads
     * mQuestionInfo at click time.
     */
    public void showAnalyze() {
        if (mQuestionInfo == null || !mQuestionInfo.finished) {
            return;
        }
        questionOptionView.setAnalyzed(mQuestionInfo.finished);
        Homework.Topic topic = mQuestionInfo.homework.topicList.get(0);
        analyze_view.setVisibility(View.VISIBLE);
        // Shows the FAQ section even when hideFaq was set. Only the later check in onCreateView
        // hides it again.
        faq_view.setVisibility(View.VISIBLE);
        analyze_view.setOnViewClickListener(new QuestionAnalyzeView.OnViewClickListener() {
            @Override
            public void onRectifyQuestionClick(long questionId) {
                // Records the click event, then opens the error-report screen with the card's
                // answer source type, source id and the clicked question id.
                UmengEventTracker.trackUmengEvent(getContext(), "TestAnalysis_clickErrorCorrection");
                CommitQBugActivity.start(getActivity(), mQuestionInfo.answerSourceType, mQuestionInfo.sourceId, questionId);
            }

            @Override
            public void onShareToFriendClick(long questionId) {
                UmengEventTracker.trackUmengEvent(getActivity(), "TestAnalysis_clickShare");
                // The popup and its listener are created once. The listener reads mQuestionInfo
                // when a button is pressed, not when the popup was built.
                if (mCommonSharePopWindow == null){
                    mCommonSharePopWindow = new SharePopWindow(getActivity());
                    mCommonSharePopWindow.setShareListener(new SharePopWindow.ShareListener() {
                        @Override
                        public void onWechatShareClick() {
                            // Resets the scroll so the snapshot starts at the top of the question.
                            parent_scroll_view.scrollTo(0, 0);
                            parent_scroll_view.setDrawingCacheEnabled(true);
                            parent_scroll_view.buildDrawingCache();
                            // The cache bitmap is recycled and the cache destroyed right after
                            // shareLinkWithCallback returns, so that call must finish using the
                            // bitmap before returning.
                            Bitmap bitmap = parent_scroll_view.getDrawingCache();
                            // Looks up the category by the homework's second-category id. When
                            // none is found, the title gets an empty name.
                            Category category = DaoManager.getInstance().getCategoryDao().findCategory((int) mQuestionInfo.homework.secondCategory);
                            mCommonSharePopWindow.shareLinkWithCallback(getActivity(),
                                    QuestionShareConstants.WEB_PAGE_URL,
                                    getShareTitle(category != null ? category.name : ""),
                                    "pages/appQuestionParser/appQuestionParser?qid=" + mQuestionInfo.homework.id + "&web_id=7825",
                                    "MINI_PROGRAM_ORIGINAL_ID",
                                    bitmap,
                                    false);
                            bitmap.recycle();
                            parent_scroll_view.destroyDrawingCache();
                            parent_scroll_view.setDrawingCacheEnabled(false);
                        }

                        @Override
                        public void onFriendShareClick() {
                            // Loads the code image and avatar asynchronously, then builds a
                            // composite image in getWxShareBitmapSuccess, using the question id
                            // from this click.
                            getWxCodeBitmap("kuaitiku_wxapp",
                                    "pages/appQuestionParser/appQuestionParser",
                                    150,
                                    "qid=" + questionId + ",web_id=7825");
                        }

                        @Override
                        public void onContentHeaderViewClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
                }
                mCommonSharePopWindow.showAtLocation(question_share_cache_view, Gravity.BOTTOM,0, 0);
            }
        });
        // Types 4 and 5 hide the options and show the answer view. Type 6 hides both and lets the
        // analysis view show the case answer. Other types keep the options, already marked
        // analyzed, and also show the answer view.
        switch (mQuestionInfo.questionType) {
            case 4:
            case 5:
                questionOptionView.setVisibility(View.GONE);
                answer_view.setVisibility(View.VISIBLE);
                answer_view.setAnswer(topic);
                analyze_view.setAnalyze(mQuestionInfo.homework);
                break;
            case 6:
                questionOptionView.setVisibility(View.GONE);
                answer_view.setVisibility(View.GONE);
                analyze_view.setCaseQuestionAnswer(mQuestionInfo.homework);
                break;
            default:
                answer_view.setVisibility(View.VISIBLE);
                answer_view.setAnswer(topic);
                analyze_view.setAnalyze(mQuestionInfo.homework);
                break;
        }

        // The video section is shown only with a non-empty URL. It is never hidden here, so it
        // stays visible once shown.
        Homework.HomeworkVideo video = mQuestionInfo.homework.video;
        if (video != null && !TextUtils.isEmpty(video.url)) {
            analyze_video_parent_view.setVisibility(View.VISIBLE);
            analyze_video_view.setHomeworkVideo(mQuestionInfo.homework.video);
        }
    }

    /**
     * The host must forward these calls, and only after onCreateView has created the video view.
     */
    public void onActivityConfigurationChanged(Configuration newConfig) {
        analyze_video_view.onActivityConfigurationChanged(newConfig);
    }

    /**
     * Returns whether the video view consumed the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return analyze_video_view.onKeyDown(keyCode, event);
    }

    /**
     * Copies the current option selection into topic 0's userAnswer. Case questions and cards
     * without a topic list are skipped, but an empty list would still fail on get(0).
     */
    public void saveUserAnswer() {
        if (mQuestionInfo != null
                && mQuestionInfo.homework != null
                && mQuestionInfo.homework.topicList != null
                && mQuestionInfo.questionType != 6) {
            Homework.Topic topic = mQuestionInfo.homework.topicList.get(0);
            topic.userAnswer = getUserAnswer();
        }
    }

    /**
     * Requires a built view and a non-empty topic list. The answers are copied into a new list,
     * and both ids come from topic 0.
     */
    public HomeworkAnswer getUserAnswer() {
        Homework.Topic topic = mQuestionInfo.homework.topicList.get(0);

        HomeworkAnswer answer = new HomeworkAnswer();
        answer.answer = new ArrayList<>();
        answer.answer.addAll(questionOptionView.getAnswers());
        answer.topicId = topic.id;
        answer.questionId = topic.qId;
        return answer;
    }

    /**
     * Pauses playback of the analysis video. The host must call this only after the view exists.
     */
    public void onPauseVideo() {
        analyze_video_view.onPauseVideo();
    }

    /**
     * Implemented by the host. Each call comes after the fragment has scrolled and locked, or
     * unlocked, its own scroll view.
     */
    public interface ScreenOrientationChangeListener {
        void onScreenToHorizontal();

        void onScreenToVertical();
    }

    private ScreenOrientationChangeListener mScreenOrientationChangeListener;

    public void setScreenOrientationChangeListener(ScreenOrientationChangeListener listener) {
        this.mScreenOrientationChangeListener = listener;
    }

    /**
     * Protected so a subclass can supply a different presenter. This one is keyed by the source
     * tag, the second category and topic 0's qId.
     */
    protected FAQBaseListDataPresenter getFAQBaseListDataPresenter() {
        return new FAQQuestionListPresenter(getContext(),
                mCompositeSubscription,
                "question",
                (int) mQuestionInfo.homework.secondCategory,
                mQuestionInfo.homework.topicList.get(0).qId);
    }

    /**
     * Error and no-data both show an empty list with a count of 0 but leave the cache unset.
     * Loading and paging callbacks do nothing, since only the first page is shown.
     */
    protected FAQBaseListDataPresenter.ListView2 mOnRefreshViewEvent = new FAQBaseListDataPresenter.ListView2() {
        @Override
        public void onError(Throwable error) {
            faq_view.setFAQQuestionList(new ArrayList<>(0), 0);
        }

        @Override
        public void onNoData() {
            faq_view.setFAQQuestionList(new ArrayList<>(0), 0);
        }

        @Override
        public void onRefreshListData(List<FAQQuestion> questions, int totalCount) {
            // Caching here is what lets onCreateView skip the request when the view is rebuilt.
            mFAQQuestionList = questions;
            faqQuestionTotalCount = totalCount;
            faq_view.setFAQQuestionList(questions, totalCount);
        }

        @Override
        public void showLoadingDialog() {
        }

        @Override
        public void dismissLoadingDialog() {

        }

        @Override
        public void onGetMoreListData(List<FAQQuestion> questions) {

        }

        @Override
        public void onNoMoreData() {

        }
    };

    /**
     * Handles the FAQ section's ask, item and more clicks.
     */
    private QuestionFAQView.onEventListener mOnEventListener = new QuestionFAQView.onEventListener() {
        @Override
        public void onAskClick() {
            UmengEventTracker.trackUmengEvent(getContext(), "TestAnalysis_clickAsking");
            // The permission presenter is built once, but permission is checked again on every
            // click with the second category and category id.
            if (mAnswerPermissionPresenter == null) {
                mAnswerPermissionPresenter = new CategoryPermissionPresenter();
                mAnswerPermissionPresenter.setView(new CategoryPermissionPresenter.PermissionView() {
                    @Override
                    public void showLoadingDialog() {

                    }

                    @Override
                    public void dismissLoadingDialog() {

                    }

                    @Override
                    public void onGetPermission() {
                        FAQCommitQuestionWithSearchActivity.launch(getActivity(),
                                getFAQAnswerParams());
                    }

                    @Override
                    public void onNoPermission() {
                        ToastUtil.showMessage2(getContext(), "当前科目无答疑服务权限!");
                    }
                });
            }
            mAnswerPermissionPresenter.checkPermission(mCompositeSubscription,
                    getQuestionSecondCategory(),
                    getQuestionCategoryId());
        }

        @Override
        public void onItemClick(FAQQuestion question) {
            UmengEventTracker.trackUmengEvent(getContext(), "TestAnalysis_clickQuestionCard");
            FAQQuestion.FAQQuestionAnswerInfo answer = question.question_answer;
            // Marks the answer read only when it is unread and was written for the current user.
            // The event lets other screens update their unread counts, and the item object in the
            // FAQ list is changed in place.
            if (answer != null && answer.is_read == 0 && answer.user_id == AccountUtils.getUserId()) {
                question.question_answer.is_read = 1;
                MessageBuilder message = new MessageBuilder(EventType.ON_FAQ_READ_COUNT_CHANGE);
                EventBus.getDefault().post(message);
            }
            FAQQuestionDetailActivity.launchByRouter(getActivity(), question.id);
        }

        @Override
        public void onMoreClick() {
            UmengEventTracker.trackUmengEvent(getContext(), "TestAnalysis_clickAllQuestion");
            FAQRelativeQuestionActivity.start(getActivity(),
                    getFAQAnswerParams());
        }
    };

    /**
     * Narrowing casts of the homework's category fields. The same casts are used for the presenter
     * and the FAQ parameters.
     */
    protected int getQuestionSecondCategory() {
        return (int) mQuestionInfo.homework.secondCategory;
    }

    protected int getQuestionCategoryId() {
        return (int) mQuestionInfo.homework.categoryId;
    }

    /**
     * questionId is fixed at -1L. The knowledge chosen is the first one whose first category,
     * second category and category id all equal the homework's. For example, with knowledges
     * (1,2,9) and (1,2,3) and a homework of (1,2,3), the second is used. If none match,
     * knowledgeId and knowledgeName keep their defaults.
     */
    protected FaqAnswerQuestionParams getFAQAnswerParams() {
        FaqAnswerQuestionParams params = new FaqAnswerQuestionParams();
        Homework homework = mQuestionInfo.homework;
        Homework.Topic topic = homework.topicList.get(0);

        params.secondCategoryId = (int) homework.secondCategory;
        params.questionId = -1L;
        params.categoryId = (int) homework.categoryId;
        params.source = "question";
        params.sourceQuestionId = topic.qId;
        params.courseId = mQuestionInfo.courseId;
        params.lessonId = mQuestionInfo.lessonId;
        params.goodsId = mQuestionInfo.goodsId;
        List<QuestionKnowledge> knowledges = mQuestionInfo.homework.knowledges;
        if (knowledges != null) {
            for (QuestionKnowledge knowledge : knowledges) {
                if (knowledge.first_category != homework.firstCategory) {
                    continue;
                }
                if (knowledge.second_category != homework.secondCategory) {
                    continue;
                }
                if (knowledge.category_id != homework.categoryId) {
                    continue;
                }
                params.knowledgeId = knowledge.id;
                params.knowledgeName = knowledge.name;
                break;
            }
        }
        return params;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * EventBus delivers this on the main thread, as its method name requests. A commit refreshes
     * the list only if the presenter exists. Collect and like events change the count of the
     * question with the given id by one.
     */
    public void onEventMainThread(MessageBuilder message) {
        switch (message.type) {
            case ON_FAQ_COMMIT_SUCCESS:
                if (mPresenter != null) {
                    mPresenter.refresh();
                }
                break;
            case ON_FAQ_COLLECT_QUESTION:
                // The payload is cast to Long, so senders must put a Long under "questionId".
                Long questionId = (Long) message.getData("questionId");
                faq_view.increseCollectNumber(questionId, 1);
                break;
            case ON_FAQ_CANCEL_COLLECT_QUESTION:
                questionId = (Long) message.getData("questionId");
                faq_view.decreaseCollectNumber(questionId, 1);
                break;
            case ON_FAQ_LIKE_QUESTION:
                questionId = (Long) message.getData("questionId");
                faq_view.increaseLikeNumber(questionId, 1);
                break;
            case ON_FAQ_CANCEL_LIKE_QUESTION:
                questionId = (Long) message.getData("questionId");
                faq_view.decreaseLikeNumber(questionId, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Holds the code image and avatar for one share. Either field stays null when its load fails.
     */
    private class ShareFriendShipBitmaps {
        public Bitmap miniProBitmap;
        public Bitmap userAvator;
    }

    /**
     * Builds the code URL from the configured base URL and the given name, path, size and scene.
     * The progress dialog is shown on the main thread through doOnSubscribe, and the finished
     * bitmaps go to getWxShareBitmapSuccess on the main thread.
     */
    public void getWxCodeBitmap(String name, String path, int size, String scene) {
        ShareLiveCircleModelBean bean = new ShareLiveCircleModelBean();

        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<ShareFriendShipBitmaps>() {
            @Override
            public void call(Subscriber<? super ShareFriendShipBitmaps> subscriber) {
                // Both loads block on get(), which is why this runs on the io scheduler. Any
                // exception emits the bitmaps loaded so far followed by onCompleted, so a failed load
                // does not reach onError.
                ShareFriendShipBitmaps shareFriendShipBitmaps = new ShareFriendShipBitmaps();
                try {
                    String wxCodeUrl = WxShare.buildWxaCodeUrl(ApiConfigHolder.getConfig().getBaseUrl(),
                            name, path, size, scene);

                    AppLogger.info("", "wxurl : " + wxCodeUrl);

                    //获取分享的小程序二维码图片bitmap
                    Bitmap miniBitmap = (Bitmap) Glide.with(getActivity())
                            .load(wxCodeUrl)
                            .asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    // Stored right away, so a failure while loading the avatar still emits the
                    // code image.
                    shareFriendShipBitmaps.miniProBitmap = miniBitmap;
                    //获取分享者头像
                    Bitmap userAvatorBitmap = (Bitmap) Glide.with(getActivity())
                            .load(AccountUtils.getAvatar())
                            .asBitmap()
                            .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                            .get();
                    shareFriendShipBitmaps.userAvator = userAvatorBitmap;

                    subscriber.onNext(shareFriendShipBitmaps);
                } catch (Exception e) {
                    subscriber.onNext(shareFriendShipBitmaps);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(getActivity());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareFriendShipBitmaps>() {
                    @Override
                    public void onCompleted() {
                        // Reached after onNext even when a load failed, because the source catches
                        // its own exceptions.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(getActivity(),
                                getResources().getString(R.string.share_failed_tips));
                    }

                    @Override
                    public void onNext(ShareFriendShipBitmaps shareFriendShipBitmaps) {
                        if (shareFriendShipBitmaps != null) {
                            getWxShareBitmapSuccess(shareFriendShipBitmaps.miniProBitmap,
                                    shareFriendShipBitmaps.userAvator);
                        }
                    }
                }));
    }

    /**
     * Draws the share card off screen at full screen size onto a white bitmap and hands it to
     * WxShare.shareImage. A missing avatar falls back to the default icon, and a missing code
     * image leaves that view as inflated.
     */
    public void getWxShareBitmapSuccess(Bitmap wxCodeBitmap, Bitmap userAvator) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View shareView = inflater.inflate(R.layout.share_question_to_wx_layout, null);
        ImageView userAvatorView = (ImageView) shareView.findViewById(R.id.circle_img_view);
        TextView nickNameTextView = (TextView) shareView.findViewById(R.id.nick_name_view);
        TextView categoryNameTextView = (TextView) shareView.findViewById(R.id.category_name_view);
        ImageView wxCodeImageView = (ImageView) shareView.findViewById(R.id.wxcode_img_view);

        Category category = DaoManager.getInstance().getCategoryDao().findCategory((int) mQuestionInfo.homework.secondCategory);
        String categoryName = category != null ? category.name : "";
        // 填充数据
        if (userAvator == null) {
            userAvatorView.setImageResource(R.mipmap.ic_avatar);
        } else {
            userAvatorView.setImageBitmap(userAvator);
        }
        nickNameTextView.setText(AccountUtils.getDisplayName());
        categoryNameTextView.setText(categoryName);

        if (wxCodeBitmap != null) {
            wxCodeImageView.setImageBitmap(wxCodeBitmap);
        }

        int screenWidth = DensityUtils.getScreenWidth(getActivity());
        int screenHeight = DensityUtils.getScreenHeight(getActivity());

        // 计算距离顶部的距离，使用此距离布局wxcode
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) wxCodeImageView.getLayoutParams();
        // Places the code image 100dp above the bottom edge of its own height. For example, a
        // screen height of 1920px, a measured height of 300px and 100dp as 300px at density 3 give
        // 1920 - 300 - 300 = 1320.
        int topMargin = screenHeight - wxCodeImageView.getMeasuredHeight() - DensityUtils.dpToPx(getActivity(), 100.0F);
        params.topMargin = topMargin;

        wxCodeImageView.setLayoutParams(params);

        // 把要渲染的控件的大小确定下来，才能开始渲染
        shareView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenHeight));

        // 指定整个View的大小 参数是左上角 和右下角的坐标
        shareView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.EXACTLY));
        // Layout fixes child positions from the exact measure. The bitmap is then created at the
        // same measured size.
        shareView.layout(0, 0, shareView.getMeasuredWidth(), shareView.getMeasuredHeight());
        int width = shareView.getMeasuredWidth();
        int height = shareView.getMeasuredHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(resultBitmap);

        // Fills the background first, so transparent areas of the layout appear white in the
        // shared image.
        cacheCanvas.drawColor(Color.WHITE);
        shareView.layout(0, 0, width, height);
        shareView.draw(cacheCanvas);

        WxShare.shareImage(getActivity(), resultBitmap, 1);
    }
}
