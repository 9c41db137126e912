/*
 * Drives a timed exam paper: the student answers it, submits it, and sees a graded report, or
 * opens an earlier attempt straight into its report. loadHomeworkList picks the mode from
 * userAnswerId. loadHomeworkList2 then fetches the paper and its favourite status, and in report
 * mode loadAnswerDetail adds the graded answers before the pages are built and the score view is
 * shown. A submission goes through postAnswers, showSubmitResult, saveAnswerResult and finally
 * showScoreView, which fills the report and its bottom buttons. The methods share openType,
 * userAnswerId, paperType, paperVideo and the practiceTimer; the timer exists only after
 * startCountdown has built it, so every use of it checks for null first.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.PaperContent;
import com.velrono.data.server.entity.PaperQuestionAnswerDetailList;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.zaltenex.newclass.cspro.widget.CSProConsolidationExerciseDialog;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.studycenter.homework.widget.QuestionViewFragment;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ListUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ConsolidationExerciseHelper;
import com.umeng.pro.HomeworkCardItem;
import com.umeng.pro.PracticeTimer;
import com.umeng.pro.StudyPathManager;
import de.greenrobot.event.EventBus;
import com.google.gson.Gson;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 试卷答案解析界面
 */

public class CSProPaperQuestionAnswerActivity extends CSProBaseQuestionActivity {

    // 做题计时
    private PracticeTimer practiceTimer;
    // 作题时间
    private long practiceTimeMillis;
    // 作答记录ID，大于0时进入报告解析模式
    private long userAnswerId;

    // 试卷类型
    private int paperType;
    // 报告上的视频信息
    private PaperContent.PaperVideo paperVideo;

    /**
     * Shows the remaining countdown while answering; a click on it opens the pause dialog handled
     * in onClick.
     */
    private TextView textCountTime;
    /**
     * Whether this report panel is visible is also how handleExit and the timer's onFinish tell a
     * shown report apart from a paper still being answered.
     */
    private View scoreView;
    private TextView textScore;
    private TextView textReportTime;
    private TextView textTips;
    /**
     * Only one of the two report bottom bars is shown at a time; showScoreView picks this one,
     * which holds the exercise button, when the server asks for consolidation, and the second bar
     * otherwise.
     */
    private View scoreBottomBar;
    private TextView textScoreBottomRightView;
    private TextView textRedo;
    private TextView textExercise;

    private View scoreBottomBar2;
    private TextView textScoreBottomRightView2;
    private TextView textRedo2;

    /**
     * These three report entries lead to wrong-question analysis, full analysis and the paper's
     * video.
     */
    private View viewWrongQuestionAnalyze;
    private View viewAllAnalyze;
    private View viewVideoAnalyze;

    // 做题计时回调
    private PracticeTimer.TimerListener timerListener = new PracticeTimer.TimerListener() {
        // Each tick redraws the label from the timer's own text; the remaining-millis argument is
        // not used.
        @Override
        public void onTick(long lastTimeMillis) {
            textCountTime.setText(practiceTimer.getTimeText());
        }

        // Time-out only forces submission for paper types 3 and 4, while the report is still
        // hidden and outside analysis mode; other papers simply stop counting.
        @Override
        public void onFinish() {
            if (paperType == 3 || paperType == 4) {
                if (scoreView.getVisibility() != View.VISIBLE) { // 正在做题
                    // 报告解析模式不检查
                    if (openType != 2) {
                        // The dialog cannot be cancelled and has only a confirm button, so the
                        // only way past it is submitAnswers.
                        CommonDialog.Builder builder = new CommonDialog.Builder(CSProPaperQuestionAnswerActivity.this);
                        builder.setTitle(getDialogTitle());
                        builder.setMessage("考试时间到，请立即交卷？");
                        builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int btnType) {
                                submitAnswers();
                            }
                        });
                        Dialog dialog = builder.create();
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            }
        }
    };

    /**
     * A missing extra gives -1, and since loadHomeworkList only treats values above zero as a past
     * attempt, that opens the paper for answering.
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        userAnswerId = getIntent().getLongExtra("userAnswerId", -1);
    }

    /**
     * Looks up the countdown, report and bottom-bar views and sends all their clicks to this
     * activity's onClick before the bar is drawn for the first time.
     */
    @Override
    protected void initViews() {
        super.initViews();

        textCountTime = findViewById(R.id.view_count_time);
        textCountTime.setOnClickListener(this);

        scoreView = findViewById(R.id.score_view);
        textScore = (TextView) findViewById(R.id.text_score);
        textTips = (TextView) findViewById(R.id.text_tips);

        scoreBottomBar = findViewById(R.id.score_bottom_bar);
        textScoreBottomRightView = findViewById(R.id.text_score_bottom_right_view);
        textRedo = findViewById(R.id.text_redo);
        textExercise = findViewById(R.id.text_exercise);

        scoreBottomBar2 = findViewById(R.id.score_bottom_bar_2);
        textScoreBottomRightView2 = findViewById(R.id.text_score_bottom_right_view_2);
        textRedo2 = findViewById(R.id.text_redo_2);

        textScoreBottomRightView.setOnClickListener(this);
        textScoreBottomRightView2.setOnClickListener(this);
        textRedo.setOnClickListener(this);
        textRedo2.setOnClickListener(this);
        textExercise.setOnClickListener(this);

        viewWrongQuestionAnalyze = findViewById(R.id.view_wrong_question_analyze);
        viewAllAnalyze = findViewById(R.id.view_all_analyze);
        viewVideoAnalyze = findViewById(R.id.view_video_analyze);

        viewWrongQuestionAnalyze.setOnClickListener(this);
        viewAllAnalyze.setOnClickListener(this);
        viewVideoAnalyze.setOnClickListener(this);

        textReportTime = (TextView) findViewById(R.id.text_report_time);

        refreshBottomBar();
    }

    @Override
    protected void loadQuestionData() {
        loadRecordFromDb();
    }

    /**
     * Checks run in a fixed order: a shown report exits at once, then analysis mode or a finished
     * paper exits at once. Only an unfinished attempt gets a dialog, the save-and-exit list when
     * something is answered (canSaveRecord is always true here) and a plain confirm otherwise.
     */
    @Override
    protected void handleExit() {
        //如果已经显示了分析界面，就不需要弹窗提示退出了
        if (scoreView.getVisibility() == View.VISIBLE) {
            finish();
            return;
        }

        if (openType == 2 || isFinished) {
            finish();
        } else {
            if (hasAnyAnswer() && canSaveRecord()) {
                showExitListDialog();
            } else {
                showExitConfirmDialog();
            }
        }
    }

    /**
     * The timer is restarted after every question refresh; it stays null when the paper has no
     * answer time or is in analysis mode, so nothing counts then.
     */
    @Override
    protected void refreshQuestions() {
        super.refreshQuestions();
        if (practiceTimer != null) {
            practiceTimer.start();
        }
        refreshCollectButton();
    }

    /**
     * Analysis mode shows a fixed title and hides the countdown, while answering mode hides the
     * title so the countdown is the only header.
     */
    @Override
    protected void updateTitle() {
        if (openType == 2) {
            titleTextView.setText("试卷解析");
            titleTextView.setVisibility(View.VISIBLE);

            textCountTime.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Entering analysis hides the report and stops the clock. Knowledge points kept by postAnswers
     * or loadAnswerDetail are shown only here, which is why postAnswers just stores them.
     */
    @Override
    protected void showAnalyzeMode() {
        super.showAnalyzeMode();

        hideScoreView();
        if (practiceTimer != null) {
            practiceTimer.stop();
        }

        // 知识点显示
        if (assistKitFeedbackList != null && assistKitFeedbackList.size() > 0) {
            showAssistKit(assistKitFeedbackList);
        }
    }

    /**
     * In analysis mode the middle button returns to the report, which onClick does by showing
     * scoreView again. While answering it is the submit button, drawn blue once any question has
     * an answer and greyed before that.
     */
    @Override
    protected void refreshBottomBar() {
        if (openType == 2) {
            bottomBarMiddleText.setBackgroundResource(R.drawable.question_view_bottom_bar_text_bg_blue);
            bottomBarMiddleText.setTextColor(Color.WHITE);
            bottomBarMiddleText.setText("返回报告");
        } else {
            if (hasAnyAnswer()) {
                bottomBarMiddleText.setBackgroundResource(R.drawable.question_view_bottom_bar_text_bg_blue);
                bottomBarMiddleText.setTextColor(Color.WHITE);
            } else {
                bottomBarMiddleText.setBackgroundResource(R.drawable.cspro_unsubmit_bg);
                bottomBarMiddleText.setTextColor(0xff9598a2);
            }
            bottomBarMiddleText.setText("交卷");
        }
    }

    /**
     * Serializes the answers with Gson and sends them along with category, paper and type, start
     * and submit times, and the question ids. A progress dialog is shown on subscribe and
     * dismissed on completion or error.
     */
    @Override
    protected void postAnswers(List<HomeworkAnswer> answers) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        String answerString = new Gson().toJson(answers);
        compositeSubscription.add(serverApi.submitPaperAnswers(AccountUtils.getToken(), categoryId,
                paperId, paperType, startTime, submitTime, answerString, 1, 1, 1, ListUtils.toLongArray(getQuestionIds()))
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CSProPaperQuestionAnswerActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PaperQuestionAnswerDetailListRes>() {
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

                    @Override
                    public void onNext(PaperQuestionAnswerDetailListRes res) {
                        if (res != null && res.data != null && res.data.userAnswerDetailList != null) {
                            // The new attempt id is kept because the consolidation exercise and
                            // the study log both need it after this point.
                            userAnswerId = res.userAnswerId;
                            PaperQuestionAnswerDetailList.AnswerInfo answerInfo = res.data.answerInfo;
                            // With no answerInfo the report gets no consolidation flag, so the
                            // second bottom bar is chosen, and an empty report text.
                            int needConsolidation = answerInfo != null ? answerInfo.need_consolidation : 0;
                            String reportText = answerInfo != null ? answerInfo.report_text : "";
                            // The per-question details are flattened for saveAnswerResult, and the
                            // total is the sum of the graded entries; for example, scores of 2.0
                            // and 3.5 plus one ungraded question give 5.5.
                            showSubmitResult(collectAnswerDetails(res.data.userAnswerDetailList),
                                sumScores(res.data.userAnswerDetailList), needConsolidation, reportText);
                            logQuestionStudy(userAnswerId, 4);
                        } else {
                            showSubmitError();
                        }
                        // An empty or missing knowledge list leaves the previous one in place; the
                        // stored list is shown later by showAnalyzeMode, not here.
                        if (res != null && res.data != null && res.data.feedback != null &&
                            res.data.feedback.knowledgeList != null &&
                            res.data.feedback.knowledgeList.size() > 0) {
                            assistKitFeedbackList = res.data.feedback.knowledgeList;
                        }
                    }
                }));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Full analysis switches every page into analysis and jumps to the first question.
        if (id == R.id.view_all_analyze) {
            showAnalyzeMode();
            viewPager.setCurrentItem(0);
        } else if (id == R.id.view_wrong_question_analyze) {
            // 获取错题
            ArrayList<HomeworkCardItem> wrongQuestionItemList = postCollectEvent();
            // The wrong questions replace homeworkItems in place, so the pager shrinks to them: 10
            // questions with 3 wrong leave 3 pages. Each item is marked finished, and existing
            // fragments are rebound to the new item at their position before the adapter is
            // notified. When nothing is wrong, the click does nothing.
            if (wrongQuestionItemList != null && wrongQuestionItemList.size() > 0) {
                homeworkItems.clear();
                homeworkItems.addAll(wrongQuestionItemList);
                for (int i = 0; i < homeworkItems.size(); ++i) {
                    homeworkItems.get(i).finished = true;
                    QuestionViewFragment questionViewFragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(i);
                    if (questionViewFragment != null) {
                        questionViewFragment.setQuestionInfo(homeworkItems.get(i));
                        questionViewFragment.refreshHomeworkInfo();
                    }
                }
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0);
                showAnalyzeMode();
                onQuestionChanged();
                titleTextView.setText("错题解析");
            }
        } else if (id == R.id.view_video_analyze) {
            // The video entry only becomes visible when the video has a non-empty URL, but the
            // null check here still guards a click made without any video.
            if (paperVideo != null) {
                ActivityNavigator.startVideoPlayerWithUploadType(this,
                    paperVideo.sdurl, paperVideo.name, (int) paperVideo.id, 0, 0L, 4);
            }
        } else if (id == R.id.text_score_bottom_right_view
            || id == R.id.text_score_bottom_right_view_2) {
            // With a study path that has a next step, the path is advanced and that step is opened
            // before this screen closes. With no path or no next step the screen just closes. If
            // advanceToNextPath yields null, the screen stays open.
            if (StudyPathManager.getInstance().getPathList().size() > 0) {
                if (StudyPathManager.getInstance().peekNextPath() != null) {
                    CSProStudyPathRes.StudyPathBean pathBean = StudyPathManager.getInstance().advanceToNextPath();
                    if (pathBean != null) {
                        StudyPathManager.openStudyPath(this, pathBean, categoryId,
                            secondCategoryId, goodsId);
                        finish();
                    }
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else if (id == R.id.text_exercise) { // 巩固练习
            // The progress dialog is shown while the exercise is generated from this attempt's id.
            // On success the result is written to the disk cache under "cspro_paper_question", and
            // the cache is closed before the exercise screen is opened.
            final CSProConsolidationExerciseDialog exerciseDialog = new CSProConsolidationExerciseDialog(CSProPaperQuestionAnswerActivity.this);
            ConsolidationExerciseHelper consolidationExerciseHelper = new ConsolidationExerciseHelper();
            consolidationExerciseHelper.createExercise(compositeSubscription, categoryId, userAnswerId,
                new ConsolidationExerciseHelper.Callback() {
                    @Override
                    public void onStart() {
                        exerciseDialog.show();
                    }

                    @Override
                    public void onError() {
                        exerciseDialog.dismiss();
                        ToastUtil.showMessage2(CSProPaperQuestionAnswerActivity.this, "组卷失败");
                    }

                    @Override
                    public void onSuccess(HomeworkListRes homeworkListRes) {
                        exerciseDialog.dismiss();
                        // 存储缓存
                        SimpleDiskLruCache cache = SimpleDiskLruCache.create(CSProPaperQuestionAnswerActivity.this);
                        cache.putString("cspro_paper_question", new Gson().toJson(homeworkListRes));
                        cache.close();
                        // 打开巩固练习界面
                        CSProConsolidationExerciseActivity.start(CSProPaperQuestionAnswerActivity.this,
                            paperId, categoryId, secondCategoryId, knowledgeId, knowledgeName, goodsId, userAnswerId);
                    }
                });
        } else if (id == R.id.text_redo
            || id == R.id.text_redo_2) { // 重新做一遍
            // After confirmation the paper is relaunched through the start overload that passes -1
            // as the attempt id, so the new screen opens in answering mode, and this one finishes.
            CommonDialog.Builder builder = new CommonDialog.Builder(CSProPaperQuestionAnswerActivity.this);
            builder.setTitle(getDialogTitle());
            builder.setMessage("是否确认要再作一遍\n当前试卷吗？");
            builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int btnType) {
                    CSProPaperQuestionAnswerActivity.start(CSProPaperQuestionAnswerActivity.this,
                        paperId, categoryId, secondCategoryId, knowledgeId, knowledgeName, goodsId, parentResource);
                    finish();
                }
            });
            builder.setLeftButton("取消", null);
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        } else if (id == R.id.bottom_bar_middle_text) {// 交卷
            // In analysis mode the middle button only brings the report back; while answering it
            // starts submission through submitHomework.
            if (openType == 2) {
                scoreView.setVisibility(View.VISIBLE);
            } else {
                submitHomework();
            }
        } else if (id == R.id.view_count_time) {// 计时器：休息片刻
            // The timer stops as soon as the pause dialog shows and runs again only from its
            // continue button. Touching outside does not close the dialog, so it cannot be left
            // without resuming.
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage("休息片刻");
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setRightListener(new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int btnType) {
                    if (practiceTimer != null) {
                        practiceTimer.start();
                    }
                }
            });
            commonDialog.setRightText("继续做题");
            commonDialog.show();
            if (practiceTimer != null) {
                practiceTimer.stop();
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取错题
     */
    private ArrayList<HomeworkCardItem> postCollectEvent() {
        ArrayList<HomeworkCardItem> eventDatas = new ArrayList<>();
        for (int i = 0; i < homeworkItems.size(); i++) {
            HomeworkCardItem item = homeworkItems.get(i);
            if (item.homework.topicList.size() > 0 && item.homework.topicList.get(0).answerDetail.isRight != 2) {
                //对错不是全对的
                eventDatas.add(item);
            }
        }
        return eventDatas;
    }

    /**
     * The bottom bar is drawn again once the base onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshBottomBar();
    }

    /**
     * The countdown is stopped before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (practiceTimer != null) {
            practiceTimer.stop();
        }
        super.onDestroy();
    }

    /**
     * 统计各类型题目正确的和错误的个数<br>
     * SparseArray[xxx] = {right_number, wrong_number}
     */
    private SparseArray<Integer[]> getAnswerCategoryCounts() {
        SparseArray<Integer[]> categoryCountMap = new SparseArray<>();
        for (int i = 0; i < homeworkItems.size(); ++i) {
            HomeworkCardItem homeworkCardItem = homeworkItems.get(i);
            Integer[] counts = categoryCountMap.get(homeworkCardItem.questionType);
            if (counts == null) {
                counts = new Integer[]{0, 0};
                categoryCountMap.put(homeworkCardItem.questionType, counts);
            }
            if (homeworkCardItem.questionType == 6) {
                boolean hasRight = true;
                for (int j = 0; j < homeworkCardItem.homework.topicList.size(); ++j) {
                    int isRight = homeworkCardItem.homework.topicList.get(j).answerDetail.isRight;
                    if (isRight != 2) {
                        hasRight = false;
                        break;
                    }
                }
                if (hasRight) {
                    counts[0]++;
                } else {
                    counts[1]++;
                }
            } else {
                int isRight = homeworkCardItem.homework.topicList.get(0).answerDetail.isRight;
                if (isRight == 2) {
                    counts[0]++;
                } else {
                    counts[1]++;
                }
            }
        }
        return categoryCountMap;
    }

    /**
     * The record is keyed by user and paper. When a timer exists, its elapsed time is stored in
     * whole seconds, truncated, so 125,900 ms saves 125; restoreRecord turns that back into
     * milliseconds.
     */
    @Override
    protected DBQuestionRecord getQuestionRecord() {
        DBQuestionRecord mAnswererRecord = new DBQuestionRecord();
        mAnswererRecord.setUserId(AccountUtils.getUserId());
        mAnswererRecord.setPaperId(paperId);
        mAnswererRecord.setSource(5);
        if (practiceTimer != null) {
            mAnswererRecord.setPracticeTime((int) (practiceTimer.getElapsedMillis() / 1000));
        }
        return mAnswererRecord;
    }

    /**
     * A positive attempt id opens the report for that attempt (mode 2); anything else opens the
     * paper for answering (mode 1). The empty view is hidden before each reload.
     */
    @Override
    protected void loadHomeworkList() {
        if (userAnswerId > 0) {
            openType = 2; // 解析模式
        } else {
            openType = 1; // 做题模式
        }
        noDataView.setVisibility(View.GONE);
        loadHomeworkList2();
    }

    /**
     * The flatMap runs on the worker thread and makes a blocking call for the favourite status of
     * all question ids, joined with commas. A null answer just leaves questionCollectResult unset,
     * so the list still arrives.
     */
    private void loadHomeworkList2() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getHomeworkList(paperId, AccountUtils.getToken(), AccountUtils.getUserId())
            .subscribeOn(Schedulers.newThread())
            .flatMap(new Func1<HomeworkListRes, Observable<HomeworkListRes>>() {
                @Override
                public Observable<HomeworkListRes> call(HomeworkListRes homeworkListRes) {
                    QuestionCollectResultRes res = serverApi.collectQuestion(AccountUtils.getToken(),
                        ListUtils.join(",", homeworkListRes.ids), 1);

                    if (res != null && res.data != null) {
                        homeworkListRes.questionCollectResult = res.data;
                    }
                    return Observable.just(homeworkListRes);
                }
            })
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    ProgressDialogUtils.showProgress(CSProPaperQuestionAnswerActivity.this);
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<HomeworkListRes>() {

                @Override
                public void onCompleted() {
                    // In analysis mode the progress dialog stays up here because loadAnswerDetail
                    // is still loading and dismisses it when it ends.
                    if (openType != 2) {
                        ProgressDialogUtils.dismissProgress();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    AppLogger.error(this, e);
                    noDataView.setVisibility(View.VISIBLE);
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void onNext(HomeworkListRes homeworkListRes) {
                    // Type, video and answer time are read before the mode branch. The answer time
                    // is in minutes, so 90 becomes 5,400,000 ms, and startCountdown only builds a
                    // timer in answering mode.
                    paperType = homeworkListRes.paperType;
                    paperVideo = homeworkListRes.paperVideo;
                    practiceTimeMillis = homeworkListRes.answerTime * 60 * 1000;
                    startCountdown();

                    // The report needs at least one question; without any, the empty view shows
                    // and the progress dialog is closed here, because no further request will
                    // close it.
                    if (openType == 2) {
                        if (homeworkListRes == null || homeworkListRes.data == null || homeworkListRes.data.size() == 0) {
                            noDataView.setVisibility(View.VISIBLE);
                            errorDescView.setText("暂无相关作业");
                            ProgressDialogUtils.dismissProgress();
                        } else {
                            loadAnswerDetail(homeworkListRes);
                        }
                    } else {
                        onHomeworkListLoaded(homeworkListRes);
                    }
                }
            }));
    }

    /**
     * 隐藏「解析报告」
     */
    private void hideScoreView() {
        scoreView.setVisibility(View.GONE);
    }

    /**
     * 开始倒计时，仅在做题模式且有答题时长时计时
     */
    private void startCountdown() {
        if (practiceTimeMillis > 0 && openType == 1) {
            practiceTimer = new PracticeTimer();
            practiceTimer.setInterval(1000);
            practiceTimer.setTotalTime(practiceTimeMillis);
            practiceTimer.setMode(2);
            practiceTimer.setListener(timerListener);
            textCountTime.setVisibility(View.VISIBLE);
            textCountTime.setText(practiceTimer.getTimeText());
        } else {
            textCountTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected String getUnfinishedMessage(int unDoCount) {
        return "还有" + unDoCount + "道题目未完成，\n确定要提交吗";
    }

    /**
     * Adds the score of each question that has graded details; entries whose answer_detail is null
     * add nothing, and an empty map gives 0.
     */
    public float sumScores(HashMap<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> scores) {
        float total = 0f;
        for (Map.Entry<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> entry : scores.entrySet()) {
            PaperQuestionAnswerDetailList.PaperAnswerDetail paperAnswerDetail = entry.getValue();
            if (paperAnswerDetail.answer_detail != null) {
                total += paperAnswerDetail.score;
            }
        }
        return total;
    }

    /**
     * Called from loadHomeworkList2 only in analysis mode, where userAnswerId is positive, so the
     * request by attempt id is the one sent. Both requests pass the paper's question ids, and the
     * base progress dialog is closed by this subscriber.
     */
    private void loadAnswerDetail(HomeworkListRes hlRes) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        Observable<PaperQuestionAnswerDetailListRes> observable;
        if (userAnswerId > 0) {
            observable = serverApi.getPaperAnswerDetailsLegacy(paperId, AccountUtils.getToken(),
                userAnswerId, ListUtils.toLongArray(hlRes.ids));
        } else {
            observable = serverApi.getPaperAnswerDetails(paperId, AccountUtils.getToken(),
                1, 1, ListUtils.toLongArray(hlRes.ids));
        }
        compositeSubscription.add(observable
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
                public void onCompleted() {
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void onError(Throwable e) {
                    AppLogger.error(this, e);
                    noDataView.setVisibility(View.VISIBLE);
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void onNext(PaperQuestionAnswerDetailListRes res) {
                    if (res != null && res.data != null && res.data.userAnswerDetailList != null) {
                        // Graded details are bound onto the topics before onHomeworkListLoaded, so
                        // the pages are built already showing results.
                        bindAnswerDetails(res.data.userAnswerDetailList, hlRes);
                        // 知识点
                        if (res != null && res.data != null && res.data.feedback != null) {
                            assistKitFeedbackList = res.data.feedback.knowledgeList;
                            if (assistKitFeedbackList != null && assistKitFeedbackList.size() > 0) {
                                showAssistKit(assistKitFeedbackList);
                            }
                        }
                    }

                    // 更新列表UI
                    onHomeworkListLoaded(hlRes);

                    if (res == null || res.data == null || res.data.userAnswerDetailList == null) {
                        noDataView.setVisibility(View.VISIBLE);
                        return;
                    }

                    PaperQuestionAnswerDetailList.AnswerInfo answerInfo = res.data.answerInfo;
                    int needConsolidation = answerInfo != null ? answerInfo.need_consolidation : 0;
                    String reportText = answerInfo != null ? answerInfo.report_text : "";
                    // In analysis mode the report opens right away with the server's total,
                    // consolidation flag and text.
                    showScoreView(sumScores(res.data.userAnswerDetailList), needConsolidation, reportText);
                }
            }));
    }

    /**
     * Opens the paper for answering by passing -1 as the attempt id.
     */
    public static void start(Context context, int paperId, int categoryId, int secondCategoryId,
                             int knowledgeId, String knowledgeName, int goodsId, CSProResource parentResource) {
        start(context, paperId, categoryId, secondCategoryId, knowledgeId, knowledgeName, goodsId,
            -1, parentResource);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The "userAnswerId"
     * extra is what readIntentExtras reads to choose between answering and report mode.
     */
    public static void start(Context context, int paperId, int categoryId, int secondCategoryId,
                             int knowledgeId, String knowledgeName, int goodsId, long userAnswerId,
                             CSProResource parentResource) {
        Intent starter = new Intent(context, CSProPaperQuestionAnswerActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("paperId", paperId);
        starter.putExtra("sourceType", 4);
        starter.putExtra("category_id", categoryId);
        starter.putExtra("second_category_id", secondCategoryId);
        starter.putExtra("knowledgeId", knowledgeId);
        starter.putExtra("knowledgeName", knowledgeName);
        starter.putExtra("goodsId", goodsId);
        starter.putExtra("userAnswerId", userAnswerId);
        starter.putExtra("parent_resource", parentResource);
        context.startActivity(starter);
    }

    /**
     * Flattens the answer_detail lists of every graded question into one list. HashMap order is
     * unspecified, so the result is not in paper order, which saveAnswerResult does not need
     * because it matches by ids.
     */
    public List<AnswerDetail> collectAnswerDetails(HashMap<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> scores) {
        List<AnswerDetail> answerDetails = new ArrayList<>();
        for (Map.Entry<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> entry : scores.entrySet()) {
            PaperQuestionAnswerDetailList.PaperAnswerDetail paperAnswerDetail = entry.getValue();
            if (paperAnswerDetail.answer_detail != null) {
                answerDetails.addAll(paperAnswerDetail.answer_detail);
            }
        }
        return answerDetails;
    }

    /**
     * The map is keyed by question id as a string. Each topic takes the detail with its own topic
     * id, and when the grading holds a non-empty answer, that answer is written back into the
     * topic's user answer, creating one if needed, so the report shows what was chosen. Topics
     * with no match are left unchanged, and if two details share a topic id the later one wins.
     */
    public void bindAnswerDetails(HashMap<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> scores, HomeworkListRes hlRes) {
        String qIdStr;
        PaperQuestionAnswerDetailList.PaperAnswerDetail detail;
        List<AnswerDetail> answerDetails;
        for (Homework h : hlRes.data) {
            if (h.topicList != null && h.topicList.size() > 0) {
                for (Homework.Topic topic : h.topicList) {
                    long qId = topic.qId;
                    qIdStr = String.valueOf(qId);
                    if (scores.containsKey(qIdStr)) {
                        detail = scores.get(qIdStr);
                        if (detail.answer_detail != null && detail.answer_detail.size() > 0) {
                            answerDetails = detail.answer_detail;
                            for (AnswerDetail ansd : answerDetails) {
                                if (ansd.topicId == topic.id) {
                                    topic.answerDetail = ansd;
                                    // 用判卷结果中的作答回填用户答案
                                    if (ansd.answer != null && ansd.answer.size() > 0) {
                                        if (topic.userAnswer == null) {
                                            topic.userAnswer = new HomeworkAnswer();
                                        }
                                        topic.userAnswer.questionId = topic.qId;
                                        topic.userAnswer.topicId = topic.id;
                                        topic.userAnswer.answer = topic.answerDetail.answer;
                                    }
                                } // end if
                            } // end for
                        } // end if
                    } // end if
                }
            }
        }
    }

    /**
     * Order matters: the clock stops, the existing pages redraw, and then each graded detail is
     * matched to its topic by question and topic id and saved to the local database under the
     * topic's dbId. Only after that are the broadcast and the two bus events sent and the report
     * shown. The matching checks every topic for every detail.
     */
    private void saveAnswerResult(List<AnswerDetail> answerDetails, float totalScore, int needConsolidation, String reportText) {
        if (practiceTimer != null) {
            practiceTimer.stop();
        }
        refreshQuestionsAfterSubmit();

        for (int i = 0; i < answerDetails.size(); i++) {
            AnswerDetail answerDetail = answerDetails.get(i);
            for (HomeworkCardItem homeworkCardItem : homeworkItems) {
                for (Homework.Topic topic : homeworkCardItem.homework.topicList) {
                    if (topic != null) {
                        if (topic.qId == answerDetail.questionId && topic.id == answerDetail.topicId) {
                            topic.answerDetail = answerDetail;
                            ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, answerDetail);
                        }
                    }
                }
            }
        }
        sendBroadcast(new Intent("action_homework_finish"));
        EventBus.getDefault().post(new MessageBuilder(EventType.CSPRO_UPDATE_STUDY_STATUS));
        postSubmitEvent();
        showScoreView(totalScore, needConsolidation, reportText);
    }

    /**
     * Redraws the question pages that already exist, so they show the submitted state.
     */
    private void refreshQuestionsAfterSubmit() {
        for (int i = 0; i < homeworkItems.size(); i++) {
            QuestionViewFragment questionViewFragment = (QuestionViewFragment) pagerAdapter.getFragmentAt(i);
            if (questionViewFragment != null) {
                questionViewFragment.refreshHomeworkInfo();
            }
        }
    }

    /**
     * Posts the paper-submitted event, separate from the study-status event sent just before it.
     */
    private void postSubmitEvent() {
        MessageBuilder statusEvent = MessageBuilder.create(EventType.ON_CS_PAPER_SUBMIT);
        EventBus.getDefault().post(statusEvent);
    }

    @Override
    protected void onHomeworkListLoaded(HomeworkListRes homeworkListRes) {
        super.onHomeworkListLoaded(homeworkListRes);
    }

    /**
     * An empty or null detail list is treated as a failed submission, so nothing is saved and no
     * report appears.
     */
    public void showSubmitResult(List<AnswerDetail> answerDetails, float totalScore, int needConsolidation, String reportText) {
        if (answerDetails != null && answerDetails.size() > 0) {
            saveAnswerResult(answerDetails, totalScore, needConsolidation, reportText);
        } else {
            AppLogger.warn("question", "onSubmitAnswerBack data error");
            showSubmitError();
        }
    }

    /**
     * The base class gets the intent first; only "action_case_show_weike_paper_analyse" is handled
     * here, opening full analysis from the first question.
     */
    @Override
    protected boolean handleBroadcast(Context context, Intent intent) {
        if (super.handleBroadcast(context, intent)) {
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

    /**
     * 显示「解析报告」
     */
    private void showScoreView(float totalScore, int needConsolidation, String reportText) {
        scoreView.setVisibility(View.VISIBLE);

        DecimalFormat decimalFormat = new DecimalFormat("##0.0");// 保留一位小数
        // A positive total keeps one decimal, so 87 shows "87.0"; zero or a negative total shows a
        // plain "0".
        textScore.setText("" + (totalScore > 0 ? decimalFormat.format(totalScore) : 0));

        String username = AccountUtils.getMobile();
        // The account's mobile number opens the greeting and only those characters are coloured
        // blue; the report text is trimmed and placed on the next line.
        SpannableString spannableString = new SpannableString(username + "同学：\n" + reportText.trim());
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#24A0FF")), 0, username.length(),
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textTips.setText(spannableString);

        if (paperVideo != null && !TextUtils.isEmpty(paperVideo.sdurl)) {
            viewVideoAnalyze.setVisibility(View.VISIBLE);
        } else {
            viewVideoAnalyze.setVisibility(View.GONE);
        }


        //显示答题详情
        TableLayout tableLayout = findViewById(R.id.answer_detail_view);
        // One row is added per question type found, with blue and grey backgrounds alternating by
        // row index. Types outside 0 to 6 get an empty name.
        if (tableLayout != null) {
            SparseArray<Integer[]> counts = getAnswerCategoryCounts();
            for (int i = 0; i < counts.size(); ++i) {
                int key = counts.keyAt(i);
                String name = "";
                switch (key) {
                    case 0:
                        name = "单选题";
                        break;
                    case 1:
                        name = "多选题";
                        break;
                    case 2:
                        name = "不定项选择题";
                        break;
                    case 3:
                        name = "判断题";
                        break;
                    case 4:
                        name = "填空题";
                        break;
                    case 5:
                        name = "简答题";
                        break;
                    case 6:
                        name = "案例题";
                        break;
                }
                View categoryView = LayoutInflater.from(CSProPaperQuestionAnswerActivity.this).inflate(R.layout.cspro_paper_result_question_category, null, false);
                categoryView.setBackgroundResource(i % 2 == 0 ? R.drawable.cspro_paper_result_detail_bg_blue : R.drawable.cspro_paper_result_detail_bg_gray);
                TextView textQuestionType = categoryView.findViewById(R.id.text_question_type);
                TextView textRightNumber = categoryView.findViewById(R.id.text_right_number);
                TextView textWrongNumber = categoryView.findViewById(R.id.text_wrong_number);
                textQuestionType.setText(name);
                textRightNumber.setText(String.valueOf(counts.get(key)[0]));
                textWrongNumber.setText(String.valueOf(counts.get(key)[1]));
                TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtils.dp2px(10.0F);
                tableLayout.addView(categoryView, layoutParams);
            }
        }

        //更新报告生成日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The date shown is the device's current day in yyyy-MM-dd form, not the time of
        // submission.
        textReportTime.setText("报告生成时间：" + simpleDateFormat.format(new Date()));

        // 显示错题巩固
        // 重新获取错题
        ArrayList<HomeworkCardItem> consolidationExerciseData = postCollectEvent();
        // The exercise button appears only when at least one question is wrong; INVISIBLE keeps
        // its space in the bar.
        if (consolidationExerciseData != null && consolidationExerciseData.size() > 0) {
            textExercise.setVisibility(View.VISIBLE);
        } else {
            textExercise.setVisibility(View.INVISIBLE);
        }

        // 更新学习路径按钮文字
        if (StudyPathManager.getInstance().getPathList().size() > 0) {
            if (StudyPathManager.getInstance().peekNextPath() != null) {
                textScoreBottomRightView.setText("下一个任务");
            } else {
                textScoreBottomRightView.setText("返回任务列表");
            }
        } else {
            textScoreBottomRightView.setText("返回任务列表");
        }

        // 刷新底部提示栏
        if (needConsolidation == 1) {
            scoreBottomBar.setVisibility(View.VISIBLE);
            scoreBottomBar2.setVisibility(View.GONE);
        } else {
            scoreBottomBar.setVisibility(View.INVISIBLE);
            scoreBottomBar2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void restoreRecord(DBQuestionRecord record) {
        super.restoreRecord(record);

        // The saved practice time is the time already spent, in whole seconds, as written by
        // getQuestionRecord. The record holds no answer time, so the paper's is asked for again;
        // the countdown is built from it and goes on from the time spent. For example, 300 of 30
        // minutes leaves 25. An empty record is loaded afresh instead, with its own countdown.
        if (homeworkItems.isEmpty()) {
            return;
        }
        // The saved seconds are captured before the request so the callback can set them on
        // whatever timer startCountdown builds.
        final long spentMillis = record.getSafePracticeTime() * 1000L;
        compositeSubscription.add(ApiManager.getInstance().getServerApi().getHomeworkList(paperId, AccountUtils.getToken(), AccountUtils.getUserId())
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<HomeworkListRes>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AppLogger.error(this, e);
                }

                @Override
                public void onNext(HomeworkListRes homeworkListRes) {
                    practiceTimeMillis = homeworkListRes.answerTime * 60 * 1000;
                    startCountdown();
                    // No timer exists when the paper has no answer time, so nothing resumes;
                    // otherwise the elapsed time is set before start so the countdown continues
                    // from it rather than from the full time.
                    if (practiceTimer != null) {
                        practiceTimer.setElapsedMillis(spentMillis);
                        practiceTimer.start();
                    }
                }
            }));
    }


    @Override
    protected boolean canSaveRecord() {
        return true;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return false;
    }

    /**
     * Used as the title of the time-up, redo and exit dialogs.
     */
    @Override
    protected String getDialogTitle() {
        return "小智老师提醒";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cspro_activity_paper_question_answer;
    }

    /**
     * Message for an attempt to submit with no answers at all.
     */
    @Override
    protected String getEmptyAnswerMessage() {
        return "不能交白卷哦";
    }
}
