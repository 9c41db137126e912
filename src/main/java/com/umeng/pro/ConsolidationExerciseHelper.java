/*
 * Chains two requests: the paper content request runs on an IO thread, then, inside flatMap, a
 * blocking fetch of every question id gathered from the paper's groups. The fetched questions are
 * saved to the local database, tagged with the id list and the paper info, and emitted once; any
 * missing piece turns into an error instead. The subscription goes into the caller's
 * CompositeSubscription, so unsubscribing that cancels the chain, while onStart, onError and
 * onSuccess arrive on the main thread.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.Homework;
import com.velrono.data.server.entity.PaperContent;
import com.velrono.data.server.response.HomeworkListRes;
import com.velrono.data.server.response.PaperContentRes;
import com.zaltenex.newclass.utils.AccountUtils;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Builds the consolidation exercise of an answered CSPro paper: the server assembles the paper,
 * then its questions are fetched by id. The callback runs on the main thread.
 */
public class ConsolidationExerciseHelper {

    public interface Callback {
        void onStart();

        void onError();

        void onSuccess(HomeworkListRes homeworkListRes);
    }

    /**
     * Returns at once; after onStart, either one onSuccess or one onError follows, unless the
     * subscription is cancelled first.
     */
    public void createExercise(CompositeSubscription subscription, int categoryId, long userAnswerId, final Callback callback) {
        subscription.add(ApiManager.getInstance().getCSProApi().getPaperContent(categoryId, AccountUtils.getToken(), userAnswerId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<PaperContentRes, Observable<HomeworkListRes>>() {
                    @Override
                    public Observable<HomeworkListRes> call(PaperContentRes paperContentRes) {
                        // A null response, data or question list skips straight to the generic
                        // error at the end.
                        if (paperContentRes != null && paperContentRes.data != null && paperContentRes.data.question_list != null) {
                            ArrayList<Long> questionIdList = new ArrayList<>();
                            // Ids keep group order and duplicates across groups are kept; a null
                            // group list or a null id list adds nothing.
                            List<PaperContent.QuestionList.QuestionGroup> groups = paperContentRes.data.question_list.group_list;
                            if (groups != null) {
                                for (PaperContent.QuestionList.QuestionGroup group : groups) {
                                    if (group.question_id_list != null) {
                                        questionIdList.addAll(group.question_id_list);
                                    }
                                }
                            }
                            // With no ids at all the paper counts as empty and falls through to
                            // the error.
                            if (questionIdList.size() > 0) {
                                try {
                                    // execute() blocks, and this is reached on the IO thread that
                                    // emitted the paper content; the ids are joined with commas,
                                    // so [12, 7] is sent as "12,7".
                                    HomeworkListRes questions = ApiManager.getInstance().getUserApi()
                                            .getHomeworkListByIds(AccountUtils.getToken(), TextUtils.join(",", questionIdList)).execute().body();
                                    // A null body or null data also falls through to the error, so
                                    // an empty reply is reported as a failure.
                                    if (questions != null && questions.data != null) {
                                        // saved as the exercise screen's own loader saves them, so each topic has the
                                        // row (dbId) that the hand-in's answer details are written to
                                        for (Homework item : questions.data) {
                                            ApiManager.getInstance().getDbApi().saveHomework(item, AccountUtils.getUserId(), 0L);
                                        }
                                        // Carries the requested ids in their gathered order, not
                                        // ids read back from the returned questions.
                                        questions.ids = questionIdList;
                                        // Without paper_info, the paper type, answer time and
                                        // video keep whatever defaults the response object holds.
                                        if (paperContentRes.data.paper_info != null) {
                                            questions.paperType = paperContentRes.data.paper_info.type;
                                            questions.answerTime = paperContentRes.data.paper_info.answer_time;
                                            questions.paperVideo = paperContentRes.data.paper_info.video;
                                        }
                                        return Observable.just(questions);
                                    }
                                } catch (IOException e) {
                                    // A network failure in the second request reaches onError like
                                    // any other failure.
                                    return Observable.error(e);
                                }
                            }
                        }
                        // The generic failure for every other gap; its message never reaches the
                        // callback, whose onError takes no arguments.
                        return Observable.error(new ApiException3("组卷失败"));
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn placed after it,
                        // before the IO request starts.
                        callback.onStart();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkListRes>() {
                    // Nothing to do here; onNext has already delivered the single result.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the first request, the second request and the assembly
                        // checks all collapse into one onError without any detail.
                        callback.onError();
                    }

                    @Override
                    public void onNext(HomeworkListRes homeworkListRes) {
                        callback.onSuccess(homeworkListRes);
                    }
                }));
    }
}
