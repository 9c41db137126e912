/*
 * Loads material items from the server, saves them as local rows for the current user, wraps each
 * row as a MaterialDetailItem bound to the shared download manager, and hands the list to the view
 * on the main thread. A failed group load falls back to rows cached for that group id.
 * checkDownloadState attaches existing material/pdfepub tasks to items by download id and picks
 * the downloaded or empty view. Each subscription is added to the view's CompositeSubscription, so
 * the view must be set before any call.
 */
package com.zaltenex.newclass.ui.material;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.material.entity.MaterialDetailBean;
import com.velrono.data.server.material.response.MaterialDetailListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MaterialDetailListPresenter implements MaterialDetailListContract.Presenter {

    /**
     * Given to every item created here so each can look up its own task; checkDownloadState also
     * queries it directly.
     */
    private com.garledor.android.download.DownloadManager downloadManager;

    public MaterialDetailListPresenter(MaterialDetailListContract.View view, com.garledor.android.download.DownloadManager dm) {
        this.view = view;
        this.downloadManager = dm;
    }

    /**
     * Subscribing shows loading; success ends in showMaterialList or showError, and failure hands
     * over to loadLocalGroups.
     */
    @Override
    public void loadByGroupId(final long groupId, int stage) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // With the first subscribeOn in effect, the request and the mapping below run on an io
        // thread, and results are observed on the main thread.
        view.getSubscriptions().add(serverApi.getMaterialDetails(groupId, stage, AccountUtils.getToken())
                .flatMap(new Func1<MaterialDetailListRes, Observable<List<MaterialDetailItem>>>() {
                    @Override
                    public Observable<List<MaterialDetailItem>> call(MaterialDetailListRes materialDetailListRes) {
                        // Stays null when the response or its data is null, which onNext turns
                        // into showError; an empty data list gives an empty list, which goes to
                        // showMaterialList instead.
                        List<MaterialDetailItem> list = null;
                        if (materialDetailListRes != null && materialDetailListRes.data != null) {
                            List<MaterialDetailBean> dataList = materialDetailListRes.data;
                            // Both lists are presized to the response count, since every bean
                            // yields one row and one item.
                            list = new ArrayList<>(dataList.size());
                            List<DBMaterialDetailInfo> dbMaterialDetailInfoList = new ArrayList<>(dataList.size());
                            for (MaterialDetailBean resource : dataList) {
                                DBMaterialDetailInfo stageInfo = new DBMaterialDetailInfo();
                                stageInfo.setMaterialID(resource.id);
                                stageInfo.setMaterialName(resource.name);
                                stageInfo.setMaterialUploadStatus(resource.status);
                                stageInfo.setMaterialFileFormat(resource.fileFormat);
                                stageInfo.setMaterialSizeByte(resource.size);
                                stageInfo.setMaterialDownloadUrl(resource.encriptDownloadUrl);
                                stageInfo.setMaterialFirstCategoryID(resource.firstCategory);
                                stageInfo.setMaterialSecondCategoryID(resource.secondCategory);
                                stageInfo.setMaterialCategoryID(resource.categoryId);
                                // The group id stamped here is what loadLocalGroups later matches
                                // on.
                                stageInfo.setMaterialGroupID(groupId);//添加资料组ID标志
                                stageInfo.setUserID(AccountUtils.getUserId());
                                stageInfo.setUserType(resource.useType);
                                dbMaterialDetailInfoList.add(stageInfo);
                            }
                            // Rows are saved before being wrapped, so a later failed load of this
                            // group can still read them from the local database.
                            ApiManager.getInstance().getDbApi().saveMaterialDetailInfos(dbMaterialDetailInfoList,
                                    AccountUtils.getUserId());

                            for (DBMaterialDetailInfo resource : dbMaterialDetailInfoList) {
                                // Each item's constructor asks the download manager for a task
                                // with the row's download id.
                                list.add(new MaterialDetailItem(resource,downloadManager));
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn(mainThread) placed
                        // after doOnSubscribe; the earlier subscribeOn(io) still governs the
                        // upstream request.
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MaterialDetailItem>>() {
                    @Override
                    public void onNext(List<MaterialDetailItem> list) {
                        // A null list means the response had no data.
                        if (list != null) {
                            view.showMaterialList(list);
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Only reached on success; on failure onError hides the loading indicator
                        // itself.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoading();
                        // After a network or mapping error the list is rebuilt from local rows
                        // with this group id, so previously loaded items still show offline.
                        loadLocalGroups(groupId);
                    }
                }));
    }

    @Override
    public void loadByStageId(int courseId, int stage) {
        // Same pipeline as loadByGroupId but by course and stage: rows get no group id, and an
        // error only logs and hides loading, without a local fallback.
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        view.getSubscriptions().add(serverApi.getMaterialDetailsByType(courseId, stage, AccountUtils.getToken())
                .flatMap(new Func1<MaterialDetailListRes, Observable<List<MaterialDetailItem>>>() {
                    @Override
                    public Observable<List<MaterialDetailItem>> call(MaterialDetailListRes materialDetailListRes) {
                        List<MaterialDetailItem> list = null;
                        if (materialDetailListRes != null && materialDetailListRes.data != null) {
                            List<MaterialDetailBean> dataList = materialDetailListRes.data;
                            list = new ArrayList<>(dataList.size());
                            List<DBMaterialDetailInfo> dbMaterialDetailInfoList = new ArrayList<>(dataList.size());
                            for (MaterialDetailBean resource : dataList) {
                                DBMaterialDetailInfo stageInfo = new DBMaterialDetailInfo();
                                stageInfo.setMaterialID(resource.id);
                                stageInfo.setMaterialName(resource.name);
                                stageInfo.setMaterialUploadStatus(resource.status);
                                stageInfo.setMaterialFileFormat(resource.fileFormat);
                                stageInfo.setMaterialSizeByte(resource.size);
                                stageInfo.setMaterialDownloadUrl(resource.encriptDownloadUrl);
                                stageInfo.setMaterialFirstCategoryID(resource.firstCategory);
                                stageInfo.setMaterialSecondCategoryID(resource.secondCategory);
                                stageInfo.setMaterialCategoryID(resource.categoryId);
                                stageInfo.setUserID(AccountUtils.getUserId());
                                stageInfo.setUserType(resource.useType);
                                dbMaterialDetailInfoList.add(stageInfo);
                            }
                            ApiManager.getInstance().getDbApi().saveMaterialDetailInfos(dbMaterialDetailInfoList,
                                    AccountUtils.getUserId());

                            for (DBMaterialDetailInfo resource : dbMaterialDetailInfoList) {
                                list.add(new MaterialDetailItem(resource,downloadManager));
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MaterialDetailItem>>() {
                    @Override
                    public void onNext(List<MaterialDetailItem> list) {
                        if (list != null) {
                            view.showMaterialList(list);
                        } else {
                            view.showError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Public and assigned once in the constructor; every callback reaches the view through it.
     */
    public MaterialDetailListContract.View view;

    /**
     * @param groupId
     * 同类型下资缓存数据加载
     */
    private void loadLocalGroups(final long groupId) {
        // Offline fallback for loadByGroupId: reads rows on an io thread and delivers on the main
        // thread, reusing the same showMaterialList or showError rules.
        view.getSubscriptions().add(Observable.create(new Observable.OnSubscribe<List<MaterialDetailItem>>() {
            @Override
            public void call(Subscriber<? super List<MaterialDetailItem>> subscriber) {
                QueryBuilder<DBMaterialDetailInfo> qb = DatabaseManager.getInstance().getDBMaterialDetailInfoDao().queryBuilder();
                // Matches rows by group id alone; the empty WhereCondition array adds no further
                // conditions.
                qb.where(DBMaterialDetailInfoDao.Properties.MaterialGroupID.eq(Long.valueOf(groupId)), new WhereCondition[0]);

                List<DBMaterialDetailInfo> list = qb.list();
                // Null or no rows emit null, which onNext shows as an error rather than an empty
                // list.
                if (list != null && list.size() > 0) {
                    List<MaterialDetailItem> items = new ArrayList<>(list.size());
                    for (DBMaterialDetailInfo resource : list) {
                        MaterialDetailItem item = new MaterialDetailItem(resource,downloadManager);
                        items.add(item);
                    }
                    subscriber.onNext(items);
                    subscriber.onCompleted();
                    return;
                }
                subscriber.onNext(null);
                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<MaterialDetailItem>>() {
            // Nothing to hide here, since onError of the network load already hid the loading
            // indicator before this ran.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A database error is only logged, leaving the view as the failed network load
                // left it.
                AppLogger.error(this, e);
            }

            @Override
            public void onNext(List<MaterialDetailItem> list) {
                if (list != null) {
                    view.showMaterialList(list);
                } else {
                    view.showError();
                }
            }
        }));
    }

    /**
     * Called with items already built; it mutates them in place by attaching tasks, then tells the
     * view which state to show.
     */
    @Override
    public void checkDownloadState(final List<MaterialDetailItem> lessonResourceList) {
        // Runs the task lookup on an io thread and switches to the main thread to update the view.
        view.getSubscriptions().add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Any task of this type counts, so the flag is true even when none of the passed
                // items has a task.
                List<com.garledor.android.download.DownloadTask> downloadTasks = downloadManager.getDownloadTasks(new String[]{"material/pdfepub"});
                boolean hasDownloaded = false;
                if (downloadTasks != null && downloadTasks.size() > 0) {
                    hasDownloaded = true;
                }

                // Keyed by download id cast to int; if two tasks share an id, the later one in the
                // list wins.
                Map<Integer, com.garledor.android.download.DownloadTask> taskMap = new HashMap<>();
                // A second query by type supplies the tasks used for matching, separate from the
                // list that set the flag.
                downloadTasks = downloadManager.getTasksByType("material/pdfepub");
                for (com.garledor.android.download.DownloadTask task : downloadTasks) {
                    taskMap.put((int) task.downloadId, task);
                }
                for (MaterialDetailItem item : lessonResourceList) {
                    DBMaterialDetailInfo resource = item.info;
                    if (resource != null) {
                        // The item's id is cast the same way so keys line up, e.g. a row with id
                        // 42 picks up the task whose downloadId is 42.
                        int downloadId = (int) resource.getSafeDownloadID();
                        if (taskMap.get(downloadId) != null) {
                            // Items without a match keep whatever task they already had from
                            // construction.
                            item.setDownloadTask(taskMap.get(downloadId));
                        }
                    }
                }

                // onNext precedes onCompleted; the flag alone decides between the two view calls.
                subscriber.onNext(hasDownloaded);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean hasDownloaded) {
                        if (hasDownloaded) {
                            // Shows the whole passed list, including items that found no task.
                            view.showDownloadedMaterials(lessonResourceList);
                        } else {
                            // No material task exists at all.
                            view.showEmpty();
                        }

                    }
                }));
    }
}
