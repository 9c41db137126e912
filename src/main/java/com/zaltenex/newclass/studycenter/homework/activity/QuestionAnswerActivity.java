/*
 * Runs the after-class homework answering screen: it loads the homework cards, submits the
 * answers, stores the returned results and then shows a result summary or the analysis pages.
 * Loading and submitting go through RxJava chains that run the request on a new thread, show the
 * progress dialog on the main thread and deliver callbacks there. Every chain is added to
 * compositeSubscription. A submit response flows through onSubmitAnswerBack into
 * handleSubmitResult. That method writes each AnswerDetail onto the matching topic before
 * countAnswers, showAnswerResults or showSubmitEndView read topic.answerDetail. updateTitle relies
 * on the visibility of the two result panels, so it is called after they are shown or hidden.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.SubmitAnswerRes;
import com.velrono.data.server.response.SubmitYunsishuAnswer;
import com.velrono.data.server.response.SubmitYunsishuAnswerRes;
import com.velrono.data.server.response.YunsishuKnowledge;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.ScoreStarView;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.google.gson.Gson;
import com.umeng.pro.HomeworkCardItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 课后作业答题页：提交答案后展示结果与解析
 */

public class QuestionAnswerActivity extends BaseQuestionActivity {
    /**
     * Page counter in the title bar. It stays invisible until onQuestionChanged first fills it in,
     * and updateTitle hides it while a result panel is up.
     */
    protected TextView selectHomeworkView;
    /**
     * Star-score summary panel, shown only for sourceType 2 with questionType 1. isResultShown
     * treats it as one of the two result panels.
     */
    private View submitEndView;
    private ScoreStarView scoreStarView;
    private TextView submitTipsView;
    private TextView rightAnswerText;
    private TextView wrongAnswerText;
    private TextView showAnalyzeView;

    /**
     * Per-question result panel for paragraph homework (questionType 4). It is the other panel
     * checked by isResultShown.
     */
    private View paragraphAnalyzeView;
    private LinearLayout answerResultView;
    private View knowledgePointsView;
    private LinearLayout knowledgePointsList;

    private TextView takeWeikeTips;
    private TextView takeWeikeButton;

    private TextView paragraphShowAnalyzeView;

    private boolean isLastParagraphHomework;//是否为最后一个段落作业

    /**
     * Packs every argument into the launch Intent. The paragraph id goes under the key
     * "recentShowParagraphId", not under the parameter's own name. isLastParagraphHomework is read
     * back in readIntentExtras and later sent to the server as 1 or 0.
     */
    public static void start(Context context, int courseId, int lessonId, ArrayList<Long> questionIds,
                             long recentParagraphId, int taskId, int groupId, int taskType, int classId, int questionPosition,
                             int openType, int sourceType, int questionType, boolean isLastParagraphHomework) {
        Intent intent = new Intent(context, QuestionAnswerActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("questionIds", questionIds);
        intent.putExtra("recentShowParagraphId", recentParagraphId);
        intent.putExtra("questionPosition", questionPosition);
        intent.putExtra("openType", openType);
        intent.putExtra("taskId", taskId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("taskType", taskType);
        intent.putExtra("classId", classId);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("questionType", questionType);
        intent.putExtra("isLastParagraphHomework", isLastParagraphHomework);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        // The superclass reads its extras first; only the last-paragraph flag is added here, and
        // it defaults to false when the extra is absent.
        super.readIntentExtras();
        isLastParagraphHomework = getIntent().getBooleanExtra("isLastParagraphHomework", false);
    }

    @Override
    protected void initViews() {
        // super.initViews runs first because noDataView and the other shared views used below come
        // from it.
        super.initViews();
        errorDescView = (TextView) findViewById(R.id.tv_error_page_desc);
        // Tapping the empty/error placeholder retries the whole load, and loadHomeworkList hides
        // the placeholder again.
        noDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadHomeworkList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        submitEndView = findViewById(R.id.class_homework_submit_end_view);
        scoreStarView = (ScoreStarView) findViewById(R.id.score_star_view);
        submitTipsView = (TextView) findViewById(R.id.submit_tips);
        rightAnswerText = (TextView) findViewById(R.id.right_answer_text);
        wrongAnswerText = (TextView) findViewById(R.id.wrong_answer_text);
        showAnalyzeView = (TextView) findViewById(R.id.show_analyze_view);
        // These buttons route to this activity's onClick, which dispatches on the view id.
        showAnalyzeView.setOnClickListener(this);

        paragraphAnalyzeView = findViewById(R.id.paragraph_homework_analyze_view);
        answerResultView = (LinearLayout) findViewById(R.id.list_answer_result_view);
        knowledgePointsView = findViewById(R.id.knowledge_points_view);
        knowledgePointsList = (LinearLayout) findViewById(R.id.knowledge_points_list);

        takeWeikeTips = (TextView) findViewById(R.id.take_weike_tips);
        takeWeikeButton = (TextView) findViewById(R.id.take_weike_button);
        takeWeikeButton.setOnClickListener(this);

        paragraphShowAnalyzeView = (TextView) findViewById(R.id.paragraph_show_analyze_view);
        paragraphShowAnalyzeView.setOnClickListener(this);

        selectHomeworkView = (TextView) findViewById(R.id.select_homework);

        // The counter view is looked up defensively. When present it is kept invisible until a
        // question is selected, so no stale "(x/y)" is shown.
        if (selectHomeworkView != null) {
            selectHomeworkView.setVisibility(View.INVISIBLE);
            selectHomeworkView.setOnClickListener(this);
        }
    }

    /**
     * 计算星级（按答对比例）
     * 0%：0颗星
     * (0%, 17%]：0.5颗星
     * (17%, 33%]：1颗星
     * (33%, 50%]：1.5颗星
     * (50%, 67%]：2颗星
     * (67%, 83%]：2.5颗星
     * 其余：3颗星
     */
    private float calculateScore(int rightCount, int wrongCount) {
        // Converts the right/wrong counts to a percentage in float, so the band edges below
        // compare exact fractions. For example, 5 right and 1 wrong gives 83.33, which is above 83
        // and so earns 3 stars. 2 right and 3 wrong gives 40, which earns 1.5 stars.
        int totalCount = rightCount + wrongCount;
        float percent = (float) (rightCount * 100) / totalCount;
        float star = 0.0f;
        if (percent == 0) {
            star = 0;
        } else if (0 < percent && percent <= 17) {
            star = 0.5f;
        } else if (17 < percent && percent <= 33) {
            star = 1;
        } else if (33 < percent && percent <= 50) {
            star = 1.5f;
        } else if (50 < percent && percent <= 67) {
            star = 2f;
        } else if (67 < percent && percent <= 83) {
            star = 2.5f;
        } else {
            star = 3;
        }
        return star;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onQuestionChanged() {
        // currentPosition is zero-based, so the first of five cards reads "(1/5)".
        if (selectHomeworkView != null) {
            selectHomeworkView.setVisibility(View.VISIBLE);
            selectHomeworkView.setText("(" + (currentPosition + 1) + "/" + homeworkItems.size() + ")");
        }
    }

    @Override
    protected void updateTitle() {
        // The right-hand title button is hidden when openType is 2 or while either result panel is
        // visible.
        rightTextView.setVisibility(openType == 2 || isResultShown() ? View.INVISIBLE : View.VISIBLE);
        // Paragraph homework keeps its own title in both states and only toggles the counter.
        // Other homework switches between the result title and the homework title.
        if (questionType == 4) {
            titleTextView.setText(getResources().getString(R.string.paragraph_homework));
            if (isResultShown()) {
                selectHomeworkView.setVisibility(View.GONE);
            } else {
                selectHomeworkView.setVisibility(View.VISIBLE);
            }
        } else {
            if (isResultShown()) {
                titleTextView.setText(getResources().getString(R.string.text_result));
                selectHomeworkView.setVisibility(View.GONE);
            } else {
                titleTextView.setText(getResources().getString(R.string.homework_title));
                selectHomeworkView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True while the paragraph result panel or the star summary panel is visible. Both are cleared
     * in showAnalyzeMode.
     */
    private boolean isResultShown() {
        return paragraphAnalyzeView.getVisibility() == View.VISIBLE || submitEndView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void saveRecordAndExit() {
        // Records the analytics event before the superclass saves and exits.
        UmengEventTracker.trackUmengEvent(this, "Homework_clickSaveAndExit");
        super.saveRecordAndExit();
    }

    private void hideSubmitEndView() {
        submitEndView.setVisibility(View.GONE);
    }

    private void hideParagraphAnalyzeView() {
        paragraphAnalyzeView.setVisibility(View.GONE);
    }

    /**
     * Builds the record key from the current user, course and lesson. The source is 3 for
     * paragraph homework (questionType 4) and 4 otherwise.
     */
    @Override
    protected DBQuestionRecord getQuestionRecord() {
        DBQuestionRecord record = new DBQuestionRecord();
        record.setUserId(AccountUtils.getUserId());
        record.setCourseId(courseId);
        record.setLessonId(lessonId);
        if (questionType == 4) {
            record.setSource(3);
        } else {
            record.setSource(4);
        }
        return record;
    }

    /**
     * Walks every topic of every card. Element 0 counts topics whose answerDetail.isRight is 2,
     * and element 1 counts all the rest. It needs answerDetail on every topic, so it runs only
     * after handleSubmitResult has filled them in.
     */
    private int[] countAnswers() {
        int[] answers = new int[2];
        for (int j = 0; j < homeworkItems.size(); j++) {
            HomeworkCardItem cardItem = homeworkItems.get(j);
            for (int k = 0; k < cardItem.homework.topicList.size(); k++) {
                Homework.Topic topic = cardItem.homework.topicList.get(k);
                if (topic.answerDetail.isRight == 2) {
                    answers[0]++;
                } else {
                    answers[1]++;
                }
            }
        }
        return answers;
    }

    private void fetchHomeworkList() {
        IServerApi api = ApiManager.getInstance().getServerApi();
        // The first subscribeOn decides where the request runs. The later subscribeOn(mainThread)
        // makes doOnSubscribe, and so the progress dialog, run on the UI thread. observeOn moves
        // the callbacks back to the main thread.
        compositeSubscription.add(api.getHomeworkListByStatus(AccountUtils.getToken(), AccountUtils.getUserId(), lessonId)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(QuestionAnswerActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
            @Override
            public void onNext(HomeworkListRes res) {
                onHomeworkListLoaded(res);
            }

            @Override
            public void onCompleted() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, e);
                // On failure the retry placeholder is shown and the dialog is closed. onCompleted
                // is not called after onError, so the dismiss must be repeated here.
                noDataView.setVisibility(View.VISIBLE);
                ProgressDialogUtils.dismissProgress();
            }
        }));
    }

    /**
     * Same chain as fetchHomeworkList, but the request is limited to the given question ids. The
     * progress dialog appears only when showLoading is true.
     */
    private void fetchHomeworkListByIds(final boolean showLoading, final long[] questionIds) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(api.getHomeworkListByIds(AccountUtils.getToken(), AccountUtils.getUserId(), lessonId, questionIds)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading)
                            ProgressDialogUtils.showProgress(QuestionAnswerActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
            @Override
            public void onNext(HomeworkListRes res) {
                onHomeworkListLoaded(res);
            }

            @Override
            public void onCompleted() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, e);
                noDataView.setVisibility(View.VISIBLE);
                ProgressDialogUtils.dismissProgress();
            }
        }));
    }

    @Override
    protected void loadHomeworkList() {
        noDataView.setVisibility(View.GONE);
        // With no preselected question ids, the list is fetched for the whole lesson. Otherwise
        // the boxed Long list is copied into a primitive long[] for the id-based request.
        if (questionIds == null || questionIds.size() == 0) {
            fetchHomeworkList();
        } else {
            long[] ids = new long[questionIds.size()];
            for (int k = 0; k < questionIds.size(); k++) {
                ids[k] = questionIds.get(k);
            }
            fetchHomeworkListByIds(true, ids);
        }
    }

    /**
     * 作业提交完成
     */
    public void onSubmitAnswerBack(List<AnswerDetail> answerDetailList, List<YunsishuKnowledge> yunsishuKnowledgeList) {
        // A null or empty detail list cannot be mapped onto topics, so it is logged and treated as
        // a failed submit instead of showing an empty result.
        if (answerDetailList != null && answerDetailList.size() > 0) {
            handleSubmitResult(answerDetailList, yunsishuKnowledgeList);
        } else {
            AppLogger.error("question", "onSubmitAnswerBack data error");
            showSubmitError();
        }
    }

    @Override
    protected void postAnswers(List<HomeworkAnswer> answers) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        // sourceType 2 and 3 go to the Yunsishu endpoint with the answers serialized as JSON. A
        // zero paragraph id or class id is sent as null, and the last-paragraph and openType==1
        // flags are sent as 1 or 0. All other sources use submitAnswerList.
        if (sourceType == 2 || sourceType == 3) {
            compositeSubscription.add(api.submitYunsishuAnswerDetailed(AccountUtils.getToken(), taskId, groupId, 1, new Gson().toJson(answers), (long)courseId, (long)lessonId,
                    recentParagraphId == 0 ? null : recentParagraphId,
                            classId == 0? null : classId,
                            isLastParagraphHomework ? 1 : 0,
                            openType == 1 ? 1 : 0,
                            startTime, submitTime)
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(QuestionAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SubmitYunsishuAnswerRes>() {
                        @Override
                        public void onNext(SubmitYunsishuAnswerRes res) {
                            // The server result is applied on the main thread first. Each
                            // submitted answer is then persisted on a separate thread to the local
                            // database row of the topic whose topic id and question id both match.
                            onYunsishuAnswerBack(res);

                            // 更新本地答案
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int j = 0; j < answers.size(); j++) {
                                        HomeworkAnswer ha = answers.get(j);
                                        for (int l = 0; l < homeworkItems.size(); l++) {
                                            HomeworkCardItem cardItem = homeworkItems.get(l);
                                            for (int k = 0; k < cardItem.homework.topicList.size(); k++) {
                                                Homework.Topic topic = cardItem.homework.topicList.get(k);
                                                if (topic.id == ha.topicId && topic.qId == ha.questionId) {
                                                    ApiManager.getInstance().getDbApi().saveHomeworkAnswer(topic.dbId, ha);
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onCompleted() {
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            ProgressDialogUtils.dismissProgress();
                            showSubmitError();
                        }
                    }));
        } else {
            // This path's response carries no knowledge points, so null is passed for them and the
            // paragraph result hides that section.
            compositeSubscription.add(api.submitAnswerList(AccountUtils.getToken(), courseId, lessonId, recentParagraphId, startTime, submitTime, answers)
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(QuestionAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SubmitAnswerRes>() {
                        @Override
                        public void onNext(SubmitAnswerRes res) {
                            // Same order as the Yunsishu branch: show the result, then write each
                            // answer to its matching topic's database row on a background thread.
                            onSubmitAnswerBack(res.data, null);

                            // 更新本地答案
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int j = 0; j < answers.size(); j++) {
                                        HomeworkAnswer ha = answers.get(j);
                                        for (int l = 0; l < homeworkItems.size(); l++) {
                                            HomeworkCardItem cardItem = homeworkItems.get(l);
                                            for (int k = 0; k < cardItem.homework.topicList.size(); k++) {
                                                Homework.Topic topic = cardItem.homework.topicList.get(k);
                                                if (topic.id == ha.topicId && topic.qId == ha.questionId) {
                                                    ApiManager.getInstance().getDbApi().saveHomeworkAnswer(topic.dbId, ha);
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }

                        @Override
                        public void onCompleted() {
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            ProgressDialogUtils.dismissProgress();
                            showSubmitError();
                        }
                    }));
        }
    }

    private void handleSubmitResult(List<AnswerDetail> answerDetailList, List<YunsishuKnowledge> yunsishuKnowledgeList) {
        // The stored draft record is discarded first, because the submission has now succeeded.
        discardRecord();

        // 更新提交结果到本地
        for (int i = 0; i < answerDetailList.size(); i++) {
            AnswerDetail ad = answerDetailList.get(i);
            for (HomeworkCardItem cardItem : homeworkItems) {
                for (Homework.Topic topic : cardItem.homework.topicList) {
                    if (topic != null && topic.qId == ad.questionId && topic.id == ad.topicId) {
                        topic.answerDetail = ad;
                        ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, ad);
                    }
                }
            }
        }

        // 来源类型为2或3时发送作业完成广播
        if (sourceType == 2 || sourceType == 3) {
            sendBroadcast(new Intent("action_homework_finish"));
        }

        // Only sourceType 2 shows an inline result: questionType 4 gets the per-question panel and
        // questionType 1 gets the star summary. Other question types under sourceType 2 show
        // neither. Every other source gets a dialog offering either to leave or to open the
        // analysis at the first page.
        if (sourceType == 2) {
            if (questionType == 4) {
                showParagraphResult(answerDetailList, yunsishuKnowledgeList);
            } else if (questionType == 1) {
                showSubmitEndView();
            }
        } else {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("你已经成功提交本次课后作业啦");
            builder.setLeftButton("退出报告", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    finish();
                }
            });
            builder.setRightButton("查看全部解析", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    showAnalyzeMode();
                    viewPager.setCurrentItem(0);
                }
            });
            builder.create().show();
        }

        // 更新数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (questionIds != null)
                ApiManager.getInstance().getDbApi().saveFinishedQuestionCount(lessonId, AccountUtils.getUserId(), questionIds.size());
            }
        }).start();
    }

    private void showParagraphResult(final List<AnswerDetail> answerDetailList, List<YunsishuKnowledge> yunsishuKnowledgeList) {
        // The panel is made visible before updateTitle, so isResultShown already reports the
        // result state when the title is chosen.
        paragraphAnalyzeView.setVisibility(View.VISIBLE);

        showAnswerResults(answerDetailList, yunsishuKnowledgeList);
        updateTitle();
    }

    private void showAnswerResults(final List<AnswerDetail> answerDetailList, List<YunsishuKnowledge> yunsishuKnowledgeList) {
        // Old rows are cleared before the null check, so a null list leaves the panel empty rather
        // than stale.
        answerResultView.removeAllViews();

        if (answerDetailList == null)
            return;

        // Numbering runs across all cards, so cards with 2 and 3 topics produce titles 1 through
        // 5. A single wrong topic clears allRight.
        int count = 1;
        boolean allRight = true;// 是否都做对了
        for (int j = 0; j < homeworkItems.size(); j++) {
            HomeworkCardItem cardItem = homeworkItems.get(j);
            for (int k = 0; k < cardItem.homework.topicList.size(); k++) {
                Homework.Topic topic = cardItem.homework.topicList.get(k);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_question_answer_item, null);
                TextView titleView = (TextView) view.findViewById(R.id.title);
                titleView.setText("随堂测习题" + count);
                count++;
                TextView answerResult = (TextView) view.findViewById(R.id.answer_result);
                if (topic.answerDetail.isRight == 2) {
                    answerResult.setText("正确");
                } else {
                    answerResult.setText("错误");
                    allRight = false;
                }
                answerResultView.addView(view);
            }
        }

        // 全部答对时隐藏微课提示和领取按钮，否则显示
        if (allRight) {
            takeWeikeTips.setVisibility(View.GONE);
            takeWeikeButton.setVisibility(View.GONE);
        } else {
            takeWeikeTips.setVisibility(View.VISIBLE);
            takeWeikeButton.setVisibility(View.VISIBLE);
        }

        // A null knowledge list hides the whole section. Otherwise each point is listed as not
        // mastered when knowWell is 0, and as mastered for any other value.
        if (yunsishuKnowledgeList == null) {
            knowledgePointsView.setVisibility(View.GONE);
        } else {
            knowledgePointsView.setVisibility(View.VISIBLE);
            knowledgePointsList.removeAllViews();
            for (int i = 0; i < yunsishuKnowledgeList.size(); i++) {
                YunsishuKnowledge knowledge = yunsishuKnowledgeList.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_question_knowledge_item, null);
                TextView knowledgeTitleView = (TextView) view.findViewById(R.id.title);
                TextView knowledgeResultView = (TextView) view.findViewById(R.id.answer_result);
                knowledgeTitleView.setText(knowledge.title);
                knowledgeResultView.setText(knowledge.knowWell == 0 ? "未掌握" : "已掌握");
                knowledgePointsList.addView(view);
            }
        }
    }

    private void showSubmitEndView() {
        submitEndView.setVisibility(View.VISIBLE);
        int[] answers = countAnswers();
        float score = calculateScore(answers[0], answers[1]);
        // Tip bands: below 1.5 stars uses tips3, from 1.5 up to but not including 2.5 uses tips2,
        // and 2.5 or more uses tips1.
        if (score < 1.5) {
            submitTipsView.setText(getString(R.string.homework_score_tips3));
        } else if (1.5 <= score && score < 2.5) {
            submitTipsView.setText(getString(R.string.homework_score_tips2));
        } else {
            submitTipsView.setText(getString(R.string.homework_score_tips1));
        }
        scoreStarView.setScore(score);
        // 答对
        SpannableString spannableString = new SpannableString("答对： " + answers[0] + "道");
        // "答对： " is four characters, so the count starts at index 4. A count of 12 colours indices
        // 4 to 6, and the span length follows the number of digits.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)),
                4, 4 + String.valueOf(answers[0]).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightAnswerText.setText(spannableString);

        // 答错
        spannableString = new SpannableString("答错： " + answers[1] + "道");
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_main_blue)),
                4, 4 + String.valueOf(answers[1]).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wrongAnswerText.setText(spannableString);

        updateTitle();
    }

    @Override
    protected void finishActivity() {
        // Records the direct-exit event before the superclass finishes.
        UmengEventTracker.trackUmengEvent(this, "Homework_clickExitDirectly");
        super.finishActivity();
    }

    @Override
    protected void showAnalyzeMode() {
        // Both result panels are hidden before switching modes, so the following updateTitle sees
        // no result shown and restores the homework title and counter.
        hideSubmitEndView();
        hideParagraphAnalyzeView();
        super.showAnalyzeMode();
        updateTitle();
    }

    @Override
    protected boolean canSaveRecord() {
        // Draft saving is always off for this screen.
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The superclass handles its shared views first. Both analysis buttons then open analysis
        // mode at the first page.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.show_analyze_view:
            case R.id.paragraph_show_analyze_view:
                showAnalyzeMode();
                viewPager.setCurrentItem(0);
                break;
            case R.id.select_homework:
                showHomeworkCard();
                break;
            // Claiming the micro-lesson only hides its tip and button and shows a toast; no
            // request is made here.
            case R.id.take_weike_button:
                takeWeikeButton.setVisibility(View.GONE);
                takeWeikeTips.setVisibility(View.GONE);
                ToastUtil.showMessage2(this, "微课领取成功");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onYunsishuAnswerBack(SubmitYunsishuAnswerRes answerRes) {
        // Unwraps the Yunsishu response and passes its answer details and knowledge points to the
        // common submit handler.
        SubmitYunsishuAnswer data = answerRes.data;
        onSubmitAnswerBack(data.answer_detail, data.knowledgesList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_answer;
    }
}
