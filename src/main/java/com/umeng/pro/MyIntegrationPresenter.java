/*
 * Each request method takes one Rx call from the book API, runs it on an io thread and delivers
 * results on the main thread. It adds the subscription to the caller's CompositeSubscription, so
 * unsubscribing that composite drops any pending result. Callback fields are read when a result
 * arrives, not when the request starts, so a callback set or cleared in between takes effect. A
 * null response, an unsuccessful one, or one without data goes to the matching failed callback
 * with the server message, or with null when the response itself is null.
 */
package com.umeng.pro;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.ApiManager;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.entity.IntegrationTask;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.velrono.data.server.integration.response.IntegrationGoodsListRes;
import com.velrono.data.server.integration.response.IntegrationTaskListRes;
import com.velrono.data.server.integration.response.IntegrationUserCreditRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The "my points" page: the user's credit, the task lists by type, the exchange goods and claiming
 * the credit of a finished task. Each result goes to the callback set for its kind; a kind without
 * a callback is loaded and dropped.
 */
public class MyIntegrationPresenter {

    /**
     * All three callbacks are null until set. Each result path checks its callback first, so a
     * missing callback skips the result, although errors are still logged.
     */
    private UserCreditCallback userCreditCallback;
    private TaskListCallback taskListCallback;
    private TaskFinishCallback taskFinishCallback;

    public void setUserCreditCallback(UserCreditCallback callback) {
        this.userCreditCallback = callback;
    }

    public void setTaskListCallback(TaskListCallback callback) {
        this.taskListCallback = callback;
    }

    public void setTaskFinishCallback(TaskFinishCallback callback) {
        this.taskFinishCallback = callback;
    }

    /**
     * Looked up on each request rather than cached, so every call uses whatever ApiManager returns
     * at that moment.
     */
    private IntegrationApi api() {
        return ApiManager.getInstance().getBookApi();
    }

    /**
     * onCompleted does nothing here because onNext decides both success and failure.
     */
    public void loadUserCredit(CompositeSubscription subscriptions, String token) {
        subscriptions.add(api().getUserCredit(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationUserCreditRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged before the callback check, so an error is recorded even when no
                        // callback is set.
                        AppLogger.error(this, e);
                        if (userCreditCallback != null) {
                            userCreditCallback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationUserCreditRes res) {
                        if (userCreditCallback == null) {
                            return;
                        }
                        // Success needs a response, isSuccessful and non-null data, all three.
                        if (res != null && res.isSuccessful() && res.data != null) {
                            userCreditCallback.onUserCreditLoaded(res.data);
                        } else {
                            userCreditCallback.onUserCreditFailed(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    /**
     * Exchange goods of the given type, for every category.
     */
    public void loadGoodsList(CompositeSubscription subscriptions, String token, int type) {
        // Errors and results go to taskListCallback, the same callback the task lists use. A
        // failure here therefore reaches the same onError as a task list failure.
        subscriptions.add(api().getIntegrationGoodsList(token, type, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationGoodsListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (taskListCallback != null) {
                            taskListCallback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationGoodsListRes res) {
                        if (taskListCallback == null) {
                            return;
                        }
                        // An empty but non-null list still counts as loaded and reaches
                        // onGoodsListLoaded.
                        if (res != null && res.isSuccessful() && res.data != null) {
                            taskListCallback.onGoodsListLoaded(res.data);
                        } else {
                            taskListCallback.onGoodsListFailed(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    /**
     * The tasks of one type; the type is handed back with the list.
     */
    public void loadTaskList(CompositeSubscription subscriptions, String token, final int type) {
        // type is final so the subscriber can hand it back. Loads started for several types then
        // arrive tagged, in whatever order the server answers.
        subscriptions.add(api().getTaskList(token, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IntegrationTaskListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (taskListCallback != null) {
                            taskListCallback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(IntegrationTaskListRes res) {
                        if (taskListCallback == null) {
                            return;
                        }
                        if (res != null && res.isSuccessful() && res.data != null) {
                            taskListCallback.onTaskListLoaded(type, res.data);
                        } else {
                            // This failure carries no type, so the callback cannot tell which
                            // type's list failed.
                            taskListCallback.onTaskListFailed(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    /**
     * Claims the credit of a finished task, with the loading dialog shown while it runs.
     */
    public void finishTask(CompositeSubscription subscriptions, final IntegrationTask task) {
        // Uses the account's current token rather than a parameter, and sends the task's
        // creditCategoryId.
        subscriptions.add(api().getBaseResByInt(AccountUtils.getToken(), task.creditCategoryId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (taskFinishCallback != null) {
                            taskFinishCallback.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    // Only onCompleted and onError dismiss the dialog, so one of them has to
                    // arrive for it to close. On success, onCompleted runs after onNext.
                    @Override
                    public void onCompleted() {
                        if (taskFinishCallback != null) {
                            taskFinishCallback.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (taskFinishCallback != null) {
                            taskFinishCallback.dismissLoadingDialog();
                            taskFinishCallback.onError(e);
                        }
                    }

                    @Override
                    public void onNext(BaseRes res) {
                        if (taskFinishCallback == null) {
                            return;
                        }
                        // BaseRes has no data to check, so isSuccessful alone decides. On success
                        // the same task object that was passed in is handed back.
                        if (res != null && res.isSuccessful()) {
                            taskFinishCallback.onTaskFinished(task);
                        } else {
                            taskFinishCallback.onTaskFinishFailed(res != null ? res.getMessage() : null);
                        }
                    }
                }));
    }

    public interface UserCreditCallback {
        void onError(Throwable throwable);

        void onUserCreditLoaded(UserIntegration integration);

        void onUserCreditFailed(String msg);
    }

    /**
     * Receives both the goods results and the task list results.
     */
    public interface TaskListCallback {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onError(Throwable throwable);

        void onTaskListFailed(String msg);

        void onGoodsListFailed(String msg);

        void onTaskListLoaded(int type, List<IntegrationTask> tasks);

        void onGoodsListLoaded(List<IntegrationGoods> goods);
    }

    /**
     * Gets showLoadingDialog when the claim subscribes, then the claim's outcome together with
     * dismissLoadingDialog.
     */
    public interface TaskFinishCallback {
        void showLoadingDialog();

        void dismissLoadingDialog();

        void onError(Throwable throwable);

        void onTaskFinishFailed(String msg);

        void onTaskFinished(IntegrationTask task);
    }
}
