/*
 * Shows one FAQ question with its teacher answer: it reads a question id from the intent, has
 * FAQQuestionPresenter load the details, and renders them in a RecyclerView through
 * FAQDetailListAdapter, with a favorite toggle in the title bar and a follow-up/accept bar at the
 * bottom. Presenter results arrive through two listeners: DetailView reports loading state and the
 * loaded data, and ActionView reports the outcome of favorite, like, accept and complaint calls.
 * Action results edit the shared detailInfo in place, refresh the views and post EventBus messages
 * for other screens. Clicks from the adapter and the bottom bar both go to adapterListener. Most
 * handlers read detailInfo without a null check, so they depend on a detail load having finished
 * first.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.faq.entity.FAQQuestionDetailInfo;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.faq.adapter.FAQDetailListAdapter;
import com.zaltenex.newclass.faq.presenter.FAQQuestionPresenter;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDetailActivity;
import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleListDetailActivity;
import com.zaltenex.newclass.studycenter.homework.activity.OldQuestionAnswerActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.pro.ScheduleLessonHelper;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UserGoodsDbHelper;
import com.umeng.pro.PageTracker;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.CourseSchedule;
import com.umeng.pro.AudioPlayer;
import com.umeng.pro.BaseBean;
import com.umeng.pro.FaqKnowledgeQuestionParams;
import com.umeng.pro.FaqMaterialQuestionParams;
import com.umeng.pro.FaqAnswerQuestionParams;
import com.umeng.pro.RangeInfo;
import com.umeng.pro.LoginInterceptor;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the router at "/faqDetail", the same path launchByRouter requests, and
 * LoginInterceptor is attached as an interceptor for that route.
 */
@RouterUri(path = "/faqDetail", interceptors = LoginInterceptor.class)
public class FAQQuestionDetailActivity extends AppBaseActivity {

    /**
     * Read from the "questionId" extra, or 0 when the extra is absent. It is used for every detail
     * load, including retries and reloads, and for the detail tracking event.
     */
    private long questionId;

    private FAQQuestionPresenter presenter;
    private LoadingDataStatusView statusView;
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private FAQDetailListAdapter adapter;

    /**
     * Null until the first onDetailLoaded, and replaced on each reload. Action callbacks change
     * fields on this object and then update the title or call notifyDataSetChanged, without
     * reloading from the server.
     */
    FAQQuestionDetailInfo detailInfo;

    /**
     * Read from the intent. When true, each detail load posts ON_FAQ_READ_COUNT_CHANGE, and a back
     * press can ask whether the answer solved the question.
     */
    boolean refreshReplyStatus;
    /**
     * Receives presenter results for user actions. Each success updates detailInfo locally so the
     * screen matches the server without another load.
     */
    FAQQuestionPresenter.ActionView actionListener = new FAQQuestionPresenter.ActionView() {
        @Override
        public void onFavoriteSuccess(int result, long fromType) {
            MessageBuilder messageBuilder;
            if (result == 1) {
                detailInfo.have_collected = 1;
                detailInfo.collection_num += 1;
                messageBuilder = new MessageBuilder(EventType.ON_FAQ_COLLECT_QUESTION);
            } else {
                detailInfo.have_collected = 0;
                detailInfo.collection_num -= 1;
                messageBuilder = new MessageBuilder(EventType.ON_FAQ_CANCEL_COLLECT_QUESTION);
            }
            titleBar.setRightText((detailInfo.have_collected == 1) ? "已收藏" : "收藏");
            messageBuilder.putData("questionId", detailInfo.id);
            EventBus.getDefault().post(messageBuilder);
        }

        @Override
        public void onLikeSuccess(int result, long fromType) {
            MessageBuilder messageBuilder;
            if (result == 1) {
                detailInfo.question_answer.haveLiked = 1;
                detailInfo.question_answer.like_num += 1;
                messageBuilder = new MessageBuilder(EventType.ON_FAQ_LIKE_QUESTION);
            } else {
                detailInfo.question_answer.haveLiked = 0;
                detailInfo.question_answer.like_num -= 1;
                messageBuilder = new MessageBuilder(EventType.ON_FAQ_CANCEL_LIKE_QUESTION);
            }
            // The like state is drawn inside the list, not the title bar, so the adapter has to
            // redraw.
            adapter.notifyDataSetChanged();
            messageBuilder.putData("questionId", detailInfo.id);
            EventBus.getDefault().post(messageBuilder);
        }

        @Override
        public void onFavoriteFailed(String errorMsg) {
            ToastUtil.showMessage2(FAQQuestionDetailActivity.this, errorMsg);
        }

        @Override
        public void onLikeFailed(String errorMsg) {
            ToastUtil.showMessage2(FAQQuestionDetailActivity.this, errorMsg);
        }

        @Override
        public void dismissLoadingDialog() {
            ProgressDialogUtils.dismissProgress();
        }

        @Override
        public void onError(Throwable e) {
            ToastUtil.showMessage2(FAQQuestionDetailActivity.this, "出错了，请重试");
        }

        @Override
        public void showLoadingDialog() {
            ProgressDialogUtils.showProgress(FAQQuestionDetailActivity.this);
        }

        // Reached after acceptAnswer. Setting is_best to 1 marks the answer as accepted, and
        // updateBottomBar then hides the bar because it only shows while is_best is not 1.
        @Override
        public void onDeleteSuccess() {
            detailInfo.question_answer.is_best = 1;
            adapter.notifyDataSetChanged();
            MessageBuilder messageBuilder = new MessageBuilder(EventType.ON_FAQ_ACCEPT_QUESTION_ANSWER);
            messageBuilder.putData("questionId", detailInfo.id);
            EventBus.getDefault().post(messageBuilder);
            // 更新底部bar
            updateBottomBar();
        }

        @Override
        public void onSubmitSuccess() {
            // Reached after a complaint is submitted. is_complained is set locally so the list can
            // redraw the complaint state.
            detailInfo.is_complained = 1;
            adapter.notifyDataSetChanged();
            ToastUtil.showMessage2(FAQQuestionDetailActivity.this, "提交成功");
        }

        @Override
        public void onSubmitFailed(String errorMsg) {
            AppLogger.error("", "投诉失败 ： " + errorMsg);
            ToastUtil.showMessage2(FAQQuestionDetailActivity.this, "提交失败，请重试");
        }


        @Override
        public void onDeleteFailed(String errorMsg) {
            ToastUtil.showMessage2(FAQQuestionDetailActivity.this, "采纳失败，请重试");
        }
    };

    /**
     * Receives the detail load and its loading state. This drives statusView for the whole screen,
     * not a progress dialog.
     */
    FAQQuestionPresenter.DetailView dataListener = new FAQQuestionPresenter.DetailView() {
        @Override
        public void onDetailLoaded(FAQQuestionDetailInfo detailInfo) {
            // The parameter shadows the field, so the field is assigned through the qualified
            // outer reference. The tracking call below reads it the same way.
            FAQQuestionDetailActivity.this.detailInfo = detailInfo;
            UmengEventTracker.trackQuestionDetail(getApplicationContext(), PageTracker.getInstance().getBelongPage(),
                    questionId, FAQQuestionDetailActivity.this.detailInfo.second_category_name,
                    FAQQuestionDetailActivity.this.detailInfo.category_name);
            titleBar.setRightText((detailInfo.have_collected == 1) ? "已收藏" : "收藏");
            adapter.setDetailInfo(detailInfo);
            adapter.notifyDataSetChanged();
            // Must run after the field is assigned, because updateBottomBar reads detailInfo.
            updateBottomBar();
            // Posted on every load, including reloads triggered by ON_FAQ_COMMIT_SUCCESS, whenever
            // the screen was opened with refreshReplyStatus set.
            if (refreshReplyStatus) {
                MessageBuilder messageBuilder = new MessageBuilder(EventType.ON_FAQ_READ_COUNT_CHANGE);
                EventBus.getDefault().post(messageBuilder);
            }
        }

        @Override
        public void dismissLoadingDialog() {
            statusView.hide();
        }

        @Override
        public void onError(Throwable e) {
            AppLogger.error("",e);
            // The error view stays visible, and tapping statusView (set in onCreate) retries the
            // load.
            statusView.showDefaultError();
        }

        @Override
        public void showLoadingDialog() {
            statusView.showLoading();
        }

        @Override
        public void onDetailFailed(String errorMsg) {
            statusView.showDefaultError();
        }
    };

    /**
     * Called in onCreate before the first load, because the load needs questionId. Missing extras
     * give 0 and false.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        questionId = intent.getLongExtra("questionId", 0L);
        refreshReplyStatus = intent.getBooleanExtra("refreshReplyStatus",false);
    }

    /**
     * goodsId is resolved as follows: goods_id when positive, otherwise the first entry of
     * goodIds_by_lessonId_and_uid, otherwise 0. For example, goods_id 0 with the list [37, 52]
     * gives 37. Schedule lessons are checked first, and the first one with a positive scheduleId
     * opens the schedule lesson list. Otherwise the live or record course detail opens. Only
     * onSourceClick calls this, and only for the "live" and "record" sources.
     */
    private void openCourseDetail() {
        int goodsId = detailInfo.goods_id;
        if (goodsId <= 0) {
            if (detailInfo.goodIds_by_lessonId_and_uid != null && detailInfo.goodIds_by_lessonId_and_uid.size() > 0) {
                // 专门尝试去拿对应的课程
                goodsId = detailInfo.goodIds_by_lessonId_and_uid.get(0);
            } else {
                goodsId = 0;
            }
        }

        // userGoods is read only in the schedule branch below, and its getters are called there
        // without a null check.
        DBUserGoods userGoods = UserGoodsDbHelper.getUserGoods(goodsId, detailInfo.second_category);
        // 先尝试判断是不是排课系统-根据courseId、lessonId、categoryId拿到排课信息
        List<DBScheduleLesson> lessons = ScheduleLessonHelper.queryLessonsByProduct(detailInfo.course_id, detailInfo.lesson_id, detailInfo.category_id);
        if (lessons != null) {
            for (DBScheduleLesson dbScheduleLesson : lessons) {
                // The loop stops at the first lesson that has a schedule, and the return skips the
                // plain course detail launch.
                if (dbScheduleLesson.getScheduleId() > 0) {
                    // 跳转到排课系统的课节列表界面
                    CourseSchedule courseSchedule = new CourseSchedule();
                    courseSchedule.setScheduleId(dbScheduleLesson.getScheduleId());
                    courseSchedule.setName(dbScheduleLesson.getScheduleName());
                    courseSchedule.setCategoryId(dbScheduleLesson.getCategoryId());
                    courseSchedule.setCategoryName(dbScheduleLesson.getCategoryName());
                    CourseScheduleListDetailActivity.start(this,
                            courseSchedule,
                            userGoods.getGoodsId(), userGoods.getSafeSecondCategoryId(),
                            dbScheduleLesson.getCategoryId(), userGoods.getSafeBuyOrderId(),
                            userGoods.getSafeBuyType(), dbScheduleLesson.getHqLessonId());
                    return;
                }
            }
        }

        // Any source other than "live" reaches the record detail. Only "record" gets here in
        // practice, because of how onSourceClick dispatches.
        if (detailInfo.source.equals("live")) {
            CourseLiveDetailActivity.launchWithOrder(FAQQuestionDetailActivity.this,
                    detailInfo.course_id, detailInfo.category_id,
                    goodsId, "", 0, 0, detailInfo.second_category, 0);
        } else {
            CourseRecordDetailActivity.start(FAQQuestionDetailActivity.this,
                    detailInfo.course_id, detailInfo.category_id,
                    goodsId, "", 0, 0, detailInfo.second_category);
        }
    }

    /**
     * Returns true when a dialog was shown, in which case callers must not finish the activity. It
     * applies only when refreshReplyStatus is set and a loaded answer has is_best equal to 0.
     * "并没有" closes the screen. "已解决" accepts the answer and leaves the screen open, and the later
     * success hides the bottom bar.
     */
    private boolean interceptBackPress() {
        //检测已解决状态
        if (refreshReplyStatus && detailInfo != null && detailInfo.question_answer != null && detailInfo.question_answer.is_best == 0) {
            CommonDialog.Builder builder = new CommonDialog.Builder(FAQQuestionDetailActivity.this);
            builder.setMessage("老师回复的答案是否解决了你的疑问呢？");
            builder.setLeftButton("并没有", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int whichButton) {
                    FAQQuestionDetailActivity.this.finish();
                }
            });
            builder.setRightButton("已解决", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int whichButton) {
                    acceptAnswer();
                }
            });
            builder.create().show();
            return true;
        }
        return false;
    }

    /**
     * The bar is visible only when status is 1 or 2, an answer exists and is not yet accepted, and
     * the current user asked the question. For example, a status-1 question from another user gets
     * no bar.
     */
    private void updateBottomBar() {
        View bottomBar = findViewById(R.id.bottom_bar);
        if (detailInfo != null
                && (detailInfo.status == 1 || detailInfo.status == 2)
                && detailInfo.question_answer != null
                && detailInfo.question_answer.is_best != 1
                && AccountUtils.getUserId() == detailInfo.user_id) {

            bottomBar.setVisibility(View.VISIBLE);
            TextView textAsk = (TextView) bottomBar.findViewById(R.id.text_ask);
            TextView textAccept = (TextView) bottomBar.findViewById(R.id.text_accept);

            int videoStatus = detailInfo.status;
            // An expired question keeps the ask button GONE. The status branches below only change
            // its enabled state, text and style, so they never make it visible again.
            if (detailInfo.isExpired) {
                textAsk.setVisibility(View.GONE);
            } else {
                textAsk.setVisibility(View.VISIBLE);
            }
            if (videoStatus == 2) {
                // 禁止追问状态
                textAsk.setEnabled(false);
                textAsk.setText("追问中");
                textAsk.setTextColor(0xff9598a2);
                textAsk.setBackgroundResource(R.drawable.btn_bg_faq_asking);
            } else if (videoStatus == 1) {
                // 可以追问
                textAsk.setEnabled(true);
                textAsk.setText("发起追问");
                textAsk.setTextColor(0xff227aff);
                textAsk.setBackgroundResource(R.drawable.btn_bg_stroke_blue);
            } else {
                textAsk.setVisibility(View.GONE);
            }

            // The listeners are set again on every call, and they forward to adapterListener so
            // the bar and the list rows share the same handling.
            textAsk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        adapterListener.onAskClick();
                    }
                }
            });
            textAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapterListener != null) {
                        adapterListener.onAcceptClick();
                    }
                }
            });
        } else {
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter's deleteQuestion is called with the answer id and the question id. Its outcome
     * arrives at onDeleteSuccess, which marks the answer as best, or at onDeleteFailed.
     * question_answer must be non-null here.
     */
    private void acceptAnswer() {
        presenter.deleteQuestion(compositeSubscription, detailInfo.question_answer.id, detailInfo.id);
    }

    /**
     * The order matters: EventBus is registered, the layout is set, the extras are read, and the
     * views and adapter are bound. The presenter gets both listeners before the first load, so the
     * load's callbacks have somewhere to go.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_faq_question_detail);

        readIntentExtras();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        // Tapping the status view, including its error state, repeats the initial load.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadQuestionDetail(compositeSubscription, AccountUtils.getToken(), questionId);
            }
        });

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, TitleBar titleBar) {
                if (interceptBackPress()) {
                    return;
                }
                finish();
            }
        });
        // Passes -1 to remove the favorite when have_collected is 1, and 1 to add it otherwise.
        // The result comes back in onFavoriteSuccess.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(FAQQuestionDetailActivity.this, "QuestionDetail_clickCollect");
                presenter.toggleFavorite(compositeSubscription,
                        (detailInfo.have_collected == 1) ? -1 : 1, detailInfo.id, detailInfo.is_al);
            }
        });

        // The adapter type is 2 when the screen was opened with askQuestion set, and 1 otherwise.
        boolean isAskAgain = getIntent().getBooleanExtra("askQuestion", false);
        int type = 1;
        if (isAskAgain) type = 2;
        adapter = new FAQDetailListAdapter(this, type);
        // adapterListener is declared further down, but instance field initializers run during
        // construction, before onCreate, so it is already set here.
        adapter.setListener(adapterListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        presenter = new FAQQuestionPresenter(this);
        presenter.setActionView(actionListener);
        presenter.setDetailView(dataListener);

        presenter.loadQuestionDetail(compositeSubscription, AccountUtils.getToken(), questionId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player instance. The unregister call matches the register in
        // onCreate.
        AudioPlayer.getInstance().destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread by EventBus's naming convention. A successful question commit
     * reloads the details, which also refreshes the bottom bar.
     */
    public void onEventMainThread(MessageBuilder messageBuilder) {
        if (messageBuilder.type == EventType.ON_FAQ_COMMIT_SUCCESS) {
            presenter.loadQuestionDetail(compositeSubscription, AccountUtils.getToken(), questionId);
        }
    }


    /**
     * Handles taps from list rows and from the bottom bar. Every method reads detailInfo directly.
     */
    FAQDetailListAdapter.DetailActionListener adapterListener = new FAQDetailListAdapter.DetailActionListener() {
        @Override
        public void onAskClick() {
            UmengEventTracker.trackUmengEvent(FAQQuestionDetailActivity.this, "QuestionDetail_clickQuestionClosely");
            //追问可以携带带的参数对象
            BaseBean extra;

            // The source decides which extra subtype is built. Any source not listed here falls
            // through to the FaqMaterialQuestionParams branch.
            if (detailInfo.source.equals("question")) {
                // Questions whose source is "question" carry knowledge, source question, lesson
                // and course ids.
                extra = new FaqAnswerQuestionParams();
                ((FaqAnswerQuestionParams) extra).knowledgeId = detailInfo.knowledge_id;
                ((FaqAnswerQuestionParams) extra).knowledgeName = detailInfo.knowledge_name;
                ((FaqAnswerQuestionParams) extra).sourceQuestionId = detailInfo.question_id;
                ((FaqAnswerQuestionParams) extra).lessonId = detailInfo.lesson_id;
                ((FaqAnswerQuestionParams) extra).courseId = detailInfo.course_id;
                extra.pathId = detailInfo.path_id;
                extra.goodsId = detailInfo.goods_id;
                extra.productId = detailInfo.product_id;
                extra.pathId = detailInfo.path_id;
            } else if (detailInfo.source.equals("record") || detailInfo.source.equals("live")) {
                // Record and live questions use RangeInfo, and resolve goodsId in the same way as
                // openCourseDetail.
                extra = new RangeInfo();
                ((RangeInfo) extra).courseId = detailInfo.course_id;
                ((RangeInfo) extra).lessonId = detailInfo.lesson_id;

                int goodsId = detailInfo.goods_id;
                if (goodsId <= 0) {
                    if (detailInfo.goodIds_by_lessonId_and_uid != null && detailInfo.goodIds_by_lessonId_and_uid.size() > 0) {
                        // 专门尝试去拿对应的课程
                        goodsId = detailInfo.goodIds_by_lessonId_and_uid.get(0);
                    } else {
                        goodsId = 0;
                    }
                }

                ((RangeInfo) extra).goodsId = goodsId;
                extra.productId = detailInfo.course_id;
            } else {
                // The "app_yss" source is marked as coming from a private school. Every other
                // unlisted source gets teaching material and chapter ids.
                if (detailInfo.source.equals("app_yss")) {
                    extra = new FaqKnowledgeQuestionParams();
                    extra.source = "app_yss";
                    ((FaqKnowledgeQuestionParams) extra).knowledgeId = detailInfo.knowledge_id;
                    extra.fromPrivateSchool = true;
                    extra.goodsId = detailInfo.goods_id;
                    extra.productId = detailInfo.product_id;
                    extra.pathId = detailInfo.path_id;

                } else {
                    extra = new FaqMaterialQuestionParams();
                    ((FaqMaterialQuestionParams) extra).teachBookId = detailInfo.teach_book_id;
                    ((FaqMaterialQuestionParams) extra).chapterId = detailInfo.chapter_id;
                    ((FaqMaterialQuestionParams) extra).knowledgeId = detailInfo.knowledge_id;
                    ((FaqMaterialQuestionParams) extra).knowledgeName = detailInfo.knowledge_name;
                    extra.goodsId = detailInfo.goods_id;
                    extra.productId = detailInfo.product_id;
                }
            }
            // These assignments run for every subtype after the branches. They overwrite productId
            // and source with detailInfo's product_id and source, whatever a branch set before.
            extra.questionId = detailInfo.id;
            extra.productId = detailInfo.product_id;
            extra.secondCategoryId = detailInfo.second_category;
            extra.categoryId = detailInfo.category_id;
            extra.title = detailInfo.title;
            extra.source = detailInfo.source;
            extra.questionType = detailInfo.questionType;

            // A questionId of -1 opens the commit-with-search screen. Any other id opens the
            // append (follow-up) screen.
            if (extra.questionId == -1) {
                FAQCommitQuestionWithSearchActivity.launch(FAQQuestionDetailActivity.this, extra);
            } else {
                FAQCommitAppendQuestionActivity.start(FAQQuestionDetailActivity.this, extra);
            }

        }

        @Override
        public void onLikeClick() {
            UmengEventTracker.trackUmengEvent(FAQQuestionDetailActivity.this, "QuestionDetail_clickLike");
            // Passes -1 to remove the like when haveLiked is 1, and 1 to add it otherwise.
            // onLikeSuccess applies the change locally.
            presenter.toggleLike(compositeSubscription, detailInfo.question_answer.haveLiked == 1 ? -1 : 1,
                    detailInfo.question_answer.id);
        }

        @Override
        public void onComplaintClick() {
            View contentView;
            contentView = LayoutInflater.from(FAQQuestionDetailActivity.this)
                    .inflate(R.layout.layout_complaint_text, null);
            final TextView complaintText = (TextView) contentView.findViewById(R.id.text_complaint);
            CommonDialog.Builder builder = new CommonDialog.Builder(FAQQuestionDetailActivity.this);
            builder.setLeftButton("取消", null);
            builder.setRightButton("提交", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int whichButton) {
                    String complaint = complaintText.getEditableText().toString();
                    if (TextUtils.isEmpty(complaint) || complaint.length() < 8) {
                        ToastUtil.showMessage2(FAQQuestionDetailActivity.this, "无法提交，您输入的原因太简单");
                        return;
                    }
                    if (complaint.length() > 50) {
                        ToastUtil.showMessage2(FAQQuestionDetailActivity.this, "投诉原因不能超过50字");
                        return;
                    }
                    presenter.submitQuestionAction(compositeSubscription, complaint, detailInfo.id);
                    dialog.dismiss();
                }
            }, false);
            CommonDialog commonDialog = builder.create();
            commonDialog.setCustomView(contentView);
            commonDialog.show();
        }

        @Override
        public void onSourceClick() {
            UmengEventTracker.trackUmengEvent(FAQQuestionDetailActivity.this, "QuestionDetail_clickQuestionSource");
            if (detailInfo.source.equals("live") || detailInfo.source.equals("record")) {
                openCourseDetail();
            } else if (detailInfo.source.equals("question")) {
                ArrayList<Long> tmpList = new ArrayList<>();
                tmpList.add(detailInfo.question_id);
                OldQuestionAnswerActivity.launchQuestionActivity(FAQQuestionDetailActivity.this, detailInfo.course_id, detailInfo.lesson_id, tmpList, 0, 0, 2, 1, 0);
            }
        }

        @Override
        public void onAcceptClick() {
            UmengEventTracker.trackUmengEvent(FAQQuestionDetailActivity.this, "QuestionDetail_clickAdopt");
            final CommonDialog commonDialog = new CommonDialog(FAQQuestionDetailActivity.this);
            commonDialog.setMessage("问题是否已解决");
            commonDialog.setLeftText("取消");
            commonDialog.setRightText("确定");
            commonDialog.setRightListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int whichButton) {
                    acceptAnswer();
                }
            });
            commonDialog.show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) is checked. Returning true consumes it
        // while the resolution dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (interceptBackPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Starts through the router path, passing only questionId, so askQuestion and
     * refreshReplyStatus read as false. FLAG_ACTIVITY_NEW_TASK lets a context that is not an
     * activity start the screen.
     */
    public static void launchByRouter(Context context, long questionId) {
        com.sankuai.waimai.router.common.DefaultUriRequest builder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/faqDetail");
        builder.putExtra("questionId", questionId);
        builder.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        builder.start();
    }

    /**
     * Starts the screen directly with all three extras that readIntentExtras and onCreate read.
     */
    public static void launch(Context context, long questionId, boolean askQuestion, boolean refreshReplyStatus) {
        Intent intent = new Intent(context, FAQQuestionDetailActivity.class);
        intent.putExtra("questionId", questionId);
        intent.putExtra("askQuestion", askQuestion);
        intent.putExtra("refreshReplyStatus", refreshReplyStatus);
        context.startActivity(intent);
    }
}
