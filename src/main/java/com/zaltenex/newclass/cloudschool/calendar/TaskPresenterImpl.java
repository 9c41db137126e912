/*
 * Builds a flattened list of school task rows for one school and query string, taking it from the
 * server when possible and otherwise from the local learning database; it also reports learned
 * tasks and opens online tasks. loadTaskTree concatenates loadFromNetwork and loadFromDb and keeps
 * the first non-empty list. The network path, through TaskResponseMapper, converts the response
 * with toCalendarItems and starts a background CacheWriteTask that stores the raw tasks via
 * saveTasksToDb; the database path reads them back through groupDbTasks. Both paths build rows
 * with the same toCalendarItems, so header, task, knowledge and homework rows look alike whichever
 * source wins. Subscriptions are kept in the view's CompositeSubscription, and results arrive on
 * the main thread.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.models.UdbTaskInfo;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.PrivateSchoolTaskRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.zaltenex.newclass.cloudschool.csv1.DownloadTaskItem;
import com.zaltenex.newclass.cloudschool.csv1.SchoolTaskItem;
import com.zaltenex.newclass.download.DownloadListUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.LearningDataManager;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TaskPresenterImpl implements CalendarPresenter{
    private CalendarPresenterView view ;
    /**
     * Passed into every DownloadTaskItem that toCalendarItems creates for a task row.
     */
    private com.garledor.android.download.DownloadManager downloader;
    public TaskPresenterImpl(CalendarPresenterView view, com.garledor.android.download.DownloadManager downloader){
        this.view = view;
        this.downloader = downloader;
    }

    /**
     * Emits a single value per subscription: the rows built from the database groups, or null when
     * no stored task matches. The null lets first in loadTaskTree report that neither source had
     * data.
     */
    private Observable<List<SchoolTaskItem>> loadFromDb(final int pSchoolId,
                                                        final String pReadedRemoteTaskIds,final String pString){

        Observable<List<SchoolTaskItem>> localTask = Observable.create(new Observable.OnSubscribe<List<SchoolTaskItem>>() {

            @Override
            public void call(Subscriber<? super List<SchoolTaskItem>> subscriber) {
                AppLogger.info(this, "privateschool load data from db");
                Map<Integer, List<PrivateSchoolTask>> taskCache = groupDbTasks(pSchoolId, pReadedRemoteTaskIds, pString);
                if (null != taskCache && taskCache.size() > 0) {
                    subscriber.onNext(toCalendarItems(taskCache));
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
        return localTask;
    }

    /**
     * Queries stored tasks and groups them by category id. Each row's JSON is decoded into a
     * PrivateSchoolTask with Gson and linked back to its database row through dbDetailTask. Within
     * a category the query order is kept, while the HashMap itself has no order; toCalendarItems
     * passes it through DownloadListUtils.sortTasksByKey. A null query result gives an empty map,
     * never null.
     */
    private Map<Integer, List<PrivateSchoolTask>> groupDbTasks(int pSchoolId,
                                                               String pReadedRemoteTaskIds, String pString) {
        List<DBDetailTask> dbTasks = ApiManager.getInstance().getDbApi().queryTasksByDate(pSchoolId, pReadedRemoteTaskIds, pString);

        Map<Integer,List<PrivateSchoolTask>> groupTasks=new HashMap<Integer, List<PrivateSchoolTask>>();
        List<PrivateSchoolTask> groupList;
        Gson jsonConverter=new Gson();
        PrivateSchoolTask privateSchoolTask;
        if(null!=dbTasks){
            for (DBDetailTask dbDetailTask:dbTasks){
                int dCategoryId = dbDetailTask.getDCategoryId();
                // The first task of a category creates and registers its list, and later tasks of
                // that category append to it. Example: rows with categories 4, 7, 4 give {4:
                // [first, third], 7: [second]}.
                if(groupTasks.containsKey(dCategoryId)){
                    groupList=groupTasks.get(dCategoryId);
                    privateSchoolTask = jsonConverter.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
                    privateSchoolTask.dbDetailTask=dbDetailTask;
                    groupList.add(privateSchoolTask);
                }else{
                    groupList=new ArrayList<PrivateSchoolTask>();
                    privateSchoolTask = jsonConverter.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
                    privateSchoolTask.dbDetailTask=dbDetailTask;
                    groupList.add(privateSchoolTask);
                    groupTasks.put(dCategoryId, groupList);
                }
            }
        }
        return groupTasks;
    }

    /**
     * The server call takes pString before pReadedRemoteTaskIds, the reverse of this method's
     * order. The mapper receives the school id and pReadedRemoteTaskIds, stores them in its type
     * and date fields, and later hands them to saveTasksToDb.
     */
    private Observable<List<SchoolTaskItem>> loadFromNetwork(int pSchoolId,
                                                             String pReadedRemoteTaskIds, String pString) {
        return ApiManager.getInstance().getServerApi().getPrivateSchoolTasks(AccountUtils.getToken(),pSchoolId, pString,pReadedRemoteTaskIds)
                .flatMap(new TaskResponseMapper(this,pSchoolId,pReadedRemoteTaskIds));
    }

    @Override
    public void saveTask(final int taskId) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        final CompositeSubscription subscriptions = view.getSubscriptions();
        subscriptions.add(
                api.saveLearnTask(AccountUtils.getToken(),taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<SaveTaskRes>(){
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable throwable) {}

                            @Override
                            public void onNext(SaveTaskRes saveTaskRes) {
                                AppLogger.info(this, "taskDownlaodBean id "+ taskId + " status save " + saveTaskRes.data);
                            }
                        }));
    }

    /**
     * 加载任务数据，首先从网络获取，然后加载本地的
     */
    @Override
    public void loadTaskTree(int pSchoolId, String pReadedRemoteTaskIds, final String pString) {
        Observable<List<SchoolTaskItem>> networkTasks = loadFromNetwork(pSchoolId,pReadedRemoteTaskIds,pString);
        Observable<List<SchoolTaskItem>> localTasks = loadFromDb(pSchoolId,pReadedRemoteTaskIds,pString);

        // concat waits for the network source to complete before subscribing to the database one,
        // and first stops at the first non-empty list. Network errors become a null via
        // emptyOnError, so a failed request falls through to the database rather than ending the
        // stream.
        Subscription subscription = Observable.concat(networkTasks.onErrorResumeNext(emptyOnError()),localTasks)
                .first(new Func1<List<SchoolTaskItem>, Boolean>() {
                    @Override
                    public Boolean call(List<SchoolTaskItem> schoolTaskItems) {
                        return schoolTaskItems!=null && schoolTaskItems.size()>0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SchoolTaskItem>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No source produced rows. With a connection this is shown as an empty
                        // tree; without one it is shown as a load failure instead.
                        if(e instanceof NoSuchElementException){
                            //无任务
                            if(null!=view){
                                if(NetworkStateUtils.isNetworkConnected(view.getContext2())){
                                    view.showTaskTree(null,pString);
                                }else{
                                    view.showLoadFailed(pString);
                                }
                            }
                        }else{
                            // Any other error, such as one thrown while reading the database
                            // inside loadFromDb, is logged and shown as a load failure.
                            AppLogger.error(this,e);
                            if(null!=view) {
                                view.showLoadFailed(pString);
                            }
                        }
                    }

                    @Override
                    public void onNext(List<SchoolTaskItem> schoolTaskItems) {
                        if(null!=view) {
                            view.showTaskTree(schoolTaskItems,pString);
                        }
                    }
                });
        view.getSubscriptions().add(subscription);
    }

    /**
     * Logs a network error and replaces it with one null item, so concat proceeds to the database
     * source.
     */
    private <T> Func1<Throwable,Observable<? extends List<SchoolTaskItem>>> emptyOnError(){
        return new Func1<Throwable,Observable<? extends List<SchoolTaskItem>>>() {
            @Override
            public Observable<? extends List<SchoolTaskItem>> call(Throwable throwable) {
                AppLogger.error(this,throwable);
                return Observable.just(null);
            }
        };
    }

    @Override
    public void loadOnlineTask(int taskId) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        // Copied into a final local so the callback shows the same token that selected this
        // branch, even if the static field changes meanwhile.
        final UdbToken token = AccountUtils.udbToken;
        if (token!=null){
            CompositeSubscription subscriptions = view.getSubscriptions();
            subscriptions.add(
                    api.getOnlineTasks(AccountUtils.getToken(),taskId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<OnlineTaskRes>() {
                                @Override
                                public void onCompleted() {}

                                @Override
                                public void onError(Throwable throwable) {
                                    AppLogger.error(this,throwable);
                                    view.showNoTaskData();
                                }

                                @Override
                                public void onNext(OnlineTaskRes onlineTaskRes) {
                                    OnlineTaskRes.OnlineTask onlineTask = onlineTaskRes.data;
                                    if (onlineTask!=null){
                                        view.showOnlineTask(onlineTask,token);
                                    }else {
                                        view.showNoTaskData();
                                    }
                                }
                            })
            );
        }else {
            CompositeSubscription subscriptions = view.getSubscriptions();
            subscriptions.add(
                    api.getUdbTaskInfo(AccountUtils.getToken(),taskId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<UdbTaskInfo>() {
                                @Override
                                public void onCompleted() {}

                                @Override
                                public void onError(Throwable throwable) {
                                    AppLogger.error(this,throwable);
                                    view.showNoOnlineTask();
                                }

                                @Override
                                public void onNext(UdbTaskInfo udbTaskInfo) {
                                    // Here only the token decides the outcome. With a token, the
                                    // view gets whatever onlineTask holds, which may be null; a
                                    // missing token leads to showNoOnlineTask. Failures in this
                                    // branch call showNoOnlineTask, whereas the first branch uses
                                    // showNoTaskData.
                                    UdbToken udbToken = udbTaskInfo.udbToken.data;
                                    OnlineTaskRes.OnlineTask onlineTask = udbTaskInfo.onlineTask.data;
                                    if (udbToken!=null){
                                        view.showOnlineTask(onlineTask,udbToken);
                                    }else {
                                        view.showNoOnlineTask();
                                    }
                                }
                            })
            );
        }

    }

    /**
     * Writes every task of every category to the database with the school id and the given id
     * string. Null or empty maps and empty category lists are skipped. Runs on the plain thread
     * started by TaskResponseMapper, not on an Rx scheduler.
     */
    private void saveTasksToDb(Map<Integer,List<PrivateSchoolTask>> response, int pSchoolId,
                               String pReadedRemoteTaskIds){

        if(null==response || response.isEmpty()) {
            return ;
        }

        LearningDataManager learningDataManager = ApiManager.getInstance().getDbApi();
        Set<Integer> categoryIds = response.keySet();
        for (Integer categoryId:categoryIds){
            List<PrivateSchoolTask> privateSchoolTasks = response.get(categoryId);
            if(null!=privateSchoolTasks && privateSchoolTasks.size()>0){
                for (PrivateSchoolTask task:privateSchoolTasks){
                    learningDataManager.saveTask(task, pSchoolId, pReadedRemoteTaskIds);
                }
            }
        }
    }

    /**
     * 将Map转成SchoolTaskItem列表
     */
    private List<SchoolTaskItem> toCalendarItems(Map<Integer,List<PrivateSchoolTask>> response){
        // Categories are visited in the order given by sortTasksByKey. Each one yields a header
        // row (type 0) that uses the first task's category id and name, then for each task a task
        // row (type 1) followed by its knowledge rows and then its homework rows. Categories with
        // a null or empty list produce no rows at all.
        List<SchoolTaskItem> rlt=new ArrayList<SchoolTaskItem>();
        Map<Integer, List<PrivateSchoolTask>> categorySet = DownloadListUtils.sortTasksByKey(response);
        Set<Integer> categoryIds = categorySet.keySet();
        for (Integer categoryId:categoryIds){
            List<PrivateSchoolTask> privateSchoolTasks = categorySet.get(categoryId);
            if(null!=privateSchoolTasks && privateSchoolTasks.size()>0){
                SchoolTaskItem headerItem = new SchoolTaskItem();
                PrivateSchoolTask task = privateSchoolTasks.get(0);
                headerItem.sortIndex=task.categoryId;
                headerItem.title=task.categoryName;
                headerItem.type=0;
                headerItem.setTask(task);
                rlt.add(headerItem);
                for(int i=0;i<privateSchoolTasks.size();i++){
                    SchoolTaskItem taskItem = new SchoolTaskItem();
                    task = privateSchoolTasks.get(i);
                    taskItem.type = 1;
                    taskItem.setTask(task);
                    // Each task row gets its own DownloadTaskItem bound to the shared downloader.
                    taskItem.downloadItem = new DownloadTaskItem(task, downloader);

                    List<PrivateSchoolTask.KnowledgeDto> mKnowledgeDtos= task.mKnowledgeDtos;
                    // A task row's position is 2 when it has knowledge points; otherwise it is 0
                    // if it is the last task of the category and 1 if not. Example: task A with
                    // two knowledge points and task B with none but one homework give header,
                    // A(2), knowledge(3), knowledge(0), B(0), homework(0), six rows in all.
                    if(null!=mKnowledgeDtos && mKnowledgeDtos.size()>0) {
                        //显示下级知识点
                        taskItem.position=2;
                    }else{
                        // This check ignores homework, so a task with homework but no knowledge
                        // points that is not last still gets 1.
                        boolean isLast = (privateSchoolTasks.size() - i == 1);
                        if(isLast) {
                            taskItem.position=0;
                        }else {
                            //既不隐藏下级知识点，也不是最后一个，则需要显示下分割线
                            taskItem.position=1;
                        }
                    }
                    rlt.add(taskItem);
                    //显示知识点
                    List<PrivateSchoolTask.KnowledgeDto> mKnowledgeDtos1 = task.mKnowledgeDtos;
                    if(null!=mKnowledgeDtos1 && mKnowledgeDtos1.size()>0){
                        //显示知识点
                        int knowledgeSize = task.mKnowledgeDtos.size();
                        for(int j=0;j<knowledgeSize;j++){
                            SchoolTaskItem knowladjeItem = new SchoolTaskItem();
                            knowladjeItem.setKnowledgeTask(task,task.mKnowledgeDtos.get(j));
                            // Knowledge rows are 3 except the last of the task's list, which is 0.
                            boolean isLast = ((knowledgeSize-1)==j);
                            if(isLast){
                                knowladjeItem.position=0;
                            }else {
                                knowladjeItem.position=3;
                            }
                            rlt.add(knowladjeItem);
                        }
                    }
                    // Homework rows follow the knowledge rows of the same task and restart their
                    // own last-row count, so each homework list also ends with a 0 and uses 3
                    // elsewhere.
                    List<PrivateSchoolTask.CSTaskHomeWork> mHomeWorkList = task.mHomeWorkList;
                    if(null!=mHomeWorkList && mHomeWorkList.size()>0){
                        //显示作业
                        int knowledgeSize = task.mHomeWorkList.size();
                        for(int j=0;j<knowledgeSize;j++){
                            SchoolTaskItem knowladjeItem = new SchoolTaskItem();
                            knowladjeItem.setHomeworkTask(task,task.mHomeWorkList.get(j));
                            boolean isLast = ((knowledgeSize-1)==j);
                            if(isLast){
                                knowladjeItem.position=0;
                            }else {
                                knowladjeItem.position=3;
                            }
                            rlt.add(knowladjeItem);
                        }
                    }
                }
            }
        }
        return rlt;
    }

    /**
     * Runnable that carries the network response to saveTasksToDb, reaching the presenter through
     * the mapper. The mapper's type and date fields supply the school id and the id string to save
     * with. The Map is raw, so saveTasksToDb receives it unchecked.
     */
    static class CacheWriteTask implements Runnable{

        final TaskResponseMapper mapper;
        final Map data;

        CacheWriteTask(TaskResponseMapper pMapper,Map pData){
            this.mapper=pMapper;
            this.data=pData;
        }

        @Override
        public void run() {
            mapper.presenter.saveTasksToDb(data, mapper.type, mapper.date);
        }
    }

    /**
     * flatMap step for the network request: turns a response into rows and triggers the database
     * write. It holds the presenter in a field because the class is static and has no outer
     * instance.
     */
    static class TaskResponseMapper implements Func1<PrivateSchoolTaskRes,Observable<List<SchoolTaskItem>>>{

        final TaskPresenterImpl presenter;
        final int type;
        final String date;

        TaskResponseMapper(TaskPresenterImpl pPresenter,int pType,String pDate){
            this.presenter=pPresenter;
            this.type=pType;
            this.date=pDate;
        }

        @Override
        public Observable<List<SchoolTaskItem>> call(PrivateSchoolTaskRes privateSchoolTaskRes) {
            try {
                AppLogger.info(this,"private school networks load data "+privateSchoolTaskRes.data);
                Map<Integer, List<PrivateSchoolTask>> response;
                if(null!=privateSchoolTaskRes
                        && null!=privateSchoolTaskRes.data
                        && privateSchoolTaskRes.data.size()>0){
                    response = privateSchoolTaskRes.data;
                }else {
                    response = null;
                }
                if(null!=response) {
                    List<SchoolTaskItem> dTaskItems = presenter.toCalendarItems(response);
                    // The write runs on a new plain thread started after the rows are built, so
                    // the rows are emitted without waiting for it. A later database read may
                    // therefore run before this write finishes.
                    new Thread(new CacheWriteTask(this,response)).start();
                    return Observable.just(dTaskItems);
                }
            }catch (Exception e){
                return Observable.just(null);
            }
            return Observable.just(null);
        }

    }

}
