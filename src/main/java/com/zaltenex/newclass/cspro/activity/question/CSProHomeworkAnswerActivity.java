/*
 * Runs a homework question screen tied to a study path: the learner answers, submits, and can then
 * switch to an analysis view. Question IDs come from the launch intent. loadHomeworkList copies
 * them into an array, and loadQuestions fetches the homework plus its collection status before
 * handing the result to the base class. postAnswers sends the answers, and its response feeds
 * handleSubmitResult. That method stores feedback, attaches answer details to topics, saves them
 * locally, posts EventBus messages and opens a result dialog whose items retake, show analysis or
 * move on through StudyPathManager. openType 2 is analysis mode and changes the title, bottom bar,
 * exit and click behaviour.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.entity.AnswerDetail;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.faq.entity.ListDialogItemBean;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.QuestionCollectResultRes;
import com.velrono.data.ApiManager;
import com.zaltenex.newclass.cspro.activity.CSProMaterialStudyActivity;
import com.zaltenex.newclass.cspro.activity.video.CSProVideoPlayActivity;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.CommonListDialog;
import com.lorlanex.android.platform.utils.ListUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.StudyPathManager;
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

public class CSProHomeworkAnswerActivity extends CSProBaseQuestionActivity {

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();

        // The position comes from the "questionPosition" extra and defaults to 0, so the first
        // question shows when the extra is absent; neither start method in this document puts it.
        currentPosition = getIntent().getIntExtra("questionPosition", 0);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void handleExit() {
        // Analysis mode (openType 2) and a finished set close at once with no prompt. Otherwise
        // the confirmation dialog appears only while countUnfinished reports unanswered questions,
        // and with zero left the screen simply closes.
        if (openType == 2 || isFinished) {
            finish();
            return;
        }
        int unfinishedCount = countUnfinished();
        if (canSaveRecord() && questionType == 1) {
            showExitListDialog();
        }
        else if (unfinishedCount > 0) {
            showExitConfirmDialog();
        }
        else {
            finish();
        }
    }

    @Override
    protected void refreshQuestions() {
        super.refreshQuestions();
        // Runs after the base refresh so the collect button matches the questions the base class
        // has just rebuilt.
        refreshCollectButton();
    }

    @Override
    protected void updateTitle() {
        if (openType == 2) {
            titleTextView.setText("课后作业解析");
        }
        else {
            titleTextView.setText("课后作业");
        }
    }

    @Override
    protected void showAnalyzeMode() {
        super.showAnalyzeMode();
        // The list is assigned by handleSubmitResult only when a submit response carries a
        // non-empty knowledge list, so analysis opened without such feedback shows no assist kit.
        if (assistKitFeedbackList != null && assistKitFeedbackList.size() > 0) {
            showAssistKit(assistKitFeedbackList);
        }
    }

    @Override
    protected void refreshBottomBar() {
        // In analysis mode the middle button navigates instead of submitting. It is hidden when
        // StudyPathManager.getInstance().getPathList() is empty. Its label follows StudyPathManager.getInstance().peekNextPath(), matching goNextTask, which just
        // finishes when c() is null.
        if (openType == 2) {
            if (StudyPathManager.getInstance().getPathList().size() > 0) {
                if (StudyPathManager.getInstance().peekNextPath() != null) {
                    bottomBarMiddleText.setText("下一个任务");
                }
                else {
                    bottomBarMiddleText.setText("返回任务列表");
                }
            }
            else {
                bottomBarMiddleText.setVisibility(View.GONE);
            }
        }
        else {
            // Only the look changes here: blue with white text once hasAnyAnswer is true, grey
            // otherwise. The label stays the same, and onClick still routes every tap to
            // submitHomework.
            if (hasAnyAnswer()) {
                bottomBarMiddleText.setBackgroundResource(R.drawable.question_view_bottom_bar_text_bg_blue);
                bottomBarMiddleText.setTextColor(0xFFFFFFFF);
            }
            else {
                bottomBarMiddleText.setBackgroundResource(R.drawable.cspro_unsubmit_bg);
                bottomBarMiddleText.setTextColor(0xFF9598A2);
            }
            bottomBarMiddleText.setText("提交");
        }
    }

    @Override
    protected void postAnswers(final List<HomeworkAnswer> answers) {
        // Sends the answers with the fixed type code 202 (the subclass sends 203), and -1 as the
        // resource ID when there is no parentResource. In RxJava 1 the first subscribeOn moves the
        // request to a new thread. The later subscribeOn(mainThread) makes the doOnSubscribe
        // progress dialog run on the UI thread, and observeOn brings results back there.
        compositeSubscription.add(ApiManager.getInstance().getServerApi().submitCSProAnswerLegacy(
                AccountUtils.getToken(),
                categoryId,
                parentResource != null ? parentResource.getResourceId() : -1,
                startTime,
                submitTime,
                202,
                answers,
                1
        )
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CSProHomeworkAnswerActivity.this);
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
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // An error ends the stream without onCompleted, so the progress dialog has
                        // to be dismissed here as well.
                        showSubmitError();
                    }

                    @Override
                    public void onNext(CSProSubmitAnswerRes res) {
                        // UI handling and the result dialog run first on the main thread; the raw
                        // answers are then written to the local database on a separate thread.
                        handleSubmitResult(res);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each answer is compared with every topic of every card, and a
                                // topic matches only when both topic id and question id agree. Two
                                // answers with 2 cards of 5 topics each cost 20 comparisons, and
                                // every matching topic gets its own save.
                                for (int j = 0; j < answers.size(); j++) {
                                    HomeworkAnswer answer = answers.get(j);
                                    for (int i = 0; i < homeworkItems.size(); i++) {
                                        HomeworkCardItem item = homeworkItems.get(i);
                                        for (Homework.Topic topic :
                                                item.homework.topicList) {
                                            if (topic.id == answer.topicId && topic.qId == answer.questionId) {
                                                // 保存提交的答案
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

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // In analysis mode the middle button moves to the next task; otherwise it submits. The
        // tracking call below runs for every click, whichever view was tapped.
        if (v.getId() == R.id.bottom_bar_middle_text) {
            if (openType == 2) {
                goNextTask();
            }
            else {
                submitHomework();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void goNextTask() {

        // With no StudyPathManager.getInstance().peekNextPath() the screen just closes. When StudyPathManager.getInstance().advanceToNextPath() returns null, nothing happens
        // and the screen stays open.
        if (StudyPathManager.getInstance().peekNextPath() == null) {
            finish();
        }
        else {

            CSProStudyPathRes.StudyPathBean nextPath = StudyPathManager.getInstance().advanceToNextPath();

            if (nextPath != null) {
                // Opens the next path with this screen's category, second category and goods IDs,
                // then finishes so this screen is not left behind the next task.
                StudyPathManager.openStudyPath(
                        this,
                        nextPath,
                        categoryId, secondCategoryId, goodsId);

                finish();
            }
        }
    }

    private void postSubmitSuccessEvent() {
        // The Handler binds to the looper of the calling thread, which is the main thread here
        // because handleSubmitResult runs from the main-thread subscriber. The success event is
        // posted 1000 ms later, even if the screen has closed by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MessageBuilder message = MessageBuilder
                        .create(EventType.CSPRO_ON_HOMEWORK_SUBMIT_SUCCESS);
                EventBus.getDefault().post(message);
            }
        }, 1000L);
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
        // Only user, course, lesson and a fixed source of 1 are filled; every other field keeps
        // its default.
        DBQuestionRecord record = new DBQuestionRecord();
        record.setUserId(AccountUtils.getUserId());
        record.setCourseId(courseId);
        record.setLessonId(lessonId);
        record.setSource(1);
        return record;
    }

    @Override
    protected void loadHomeworkList() {
        //加载作业
        noDataView.setVisibility(View.GONE);

        // A null or empty ID list shows the empty view with its message and sends no request.
        if (questionIds == null || questionIds.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
            errorDescView.setText("暂无相关作业");
            return;
        }
        // Copies into a primitive array for loadQuestions. Each element must be non-null, because
        // unboxing a null Long throws a NullPointerException.
        long[] questions = new long[questionIds.size()];
        for (int i = 0; i < questionIds.size(); i++) {
            questions[i] = questionIds.get(i);
        }
        loadQuestions(true, questions);
    }

    @Override
    protected boolean canSaveRecord() {
        // Fixed at false for this screen; handleExit checks it before the unfinished count.
        return false;
    }

    @Override
    protected String getExitConfirmMessage() {
        return "您尚未完成全部题目，\n确定要退出吗";
    }

    @Override
    protected String getUnfinishedMessage(int unfinishedCount) {
        // With 3 questions left, the count 3 is spliced between the two fixed parts of the
        // message.
        return "还有" + unfinishedCount + "道题目未完成，\n确定要提交吗";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cspro_activity_homework_answer;
    }

    protected int getHomeworkType() {
        // This code is passed to logQuestionStudy after a successful submit; the knowledge-review
        // subclass returns 3 instead.
        return 2;
    }

    @Override
    protected String getDialogTitle() {
        return "小智老师提醒";
    }

    protected void showResultDialog(CSProSubmitAnswerRes res) {
        List<ListDialogItemBean> dataList = new ArrayList<>();
        // Dialog items in order: retake (type 0) only when accuracy is below 60, analysis (type 1)
        // always, next task (type 2) only when StudyPathManager.getInstance().peekNextPath() is non-null.
        if (res.data.accuracy < 60) {
            //需要重新学习
            dataList.add(new ListDialogItemBean(0, "重新学习"));
        }
        dataList.add(new ListDialogItemBean(1, "查看解析"));

        if (StudyPathManager.getInstance().peekNextPath() != null) {

            ListDialogItemBean itemBean = new ListDialogItemBean(2, "下一个任务");
            itemBean.boldText = true;
            dataList.add(itemBean);
        }

        CommonListDialog listDialog = new CommonListDialog(this);
        listDialog.setTitle(getDialogTitle());
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // The report text ends in a newline, and start records where the grey note begins so that
        // only the note gets coloured. For a report text of "abc", start is 4, and the span covers
        // 4 up to the new length.
        spannableString.append(res.data.report_text + "\n");
        int start = spannableString.length();
        spannableString.append("（主观题不计算正确率）");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                start,
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        listDialog.setMessage(spannableString);
        listDialog.setData(dataList);
        listDialog.setOnItemClickListener(new CommonListDialog.OnItemClickListener<ListDialogItemBean>() {
            @Override
            public void onItemClick(ListDialogItemBean data, int position) {
                // Item types come from the list built above: 0 retakes, 1 shows analysis, 2 goes
                // to the next task.
                switch (data.type) {
                    case 2:
                        goNextTask();
                        break;
                    case 0:
                        // Retake prefers StudyPathManager.getInstance().getCurrentPath(). Otherwise it reopens this homework when there
                        // is no parent resource, or the parent video (resourceType 1) or material
                        // (resourceType 2) when objType is 1. Other combinations open nothing, yet
                        // the screen still closes.
                        CSProStudyPathRes.StudyPathBean studyPathBean = StudyPathManager.getInstance().getCurrentPath();
                        if (studyPathBean != null) {
                            StudyPathManager.openStudyPath(CSProHomeworkAnswerActivity.this, studyPathBean, categoryId, secondCategoryId, goodsId);
                        }
                        else {

                            if (parentResource == null) {
                                // A copy of this screen's own intent, so a subclass instance
                                // reopens its own class with the extras its start put.
                                startActivity(new Intent(getIntent()));
                            }
                            else {
                                if (parentResource.getObjType() == 1) {
                                    if (parentResource.getResourceType() == 1) {
                                        CSProVideoPlayActivity.startPlay(
                                                CSProHomeworkAnswerActivity.this,
                                                "",
                                                parentResource.getResourceId(),
                                                parentResource.getObjId(),
                                                parentResource.getObjName(),
                                                categoryId,
                                                secondCategoryId,
                                                goodsId,
                                                true,
                                                true,
                                                true
                                        );
                                    }
                                    else if (parentResource.getResourceType() == 2) {
                                        CSProMaterialStudyActivity.start(
                                                CSProHomeworkAnswerActivity.this,
                                                categoryId,
                                                secondCategoryId,
                                                parentResource.getResourceId(),
                                                parentResource.getResourceType(),
                                                parentResource.getObjId(),
                                                parentResource.getObjName(),
                                                CSProMaterialStudyActivity.StudySource.FROM_TODAY_STUDY,
                                                goodsId
                                        );
                                    }
                                }
                            }
                        }
                        // Runs after every retake branch, including the ones that open nothing.
                        finish();
                        break;
                    case 1:
                        showAnalyzeMode();
                        // Analysis mode starts again from the first page of the pager.
                        viewPager.setCurrentItem(0);
                        break;
                }
            }
        });
        listDialog.showCenter();
    }

    /**
     * Opens in answer mode (openType 1) with questionType 1 and sourceType 1. sourceType 1 means
     * handleSubmitResult sends no "action_homework_finish" broadcast. The ID list goes in as a
     * Serializable extra.
     */
    public static void start(Context context, ArrayList<Long> questionIds, CSProResource parentResource,
                              int categoryId, int secondCategoryId, int knowledgeId, String knowledgeName, int goodsId) {
        Intent starter = new Intent(context, CSProHomeworkAnswerActivity.class);
        starter.putExtra("questionIds", questionIds);
        starter.putExtra("openType", 1);
        starter.putExtra("questionType", 1);
        starter.putExtra("sourceType", 1);
        starter.putExtra("parent_resource", parentResource);
        starter.putExtra("category_id", categoryId);
        starter.putExtra("second_category_id", secondCategoryId);
        starter.putExtra("knowledgeId", knowledgeId);
        starter.putExtra("knowledgeName", knowledgeName);
        starter.putExtra("goodsId", goodsId);
        context.startActivity(starter);
    }

    private void loadQuestions(final boolean showProgress, final long[] ids) {
        final IServerApi api = ApiManager.getInstance().getServerApi();
        // The homework list is fetched first. Inside flatMap, on the same background thread,
        // collectQuestion is called synchronously with the IDs joined by commas. Its data is
        // attached only when both the result and its data are non-null; otherwise the homework is
        // still emitted, without collection data.
        compositeSubscription.add(
                api.getHomeworkListByIds(AccountUtils.getToken(), AccountUtils.getUserId(), lessonId, ids)
                        .flatMap(new Func1<HomeworkListRes, Observable<HomeworkListRes>>() {
                            @Override
                            public Observable<HomeworkListRes> call(HomeworkListRes homeworkListRes) {
                                QuestionCollectResultRes results = api.collectQuestion(
                                        AccountUtils.getToken(),
                                        ListUtils.join(",", ids),
                                        1
                                );
                                if (results != null && results.data != null) {
                                    homeworkListRes.questionCollectResult = results.data;
                                }
                                return Observable.just(homeworkListRes);
                            }
                        })
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // loadHomeworkList always passes true; the flag lets other callers load
                        // without the dialog.
                        if (showProgress) {
                            ProgressDialogUtils.showProgress(CSProHomeworkAnswerActivity.this);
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
                        // Only the empty view is shown here; errorDescView keeps whatever text it
                        // already had.
                        noDataView.setVisibility(View.VISIBLE);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(HomeworkListRes res) {
                        onHomeworkListLoaded(res);
                    }
                }));
    }

    public void handleSubmitResult(CSProSubmitAnswerRes res) {
        // Feedback is stored before the answer list is checked, so it is kept even when the check
        // below then reports an error.
        if (res != null
                && res.data != null
                && res.data.feedback != null
                && res.data.feedback.knowledgeList != null
                && res.data.feedback.knowledgeList.size() > 0) {
            assistKitFeedbackList = res.data.feedback.knowledgeList;
        }
        // A missing or empty answer list counts as failure: the error shows, and nothing is saved,
        // posted or logged.
        if (res == null
                || res.data == null
                || res.data.answerList == null
                || res.data.answerList.size() <= 0) {
            AppLogger.info("question", "onSubmitAnswerSuccess data error");
            showSubmitError();
            return;
        }
        // Order after success: drop the saved record, schedule the delayed success event, post the
        // study-status update at once, then log using the first answer's userHomeworkId.
        discardRecord();
        postSubmitSuccessEvent();
        EventBus.getDefault().post(new MessageBuilder(EventType.CSPRO_UPDATE_STUDY_STATUS));

        logQuestionStudy(res.data.answerList.get(0).userHomeworkId, getHomeworkType());

        for (int i = 0; i < res.data.answerList.size(); i++) {
            final AnswerDetail detail = res.data.answerList.get(i);
            // Each returned detail is attached to every topic whose question id and topic id both
            // match, and is saved under that topic's dbId; null topics are skipped.
            for (HomeworkCardItem item : homeworkItems) {
                for (Homework.Topic topic :
                        item.homework.topicList) {
                    if (topic != null && topic.qId == detail.questionId && topic.id == detail.topicId) {
                        topic.answerDetail = detail;
                        // 保存提交的答案
                        ApiManager.getInstance().getDbApi().saveAnswerDetail(topic.dbId, detail);
                    }
                }
            }
        }

        // Only source types 2 and 3 send the finish broadcast; both start methods in this document
        // use 1.
        if (sourceType == 2 || sourceType == 3) {
            sendBroadcast(new Intent("action_homework_finish"));
        }

        showResultDialog(res);

        // The finished count saved is the full number of question IDs, not the number answered. It
        // is written off the main thread and skipped when questionIds is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (questionIds != null) {
                    // 更新本地数据库的做题进度
                    ApiManager.getInstance().getDbApi().saveFinishedQuestionCount(lessonId, AccountUtils.getUserId(), questionIds.size());
                }
            }
        }).start();
    }
}
