/*
 * Runs the same homework flow as its parent, launched under this class. It changes only the submit
 * type code (203 instead of 202) and the homework type passed to logQuestionStudy (3 instead of
 * 2). All loading, result handling, dialogs and navigation are inherited. Because the parent's
 * retake path copies the current intent when there is no parent resource, a retake from this
 * screen reopens this class.
 */
package com.zaltenex.newclass.cspro.activity.question;

import android.content.Context;
import android.content.Intent;

import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProResource;
import com.velrono.data.server.cspro.response.CSProSubmitAnswerRes;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.HomeworkAnswer;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.umeng.pro.HomeworkCardItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CSProKnowledgeReviewHomeworkAnswerActivity extends CSProHomeworkAnswerActivity {

    @Override
    protected void postAnswers(final List<HomeworkAnswer> answers) {
        // Same request as the parent except for type code 203. The later subscribeOn(mainThread)
        // runs the progress dialog on the UI thread, while the request itself runs on a new
        // thread.
        compositeSubscription.add(ApiManager.getInstance().getServerApi().submitCSProAnswerLegacy(
                AccountUtils.getToken(),
                categoryId,
                parentResource != null ? parentResource.getResourceId() : -1,
                startTime,
                submitTime,
                203,
                answers,
                1
        )
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(CSProKnowledgeReviewHomeworkAnswerActivity.this);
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
                        // The error path ends without onCompleted, so the dialog is dismissed here
                        // too.
                        showSubmitError();
                    }

                    @Override
                    public void onNext(CSProSubmitAnswerRes res) {
                        // Uses the parent's handling. Its retake path reopens this class.
                        handleSubmitResult(res);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Matches each submitted answer to topics by both topic id and
                                // question id and saves it under each matching topic's dbId. This
                                // runs off the main thread, after handleSubmitResult has updated
                                // the UI.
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

    @Override
    protected int getHomeworkType() {
        // Sent to logQuestionStudy in place of the parent's 2.
        return 3;
    }

    public static void start(Context context, ArrayList<Long> questionIds, CSProResource parentResource,
                              int categoryId, int secondCategoryId, int knowledgeId, String knowledgeName, int goodsId) {
        // Puts the same extras as the parent's start, so readIntentExtras and loading behave the
        // same; only the target class differs.
        Intent starter = new Intent(context, CSProKnowledgeReviewHomeworkAnswerActivity.class);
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
}
