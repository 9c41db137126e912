/*
 * Runs a lesson homework answering screen on top of BaseQuestionActivity: static entry points
 * decide how the screen opens, and the instance loads questions, submits answers and shows the
 * result. showFinishOptions uses saved progress and the local question record to either open the
 * screen directly or offer a choice dialog. The dialog's choices call launchActivity, or
 * startWrongQuestionReview, which first fetches the lesson's wrong questions and then launches
 * with their ids. Once open, readIntentExtras fills the lesson fields and loadHomeworkList fetches
 * either the whole lesson or a given id list; both paths pass the response to
 * onHomeworkListLoaded. postAnswers picks one of two server calls by sourceType, and
 * handleSubmitResult merges the returned details into homeworkItems, stores them and records
 * progress.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework.Topic;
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
import com.umeng.pro.ScheduleLessonHelper;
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
 * 课程作业做题页面（作答、查看解析、错题重做）
 */
public class LessonHomeworkAnswerActivity extends BaseQuestionActivity {
    /**
     * Position counter shown as "(n/total)"; it stays invisible until the first onQuestionChanged,
     * and clicking it opens the homework card.
     */
    protected TextView selectHomeworkView;

    /**
     * Read from the "lessonId" extra and used here only for the progress write after a submit;
     * every server call uses hqLessonId instead.
     */
    private int lessonId2;
    /**
     * Lesson id sent with every list, submit and progress call and stored in the question record;
     * it is 0 when the extra is missing.
     */
    private int hqLessonId;
    /**
     * Widened to long when passed to submitAnswer.
     */
    private int courseId2;
    /**
     * A value of 0 is passed to submitAnswer as null rather than 0.
     */
    private long classId2;

    /**
     * Fetches the current user's homework for hqLessonId; used when no question ids came in. The
     * progress dialog appears when the subscription starts and is dismissed on completion or
     * error. An error also shows noDataView, while a result goes to onHomeworkListLoaded. The
     * subscription is held in compositeSubscription with the other requests of this screen.
     */
    private void loadHomeworkList3() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getHomeworkListByStatus(AccountUtils.getToken(), AccountUtils.getUserId(), hqLessonId)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(LessonHomeworkAnswerActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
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
                    public void onNext(HomeworkListRes homeworkListRes) {
                        onHomeworkListLoaded(homeworkListRes);
                    }

                }));
    }


    /**
     * Missing int and long extras fall back to 0. currentPosition comes from "questionPosition",
     * so the pager can start on a given question. Extras such as "questionIds", "openType" and
     * "sourceType" are not read in this class.
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        lessonId2 = getIntent().getIntExtra("lessonId", 0);
        hqLessonId = getIntent().getIntExtra("hqLessonId", 0);
        courseId2 = getIntent().getIntExtra("courseId", 0);
        classId2 = getIntent().getLongExtra("classId", 0 );
        currentPosition = getIntent().getIntExtra("questionPosition", 0);
    }

    /**
     * The counter view is looked up with a null check, so a layout without select_homework still
     * works. It starts invisible, so no count shows before the first question change.
     */
    @Override
    protected void initViews() {
        super.initViews();
        selectHomeworkView = (TextView) findViewById(R.id.select_homework);
        if (selectHomeworkView != null) {
            selectHomeworkView.setVisibility(View.INVISIBLE);
            selectHomeworkView.setOnClickListener(this);
        }
    }

    /**
     * Shows the 1-based position over the number of homework items. For example, currentPosition 0
     * with 5 items displays "(1/5)".
     */
    @Override
    protected void onQuestionChanged() {
        if (selectHomeworkView != null) {
            selectHomeworkView.setVisibility(View.VISIBLE);
            selectHomeworkView.setText("(" + (currentPosition + 1) + "/" + homeworkItems.size() + ")");
        }
    }

    @Override
    protected void updateTitle() {
        super.updateTitle();
    }

    /**
     * Logs an analytics event before the base class saves the record and exits.
     */
    @Override
    protected void saveRecordAndExit() {
        UmengEventTracker.trackUmengEvent(this, "Homework_clickSaveAndExit");
        super.saveRecordAndExit();
    }

    /**
     * Submits the answers by one of two server calls. sourceType 2 or 3 uses submitAnswer with the
     * task fields and the answers as a Gson JSON string; any other value uses submitHomeworkAnswer
     * with goodsId, the timing fields and the answer list. Both show progress while running and
     * report failure through showSubmitError. On success both run handleSubmitResult and then
     * store each answer locally on a separate thread.
     */
    @Override
    protected void postAnswers(final List<HomeworkAnswer> answers) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        if(sourceType==3||sourceType==2){
            // recentParagraphId and classId2 are passed as null when they are 0, so the task call
            // never carries a zero for either.
            compositeSubscription.add(serverApi.submitAnswer(AccountUtils.getToken(),
                    taskId,
                    groupId,
                    taskType,
                    new Gson().toJson(answers),
                    (long)courseId2,
                    (long)hqLessonId,
                    recentParagraphId==0?null:recentParagraphId,
                    classId2==0?null:classId2
                    )
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(LessonHomeworkAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SubmitAnswerRes>() {
                        @Override
                        public void onCompleted() {
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            ProgressDialogUtils.dismissProgress();
                            // After a failure onNext never runs, so the user sees the submit error
                            // and no answer is stored locally.
                            showSubmitError();

                        }

                        @Override
                        public void onNext(SubmitAnswerRes submitAnswerRes) {
                            // The server details are merged first; the local copy of the answers
                            // is written afterwards, off the main thread.
                            handleSubmitResult(submitAnswerRes);
                            // For each answer the thread scans every topic of every item and saves
                            // the answer under the dbId of each topic whose id and qId both match.
                            // With A answers and T topics that is A×T comparisons.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A topic matched by several answers is written once per
                                    // match, and an answer that matches no topic is not stored.
                                    for (int i = 0; i < answers.size(); i++) {
                                        HomeworkAnswer answer = answers.get(i);
                                        for (int ii = 0; ii < homeworkItems.size(); ii++) {
                                            for (Topic topic : homeworkItems.get(ii).homework.topicList) {
                                                if (topic.id == answer.topicId && topic.qId == answer.questionId) {
                                                    ApiManager.getInstance().getDbApi().saveHomeworkAnswer(topic.dbId, answer);
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }
                    }));
        }else {
            // The non-task call also sends startTime and submitTime, and it passes
            // recentParagraphId as it is, including 0.
            compositeSubscription.add(serverApi.submitHomeworkAnswer(AccountUtils.getToken(), goodsId, courseId2, hqLessonId, recentParagraphId, startTime, submitTime, answers)
                    .subscribeOn(Schedulers.newThread())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(LessonHomeworkAnswerActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SubmitAnswerRes>() {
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
                        public void onNext(SubmitAnswerRes submitAnswerRes) {
                            handleSubmitResult(submitAnswerRes);
                            // Same local answer save as the task branch: match on topic id and
                            // question id, then save under topic.dbId.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < answers.size(); i++) {
                                        HomeworkAnswer answer = answers.get(i);
                                        for (int ii = 0; ii < homeworkItems.size(); ii++) {
                                            for (Topic topic : homeworkItems.get(ii).homework.topicList) {
                                                if (topic.id == answer.topicId && topic.qId == answer.questionId) {
                                                    ApiManager.getInstance().getDbApi().saveHomeworkAnswer(topic.dbId, answer);
                                                }
                                            }
                                        }
                                    }
                                }
                            }).start();
                        }
                    }));
        }
    }

    /**
     * Logs an analytics event before the base class closes the screen without saving.
     */
    @Override
    protected void finishActivity() {
        UmengEventTracker.trackUmengEvent(this, "Homework_clickExitDirectly");
        super.finishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_answer;
    }

    /**
     * The base class handles its own views first, and only the counter opens the homework card.
     * The click is reported to the analytics helper after it is handled.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.select_homework) {
            showHomeworkCard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Posts ON_QUESTION_ACTIVITY_DESTROY on the default event bus on every destroy, including a
     * finish from the submit result dialog.
     */
    @Override
    protected void onDestroy() {
        // 关闭练习页面
        EventBus.getDefault().post(new MessageBuilder(EventType.ON_QUESTION_ACTIVITY_DESTROY));

        super.onDestroy();
    }

    /**
     * Builds the key of the saved answering record from the current user, courseId2, hqLessonId
     * (not lessonId2) and source 1. showFinishOptions queries with only the user and source 1 and
     * then checks the lesson id of the result itself, so the two must stay in step on lesson id
     * and source.
     */
    @Override
    protected DBQuestionRecord getQuestionRecord() {
        DBQuestionRecord dbQuestionRecord = new DBQuestionRecord();
        dbQuestionRecord.setUserId(AccountUtils.getUserId());
        dbQuestionRecord.setCourseId(courseId2);
        dbQuestionRecord.setLessonId(hqLessonId);
        dbQuestionRecord.setSource(1);
        return dbQuestionRecord;
    }

    /**
     * Picks the question source. With questionIds null or empty the whole lesson is loaded;
     * otherwise only those ids are loaded, after the List<Long> is unboxed into the long[] the id
     * query takes.
     */
    @Override
    protected void loadHomeworkList() {
        // Hides the empty-state view before a reload; only a failed request shows it again.
        noDataView.setVisibility(View.GONE);
        if (questionIds == null || questionIds.size() == 0) {
            loadHomeworkList3();
        } else {
            long[] ids = new long[questionIds.size()];
            for (int i = 0; i < questionIds.size(); i++) {
                ids[i] = questionIds.get(i);
            }
            loadHomeworkByIds(true, ids);
        }
    }

    /**
     * Fetches the wrong-answer records for lessonId, not hQLessonId, and opens the screen with
     * their question ids, openType 3 and answer source 1. The response map is keyed by the lesson
     * id as a string, so lessonId 42 reads the entry "42". A null response, a null or empty map,
     * or a missing entry dismisses the progress and shows a toast instead. This static path keeps
     * no reference to the subscription.
     */
    private static void startWrongQuestionReview(
            final Context context,
            final int courseId,
            final int lessonId,
            final int hQLessonId,
            final long paragraphId,
            final int questionPosition,
            final int goodsId
    ) {
        ApiManager.getInstance().getServerApi()
                .getHomeworkErrors(AccountUtils.getToken(),(long)lessonId)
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

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // A failed fetch opens nothing; the user only sees the toast and can
                        // choose again.
                        ToastUtil.showMessage2(context,"获取错题失败，请重试");
                    }

                    @Override
                    public void onNext(HomeworkErrorRes homeworkErrorRes) {
                        // The outer check covers a null response and a null or empty map; the
                        // inner check covers a map with no entry for this lesson.
                        if (homeworkErrorRes!=null&&homeworkErrorRes.data!=null&&homeworkErrorRes.data.size()>0) {
                            if(homeworkErrorRes.data.get(""+lessonId)!=null) {
                                List<HomeworkError> homeworkErrors = homeworkErrorRes.data.get("" + lessonId);
                                // Each error's questionId is widened to long and kept in response
                                // order, duplicates included.
                                ArrayList<Long> questionIds = new ArrayList<>();
                                for (int i = 0; i < homeworkErrors.size(); i++) {
                                    questionIds.add((long) homeworkErrors.get(i).questionId);
                                }
                                // Passes through the caller's questionPosition; the dialog path in
                                // showFinishOptions always supplies 0.
                                launchActivity(context, courseId, lessonId, hQLessonId, questionIds, paragraphId, questionPosition, 3, 1,goodsId);
                            } else {
                                ProgressDialogUtils.dismissProgress();
                                ToastUtil.showMessage2(context,"没有相关错题数据");
                            }
                        }else{
                            ProgressDialogUtils.dismissProgress();
                            ToastUtil.showMessage2(context,"没有相关错题数据");
                        }
                    }

                });

    }

    /**
     * 启动页面
     *
     * @param type 打开类型
     */
    public static void launchActivity(Context context,
                                      int courseId,
                                      int lessonId,
                                      int hQLessonId,
                                      ArrayList<Long> questionIds,
                                      long paragraphId,
                                      int questionPosition,
                                      int type, int questionAnswerSource,int goodsId) {

        // Packs every argument into extras. sourceType is fixed at 1 for this entry point, and the
        // paragraph id goes under "recentShowParagraphId". questionIds travels as a Serializable
        // ArrayList and may be null.
        Intent intent = new Intent(context, LessonHomeworkAnswerActivity.class);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("courseId", courseId);
        intent.putExtra("lessonId", lessonId);
        intent.putExtra("hqLessonId", hQLessonId);
        intent.putExtra("questionIds", questionIds);
        intent.putExtra("recentShowParagraphId", paragraphId);
        intent.putExtra("questionPosition", questionPosition);
        intent.putExtra("openType", type);
        intent.putExtra("questionType", questionAnswerSource);
        intent.putExtra("sourceType", 1);
        context.startActivity(intent);

    }

    /**
     * Chooses between opening the screen directly and offering a choice dialog. The homework
     * counts as finished when isCompleted is true, or when the saved progress count equals the
     * number of questionIds. A finished homework with at least one id offers wrong-question
     * review, a new attempt, analysis and cancel, plus Continue when a matching saved record
     * exists. Otherwise Continue, New and Cancel are offered only when such a record exists; with
     * no record the screen launches directly with openType 1.
     */
    public static void showFinishOptions(
            final Context context,
            final int courseId,
            final int lessonId,
            final int hQLessonId,
            final ArrayList<Long> questionIds,
            final long paragraphId,
            final int questionPosition,
            final int goodsId,
            boolean isCompleted
    ) {
        // Progress is read only when the homework is not already marked completed. Otherwise it
        // stays 0, which does not matter because isCompleted alone passes the check below.
        int finishCount = 0;
        if (!isCompleted) {
            finishCount = ScheduleLessonHelper.getHomeworkProgress(lessonId, hQLessonId);
        }
        AppLogger.info("", "Finish Count: %d ", finishCount);

        DBQuestionRecord dbQuestionRecord = new DBQuestionRecord();
        dbQuestionRecord.setUserId(AccountUtils.getUserId());
        dbQuestionRecord.setSource(1);
        // The query key carries only the user and source 1; the lesson check follows on the next
        // statement.
        DBQuestionRecord questionRecord = ApiManager.getInstance().getDbApi().queryQuestionRecord(dbQuestionRecord);
        // A record counts only when it belongs to this hQLessonId. A record from another lesson is
        // treated as no record.
        boolean haveRecord = questionRecord != null && hQLessonId == questionRecord.getSafeLessonId();

        OptionType[] options = null;
        // Example: 5 questionIds and a stored progress of 5 count as finished, while a progress of
        // 4 falls to the else branch. Null or empty questionIds also always fall there, even when
        // isCompleted is true.
        if (questionIds != null && questionIds.size() > 0 && (isCompleted || finishCount == questionIds.size())) {
            if (haveRecord) {
                options = new OptionType[]{OptionType.Continue,
                        OptionType.Wrong_Homework,
                        OptionType.New,
                        OptionType.Analyze,
                        OptionType.Cancel
                };
            } else {
                options = new OptionType[]{OptionType.Wrong_Homework,
                        OptionType.New,
                        OptionType.Analyze,
                        OptionType.Cancel
                };
            }
        } else {
            if (haveRecord) {
                options = new OptionType[]{OptionType.Continue,
                        OptionType.New,
                        OptionType.Cancel
                };
            }
        }

        // A direct launch keeps the caller's questionPosition; every dialog choice below restarts
        // at position 0.
        if (options == null) {
            launchActivity(context, courseId, lessonId, hQLessonId, questionIds, paragraphId, questionPosition, 1, 1,goodsId);
        } else {
            final CommonDialog dialog = new CommonDialog.Builder(context).create();
            showOptionDialog(dialog, context, "该作业已全部完成，请选择你的操作",
                    options, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The dialog is closed before the choice is acted on, so it is gone
                            // whether the choice launches a screen or only cancels.
                            dialog.dismiss();
                            // Each option button carries its OptionType as its view tag. Analyze
                            // launches with openType 2, New with 1 and Continue with 4, while
                            // Wrong_Homework goes through the wrong-answer fetch, which uses 3.
                            OptionType option = (OptionType) v.getTag();
                            if (option == OptionType.Cancel) {
                                // Cancel opens nothing; it only posts ON_QUESTION_CANCEL_DO for
                                // listeners on the event bus.
                                EventBus.getDefault().post(new MessageBuilder(EventType.ON_QUESTION_CANCEL_DO));
                            } else if (option == OptionType.Analyze) {
                                launchActivity(context, courseId, lessonId, hQLessonId, questionIds, paragraphId, 0, 2, 1,goodsId);
                            } else if (option == OptionType.New) {
                                launchActivity(context, courseId, lessonId, hQLessonId, questionIds, paragraphId, 0, 1, 1,goodsId);
                            } else if (option == OptionType.Wrong_Homework) {
                                startWrongQuestionReview(context, courseId, lessonId, hQLessonId, paragraphId, 0, goodsId);
                            } else if (option == OptionType.Continue) {
                                launchActivity(context, courseId, lessonId, hQLessonId, questionIds, paragraphId, 0, 4, 1,goodsId);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
            dialog.show();
        }
    }

    /**
     * 根据题目ids加载题目列表
     */
    private void loadHomeworkByIds(final boolean showLoading, long[] ids) {
        // Same flow as loadHomeworkList3 but limited to the given ids. showLoading only controls
        // whether the progress dialog appears; dismissProgress still runs on completion or error
        // either way.
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getHomeworkListByIds(AccountUtils.getToken(), AccountUtils.getUserId(), hqLessonId, ids)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            ProgressDialogUtils.showProgress(LessonHomeworkAnswerActivity.this);
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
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
                    public void onNext(HomeworkListRes homeworkListRes) {
                        onHomeworkListLoaded(homeworkListRes);
                    }

                }));
    }

    /**
     * Receives the server reply from both submit paths. A null reply or a null or empty data list
     * counts as failure and shows the submit error. Otherwise each AnswerDetail is attached to
     * every topic whose qId and topicId match and is saved under that topic's dbId. A dialog then
     * offers leaving or reviewing all analyses from the first question.
     */
    public void handleSubmitResult(SubmitAnswerRes submitAnswerRes) {
        if (submitAnswerRes == null
                || submitAnswerRes.data == null
                || submitAnswerRes.data.size() <= 0) {
            AppLogger.warn("question", "onSubmitAnswerSuccess data error");
            showSubmitError();
            return;
        }

        // discardRecord runs only after the reply passes the check above and never on the failure
        // path.
        discardRecord();

        for (int i = 0; i < submitAnswerRes.data.size(); i++) {
            AnswerDetail detail = submitAnswerRes.data.get(i);

            //更新内存中的题目答案详情
            for (HomeworkCardItem item : homeworkItems) {
                List<Topic> topicList = item.homework.topicList;
                for (Topic topic : topicList) {
                    // Null entries in topicList are skipped rather than compared.
                    if (topic != null) {
                        if (topic.qId == detail.questionId
                                && topic.id == detail.topicId) {
                            // The detail goes into the in-memory topic and is also written to the
                            // database here on the main thread, unlike the answer save in
                            // postAnswers, which runs on its own thread.
                            topic.answerDetail = detail;

                            //保存到数据库
                            ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, detail);
                        }
                    }
                }
            }
        }

        // Only task submissions (sourceType 2 or 3) broadcast action_homework_finish, the same
        // condition postAnswers used to choose submitAnswer.
        if (sourceType == 2||sourceType == 3) {
            sendBroadcast(new Intent("action_homework_finish"));
        }
        final CommonDialog.Builder builder = new CommonDialog.Builder(LessonHomeworkAnswerActivity.this);
        builder.setTitle("提示");
        builder.setMessage("你已经成功提交本次课后作业啦");
        // Leaving finishes the screen, which posts the destroy event from onDestroy.
        builder.setLeftButton("退出报告", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog commonDialog, int which) {
                finish();
            }
        });
        builder.setRightButton("查看全部解析", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog commonDialog, int which) {
                // Switches to analysis mode and moves the pager back to the first question.
                showAnalyzeMode();
                viewPager.setCurrentItem(0);
            }
        });
        CommonDialog commonDialog = builder.create();
        commonDialog.show();

        // Stores progress as the number of questionIds under the same lessonId2 and hqLessonId
        // pair that showFinishOptions later reads and compares with questionIds.size(). When
        // questionIds is null, as after a whole-lesson load, nothing is stored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (questionIds != null) {
                    ScheduleLessonHelper.setHomeworkProgress(lessonId2, hqLessonId, questionIds.size());
                }
            }
        }).start();
    }
}
