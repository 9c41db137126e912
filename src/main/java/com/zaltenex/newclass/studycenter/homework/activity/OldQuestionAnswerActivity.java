/*
 * Runs a lesson's homework questions: it loads them from the server, submits answers, stores the
 * returned results locally and offers static entry points that pick how the screen opens.
 * readIntentExtras fills lessonId3, courseId3 and classId3, and loadHomeworkList, postAnswers and
 * getQuestionRecord all read those fields, so they stay 0 until that override has run. Questions
 * are loaded either by an explicit id list or for the whole lesson, and both paths end in the base
 * class's onHomeworkListLoaded. On submit, onSubmitAnswerSuccess attaches each returned
 * AnswerDetail to its topic, saves it, shows a result dialog and records a finished count.
 * checkHomeworkCompletion later compares that count with the question list to decide which options
 * its dialog offers.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.HomeworkError;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.SubmitAnswerRes;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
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
 * Specialises BaseQuestionActivity by supplying the server calls, the question record and the
 * option dialog for lesson homework, while the base class keeps the shared state such as
 * homeworkItems, questionIds and sourceType.
 */
public class OldQuestionAnswerActivity extends BaseQuestionActivity {

    /**
     * Label that shows the position of the current question and opens the homework card when
     * tapped; it is hidden until the first question change.
     */
    protected TextView selectHomeworkView;

    /**
     * Read from the "lessonId" extra with a default of 0; used for loading, submitting, the saved
     * record and the finished count.
     */
    private int lessonId3;
    private int courseId3;
    /**
     * Defaults to 0 because launchQuestionActivity never puts a "classId" extra, and the first
     * submit branch then sends null in its place.
     */
    private long classId3;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // The keys "lessonId" and "courseId" must match the ones written by
        // launchQuestionActivity, or both ids silently become 0.
        lessonId3 = getIntent().getIntExtra("lessonId", 0);
        courseId3 = getIntent().getIntExtra("courseId", 0);
        classId3 = getIntent().getLongExtra("classId", 0);
        // Entry paths through checkHomeworkCompletion pass 0 here, except the no-dialog path,
        // which forwards the caller's position.
        currentPosition = getIntent().getIntExtra("questionPosition", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // findViewById returns null when the layout has no such view, so every later use checks
        // for null before touching it.
        selectHomeworkView = (TextView) findViewById(R.id.select_homework);
        if (selectHomeworkView != null) {
            selectHomeworkView.setVisibility(View.INVISIBLE);
            selectHomeworkView.setOnClickListener(this);
        }
    }

    @Override
    protected void onQuestionChanged() {
        if (selectHomeworkView != null) {
            selectHomeworkView.setVisibility(View.VISIBLE);
            // The label is one-based, so currentPosition 0 with 5 loaded items shows "(1/5)".
            selectHomeworkView.setText("(" + (currentPosition + 1) + "/" + homeworkItems.size() + ")");
        }
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();
    }

    @Override
    protected void saveRecordAndExit() {
        // The analytics event is sent before the base class saves the record and exits.
        UmengEventTracker.trackUmengEvent(this, "Homework_clickSaveAndExit");
        super.saveRecordAndExit();
    }

    @Override
    protected void postAnswers(final List<HomeworkAnswer> answers) {
        IServerApi api = ApiManager.getInstance().getServerApi();

        // A sourceType of 2 or 3 uses the task-based submitAnswer endpoint with the answers sent
        // as a Gson JSON string; any other value uses submitHomeworkAnswer with goodsId, start and
        // submit times and the raw list.
        if (sourceType == 3 || sourceType == 2) {
            // Zero values of recentParagraphId and classId3 are sent as null here, whereas the
            // other branch passes recentParagraphId even when it is 0.
            compositeSubscription.add(api.submitAnswer(AccountUtils.getToken(), taskId, groupId,
                    taskType,
                    new Gson().toJson(answers),
                    (long) courseId3, (long) lessonId3,
                    recentParagraphId != 0 ? recentParagraphId : null,
                    classId3 != 0 ? classId3 : null)
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        // The later subscribeOn(mainThread) decides where this action runs, so the
                        // progress dialog is shown on the main thread, while the first
                        // subscribeOn(newThread) keeps the network call off it.
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(OldQuestionAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SubmitAnswerRes>() {
                        @Override
                        public void onNext(SubmitAnswerRes data) {
                            // The in-memory topics are updated and the dialog is shown first; the
                            // local answer copies are then written on a separate thread so the
                            // main thread is not blocked.
                            OldQuestionAnswerActivity.this.onSubmitAnswerSuccess(data);
                            // 持久化答案
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                // Each submitted answer is matched to topics by both topicId and
                                // questionId across all loaded items, so the cost is answers times
                                // topics, and a topic that matches in several items is saved once
                                // for each.
                                for (int i = 0; i < answers.size(); ++i) {
                                    HomeworkAnswer homeworkAnswer = answers.get(i);
                                    for (int j = 0; j < homeworkItems.size(); ++j) {
                                        List<Homework.Topic> list = homeworkItems.get(j).homework.topicList;
                                        for (Homework.Topic topic : list) {
                                            if (topic.id == homeworkAnswer.topicId
                                                    && topic.qId == homeworkAnswer.questionId) {
                                                // 持久化答案
                                                ApiManager.getInstance().getDbApi()
                                                        .saveHomeworkAnswer(topic.dbId, homeworkAnswer);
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
                            // A failure only logs, clears the progress dialog and lets the base
                            // class show its submit error, so no answers are persisted locally.
                            AppLogger.error(this, e);
                            ProgressDialogUtils.dismissProgress();
                            showSubmitError();
                        }
                    }));
        } else {
            // The non-task endpoint; its subscriber follows the same steps as the branch above.
            compositeSubscription.add(api.submitHomeworkAnswer(AccountUtils.getToken(), goodsId, courseId3, lessonId3,
                    recentParagraphId,
                    startTime, submitTime, answers)
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(OldQuestionAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SubmitAnswerRes>() {
                        @Override
                        public void onNext(SubmitAnswerRes data) {
                            OldQuestionAnswerActivity.this.onSubmitAnswerSuccess(data);
                            // 持久化答案
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                // Same matching as the first branch, which writes each answer
                                // under the topic's dbId.
                                for (int i = 0; i < answers.size(); ++i) {
                                    HomeworkAnswer homeworkAnswer = answers.get(i);
                                    for (int j = 0; j < homeworkItems.size(); ++j) {
                                        List<Homework.Topic> list = homeworkItems.get(j).homework.topicList;
                                        for (Homework.Topic topic : list) {
                                            if (topic.id == homeworkAnswer.topicId
                                                    && topic.qId == homeworkAnswer.questionId) {
                                                ApiManager.getInstance().getDbApi()
                                                        .saveHomeworkAnswer(topic.dbId, homeworkAnswer);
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

    @Override
    protected void finishActivity() {
        // The event is tracked before the base class closes the screen.
        UmengEventTracker.trackUmengEvent(this, "Homework_clickExitDirectly");
        super.finishActivity();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles every other view, and the analytics call at the end runs for
        // every click, not only the label.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.select_homework) {
            showHomeworkCard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The event is posted before super.onDestroy so listeners hear of the close while the
        // activity still exists.
        EventBus.getDefault().post(new MessageBuilder(EventType.ON_QUESTION_ACTIVITY_DESTROY));
        super.onDestroy();
    }

    @Override
    protected DBQuestionRecord getQuestionRecord() {
        // The record carries user, course and lesson with source 1; checkHomeworkCompletion
        // queries with the same user and source 1 to decide whether to offer Continue.
        DBQuestionRecord questionRecord = new DBQuestionRecord();
        questionRecord.setUserId(AccountUtils.getUserId());
        questionRecord.setCourseId(courseId3);
        questionRecord.setLessonId(lessonId3);
        questionRecord.setSource(1);
        return questionRecord;
    }

    @Override
    protected void loadHomeworkList() {
        // The no-data view is hidden before each load and shown again only by the error handlers.
        noDataView.setVisibility(View.GONE);
        // With a non-empty id list, only those questions are fetched; otherwise the whole lesson
        // list is requested. The ids are unboxed into a long[] for the API, so a null element
        // would throw.
        if (questionIds != null && questionIds.size() != 0) {
            long[] arr = new long[questionIds.size()];
            for (int i = 0; i < questionIds.size(); i++) {
                arr[i] = questionIds.get(i);
            }
            loadHomeworkByIds(true, arr);
        } else {
            loadHomeworkList4();
        }
    }

    /**
     * Fetches the lesson's questions for the current user; on error it shows the no-data view
     * instead of a toast.
     */
    private void loadHomeworkList4() {
        IServerApi api = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(api.getHomeworkListByStatus(AccountUtils.getToken(),
                AccountUtils.getUserId(), lessonId3)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(OldQuestionAnswerActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
                    @Override
                    public void onNext(HomeworkListRes data) {
                        OldQuestionAnswerActivity.this.onHomeworkListLoaded(data);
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
     * 加载错题数据
     */
    private static void loadWrongQuestions(final Context context, final int courseId,
                                           final int lessonId, final long recentShowParagraphId,
                                           final int position, final int goodsId) {
        // Runs from static code against the given Context, so this subscription is not added to
        // any activity's compositeSubscription.
        ApiManager.getInstance().getServerApi().getHomeworkErrors(
                AccountUtils.getToken(), Long.valueOf(lessonId))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(context);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkErrorRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showMessage2(context, "获取错题失败，请重试");
                    }

                    @Override
                    public void onNext(HomeworkErrorRes res) {
                        // A null or empty response dismisses the progress dialog itself and shows
                        // a toast without launching anything.
                        if (res == null || res.data == null || res.data.size() <= 0) {
                            ProgressDialogUtils.dismissProgress();
                            ToastUtil.showMessage2(context, "没有相关错题数据");
                            return;
                        }

                        // The response maps lesson ids as strings to error lists, so lessonId 42
                        // is looked up under the key "42".
                        if (res.data.get("" + lessonId) != null) {
                            List<HomeworkError> mTopicList = res.data.get("" + lessonId);
                            ArrayList<Long> questionIds = new ArrayList<>();
                            for (int i = 0; i < mTopicList.size(); ++i) {
                                HomeworkError data = mTopicList.get(i);
                                questionIds.add(data.questionId);
                            }
                            // Opens a new screen holding only the wrongly answered question ids,
                            // with openType 3 and questionType 1.
                            launchQuestionActivity(context, courseId, lessonId, questionIds,
                                    recentShowParagraphId, position,
                                    3, 1, goodsId);
                        } else {
                            ToastUtil.showMessage2(context, "没有相关错题数据");
                        }
                    }
                });
    }

    public static void startFromLesson(Context context, int courseId,
                                       DBLesson lesson, int position, int goodsId, boolean isNeedCheck) {
        // lesson.questionIds must be an ArrayList at runtime for this cast to succeed;
        // recentShowParagraphId is always passed as 0 from here.
        checkHomeworkCompletion(context, courseId, lesson.getLesson_id(),
                (ArrayList<Long>) lesson.questionIds, 0, position, goodsId, isNeedCheck);
    }

    /**
     * @param questionIds  题ID列表
     */
    public static void launchQuestionActivity(final Context context,
                                              final int courseId, final int lessonId,
                                              ArrayList<Long> questionIds,
                                              final long recentShowParagraphId,
                                              final int questionPosition,
                                              final int openType, final int questionType,
                                              final int goodsId) {
        // Every launch sets sourceType 1 regardless of the arguments; openType and questionType
        // come from the caller.
        Intent intent = new Intent(context, OldQuestionAnswerActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("questionIds", questionIds);
        intent.putExtra("recentShowParagraphId", recentShowParagraphId);
        intent.putExtra("questionPosition", questionPosition);
        intent.putExtra("openType", openType);
        intent.putExtra("questionType", questionType);
        intent.putExtra("sourceType", 1);
        context.startActivity(intent);
    }

    public static void checkHomeworkCompletion(final Context context,
                                               final int courseId, final int lessonId,
                                               final ArrayList<Long> questionIds,
                                               final long recentShowParagraphId,
                                               final int position, final int goodsId, boolean isNeedCheck) {

        // finishCount stays 0 when isNeedCheck is true, because the count is only read from the
        // database when no check is requested.
        int finishCount = 0;

        if (!isNeedCheck) {
            finishCount = ApiManager.getInstance().getDbApi()
                    .getFinishedQuestionCount(lessonId, AccountUtils.getUserId());
        }
        AppLogger.info("", "Finish Count: %d ", finishCount);

        DBQuestionRecord queryRecord = new DBQuestionRecord();
        queryRecord.setUserId(AccountUtils.getUserId());
        queryRecord.setSource(1);
        DBQuestionRecord record = ApiManager.getInstance().getDbApi().queryQuestionRecord(queryRecord);
        boolean isContinue = false;
        // Continue is offered only when the single stored record for this user and source 1
        // belongs to this lesson.
        if (record != null && lessonId == record.getSafeLessonId()) {
            isContinue = true;
        }

        // For 5 question ids with isNeedCheck false, a finishCount of 5 allows the analysis
        // options and a finishCount of 3 does not; with isNeedCheck true, any non-empty list
        // allows them.
        boolean canViewAnalyze = questionIds != null && questionIds.size() > 0
                && (isNeedCheck || finishCount == questionIds.size());

        // The array stays null only when neither analysis nor Continue applies, and that case
        // skips the dialog.
        OptionType[] optionTypes = null;
        if (canViewAnalyze) {
            if (isContinue) {
                optionTypes = new OptionType[]{
                        OptionType.Continue, OptionType.Wrong_Homework,
                        OptionType.New, OptionType.Analyze, OptionType.Cancel};
            } else {
                optionTypes = new OptionType[]{
                        OptionType.Wrong_Homework,
                        OptionType.New, OptionType.Analyze, OptionType.Cancel};
            }
        } else {
            if (isContinue) {
                optionTypes = new OptionType[]{
                        OptionType.Continue, OptionType.New, OptionType.Cancel};
            }
        }

        if (optionTypes != null) {
            final CommonDialog dialog = new CommonDialog.Builder(context)
                    .create();
            // The same message is used whichever set of options is shown.
            BaseQuestionActivity.showOptionDialog(dialog, context, "该作业已全部完成，请选择你的操作", optionTypes,
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Each option button's tag is cast to OptionType, so showOptionDialog
                            // must tag its buttons with those values.
                            dialog.dismiss();
                            OptionType optionType = (OptionType) v.getTag();
                            if (optionType == OptionType.Cancel) {
                                // Cancel only posts an event and opens nothing.
                                EventBus.getDefault().post(new MessageBuilder(EventType.ON_QUESTION_CANCEL_DO));
                            } else if (optionType == OptionType.Analyze) {
                                // Analyze opens with openType 2, New with 1 and Continue with 4,
                                // all starting at question 0; Wrong_Homework leads to openType 3
                                // through loadWrongQuestions.
                                launchQuestionActivity(context, courseId, lessonId, questionIds,
                                        recentShowParagraphId, 0, 2,
                                        1, goodsId);
                            } else if (optionType == OptionType.New) {
                                launchQuestionActivity(context, courseId, lessonId, questionIds,
                                        recentShowParagraphId, 0, 1,
                                        1, goodsId);
                            } else if (optionType == OptionType.Wrong_Homework) {
                                // 加载错题
                                loadWrongQuestions(context, courseId, lessonId, recentShowParagraphId,
                                        0, goodsId);
                            } else if (optionType == OptionType.Continue) {
                                launchQuestionActivity(context, courseId, lessonId, questionIds,
                                        recentShowParagraphId, 0, 4,
                                        1, goodsId);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            dialog.show();
        } else {
            // Without a dialog, the screen opens as a new attempt (openType 1) at the caller's
            // position.
            launchQuestionActivity(context, courseId, lessonId, questionIds,
                    recentShowParagraphId, position, 1,
                    1, goodsId);
        }
    }

    /**
     * 通过id获取题目列表
     */
    private void loadHomeworkByIds(final boolean showLoading, long[] ids) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(api.getHomeworkListByIds(
                AccountUtils.getToken(),
                AccountUtils.getUserId(),
                lessonId3,
                ids)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // showLoading only controls whether the progress dialog appears;
                        // dismissProgress still runs on completion or error.
                        if (showLoading) {
                            ProgressDialogUtils.showProgress(OldQuestionAnswerActivity.this);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
                    @Override
                    public void onNext(HomeworkListRes data) {
                        OldQuestionAnswerActivity.this.onHomeworkListLoaded(data);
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

    public void onSubmitAnswerSuccess(SubmitAnswerRes data) {
        // An empty or null result reports a submit error and returns before the saved record is
        // discarded.
        if (data == null || data.data == null || data.data.size() <= 0) {
            AppLogger.error("question", "onSubmitAnswerSuccess data error");
            showSubmitError();
            return;
        }

        // The in-progress record is dropped once the server has accepted the answers, so a later
        // entry no longer offers Continue for it.
        discardRecord();
        for (int i = 0; i < data.data.size(); ++i) {
            AnswerDetail answerDetail = data.data.get(i);
            for (HomeworkCardItem item : homeworkItems) {
                List<Homework.Topic> list = item.homework.topicList;
                for (Homework.Topic topic : list) {
                    // Null topics are skipped here, although the answer-persistence loops in
                    // postAnswers do not check for them.
                    if (topic == null) {
                        continue;
                    }
                    if (topic.qId == answerDetail.questionId
                            && topic.id == answerDetail.topicId) {
                        topic.answerDetail = answerDetail;
                        // Called from the subscribers, this runs on the main thread, and the
                        // detail is stored in memory and in the database under the topic's dbId.
                        ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, answerDetail);
                    }
                }
            }
        }

        // The broadcast is sent for the same sourceType values that select the task-based submit
        // endpoint.
        if (sourceType == 2 || sourceType == 3) {
            Intent intent = new Intent("action_homework_finish");
            sendBroadcast(intent);
        }


        final CommonDialog.Builder mCommonDialog = new CommonDialog.Builder(this);
        mCommonDialog.setTitle("提示");
        mCommonDialog.setMessage("你已经成功提交本次课后作业啦");
        // The left button closes the screen.
        mCommonDialog.setLeftButton("退出报告", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                OldQuestionAnswerActivity.this.finish();
            }
        });

        mCommonDialog.setRightButton("查看全部解析", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                // The right button switches the pages to analysis mode and jumps back to the first
                // question.
                showAnalyzeMode();
                viewPager.setCurrentItem(0);
            }
        });

        mCommonDialog.create().show();
        // The saved count equals questionIds.size(), the value checkHomeworkCompletion compares
        // finishCount with, so the next entry with isNeedCheck false offers the analysis options;
        // nothing is saved when questionIds is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (questionIds != null) {
                    ApiManager.getInstance().getDbApi()
                            .saveFinishedQuestionCount(lessonId3, AccountUtils.getUserId(),
                                    questionIds.size());
                }
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the views the base class and initViews look up, including
        // select_homework if the label is wanted.
        return R.layout.activity_question_answer;
    }
}
