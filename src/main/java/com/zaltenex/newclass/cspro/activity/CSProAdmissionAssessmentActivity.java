/*
 * Runs a one-off evaluation paper for a goods id, such as a learning-preference, learning-style or
 * subject-basics test. The paper is fetched through StudyApi and its question list is wrapped in a
 * HomeworkListRes, so the inherited homework screen renders it. The paper id is kept from the load
 * and sent back with the answers, which go as Gson JSON with start and submit timestamps. A
 * successful submit opens the report screen with the returned report id and closes this one. The
 * submit button's selected state, set by refreshBottomBar, is the gate for types other than
 * subject basics.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.cspro.entity.CSProSubmitEvaluatePaperBean;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperRes;
import com.velrono.data.server.cspro.response.CSProSubmitEvaluatePaperResultRes;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.velrono.data.server.response.HomeworkListRes;
import com.zaltenex.newclass.cspro.activity.question.CSProBaseQuestionAndPaperActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.StudyApi;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.google.gson.Gson;
import com.umeng.pro.EvaluateType;
import com.umeng.pro.HomeworkCardItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CSProAdmissionAssessmentActivity extends CSProBaseQuestionAndPaperActivity {

    /**
     * Read from the intent extras. It can be null if the extra is missing; the title lookup then
     * falls through to an empty string and postAnswers sends 0 as the type value.
     */
    private EvaluateType evaluateType;
    private View contentView;
    private boolean fromTodayStudy;
    private TextView submitButton;

    // Opened from the guide window
    private boolean fromGuideWindow;

    /**
     * Set only when a non-empty paper loads, and sent with the answers; it stays 0 until then.
     */
    private long paperId2;
    /**
     * Set when extras are read and reset on every refreshQuestions, so the time sent covers the
     * span since the questions were last shown.
     */
    protected long startTime2;
    protected long submitTime2;

    /**
     * Compares by identity against each constant; TYPE_BASIC, any unlisted type and null all give
     * an empty string. The result feeds both the screen title and the one-submission warning in
     * submitHomework.
     */
    private String getEvaluateTypeTitle() {
        if (EvaluateType.TYPE_BASIC == evaluateType) {
            return "";
        } else if (EvaluateType.TYPE_STUDY_PREFERENCE == evaluateType) {
            return "学习偏好测试";
        } else if (EvaluateType.TYPE_STUDY_STYLE == evaluateType) {
            return "学习风格测试";
        } else if (EvaluateType.TYPE_BASIC_SUBJCET == evaluateType) {
            return "学科基础测试";
        }
        return "";
    }
    
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // These keys must match the ones written by start(); a missing boolean extra defaults to
        // false.
        evaluateType = (EvaluateType) getIntent().getSerializableExtra("intent_cspro_evaluate_type");
        fromTodayStudy = getIntent().getBooleanExtra("intent_from_cspro_today_study", false);
        fromGuideWindow = getIntent().getBooleanExtra("intent_from_guide_window", false);
        startTime2 = System.currentTimeMillis();
    }

    @Override
    protected void initViews() {
        super.initViews();
        submitButton = findViewById(R.id.tv_submit);
        contentView = findViewById(R.id.rl_data_content_view);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void loadQuestionData() {
        loadHomeworkList();
    }

    @Override
    protected void handleExit() {
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
        dialogBuilder.setMessage("真的要放弃测试吗？");
        // Left button only closes the dialog and keeps the test open.
        dialogBuilder.setLeftButton("", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setRightButton("", new CommonDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                // 点击退出该页面的时候，如果是基础测评
                if (EvaluateType.TYPE_BASIC_SUBJCET == evaluateType) {
                    CommonPreferences.getInstance().setCsproJumpAdmissionAssessment(true, goodsId);
                }
                finish();
            }
        });
        dialogBuilder.show();
    }

    @Override
    protected void showEmptyView() {
        // Swaps the content area for the no-data view; also used when the server returns a paper
        // with no questions.
        contentView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        errorDescView.setText("暂无相关内容");
    }

    @Override
    protected void refreshQuestions() {
        // The timer restarts before the base class redraws, so the submitted start time matches
        // the latest render.
        startTime2 = System.currentTimeMillis();

        contentView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        super.refreshQuestions();
    }

    @Override
    protected void updateTitle() {
        String title = getEvaluateTypeTitle();
        titleTextView.setText(title);
    }

    @Override
    public void submitHomework() {
        // Subject basics uses the inherited submit flow, which may be partly answered (see
        // refreshBottomBar). Other types need every question answered and an explicit
        // confirmation, because the message says they can be submitted only once.
        if (EvaluateType.TYPE_BASIC_SUBJCET == evaluateType) {
            super.submitHomework();
        } else {
            // The selected state is the only completeness check here; it mirrors isAllAnswered
            // through refreshBottomBar.
            if (!submitButton.isSelected()) {
                ToastUtil.showMessage2(this, "无法提交，尚有题目未做完");
                return;
            }

            String msg = getEvaluateTypeTitle() + "只能提交一次，\n请确保各题已如实填写？";
            CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
            dialogBuilder.setMessage(msg);
            dialogBuilder.setLeftButton("", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.setRightButton("", new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    submitAnswers();
                }
            });
            dialogBuilder.show();
        }
    }

    @Override
    protected void submitAnswers() {
        // Without a network the submit stops here, showing only a toast, before answers are
        // collected.
        if (!NetworkStateUtils.isNetworkConnected(this)) {
            ToastUtil.showMessage2(this, "");
            return;
        }
        List<HomeworkAnswer> homeworkAnswers = getAnswersForSubmit();
        postAnswers(homeworkAnswers);
    }

    @Override
    protected DBQuestionRecord getQuestionRecord() {
        return null;
    }

    @Override
    protected void refreshBottomBar() {
        // The button's selected state, not its enabled state, is the gate: submitHomework reads
        // isSelected() for the non-basic types.
        if (EvaluateType.TYPE_BASIC_SUBJCET == evaluateType) {
            if (hasAnyAnswer()) { // 基础测评，部分答题即可结束
                submitButton.setSelected(true);
            } else {
                submitButton.setSelected(false);
            }
        } else { // 学习偏好测试、学习风格测试做完，结束答题按钮才可点击
            if (isAllAnswered()) {
                submitButton.setSelected(true);
            } else {
                submitButton.setSelected(false);
            }
        }
    }

    /**
     * A null or empty item list counts as fully answered and returns true. A topic counts as
     * answered when it is null or its userAnswer has a non-empty answer list.
     */
    public boolean isAllAnswered() {
        if (homeworkItems != null && homeworkItems.size() > 0) {
            for (int i = 0; i < homeworkItems.size(); i++) {
                HomeworkCardItem item = homeworkItems.get(i);
                // Items of question type 6 hold several topics, and each one is checked. For
                // example, topics [answered, null, unanswered] return false at the third.
                if (item.questionType == 6) {
                    for (Homework.Topic topic : item.homework.topicList) {
                        // Null topics are skipped
                        if (topic == null || (topic.userAnswer != null
                                && topic.userAnswer.answer != null
                                && topic.userAnswer.answer.size() > 0)) {
                            continue;
                        }

                        return false;
                    }
                } else {
                    // Other item types are judged by their first topic only; any further topics
                    // are not inspected.
                    Homework.Topic topic = item.homework.topicList.get(0);
                    if (topic == null || (topic.userAnswer != null
                            && topic.userAnswer.answer != null
                            && topic.userAnswer.answer.size() > 0)) {
                        continue;
                    }

                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected String getEmptyAnswerMessage() {
        return "不能交白卷哦";
    }

    @Override
    protected void postAnswers(List<HomeworkAnswer> answers) {
        // Stamped before the request is built, so it marks the moment of submission rather than
        // the server reply.
        submitTime2 = System.currentTimeMillis();

        StudyApi api = ApiManager.getInstance().getAddressApi();
        String json = new Gson().toJson(answers);

        // With RxJava 1 the first subscribeOn decides where the request runs, here a new thread.
        // The later mainThread subscribeOn makes the doOnSubscribe action run on the UI thread, so
        // showing the progress dialog there is allowed.
        Subscription sub =
                api.submitEvaluatePaper(AccountUtils.getToken(),
                        goodsId, evaluateType != null ? evaluateType.getValue() : 0, paperId2,
                        json, startTime2, submitTime2)
                        .subscribeOn(Schedulers.newThread())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(CSProAdmissionAssessmentActivity.this);
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CSProSubmitEvaluatePaperResultRes>() {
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
                            public void onNext(CSProSubmitEvaluatePaperResultRes res) {
                                // A null or unsuccessful response goes to showSubmitError and the
                                // screen stays open. On success, getData() is the report id handed
                                // to the report screen, and this activity finishes.
                                if (res != null && res.isSuccessful()) {
                                    String reportId = res.getData();
                                    CSProEvaluateReportActivity.start(CSProAdmissionAssessmentActivity.this, goodsId, reportId, evaluateType, fromTodayStudy);
                                    finish();
                                } else {
                                    showSubmitError();
                                }
                            }
                        });

        // The subscription is kept only if the inherited composite exists; otherwise it is not
        // tracked.
        if (compositeSubscription != null) {
            compositeSubscription.add(sub);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles its own clicks first; only the submit view triggers the submit
        // flow here.
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_submit) {
            submitHomework();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onDestroy() {
        // The event is posted on every destroy of a guide-window launch, whether the test was
        // submitted or abandoned.
        if (fromGuideWindow) {
            EventBus.getDefault().post(new MessageBuilder(EventType.ON_SHOW_CHANGE_STUDY_SCHEDULE_TIPS));
        }
        super.onDestroy();
    }

    @Override
    protected void loadHomeworkList() {
        StudyApi api = ApiManager.getInstance().getAddressApi();
        // Requests the paper for this goods id and evaluation type, with the type value widened to
        // long for the call. The scheduler order matches postAnswers: the network call runs off
        // the UI thread and the progress dialog is shown on it.
        Subscription sub = api.getEvaluatePaper(AccountUtils.getToken(), goodsId, (long) evaluateType.getValue())
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CSProAdmissionAssessmentActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProSubmitEvaluatePaperRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // A failed request shows the no-data view but leaves the content view's
                        // visibility as it was.
                        noDataView.setVisibility(View.VISIBLE);
                        ProgressDialogUtils.dismissProgress();
                        AppLogger.error(this, "", e);
                    }

                    @Override
                    public void onNext(CSProSubmitEvaluatePaperRes res) {
                        // Three outcomes follow. Success with at least one question hands the list
                        // on, success with none shows the empty view, and a failed response hides
                        // content and shows no-data.
                        if (res.isSuccessful()) {
                            if (res.getData() != null && res.getData().getQuestionList() != null && res.getData().getQuestionList().size() > 0) {
                                CSProSubmitEvaluatePaperBean evaluatePaper = res.getData();

                                HomeworkListRes homeworkListRes = new HomeworkListRes();
                                // Reuses the homework response type, so the inherited
                                // onHomeworkListLoaded can render the evaluation questions like a
                                // homework list.
                                homeworkListRes.data = evaluatePaper.getQuestionList();

                                // Captured before onHomeworkListLoaded, so the id is already set
                                // for any submit made after the questions appear.
                                paperId2 = evaluatePaper.getPaperId();
                                onHomeworkListLoaded(homeworkListRes);
                            } else {
                                showEmptyView();
                            }
                        } else {
                            contentView.setVisibility(View.GONE);
                            noDataView.setVisibility(View.VISIBLE);
                            ProgressDialogUtils.dismissProgress();
                        }
                    }
                });
        compositeSubscription.add(sub);
    }

    /**
     * Convenience overload for callers outside the guide window; fromGuideWindow defaults to
     * false.
     */
    public static void start(Context context, int goodsId, EvaluateType evaluateType, boolean fromTodayStudy) {
        start(context, goodsId, evaluateType, fromTodayStudy, false);
    }

    /**
     * @param context
     * @param goodsId
     * @param evaluateType
     * @param fromTodayStudy 是否来自”今日学习“界面
     */
    public static void start(Context context, int goodsId, EvaluateType evaluateType, boolean fromTodayStudy, boolean fromGuideWindow) {
        // Each extra written here is read back under the same key in readIntentExtras, except
        // goodsId, whose field is inherited.
        Intent intent = new Intent(context, CSProAdmissionAssessmentActivity.class);
        intent.putExtra("intent_cspro_evaluate_type", evaluateType);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("intent_from_cspro_today_study", fromTodayStudy);
        intent.putExtra("intent_from_guide_window", fromGuideWindow);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cspro_admission_assessment;
    }

}
