/*
 * Runs a timed answering session for one paper's questions, submits the answers, and then shows
 * either a score panel or a separate results screen. It can also open straight into analysis mode.
 * Loading calls getHomeworkList. When openType is 2, it then fetches the user's stored answer
 * details and attaches them to topics before onHomeworkListLoaded. Submission picks one of two
 * server calls by sourceType, and both end in handleAnswerDetails and applyAnswerDetails.
 * practiceTimer is created in initViews, started by refreshQuestions, paused by the rest dialog
 * and stopped in analysis mode, and its elapsed seconds are saved to and restored from
 * DBQuestionRecord.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.PaperQuestionAnswerDetailList;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.SubmitYunsishuAnswer;
import com.velrono.data.server.response.SubmitYunsishuAnswerRes;
import com.zaltenex.newclass.cloudschool.CSWeiKePaperResultActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ListUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.google.gson.Gson;
import com.umeng.pro.PracticeTimer;
import com.umeng.pro.HomeworkCardItem;
import com.yy.android.educommon.log.AppLogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 试卷试题答案页
 *
 */

public class PaperQuestionAnswerActivity extends BaseQuestionActivity {

    /**
     * Intent key for the paper part id; readIntentExtras and launchWithPart both use this same
     * constant, so the writer and reader keys always agree.
     */
    private static String EXTRA_PAPER_PART_ID = "partId";      // 试卷题型ID
    /**
     * Shows the position counter such as "(3/10)"; initViews and onQuestionChanged check it for
     * null before use.
     */
    protected TextView selectHomeworkText; //标题

    /**
     * Read from the intent with default 0, so it stays 0 unless the activity was started through
     * launchWithProduct; it is sent only in the non-Yunsishu submit call.
     */
    private int productId;
    /**
     * Defaults to 0 unless launchWithPart supplied it; only the submitYunsishuAnswer call sends
     * it.
     */
    private int partId;

    private View questionCardView;
    private View timeCountView;
    private TextView timeCountText;
    private View submitAnswerView;

    /**
     * Visibility of this panel also serves as state: handleExit treats a visible panel as "already
     * submitted".
     */
    private View scoreView;
    private TextView scoreText;
    private TextView totalCountText;
    private TextView rightCountText;
    private TextView wrongCountText;
    private TextView exitText;
    private TextView showAnalyzeText;
    private TextView scoreTipsText;

    /**
     * Counts answering time; its elapsed milliseconds feed getQuestionRecord and are reset from a
     * saved record in restoreRecord.
     */
    private PracticeTimer practiceTimer;

    /**
     * On each tick it copies the timer's formatted text into the counter view; onFinish
     * deliberately does nothing.
     */
    private PracticeTimer.TimerListener timeListener = new PracticeTimer.TimerListener() {
        @Override
        public void onTick(long millisUntilFinished) {
            timeCountText.setText(practiceTimer.getTimeText());
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paper_question_answer;
    }

    /**
     * Reads only productId and partId here, each defaulting to 0 when absent (for example, launch
     * never puts productId).
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        productId = getIntent().getIntExtra("productId", 0);
        partId = getIntent().getIntExtra(EXTRA_PAPER_PART_ID, 0);
    }

    /**
     * Looks up the answer-mode and score-panel views and routes their clicks to onClick; the
     * select_homework view starts invisible until a question is shown.
     */
    @Override
    protected void initViews() {
        super.initViews();
        questionCardView = findViewById(R.id.question_card_view);
        timeCountView = findViewById(R.id.time_count_view);
        timeCountText = findViewById(R.id.time_count_text);
        submitAnswerView = findViewById(R.id.submit_answer_view);
        questionCardView.setOnClickListener(this);
        timeCountView.setOnClickListener(this);
        submitAnswerView.setOnClickListener(this);

        scoreView = findViewById(R.id.score_view);
        scoreText = findViewById(R.id.text_score);
        totalCountText = findViewById(R.id.text_total_count);
        rightCountText = findViewById(R.id.text_right_count);
        wrongCountText = findViewById(R.id.text_wrong_count);
        exitText = findViewById(R.id.text_exit);
        showAnalyzeText = findViewById(R.id.text_show_analyze);
        scoreTipsText = findViewById(R.id.score_tips_text);
        exitText.setOnClickListener(this);
        showAnalyzeText.setOnClickListener(this);
        selectHomeworkText = (TextView) findViewById(R.id.select_homework); //初始化赋值
        if (null != selectHomeworkText) {
            selectHomeworkText.setVisibility(View.INVISIBLE);
            selectHomeworkText.setOnClickListener(this);
        }

        // The timer exists only after this point, so refreshQuestions, restoreRecord and the click
        // handlers rely on initViews having run first.
        practiceTimer = new PracticeTimer();
        practiceTimer.setListener(timeListener);
    }

    /**
     * Local draft records are allowed only when sourceType is 5.
     */
    @Override
    protected boolean canSaveRecord() {
        return sourceType == 5;
    }

    /**
     * After submission the score panel is up, so exiting skips the base exit flow and closes at
     * once.
     */
    @Override
    protected void handleExit() {
        // 分数页面可见时直接退出页面
        if (scoreView.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        super.handleExit();
    }

    /**
     * The timer starts only after the base class has refreshed the questions, so loading time is
     * not counted.
     */
    @Override
    protected void refreshQuestions() {
        super.refreshQuestions();
        practiceTimer.start();
    }

    /**
     * Shows the one-based position; for example, currentPosition 2 with 10 items gives "(3/10)".
     */
    @Override
    protected void onQuestionChanged() {
        if (null != selectHomeworkText) {
            selectHomeworkText.setVisibility(View.VISIBLE);
            selectHomeworkText.setText("(" + (currentPosition + 1) + "/" + homeworkItems.size() + ")");
        }
    }

    /**
     * Falls back to the paper_question string when title is null or empty.
     */
    @Override
    protected void updateTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleTextView.setText(title);
        } else {
            titleTextView.setText(getResources().getString(R.string.paper_question));
        }
        selectHomeworkText.setVisibility(View.VISIBLE);
        selectHomeworkText.setVisibility(View.VISIBLE);
    }

    /**
     * Records the tracking event before the base save-and-exit runs, so the event is sent even if
     * that step closes the page.
     */
    @Override
    protected void saveRecordAndExit() {
        UmengEventTracker.trackUmengEvent(this, "TestPaper_clickSaveAndExit");
        super.saveRecordAndExit();
    }

    /**
     * Analysis mode hides the score panel, freezes the timer and re-applies the openType-based
     * visibility of the timer and submit views, then refreshes the title.
     */
    @Override
    protected void showAnalyzeMode() {
        super.showAnalyzeMode();
        hideScoreView();
        practiceTimer.stop();
        updateSubmitViews();

        updateTitle();
    }

    /**
     * 隐藏分数打分视图
     */
    private void hideScoreView() {
        selectHomeworkText.setVisibility(View.VISIBLE);
        scoreView.setVisibility(View.GONE);
    }

    /**
     * 更新交卷相关视图
     */
    private void updateSubmitViews() {
        // openType 2 is the analysis-only launch (launch sets it when showAnalyse is true), so the
        // timer and submit button are hidden; any other value shows them.
        if (openType == 2) {
            timeCountView.setVisibility(View.GONE);
            submitAnswerView.setVisibility(View.GONE);
        } else {
            timeCountView.setVisibility(View.VISIBLE);
            submitAnswerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送交卷的消息出去
     */
    private void postSubmitEvent() {
        // Notifies EventBus subscribers that a paper was submitted; applyAnswerDetails calls it
        // after answers are applied.
        MessageBuilder message = MessageBuilder.create(EventType.ON_CS_PAPER_SUBMIT);
        EventBus.getDefault().post(message);
    }

    /**
     * Applies the openType-based visibility once base setup has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateSubmitViews();
    }

    /**
     * 获取当前答题的缓存记录
     *
     * @return
     */
    @Override
    protected DBQuestionRecord getQuestionRecord() {
        // Builds a draft record with source 2 and the elapsed time in whole seconds; for example,
        // 125,400 ms is stored as 125.
        DBQuestionRecord record = new DBQuestionRecord();
        record.setUserId(AccountUtils.getUserId());
        record.setPaperId(paperId);
        record.setSource(2);
        // Guarded because the record can be requested before initViews has created the timer.
        if (null != practiceTimer)
            record.setPracticeTime((int) (practiceTimer.getElapsedMillis() / 1000L));
        return record;
    }

    @Override
    protected void loadHomeworkList() {
        // Clears any previous no-data state before reloading.
        noDataView.setVisibility(View.GONE);
        loadHomeworkList5();
    }

    /**
     * The doOnSubscribe sits above subscribeOn(mainThread), so the progress dialog is shown on the
     * main thread while the request runs on a new thread. Results are delivered on the main
     * thread.
     */
    private void loadHomeworkList5() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getHomeworkList(paperId,
                AccountUtils.getToken(),
                AccountUtils.getUserId())
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(PaperQuestionAnswerActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
                    @Override
                    public void onNext(HomeworkListRes res) {
                        // In analysis mode an empty list shows "暂无相关作业" and closes the dialog.
                        // Otherwise the dialog stays open across the second request, which is why
                        // onCompleted skips dismissal when openType is 2.
                        if (openType == 2) {
                            if (null == res || null == res.data || res.data.size() == 0) {
                                noDataView.setVisibility(View.VISIBLE);
                                errorDescView.setText("暂无相关作业");
                                ProgressDialogUtils.dismissProgress();
                                return;
                            }

                            loadAnswerDetails(res);
                        } else {
                            onHomeworkListLoaded(res);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (openType != 2) {
                            ProgressDialogUtils.dismissProgress();
                        }
                    }

                    // Any load failure shows the no-data view and closes the progress dialog in
                    // both modes.
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        noDataView.setVisibility(View.VISIBLE);
                        ProgressDialogUtils.dismissProgress();
                    }
                }));
    }

    /**
     * Fetches stored answer details for the homework ids from the first request. typeFlag and
     * modeFlag are both 1 for sourceType 4 and 0 otherwise.
     */
    private void loadAnswerDetails(final HomeworkListRes homeworkList) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();

        int typeFlag = (sourceType == 4 ? 1 : 0);
        int modeFlag = (sourceType == 4 ? 1 : 0);

        compositeSubscription.add(serverApi.getPaperAnswerDetails(paperId,
                AccountUtils.getToken(),
                typeFlag,
                modeFlag,
                ListUtils.toLongArray(homeworkList.ids))
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PaperQuestionAnswerDetailListRes>() {
                    @Override
                    public void onNext(PaperQuestionAnswerDetailListRes res) {
                        // If the response carries no detail map, the list is still passed on
                        // without answers attached, so the page opens instead of failing.
                        if (null != res && null != res.data && null != res.data.userAnswerDetailList) {
                            attachAnswerDetails(res.data.userAnswerDetailList, homeworkList);
                        }

                        onHomeworkListLoaded(homeworkList);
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

    /**
     * The map is keyed by question id as a string; for example, topic qId 1001 looks up "1001".
     * Within that entry, the AnswerDetail whose topicId equals topic.id is stored on the topic,
     * and when several match, the last one wins. Homeworks with a null or empty topicList are
     * skipped.
     */
    public void attachAnswerDetails(HashMap<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> answerDetailList, HomeworkListRes homeworkList) {
        for (Homework homework : homeworkList.data) {
            // topicList 为空时跳过
            if (homework.topicList != null && homework.topicList.size() > 0) {
                // 遍历该习题集的所有习题，按题目ID查找对应的答案详细进行赋值
                for (Homework.Topic topic : homework.topicList) {
                    long qid = topic.qId;
                    // 如果在答案列表找到
                    if (answerDetailList.containsKey(String.valueOf(qid))) {
                        PaperQuestionAnswerDetailList.PaperAnswerDetail paperDetail = answerDetailList.get(String.valueOf(qid));
                        // 如果在本习题集的答案列表找到本道习题的答案
                        if (paperDetail.answer_detail != null && paperDetail.answer_detail.size() > 0) {
                            for (AnswerDetail ad : paperDetail.answer_detail) {
                                // 确认是本题答案
                                if (ad.topicId == topic.id) {
                                    topic.answerDetail = ad; // 赋值到Topic对象的AnswerDetail对象中
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates unchanged to the base implementation.
     */
    @Override
    protected void onHomeworkListLoaded(HomeworkListRes res) {
        super.onHomeworkListLoaded(res);
    }

    /**
     * Sends the exit-directly tracking event, then lets the base class finish.
     */
    @Override
    protected void finishActivity() {
        UmengEventTracker.trackUmengEvent(this, "TestPaper_clickExitDirectly");
        super.finishActivity();
    }

    /**
     * 计算分数
     *
     * @param detailMap 答案数据
     * @return
     */
    public float sumScores(HashMap<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> detailMap) {
        float result = 0;
        for (Map.Entry<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> entry : detailMap.entrySet()) {
            PaperQuestionAnswerDetailList.PaperAnswerDetail userAnswer = entry.getValue();
            if (userAnswer.answer_detail != null) result += userAnswer.score;
        }
        return result;
    }

    /**
     * 提交答案
     * @param answerList
     */
    @Override
    protected void postAnswers(List<HomeworkAnswer> answerList) {
        // sourceType 4 or 6 submits through submitYunsishuAnswer, whose response already holds a
        // flat detail list and a score. Any other sourceType uses getPaperAnswerDetailsByTask,
        // whose map is flattened and summed here. Both send the answers as Gson JSON, and both end
        // in handleAnswerDetails.
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        if (sourceType == 4
                || sourceType == 6) {
            compositeSubscription.add(serverApi.submitYunsishuAnswer(AccountUtils.getToken(),
                    taskId,
                    groupId,
                    1,
                    new Gson().toJson(answerList),
                    paperId,
                    3,
                    startTime,
                    submitTime,
                    partId)
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(PaperQuestionAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SubmitYunsishuAnswerRes>() {
                        @Override
                        public void onNext(SubmitYunsishuAnswerRes res) {
                            handleSubmitResult(res);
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
            compositeSubscription.add(serverApi.getPaperAnswerDetailsByTask(AccountUtils.getToken(),
                    paperId,
                    3,
                    1,
                    productId,
                    goodsId,
                    startTime,
                    this.submitTime,
                    new Gson().toJson(answerList),
                    0, 0, ListUtils.toLongArray(getQuestionIds()))
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(PaperQuestionAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<PaperQuestionAnswerDetailListRes>() {
                        @Override
                        public void onNext(PaperQuestionAnswerDetailListRes res) {
                            // A response without a detail map counts as a failed submission.
                            if (null != res && null != res.data && null != res.data.userAnswerDetailList) {
                                handleAnswerDetails(collectAnswerDetails(res.data.userAnswerDetailList), sumScores(res.data.userAnswerDetailList));
                            } else {
                                showSubmitError();
                            }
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

    /**
     * Flattens every entry's answer_detail list into one list, because one question can hold
     * several topics. Entries with a null list add nothing, and the order follows HashMap
     * iteration, which applyAnswerDetails does not depend on because it matches by id.
     */
    public List<AnswerDetail> collectAnswerDetails(HashMap<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> detailMap) {
        List<AnswerDetail> list = new ArrayList<>();
        for (Map.Entry<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> entry : detailMap.entrySet()) {
            // 一个小题下面可能有多个题目
            PaperQuestionAnswerDetailList.PaperAnswerDetail group = entry.getValue();
            if (group.answer_detail != null) list.addAll(group.answer_detail);
        }
        return list;
    }

    /**
     * 应用答案结果
     *
     * @param answerDetails
     */
    private void applyAnswerDetails(List<AnswerDetail> answerDetails, float score) {
        // 丢弃做题的缓存记录
        discardRecord();
        // 更新答案
        for (int i = 0; i < answerDetails.size(); ++i) {
            // For each answer, every topic of every item is scanned. A match needs both the
            // question id and the topic id, because one question can contain several topics.
            AnswerDetail answer = answerDetails.get(i);

            // 找到该题在问答集结构中的位置，写入答案详细
            for (HomeworkCardItem item : homeworkItems) {
                for (Homework.Topic topic : item.homework.topicList) {
                    if (topic != null && topic.qId == answer.questionId && topic.id == answer.topicId) {
                        topic.answerDetail = answer;

                        // 更新本地的对应的答案详细
                        ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, answer);
                    }
                }
            }
        }
        // 刷新数据
        Intent i = new Intent("action_homework_finish");
        // Announces the finished homework to broadcast receivers before the result UI is shown.
        sendBroadcast(i);
        // 发送交卷事件出去
        postSubmitEvent();
        // sourceType 6 opens the results screen with the right and wrong counts. Every other
        // source shows the in-page score panel.
        if (sourceType == 6) { // 微课试卷显示结果界面而不显示分数页面
            int[] scores = countAnswers();
            CSWeiKePaperResultActivity.start(PaperQuestionAnswerActivity.this, scores[0], scores[1]);
        } else {
            showScore(score);
        }
    }

    /**
     * 统计答对和答错数量
     *
     * @return 0是答对数，1是答错数
     */
    private int[] countAnswers() {
        // Counts a topic as right only when isRight is exactly 2; any other value counts as wrong.
        // This reads answerDetail on every topic, so every topic is expected to have one after
        // applyAnswerDetails. For example, 7 topics with isRight 2 out of 10 give {7, 3}.
        int[] result = new int[2];
        for (int j = 0; j < homeworkItems.size(); ++j) {
            HomeworkCardItem homework = homeworkItems.get(j);
            for (int k = 0; k < homework.homework.topicList.size(); ++k) {
                if (homework.homework.topicList.get(k).answerDetail.isRight == 2) result[0]++;
                else result[1]++;
            }
        }
        return result;
    }

    /**
     * 显示提交得分结果
     *
     * @param score
     */
    private void showScore(float score) {
        // Shows the score panel and hides the position counter.
        scoreView.setVisibility(View.VISIBLE);

        selectHomeworkText.setVisibility(View.INVISIBLE);

        // Formats with one decimal place, so 87.26 becomes "87.3". A score of zero or below prints
        // as "0".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        scoreText.setText("" + (score > 0 ? decimalFormat.format(score) : 0));

        int[] count = countAnswers();
        totalCountText.setText("总题数：" + (count[0] + count[1]) + "道");
        String rightHtml = getString(R.string.question_right_count, String.valueOf(count[0]));
        rightCountText.setText(Html.fromHtml(rightHtml));
        String wrongHtml = getString(R.string.question_wrong_count, String.valueOf(count[1]));
        wrongCountText.setText(Html.fromHtml(wrongHtml));

        // Integer percentage of right answers, 0 when there are no topics. For example, 6 of 10
        // gives 60, which selects the middle tip. 17 of 20 gives 85, which selects the top tip,
        // and anything under 60 gets the first tip.
        int rightPercent = (count[0] + count[1]) == 0 ? 0 : count[0] * 100 / (count[0] + count[1]);
        if (rightPercent < 60) {
            scoreTipsText.setText("别气馁，加强学习。下次测评要有所突破哦！");
        } else if (rightPercent < 85) {
            scoreTipsText.setText("不错噢，测评结果棒棒哒");
        } else {
            scoreTipsText.setText("简直NB轰轰滴，保持这个势头，一考而过哦！");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The card button and the counter both open the question card. text_exit closes
        // immediately, while left_text goes through handleExit.
        switch (v.getId()) {
            case R.id.question_card_view:
            case R.id.select_homework: {
                showHomeworkCard();
                break;
            }
            case R.id.left_text: {
                handleExit();
                break;
            }
            case R.id.text_exit: {
                finish();
                break;
            }
            // Pauses the timer while the rest dialog is open; touching outside does not dismiss
            // it, and its "继续做题" button restarts the timer.
            case R.id.time_count_view: {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setMessage("休息片刻");
                dialog.setCanceledOnTouchOutside(false);

                dialog.setRightListener(new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        practiceTimer.start();
                    }
                });
                dialog.setRightText("继续做题");
                dialog.show();

                practiceTimer.stop();
                break;
            }
            case R.id.submit_answer_view: {
                submitHomework();
                break;
            }
            // Switches to analysis mode and jumps back to the first question.
            case R.id.text_show_analyze: {
                showAnalyzeMode();
                viewPager.setCurrentItem(0);
                break;
            }
            default: {
                break;
            }
        }
        // Reports the click to Sensors Data after every branch, including the default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 处理服务器返回的答案结果，应用分数，并保存用户做题结果
     *
     * @param res
     */
    public void handleSubmitResult(SubmitYunsishuAnswerRes res) {
        // Passes the server's detail list and score straight on to the shared handling path.
        SubmitYunsishuAnswer submitAnswer = res.data;
        handleAnswerDetails(submitAnswer.answer_detail, submitAnswer.score);
    }

    /**
     * 处理答案结果，应用分数，并保存用户做题结果
     *
     * @param answerDetails
     */
    public void handleAnswerDetails(List<AnswerDetail> answerDetails, float score) {
        // 处理答案详细
        if (answerDetails != null && answerDetails.size() > 0) {
            // Only a non-empty detail list is applied. A null or empty list is logged and reported
            // as a submission error.
            applyAnswerDetails(answerDetails, score);
        } else {
            AppLogger.info("question", "onSubmitAnswerBack data error");
            showSubmitError();
        }
    }

    @Override
    protected boolean handleBroadcast(Context context, Intent intent) {
        // The base class gets the first chance to handle the broadcast. The analyse action then
        // behaves like the show-analyze button.
        boolean handled = super.handleBroadcast(context, intent);
        if (handled) {
            return true;
        }

        String action = intent.getAction();
        if (action.equals("action_case_show_weike_paper_analyse")) {
            showAnalyzeMode();
            viewPager.setCurrentItem(0);
            return true;
        }

        return false;
    }

    @Override
    protected void restoreRecord(DBQuestionRecord record) {
        super.restoreRecord(record);
        // The record stores seconds, so multiplying by 1000 lets the timer continue from the saved
        // time instead of restarting at zero.
        practiceTimer.setElapsedMillis(record.getSafePracticeTime() * 1000L);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen. showAnalyse maps to
     * openType 2, otherwise 1. productId, goodsId and partId are not set.
     */
    public static void launch(Context context, int taskId, int groupId, int paperId, boolean showAnalyse, int sourceType, String title) {
        Intent intent = new Intent(context, PaperQuestionAnswerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("openType", (showAnalyse ? 2 : 1));
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Same as launch but also passes partId, which reaches the server only through
     * submitYunsishuAnswer.
     */
    public static void launchWithPart(Context context, int taskId, int groupId, int paperId, boolean showAnalyse, int sourceType, String title, int partId) {
        Intent intent = new Intent(context, PaperQuestionAnswerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("groupId", groupId);
        intent.putExtra(EXTRA_PAPER_PART_ID, partId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("openType", (showAnalyse ? 2 : 1));
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Passes openType as given rather than deriving it, and adds productId and goodsId, which the
     * non-Yunsishu submit call sends.
     */
    public static void launchWithProduct(Context context, int taskId, int groupId, int paperId, int productId, int goodsId, int openType, int sourceType, String title) {
        Intent intent = new Intent(context, PaperQuestionAnswerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("taskId", taskId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("paperId", paperId);
        intent.putExtra("productId", productId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("openType", openType);
        intent.putExtra("sourceType", sourceType);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
