/*
 * Runs a review-question session, either for answering (submit mode) or for viewing analysis when
 * openType is 2, on top of the shared question screen in CSProBaseQuestionActivity. It loads the
 * questions named by questionIds from the server and merges in their collect status. Submitted
 * answers go to the server, and each returned answer detail is attached to its matching topic and
 * saved to the local database. A success dialog then lets the user exit or review every analysis,
 * and feedback returned with the answers is shown alongside that analysis.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.zaltenex.newclass.cspro.activity.CSProTodayStudyActivity;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ListUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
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

public class CSProReviewQuestionAnswerActivity extends CSProBaseQuestionActivity {

    private String secondCategoryName;
    private String categoryName;
    private String goodsName;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        // Runs after the base class has read its own extras. A missing questionPosition opens the
        // session at the first question (index 0).
        goodsName = getIntent().getStringExtra("goods_name");
        categoryName = getIntent().getStringExtra("category_name");
        secondCategoryName = getIntent().getStringExtra("second_category_name");
        currentPosition = getIntent().getIntExtra("questionPosition", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void handleExit() {
        // With nothing answered there is nothing to lose, so the activity closes at once instead
        // of going through the base exit handling.
        if (!hasAnyAnswer()) {
            finish();
            return;
        }
        super.handleExit();
    }

    @Override
    protected void refreshQuestions() {
        super.refreshQuestions();
        refreshCollectButton();
    }

    @Override
    protected void updateTitle() {
        // openType 2 is the read-only analysis session, which gets its own title.
        if (openType == 2) {
            titleTextView.setText("复习题解析");
        } else {
            titleTextView.setText("复习题");
        }
    }

    @Override
    protected void showAnalyzeMode() {
        super.showAnalyzeMode();
        if (assistKitFeedbackList != null && assistKitFeedbackList.size() > 0) {
            showAssistKit(assistKitFeedbackList);
        }
    }

    @Override
    protected void refreshBottomBar() {
        // In analysis mode the middle button leads on to today's study (see onClick) instead of
        // submitting.
        if (openType == 2) {
            bottomBarMiddleText.setText("开始今日学习");
        } else {
            // Gives the submit button its active blue look once at least one answer exists and a
            // grey look otherwise; onAnswerUpdated calls this again so the look follows each
            // answer.
            if (hasAnyAnswer()) {
                bottomBarMiddleText.setBackgroundResource(R.drawable.question_view_bottom_bar_text_bg_blue);
                bottomBarMiddleText.setTextColor(0xFFFFFFFF);
            } else {
                bottomBarMiddleText.setBackgroundResource(R.drawable.cspro_unsubmit_bg);
                bottomBarMiddleText.setTextColor(0xFF9598A2);
            }
            bottomBarMiddleText.setText("提交");
        }
    }

    @Override
    protected void postAnswers(final List<HomeworkAnswer> answers) {
        // The submit call takes no real class id here, so -1 is passed.
        long classId = -1;
        compositeSubscription.add(ApiManager.getInstance().getServerApi()
                .submitCSProAnswerLegacy(AccountUtils.getToken(), categoryId, classId, startTime, submitTime, 201, answers, 1)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CSProReviewQuestionAnswerActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProSubmitAnswerRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onCompleted is not called after an error, so the progress dialog must be
                        // dismissed here too.
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        showSubmitError();
                    }

                    @Override
                    public void onNext(CSProSubmitAnswerRes csProSubmitAnswerRes) {
                        // Server results are handled on the main thread first; the local saving of
                        // the user's own answers then runs on a separate thread so database writes
                        // do not block the UI.
                        onSubmitAnswerSuccess(csProSubmitAnswerRes);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < answers.size(); i++) {
                                    // 更新db中的用户答案
                                    HomeworkAnswer customAnswer = answers.get(i);
                                    // For each submitted answer, every topic of every homework
                                    // card is scanned, and an answer is saved against a topic only
                                    // when both its topic id and question id match.
                                    for (int j = 0; j < homeworkItems.size(); j++) {
                                        List<Homework.Topic> topicList = ((HomeworkCardItem) homeworkItems.get(j)).homework.topicList;
                                        for (Homework.Topic topic : topicList) {
                                            if (topic.id == customAnswer.topicId && topic.qId == customAnswer.questionId) {
                                                ApiManager.getInstance().getDbApi().saveHomeworkAnswer(topic.dbId, customAnswer);
                                            }
                                        }
                                    }
                                }
                            }
                        }).start();
                    }
                }));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);

        // super.onClick runs first so shared buttons keep their base handling; only the middle
        // bottom button is handled here.
        if (view.getId() == R.id.bottom_bar_middle_text) {
            if (openType == 2) {
                // Passes on the category, subcategory and goods data read in readIntentExtras,
                // then closes this review so it is not left on the back stack.
                CSProTodayStudyActivity.start(this, this.categoryId, this.categoryName, this.secondCategoryId, this.secondCategoryName, this.goodsId, this.goodsName);
                finish();
            } else {
                submitHomework();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected DBQuestionRecord getQuestionRecord() {
        // Builds a new record for the current user, course and lesson each time, marked with
        // source 1.
        DBQuestionRecord record = new DBQuestionRecord();
        record.setUserId(AccountUtils.getUserId());
        record.setCourseId(this.courseId);
        record.setLessonId(this.lessonId);
        record.setSource(1);
        return record;
    }

    @Override
    protected void loadHomeworkList() {
        noDataView.setVisibility(View.GONE);
        // A null or empty id list shows the no-data view with a message and makes no request.
        if (questionIds == null || questionIds.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            errorDescView.setText("暂无相关作业");
            return;
        }
        // Unboxes the id list into the long array the request API takes; the order is kept, so
        // [12, 34] becomes {12, 34}.
        long[] questionArray = new long[questionIds.size()];
        for (int i = 0; i < questionIds.size(); i++) {
            questionArray[i] = questionIds.get(i);
        }
        loadHomeworkList(true, questionArray);
    }

    @Override
    protected String getUnfinishedMessage(int unfinishedNum) {
        // For example, 3 unanswered questions give "还有3道题目未完成，\n确定要提交吗", with a line break before
        // the question.
        return "还有" + unfinishedNum + "道题目未完成，\n确定要提交吗";
    }

    @Override
    protected void onAnswerUpdated() {
        super.onAnswerUpdated();
        // Keeps the submit button's active or grey look in step with the answers after each
        // change.
        refreshBottomBar();
    }

    private void loadHomeworkList(final boolean showLoading, final long[] questionArray) {
        final IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getHomeworkListByIds(AccountUtils.getToken(), AccountUtils.getUserId(), lessonId, questionArray)
                .flatMap(new Func1<HomeworkListRes, Observable<HomeworkListRes>>() {
                    @Override
                    public Observable<HomeworkListRes> call(HomeworkListRes homeworkListRes) {
                        // Runs synchronously on the same background thread once the list has
                        // arrived, asking for the collect status of the same ids joined with ",".
                        // A missing response or missing data leaves the list without collect
                        // results, and an exception thrown here ends the stream in onError.
                        QuestionCollectResultRes collectQuestionList = serverApi.collectQuestion(AccountUtils.getToken(), ListUtils.join(",", questionArray), 1);
                        if (collectQuestionList != null && collectQuestionList.data != null) {
                            homeworkListRes.questionCollectResult = collectQuestionList.data;
                        }
                        return Observable.just(homeworkListRes);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Callers can skip the dialog for quiet reloads; the only call shown
                        // passes true.
                        if (showLoading) {
                            ProgressDialogUtils.showProgress(CSProReviewQuestionAnswerActivity.this);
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
                        // A failed load leaves the screen on the no-data view.
                        noDataView.setVisibility(View.VISIBLE);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(HomeworkListRes homeworkListRes) {
                        onHomeworkListLoaded(homeworkListRes);
                    }
                }));
    }

    public void onSubmitAnswerSuccess(CSProSubmitAnswerRes csProSubmitRes) {
        // The completion event is posted before the response is checked, so listeners hear of the
        // submit even when the data turns out to be unusable.
        EventBus.getDefault().post(new MessageBuilder(EventType.CSPRO_ON_REVIEW_QUESTION_COMPLETED));
        if (csProSubmitRes != null && csProSubmitRes.data != null && csProSubmitRes.data.feedback != null && csProSubmitRes.data.feedback.knowledgeList != null && csProSubmitRes.data.feedback.knowledgeList.size() > 0) {
            // Kept only when the list has entries; showAnalyzeMode later shows it after the base
            // analysis view.
            assistKitFeedbackList = csProSubmitRes.data.feedback.knowledgeList;
        }
        // Without at least one answer detail the submit counts as failed: the error is shown and
        // the cached record is kept, since discardRecord is skipped.
        if (csProSubmitRes == null || csProSubmitRes.data == null || csProSubmitRes.data.answerList == null || csProSubmitRes.data.answerList.size() <= 0) {
            AppLogger.warn("question", "onSubmitAnswerSuccess data error");
            showSubmitError();
            return;
        }
        // 清空缓存
        discardRecord();
        // All answers in one submit share a homework, so the first entry's userHomeworkId stands
        // for the whole set.
        logQuestionStudy(csProSubmitRes.data.answerList.get(0).userHomeworkId, 1);

        for (int i = 0; i < csProSubmitRes.data.answerList.size(); i++) {
            AnswerDetail answerDetail = csProSubmitRes.data.answerList.get(i);
            for (HomeworkCardItem item : homeworkItems) {
                List<Homework.Topic> topicList = item.homework.topicList;
                for (Homework.Topic topic : topicList) {
                    // Attaches each detail in memory for the analysis view and also saves it to
                    // the database against that topic's dbId. Null topics are skipped.
                    if (topic != null && topic.qId == answerDetail.questionId && topic.id == answerDetail.topicId) {
                        topic.answerDetail = answerDetail;
                        ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, answerDetail);
                    }
                }
            }
        }

        if (sourceType == 2 || sourceType == 3) {
            // Only sessions opened with sourceType 2 or 3 announce the finished homework by
            // broadcast; start() uses sourceType 1, so the broadcast does not happen from sessions
            // it opens.
            sendBroadcast(new Intent("action_homework_finish"));
        }

        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getDialogTitle());
        builder.setMessage("你已经成功提交复习题啦");
        builder.setLeftButton("退出", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                finish();
            }
        });
        builder.setRightButton("查看全部解析", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                // Switches to analysis and goes back to the first question, so the review starts
                // at the beginning.
                showAnalyzeMode();
                viewPager.setCurrentItem(0);
            }
        });
        builder.create().show();

        // 更新本地类目问题记录
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The finished count saved for the lesson is the full number of question ids, not
                // the number answered.
                if (CSProReviewQuestionAnswerActivity.this.questionIds != null) {
                    ApiManager.getInstance().getDbApi().saveFinishedQuestionCount(lessonId, AccountUtils.getUserId(), questionIds.size());
                }
            }
        }).start();
    }

    @Override
    protected boolean canSaveRecord() {
        // 复习题禁止保存作业记录
        return false;
    }

    @Override
    protected String getExitConfirmMessage() {
        return "当前作业尚未提交，\n确定要退出吗";
    }

    @Override
    protected String getDialogTitle() {
        return "小智老师提醒";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cspro_activity_homework_answer;
    }


    /**
     * Always opens in answer mode (openType 1), so the analysis mode must be reached another way.
     * The category, subcategory and goods values are passed on so that analysis mode can later
     * open today's study with them.
     */
    public static void start(Context context, ArrayList<Long> questionIds, int categoryId, String categoryName, int secondCategoryId, String secondCategoryName, int goodsId, String goodsName) {
        Intent intent = new Intent(context, CSProReviewQuestionAnswerActivity.class);
        intent.putExtra("questionIds", questionIds);
        intent.putExtra("openType", 1);
        intent.putExtra("questionType", 1);
        intent.putExtra("sourceType", 1);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("category_name", categoryName);
        intent.putExtra("second_category_id", secondCategoryId);
        intent.putExtra("second_category_name", secondCategoryName);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goods_name", goodsName);
        context.startActivity(intent);
    }
}
