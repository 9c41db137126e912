/*
 * Runs the consolidation exercise: it loads a paper for a user answer id, lets the user answer and
 * submit, then offers analysis. loadPaperQuestions fetches the paper content, then on the same
 * background thread fetches the listed questions, stores them locally and reads their collected
 * state, delivering one HomeworkListRes to onHomeworkListLoaded. postAnswers submits to the server
 * and flattens the returned per-question details. showSubmitResult attaches them to matching
 * topics, and any assist-kit feedback is kept for analysis mode. When openType is 2, the bottom
 * button and exit simply finish the screen, and diskCache lives from onCreate to onDestroy.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.app.Dialog;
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
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.entity.PaperContent;
import com.velrono.data.server.entity.PaperQuestionAnswerDetailList;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.PaperContentRes;
import com.velrono.data.server.response.PaperQuestionAnswerDetailListRes;
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ListUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.google.gson.Gson;
import com.umeng.pro.HomeworkCardItem;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CSProConsolidationExerciseActivity extends CSProBaseQuestionActivity {
    /**
     * Set from each loaded HomeworkListRes and sent back with the submission.
     */
    private int paperType;
    private TextView countTimeView;
    /**
     * Read from the intent with -1 as the default; it selects which user answer the paper content
     * is fetched for.
     */
    private long userAnswerId;
    /**
     * Opened in onCreate and closed in onDestroy; loadQuestionData reads the cached paper JSON
     * from it.
     */
    SimpleDiskLruCache diskCache;

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        userAnswerId = getIntent().getLongExtra("userAnswerId", -1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        countTimeView = findViewById(R.id.view_count_time);
        countTimeView.setOnClickListener(this);
        refreshBottomBar();
    }

    @Override
    protected void refreshQuestions() {
        super.refreshQuestions();
        // After the list is refreshed, the collect button is redrawn for the question now on
        // screen.
        refreshCollectButton();
    }

    @Override
    protected void updateTitle() {
        if (openType == 2) {
            titleTextView.setText("巩固解析");
        } else {
            titleTextView.setText("巩固练习");
        }
        titleTextView.setVisibility(View.VISIBLE);
        // The timer view stays hidden in both modes, matching isTimerEnabled returning false.
        countTimeView.setVisibility(View.GONE);
    }

    @Override
    protected void showAnalyzeMode() {
        super.showAnalyzeMode();
        // The kit is shown only when the last submit returned knowledge feedback.
        if (assistKitFeedbackList != null && assistKitFeedbackList.size() > 0)
            showAssistKit(assistKitFeedbackList);
    }

    @Override
    protected void refreshBottomBar() {
        if (openType == 2) {
            bottomBarMiddleText.setText("返回报告");
        } else {
            // The submit button looks active once any answer exists and greyed out otherwise. Its
            // label is the same in both cases, and a tap calls submitHomework either way.
            if (hasAnyAnswer()) {
                bottomBarMiddleText.setBackgroundResource(R.drawable.question_view_bottom_bar_text_bg_blue);
                bottomBarMiddleText.setTextColor(0xFFFFFFFF);
            } else {
                bottomBarMiddleText.setBackgroundResource(R.drawable.cspro_unsubmit_bg);
                bottomBarMiddleText.setTextColor(0xFF9598A2);
            }
            bottomBarMiddleText.setText("交卷");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The middle text finishes the screen when openType is 2 and submits otherwise.
        if (id == R.id.bottom_bar_middle_text) {
            if (openType == 2) {
                finish();
            } else {
                submitHomework();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean canSaveRecord() {
        // This screen keeps no local progress record, and getQuestionRecord hands back a fresh
        // empty record.
        return false;
    }

    @Override
    protected DBQuestionRecord getQuestionRecord() {
        return new DBQuestionRecord();
    }

    @Override
    protected void loadQuestionData() {
        // Gson returns null for a missing cached string, which sends control to loadRecordFromDb.
        HomeworkListRes res = new Gson().fromJson(diskCache.getString("cspro_paper_question"), HomeworkListRes.class);
        if (res != null) {
            paperType = res.paperType;
            // When openType is 2, only an empty list shows the no-data view; a non-empty list
            // returns without calling onHomeworkListLoaded.
            if (openType == 2) {
                if (res == null || res.data == null || res.data.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                    errorDescView.setText("暂无相关作业");
                    ProgressDialogUtils.dismissProgress();
                } else {
                    return;
                }
            } else {
                onHomeworkListLoaded(res);
            }
        } else {
            loadRecordFromDb();
        }
    }

    @Override
    protected void restoreRecord(DBQuestionRecord record) {
        super.restoreRecord(record);
    }

    @Override
    protected void handleExit() {
        // Exit asks for confirmation only while openType is not 2 and the paper is not finished.
        if (openType == 2 || isFinished) {
            finish();
        } else {
            showExitConfirmDialog();
        }
    }

    protected boolean isTimerEnabled() {
        return false;
    }

    @Override
    protected String getEmptyAnswerMessage() {
        return "不能交白卷哦";
    }

    @Override
    protected String getDialogTitle() {
        return "小智老师提醒";
    }

    @Override
    protected String getUnfinishedMessage(int questionsCount) {
        // For example, 3 unanswered questions gives a message containing 3, with a line break
        // before the confirmation question.
        return "还有" + questionsCount + "道题目未完成，\n确定要提交吗";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cspro_activity_paper_question_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The cache is created before super.onCreate, so it is already set if the base creation
        // path calls loadQuestionData.
        diskCache = new SimpleDiskLruCache(this);
        super.onCreate(savedInstanceState);
        refreshBottomBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        diskCache.close();
    }

    @Override
    protected void postAnswers(List<HomeworkAnswer> answers) {
        // Sends the answers as a JSON string together with the category, paper id and type, the
        // start and submit times, and the question ids.
        compositeSubscription.add(ApiManager.getInstance().getServerApi().submitHomework(AccountUtils.getToken(), categoryId, paperId, paperType,
                startTime, submitTime, new Gson().toJson(answers), 0, 1, 1,
                ListUtils.toLongArray(getQuestionIds()))
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) runs this progress dialog on the main
                        // thread, while the earlier subscribeOn(newThread) keeps the network call
                        // off it.
                        ProgressDialogUtils.showProgress(CSProConsolidationExerciseActivity.this);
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
                        // A response without a detail map counts as a failed submit.
                        if (res != null && res.data != null && res.data.userAnswerDetailList != null) {
                            List<AnswerDetail> details = flattenAnswerDetails(res.data.userAnswerDetailList);
                            submitAnswerDetails(details);
                            // The study log uses the answer id the server returned for this
                            // submission.
                            logQuestionStudy(res.userAnswerId, 5);
                        } else {
                            showSubmitError();
                        }
                        // Feedback is stored after the result dialog is shown. This still comes
                        // before any tap on the dialog's analysis button, which runs later on the
                        // main thread, so showAnalyzeMode sees the list.
                        if (res != null && res.data != null && res.data.feedback != null && res.data.feedback.knowledgeList != null && res.data.feedback.knowledgeList.size() > 0) {
                            assistKitFeedbackList = res.data.feedback.knowledgeList;
                        }
                    }
                }));
    }

    public void submitAnswerDetails(List<AnswerDetail> answerDetails) {
        // A null or empty list is treated as a server data error.
        if (answerDetails != null && answerDetails.size() > 0) {
            showSubmitResult(answerDetails);
        } else {
            AppLogger.warn("question", "onSubmitAnswerBack data error");
            showSubmitError();
        }
    }

    @Override
    protected void loadHomeworkList() {
        // Any earlier no-data state is cleared before reloading.
        noDataView.setVisibility(View.GONE);
        loadPaperQuestions();
    }

    private void loadPaperQuestions() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(ApiManager.getInstance().getCSProApi().getPaperContent(categoryId, AccountUtils.getToken(), userAnswerId)
                        .subscribeOn(Schedulers.newThread())
                        .flatMap(new Func1<PaperContentRes, Observable<HomeworkListRes>>() {
                            @Override
                            public Observable<HomeworkListRes> call(PaperContentRes paperContentRes) {
                                // Question ids are gathered from every group in group order. For
                                // example, groups [11, 12] and [13] give the list 11, 12, 13,
                                // which is joined as 11,12,13.
                                if (paperContentRes != null && paperContentRes.data != null && paperContentRes.data.question_list != null) {
                                    ArrayList<Long> questionIdList = new ArrayList<>();
                                    List<PaperContent.QuestionList.QuestionGroup> quesGroupList = paperContentRes.data.question_list.group_list;
                                    if (quesGroupList != null) {
                                        for (int i = 0; i < quesGroupList.size(); i++) {
                                            PaperContent.QuestionList.QuestionGroup quesGroup =
                                                    quesGroupList.get(i);
                                            if (quesGroup.question_id_list != null && quesGroup.question_id_list.size() > 0) {
                                                questionIdList.addAll(quesGroup.question_id_list);
                                            }
                                        }
                                    }
                                    if (questionIdList.size() > 0) {
                                        String ids = ListUtils.join(",", questionIdList);
                                        try {
                                            // execute runs the request synchronously. This flatMap
                                            // runs on the thread chosen by
                                            // subscribeOn(Schedulers.newThread()), so the main
                                            // thread is not blocked.
                                            HomeworkListRes questions = (HomeworkListRes) ApiManager.getInstance().getUserApi()
                                                    .getHomeworkListByIds(AccountUtils.getToken(), ids).execute().body();
                                            questions.ids = questionIdList;
                                            // The paper info is copied onto the result so that one
                                            // object carries the paper type, answer time and
                                            // video.
                                            questions.paperType = paperContentRes.data.paper_info.type;
                                            questions.answerTime = paperContentRes.data.paper_info.answer_time;
                                            questions.paperVideo = paperContentRes.data.paper_info.video;
                                            for (Homework item : questions.data) {
                                                // Each fetched question is saved to the local
                                                // database under the current user id.
                                                ApiManager.getInstance().getDbApi().saveHomework(item, AccountUtils.getUserId(), 0L);
                                            }
                                            // The collected state is requested for the same id
                                            // list and attached only when the response has data.
                                            QuestionCollectResultRes collectResultRes = serverApi.collectQuestion(AccountUtils.getToken(), ListUtils.join(",", questionIdList), 1);
                                            if (collectResultRes != null && collectResultRes.data != null) {
                                                questions.questionCollectResult = collectResultRes.data;
                                            }
                                            return Observable.just(questions);
                                        } catch (IOException e) {
                                            // An IOException is logged and falls through to the
                                            // error below.
                                            AppLogger.error("", e);
                                        }
                                    }
                                }
                                // Missing content, no ids and a failed fetch all end here, so
                                // onError shows the no-data view.
                                return Observable.error(new Throwable());
                            }
                        })
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(CSProConsolidationExerciseActivity.this);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<HomeworkListRes>() {
                            @Override
                            public void onCompleted() {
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
                            public void onNext(HomeworkListRes res) {
                                paperType = res.paperType;
                                if (openType == 2) {
                                    if (res == null || res.data == null || res.data.size() == 0) {
                                        noDataView.setVisibility(View.VISIBLE);
                                        errorDescView.setText("暂无相关作业");
                                        ProgressDialogUtils.dismissProgress();
                                    } else {
                                        return;
                                    }
                                } else {
                                    onHomeworkListLoaded(res);
                                }
                            }
                        })
        );
    }

    /**
     * Iterates a HashMap, so the order of the flattened list is unspecified. Entries whose
     * answer_detail list is null are skipped.
     */
    public List<AnswerDetail> flattenAnswerDetails(HashMap<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> data) {
        List<AnswerDetail> answerDetails = new ArrayList<>();
        Set<Map.Entry<String, PaperQuestionAnswerDetailList.PaperAnswerDetail>> entries = data.entrySet();
        for (Map.Entry<String, PaperQuestionAnswerDetailList.PaperAnswerDetail> entry : entries) {
            List<AnswerDetail> answerDetailList = entry.getValue().answer_detail;
            if (answerDetailList != null) {
                answerDetails.addAll(answerDetailList);
            }
        }
        return answerDetails;
    }

    @Override
    protected void onHomeworkListLoaded(HomeworkListRes res) {
        super.onHomeworkListLoaded(res);
    }

    private void postPaperSubmitEvent() {
        MessageBuilder event = MessageBuilder.create(EventType.ON_CS_PAPER_SUBMIT);
        EventBus.getDefault().post(event);
    }

    private void showSubmitResult(List<AnswerDetail> answerDetails) {
        discardRecord();
        for (int j = 0; j < answerDetails.size(); j++) {
            AnswerDetail answerDetail = answerDetails.get(j);
            for (HomeworkCardItem homeworkItem : homeworkItems) {
                for (Homework.Topic topic : homeworkItem.homework.topicList) {
                    // A detail attaches to a topic only when both the question id and the topic id
                    // match. Each match is also saved to the database under the topic's dbId, and
                    // the work grows with details times topics.
                    if (topic != null && topic.qId == answerDetail.questionId && topic.id == answerDetail.topicId) {
                        topic.answerDetail = answerDetail;
                        ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, answerDetail);
                    }
                }
            }
        }

        // Other parts of the app are notified three ways: a broadcast action, a study-status event
        // and a paper-submit event.
        Intent homeworkFinishIntent = new Intent("action_homework_finish");
        sendBroadcast(homeworkFinishIntent);
        EventBus.getDefault().post(new MessageBuilder(EventType.CSPRO_UPDATE_STUDY_STATUS));
        postPaperSubmitEvent();
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(getDialogTitle());
        builder.setMessage("你已经成功提交巩固练习题啦");
        builder.setRightButton("查看解析", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                // Analysis starts from the first question under the analysis title.
                showAnalyzeMode();
                viewPager.setCurrentItem(0);
                titleTextView.setText("巩固解析");
            }
        });
        builder.setLeftButton("退出", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                finish();
            }
        });
        Dialog dialog = builder.create();
        // The dialog is not cancelable, so the user must choose either analysis or exit.
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void start(Context context, int paperId, int categoryId, int secondCategoryId, int knowledgeId, String knowledgeName, int goodsId, long userAnswerId) {
        Intent starter = new Intent(context, CSProConsolidationExerciseActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a context that is not an
        // activity.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra("paperId", paperId);
        // Every launch through start uses openType 1 and sourceType 4, so the submit path is
        // active.
        starter.putExtra("openType", 1);
        starter.putExtra("sourceType", 4);
        starter.putExtra("category_id", categoryId);
        starter.putExtra("second_category_id", secondCategoryId);
        starter.putExtra("knowledgeId", knowledgeId);
        starter.putExtra("knowledgeName", knowledgeName);
        starter.putExtra("goodsId", goodsId);
        starter.putExtra("userAnswerId", userAnswerId);
        context.startActivity(starter);
    }

}
