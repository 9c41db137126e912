/*
 * Loads a class's calendar task list, task tree and online task for a CalendarView2, and reports
 * finished tasks. The calendar list and the task tree each concatenate a server request with a
 * local read and show the first non-empty list. Server errors and empty responses become a single
 * null so the local read still runs. Non-empty server results are stored locally for later:
 * calendar lists in the view's disk cache, tree data in the database on a separate thread. Each
 * request is added to the view's CompositeSubscription, runs on the io scheduler and delivers its
 * result on the Android main thread.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.models.UdbTaskInfo;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.DateCalendarPrivateTask;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.DateCalendarPrivateTaskRes;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.PrivateSchoolTaskRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.zaltenex.newclass.cloudschool.csv1.DownloadTaskItem;
import com.zaltenex.newclass.cloudschool.csv1.SchoolTaskItem;
import com.zaltenex.newclass.download.DownloadListUtils;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.umeng.pro.LearningDataManager;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CalendarTaskPresenter {

    /**
     * Receives every result and supplies the subscription container, the disk cache and the
     * Context. Only some callbacks check it for null before use.
     */
    private CalendarView2 view;

    /**
     * SimpleDateFormat is not thread-safe and this one instance is shared, so both cache methods
     * lock on it. The pattern gives year-month-day without zero padding, and the result becomes
     * part of the cache key.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());

    /**
     * Handed to each DownloadTaskItem created in buildTaskItems.
     */
    private DownloadManager downloadManager;

    public CalendarTaskPresenter(CalendarView2 view, DownloadManager downloadManager) {
        this.view = view;
        this.downloadManager = downloadManager;
    }

    /**
     * 加载日历下的任务列表
     * @param beginTimeMills 开始时间
     * @param endTimeMills 结束时间
     */
    private Observable<List<DateCalendarPrivateTask>> loadCalendarTasksFromDb(final int classId, final String key, final long beginTimeMills, final long endTimeMills) {
        // Emits exactly one item and then completes. A cache miss emits null, which the first()
        // filter in loadCalendarTasks rejects.
        return Observable.create(new Observable.OnSubscribe<List<DateCalendarPrivateTask>>() {
            @Override
            public void call(Subscriber<? super List<DateCalendarPrivateTask>> subscriber) {
                ArrayList<DateCalendarPrivateTask> data = readCachedCalendarTasks(classId, beginTimeMills, endTimeMills);
                // An empty cached list is also turned into null, so the caller treats it as a
                // miss.
                if (null != data && data.size() > 0) {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    private Observable<List<DateCalendarPrivateTask>> loadCalendarTasksFromNetwork(final int classId, final String key, final long beginTimeMills, final long endTimeMills) {
        // Flat-maps the server response. A non-empty data list is cached and passed on; anything
        // else becomes a single null.
        return ApiManager.getInstance().getServerApi().getDateCalendarPrivateTasks(AccountUtils.getToken(), classId, key, beginTimeMills, endTimeMills, 1)
                .flatMap(new Func1<DateCalendarPrivateTaskRes, Observable<List<DateCalendarPrivateTask>>>() {

                    @Override
                    public Observable<List<DateCalendarPrivateTask>> call(DateCalendarPrivateTaskRes taskRes) {
                        // Any exception, such as a null response, also yields null, so the concat
                        // moves on to the cache read.
                        try {
                            if (null != taskRes.data && taskRes.data.size() > 0) {
                                // Runs on the thread that delivers the response.
                                // cacheCalendarTasks logs and swallows its own failures, so the
                                // data is still returned.
                                cacheCalendarTasks(taskRes.data, classId, beginTimeMills, endTimeMills);
                                return Observable.just(taskRes.data);
                            } else {
                                return Observable.just(null);
                            }
                        } catch (Exception ex) {
                            return Observable.just(null);
                        }
                    }
                });
    }

    private Observable<List<SchoolTaskItem>> loadPrivateTasksFromDb(final int classId, final String className, final String key) {
        // Requests the tree data from the server. PrivateSchoolTaskMapper turns the response into
        // display rows and starts the database write.
        return ApiManager.getInstance().getServerApi().getPrivateSchoolTasks(AccountUtils.getToken(), classId, key, className)
                .flatMap(new PrivateSchoolTaskMapper(this, classId, className));
    }

    /**
     * Logs the error and replaces it with a single null. The concat in loadTaskTree then continues
     * to the database read instead of failing.
     */
    private <T> Func1<Throwable, Observable<? extends List<SchoolTaskItem>>> taskTreeErrorFallback() {
        return new Func1<Throwable, Observable<? extends List<SchoolTaskItem>>>() {
            @Override
            public Observable<? extends List<SchoolTaskItem>> call(Throwable throwable) {
                AppLogger.error(this, throwable);

                return Observable.just(null);
            }
        };
    }

    /**
     * 从数据库加载树形结构的任务数据
     */
    private Observable<List<SchoolTaskItem>> loadTaskTreeFromDb(final int classId, final String className, final String key) {
        // Like the calendar cache read, emits one item and completes. Stored rows are grouped and
        // flattened by buildTaskItems, and a miss emits null.
        return Observable.create(new Observable.OnSubscribe<List<SchoolTaskItem>>() {
            @Override
            public void call(Subscriber<? super List<SchoolTaskItem>> subscriber) {
                AppLogger.info(this, "privateschool load data from db");

                Map<Integer, List<PrivateSchoolTask>> data = loadTasksFromDb(classId, className, key);
                if (null != data && data.size() > 0) {
                    List<SchoolTaskItem> result = buildTaskItems(data);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Groups stored rows by category id. Each row's JSON is parsed by Gson into a
     * PrivateSchoolTask, and the row is attached as dbDetailTask. Rows with categories 3, 3 and 5
     * give {3:[a,b], 5:[c]}, with each list in query order. A null query result gives an empty
     * map.
     */
    private Map<Integer, List<PrivateSchoolTask>> loadTasksFromDb(final int classId, final String className, final String key) {
        List<DBDetailTask> dbDetailTasks = ApiManager.getInstance().getDbApi().queryTasksByDate(classId, className, key);
        Map<Integer, List<PrivateSchoolTask>> tasks = new HashMap<>();

        Gson jsonConverter = new Gson();
        if (dbDetailTasks != null) {
            for (DBDetailTask dbDetailTask : dbDetailTasks) {
                int categoryId = dbDetailTask.getDCategoryId();
                // Both branches parse the row the same way; only the first row of a category
                // creates its list.
                if (tasks.containsKey(categoryId)) {
                    List<PrivateSchoolTask> list = tasks.get(categoryId);
                    PrivateSchoolTask task = jsonConverter.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
                    task.dbDetailTask = dbDetailTask;
                    list.add(task);
                } else {
                    List<PrivateSchoolTask> list = new ArrayList<>();
                    PrivateSchoolTask task = jsonConverter.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
                    task.dbDetailTask = dbDetailTask;
                    list.add(task);
                    tasks.put(categoryId, list);
                }
            }
        }
        return tasks;
    }

    /**
     * A successful save is only logged. On error, the task id is recorded in CommonPreferences so
     * it is kept after the failed request.
     */
    public void saveTask(final int taskId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        view.getSubscriptions().add(
                serverApi.saveLearnTask(AccountUtils.getToken(), taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SaveTaskRes>() {
                            @Override
                            public void onNext(SaveTaskRes saveTaskRes) {
                                AppLogger.info(this, "taskDownlaodBean id " + taskId + " status save " + saveTaskRes.data);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The check keeps each id from being added twice.
                                if (!CommonPreferences.getInstance().hasBatchUpPrivateSchoolFinishVideoId(taskId)) {
                                    CommonPreferences.getInstance().addBatchUpPrivateSchoolFinishVideoId(taskId);
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }));
    }

    /**
     * concat subscribes to the network step first and reads the cache only when first() rejects
     * the network value. Because the fallback turns errors into null, the network step always
     * emits one item. For example, an empty server list becomes null and is rejected; the cached
     * list of 4 is then accepted and shown.
     */
    public void loadCalendarTasks(final int classId, final String key, final long beginTimeMills, final long endTimeMills) {
        final Observable<List<DateCalendarPrivateTask>> netWorkObservable = loadCalendarTasksFromNetwork(classId, key, beginTimeMills, endTimeMills).onErrorResumeNext(calendarErrorFallback());
        final Observable<List<DateCalendarPrivateTask>> dbObservable = loadCalendarTasksFromDb(classId, key, beginTimeMills, endTimeMills);

        view.getSubscriptions().add(
                Observable.concat(netWorkObservable, dbObservable).first(new Func1<List<DateCalendarPrivateTask>, Boolean>() {
                    @Override
                    public Boolean call(List<DateCalendarPrivateTask> items) {
                        return items != null && items.size() > 0;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<DateCalendarPrivateTask>>() {
                            @Override
                            public void onNext(List<DateCalendarPrivateTask> data) {
                                if (view != null) {
                                    view.showTaskList(data);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // first() with a predicate signals NoSuchElementException when
                                // concat completes with no item passing. That case is shown as a
                                // null list, and other error types are not handled here.
                                if (e instanceof NoSuchElementException) {
                                    if (view != null) {
                                        view.showTaskList(null);
                                    } else {
                                        AppLogger.error(this, e);
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }));
    }

    /**
     * Same fallback as taskTreeErrorFallback, typed for the calendar list.
     */
    private <T> Func1<Throwable, Observable<? extends List<DateCalendarPrivateTask>>> calendarErrorFallback() {
        return new Func1<Throwable, Observable<? extends List<DateCalendarPrivateTask>>>() {
            @Override
            public Observable<? extends List<DateCalendarPrivateTask>> call(Throwable throwable) {
                AppLogger.error(this, throwable);

                return Observable.just(null);
            }
        };
    }

    /**
     * The key joins user id, the text _key_month_calender_task_info_, class id and both formatted
     * dates. For user u1 and class 7 it is u1_key_month_calender_task_info_7_ followed by the
     * begin date, an underscore and the end date. Any exception is logged and dropped so a cache
     * failure cannot break the server result.
     */
    private void cacheCalendarTasks(List<DateCalendarPrivateTask> data, int classId, long beginTimeMills, long endTimeMills) {
        try {
            String date1;
            String date2;
            synchronized (dateFormat) {
                date1 = dateFormat.format(new Date(beginTimeMills));
                date2 = dateFormat.format(new Date(endTimeMills));
            }

            view.getDiskCache().putObject(AccountUtils.getUserId() + "_key_month_calender_task_info_" + classId + "_" + date1 + "_" + date2, (ArrayList) data);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }
    }

    /**
     * Must build exactly the key used by cacheCalendarTasks, so the same class and day range hits
     * the entry. Returns null on a miss or on any exception.
     */
    private ArrayList<DateCalendarPrivateTask> readCachedCalendarTasks(int classId, long beginTimeMills, long endTimeMills) {
        try {
            String date1;
            String date2;
            synchronized (dateFormat) {
                date1 = dateFormat.format(new Date(beginTimeMills));
                date2 = dateFormat.format(new Date(endTimeMills));
            }

            return (ArrayList) view.getDiskCache().getObject(AccountUtils.getUserId() + "_key_month_calender_task_info_" + classId + "_" + date1 + "_" + date2);
        } catch (Exception e) {
            AppLogger.error(this, e);
        }

        return null;
    }

    /**
     * Same network-then-database pattern as loadCalendarTasks. The key string is passed back to
     * the view as its date argument in every outcome.
     */
    public void loadTaskTree(final int classId, final String className, final String key) {
        final Observable<List<SchoolTaskItem>> netWorkObservable = loadPrivateTasksFromDb(classId, className, key).onErrorResumeNext(taskTreeErrorFallback());
        final Observable<List<SchoolTaskItem>> dbObservable = loadTaskTreeFromDb(classId, className, key);

        view.getSubscriptions().add(
                Observable.concat(netWorkObservable, dbObservable).first(new Func1<List<SchoolTaskItem>, Boolean>() {
                    @Override
                    public Boolean call(List<SchoolTaskItem> items) {
                        return items != null && items.size() > 0;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<SchoolTaskItem>>() {
                            @Override
                            public void onNext(List<SchoolTaskItem> data) {
                                if (view != null) {
                                    view.showTaskTree(data, key);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof NoSuchElementException) {
                                    if (view != null) {
                                        // When neither source has data, a connected device shows
                                        // an empty tree, while an offline device shows a load
                                        // failure.
                                        if (NetworkStateUtils.isNetworkConnected(view.getContext())) {
                                            view.showTaskTree(null, key);
                                        } else {
                                            view.showLoadFailed(key);
                                        }
                                    } else {
                                        AppLogger.error(this, e);
                                        if (view != null) {
                                            view.showLoadFailed(key);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onCompleted() {
                            }
                        }));
    }

    /**
     * Called on the thread started by CacheWriteTask. Stores every task of every category with one
     * saveTask call each, tagged with classId and className. Null or empty lists are skipped.
     */
    private void saveTasksToDb(final Map<Integer, List<PrivateSchoolTask>> data, final int classId, final String className) {
        if (null == data || data.isEmpty()) {
            return;
        }
        LearningDataManager learningDataManager = ApiManager.getInstance().getDbApi();

        PrivateSchoolTask item;
        Set<Integer> keys = data.keySet();
        for (Integer k : keys) {
            List<PrivateSchoolTask> items = data.get(k);
            if (null != items && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    item = items.get(i);
                    learningDataManager.saveTask(item, classId, className);
                }
            }
        }
    }

    /**
     * With a held udb token, only the online tasks are requested. Otherwise one call returns both
     * the token and the task. An error shows the same notice as a missing task or token.
     */
    public void loadOnlineTask(int classId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // Read once. Being final, the same token is passed to showOnlineTask that was used to
        // choose this branch.
        final UdbToken udbToken = AccountUtils.udbToken;
        if (udbToken != null) {
            view.getSubscriptions().add(serverApi.getOnlineTasks(AccountUtils.getToken(), classId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnlineTaskRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.showNoTaskData();
                    }

                    @Override
                    public void onNext(final OnlineTaskRes res) {
                        // A response without data shows showNoTaskData here, whereas the combined
                        // request below uses showNoOnlineTask.
                        if (res.data != null) {
                            view.showOnlineTask(res.data, udbToken);
                        } else {
                            view.showNoTaskData();
                        }

                    }
                }));
        } else {
            view.getSubscriptions().add(serverApi.getUdbTaskInfo(AccountUtils.getToken(), classId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UdbTaskInfo>() {
                    @Override
                    public void onNext(UdbTaskInfo udbTaskInfo) {
                        // The combined response carries both parts. A null token shows
                        // showNoOnlineTask even when a task is present, while a present token
                        // passes the task as is, even if it is null.
                        UdbToken udbToken = udbTaskInfo.udbToken.data;
                        OnlineTaskRes.OnlineTask onlineTask = udbTaskInfo.onlineTask.data;

                        if (udbToken != null) {
                            view.showOnlineTask(onlineTask, udbToken);
                        } else {
                            view.showNoOnlineTask();
                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.showNoOnlineTask();
                    }
                }));
        }
    }

    /**
     * Turns a tree response into display rows. Holds the presenter and the class identifiers so
     * the cache write can reach saveTasksToDb. A null or empty map, or any exception, becomes a
     * single null so the concat moves on to the database.
     */
    private class PrivateSchoolTaskMapper implements Func1<PrivateSchoolTaskRes, Observable<List<SchoolTaskItem>>> {
        final CalendarTaskPresenter presenter;
        final int classId;
        final String className;

        PrivateSchoolTaskMapper(CalendarTaskPresenter presenter, int classId, String className) {
            this.presenter = presenter;
            this.classId = classId;
            this.className = className;
        }

        @Override
        public Observable<List<SchoolTaskItem>> call(PrivateSchoolTaskRes privateSchoolTaskRes) {
            try {
                AppLogger.info(this, "private school networks load data " + privateSchoolTaskRes.data);
                Map<Integer, List<PrivateSchoolTask>> tasks = privateSchoolTaskRes.data;
                if (null != tasks && tasks.size() > 0) {
                    List<SchoolTaskItem> taskItems = presenter.buildTaskItems(tasks);
                    // The database write runs on its own thread while the built rows are returned
                    // at once. The write is not added to the view's subscriptions, so
                    // unsubscribing does not stop it.
                    new Thread(new CacheWriteTask(this, tasks)).start();
                    return Observable.just(taskItems);
                } else {
                    return Observable.just(null);
                }
            } catch (Exception e) {
                return Observable.just(null);
            }
        }

        /**
         * Carries the mapper and the raw map so saveTasksToDb can run off the response thread.
         */
        private class CacheWriteTask implements Runnable {
            final PrivateSchoolTaskMapper mapper;
            final Map<Integer, List<PrivateSchoolTask>> data;

            CacheWriteTask(PrivateSchoolTaskMapper mapper, Map<Integer, List<PrivateSchoolTask>> data) {
                this.mapper = mapper;
                this.data = data;
            }

            @Override
            public void run() {
                mapper.presenter.saveTasksToDb(data, mapper.classId, mapper.className);
            }
        }
    }

    /**
     * Flattens the grouped tasks into display rows. Each non-empty category gets a header row of
     * type 0, followed by one type 1 row per task with its knowledge rows and then its homework
     * rows. For tasks A (2 knowledge entries, 1 homework) and B (none), the rows are: header, A
     * with position 2, A-k1 with 3, A-k2 with 0, A-h1 with 0, then B with 0.
     */
    private List<SchoolTaskItem> buildTaskItems(Map<Integer, List<PrivateSchoolTask>> tasks) {
        List<SchoolTaskItem> schoolTaskItems = new ArrayList<>();
        SchoolTaskItem schoolTaskItem;
        // Rows follow the key order of the map returned by DownloadListUtils.sortTasksByKey.
        tasks = DownloadListUtils.sortTasksByKey(tasks);
        Set<Integer> categoryIds = tasks.keySet();
        List<PrivateSchoolTask> items;
        for (Integer id : categoryIds) {
            items = tasks.get(id);
            if (items != null && items.size() > 0) {
                schoolTaskItem = new SchoolTaskItem();
                PrivateSchoolTask task = items.get(0);
                // The header's sortIndex and title come from the first task of the category.
                schoolTaskItem.sortIndex = task.categoryId;
                schoolTaskItem.title = task.categoryName;
                schoolTaskItem.type = 0;
                schoolTaskItem.setTask(task);
                schoolTaskItems.add(schoolTaskItem);

                PrivateSchoolTask item;
                for (int i = 0; i < items.size(); i++) {
                    schoolTaskItem = new SchoolTaskItem();
                    item = items.get(i);

                    schoolTaskItem.type = 1;
                    schoolTaskItem.setTask(item);
                    schoolTaskItem.downloadItem = new DownloadTaskItem(item, downloadManager);
                    // Only knowledge entries set position 2. A task with homework but no knowledge
                    // gets 0 or 1 depending on its place in the category.
                    if (item.mKnowledgeDtos != null && item.mKnowledgeDtos.size() > 0) {
                        schoolTaskItem.position = 2;
                    } else {
                        // Example: with 3 tasks, i = 2 gives 3 - 2 == 1, so only the last task
                        // gets 0.
                        boolean isLast = items.size() - i == 1;
                        if (isLast) {
                            schoolTaskItem.position = 0;
                        } else {
                            schoolTaskItem.position = 1;
                        }
                    }

                    schoolTaskItems.add(schoolTaskItem);
                    if (item.mKnowledgeDtos != null && item.mKnowledgeDtos.size() > 0) {
                        int size = item.mKnowledgeDtos.size();
                        for (int j = 0; j < size; j++) {
                            SchoolTaskItem knowledgeTaskItem = new SchoolTaskItem();
                            knowledgeTaskItem.setKnowledgeTask(item, item.mKnowledgeDtos.get(j));
                            // The last knowledge row gets 0 and the others get 3. Homework rows
                            // below follow the same rule.
                            boolean isLast = size - 1 == j;
                            if (isLast) {
                                knowledgeTaskItem.position = 0;
                            } else {
                                knowledgeTaskItem.position = 3;
                            }
                            schoolTaskItems.add(knowledgeTaskItem);
                        }
                    }

                    if (item.mHomeWorkList != null && item.mHomeWorkList.size() > 0) {
                        int size = item.mHomeWorkList.size();
                        for (int k = 0; k < size; k++) {
                            SchoolTaskItem knowledgeTaskItem = new SchoolTaskItem();
                            knowledgeTaskItem.setHomeworkTask(item, item.mHomeWorkList.get(k));
                            boolean isLast = size - 1 == k;
                            if (isLast) {
                                knowledgeTaskItem.position = 0;
                            } else {
                                knowledgeTaskItem.position = 3;
                            }
                            schoolTaskItems.add(knowledgeTaskItem);
                        }
                    }
                }
            }
        }
        return schoolTaskItems;
    }
}
