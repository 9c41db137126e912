/*
 * Shows the study material attached to a lesson. loadLessonRelation asks the server for it, writes
 * it to the local database for the current user, and falls back to loadLocalMaterial when the
 * request chain fails. refreshMaterial and downloadMaterial check the download state of an item
 * that has already been shown. Each chain does its blocking work on the IO scheduler and delivers
 * results on the main thread. Each adds its Subscription to the view's collection, so the view can
 * cancel pending work.
 */
package com.zaltenex.newclass.studycenter.lessoninfo;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.material.entity.MaterialDetailBean;
import com.velrono.data.server.material.response.MaterialLessonDetailRes;
import com.zaltenex.newclass.ui.material.MaterialDetailItem;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.FilePaths;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LessonMaterialPresenter implements LessonInfoPresenter {

    /**
     * Receives every result and owns the collection that holds all Subscriptions made here.
     */
    private LessonInfoView view;
    private Context context;

    public LessonMaterialPresenter(LessonInfoView view, com.garledor.android.download.DownloadManager downloader,
            Context context) {
        this.view = view;
        this.downloader = downloader;
        this.context = context;
    }

    /**
     * Shared with each MaterialDetailItem built here and used by refreshMaterial to look up tasks.
     */
    private com.garledor.android.download.DownloadManager downloader;

    /**
     * Reads the cached material for a lesson, matching on DbLessonID, and shows the first matching
     * row; rows are found only if loadLessonRelation saved them earlier.
     */
    private void loadLocalMaterial(final int lessonId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<MaterialDetailItem>() {
            @Override
            public void call(Subscriber<? super MaterialDetailItem> subscriber) {
                QueryBuilder<DBMaterialDetailInfo> queryBuilder = DatabaseManager.getInstance().getDBMaterialDetailInfoDao().queryBuilder();
                queryBuilder.where(DBMaterialDetailInfoDao.Properties.DbLessonID.eq(lessonId));
                List<DBMaterialDetailInfo> dbList = queryBuilder.list();
                // The query sets no order, so when several rows share the lesson id, whichever
                // comes first in the list is shown.
                if (dbList != null && dbList.size() > 0) {
                    DBMaterialDetailInfo material = dbList.get(0);
                    subscriber.onNext(new MaterialDetailItem(material, downloader));
                    subscriber.onCompleted();
                } else {
                    // Emitting null rather than completing empty means view.showMaterial is still
                    // called, with null, so the view must accept a missing item.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialDetailItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(MaterialDetailItem detailItem) {
                        view.showMaterial(detailItem);
                    }
                });
        // Registered so the view can unsubscribe if it goes away before the database read
        // finishes.
        view.getSubscriptions().add(subscription);
    }

    @Override
    public void loadLessonRelation(final int lessonId) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        Subscription subscription = api.getMaterialLessonDetail(lessonId, AccountUtils.getToken())
                .flatMap(new Func1<MaterialLessonDetailRes, Observable<MaterialDetailItem>>() {
                    @Override
                    public Observable<MaterialDetailItem> call(MaterialLessonDetailRes materialLessonDetailRes) {
                        // A missing response, data block or material at any level yields a null
                        // item instead of an error, so no fallback read happens in that case.
                        if (materialLessonDetailRes != null && materialLessonDetailRes.data != null && materialLessonDetailRes.data.material != null) {
                            MaterialDetailBean material = materialLessonDetailRes.data.material;
                            DBMaterialDetailInfo detailInfo = new DBMaterialDetailInfo();

                            detailInfo.setMaterialID(material.id);
                            detailInfo.setMaterialName(material.name);
                            detailInfo.setMaterialUploadStatus(material.status);
                            detailInfo.setMaterialFileFormat(material.fileFormat);
                            detailInfo.setMaterialSizeByte(material.size);

                            // This stored URL is what downloadMaterial later passes to
                            // getTaskByUrl, so the two lookups depend on it staying the same.
                            detailInfo.setMaterialDownloadUrl(material.encriptDownloadUrl);
                            detailInfo.setMaterialFirstCategoryID(material.firstCategory);
                            detailInfo.setMaterialSecondCategoryID(material.secondCategory);

                            detailInfo.setMaterialCategoryID(material.categoryId);
                            // The row is keyed by the lesson id from the response, not the
                            // lessonId argument; loadLocalMaterial queries by the argument, so the
                            // fallback only finds this row when both agree.
                            detailInfo.setDbLessonID(materialLessonDetailRes.data.getSafeLesson_id());
                            detailInfo.setUserID(AccountUtils.getUserId());
                            detailInfo.setUserType(material.useType);

                            // Saving before emitting means a later failed request can still show
                            // this material from the database.
                            ApiManager.getInstance().getDbApi().saveMaterialDetailInfo(detailInfo, AccountUtils.getUserId());

                            return Observable.just(new MaterialDetailItem(detailInfo, downloader));
                        } else {
                            return Observable.just(null);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MaterialDetailItem>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // The fallback runs only on error; a successful response with no material
                        // shows null and does not consult the cache.
                        loadLocalMaterial(lessonId);
                    }

                    @Override
                    public void onNext(MaterialDetailItem detailItem) {
                        view.showMaterial(detailItem);
                    }
                });
        view.getSubscriptions().add(subscription);
    }

    @Override
    public void refreshMaterial(final MaterialDetailItem detailItem) {
        // A one-slot array lets the anonymous subscriber reach the Subscription that subscribe()
        // returns, since that value exists only after the subscriber is built.
        final Subscription[] holder = new Subscription[1];
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // An exception thrown while looking up or reading the task goes to onError, where
                // it is logged and the button state is left unchanged.
                com.garledor.android.download.DownloadTask task = downloader.getTask(detailItem.getSize());
                detailItem.setDownloadTask(task);
                if (task.status == 200) {
                    subscriber.onNext(true);
                } else {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Removing the finished subscription keeps repeated refreshes from piling
                        // up completed entries in the view's collection.
                        view.getSubscriptions().remove(holder[0]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.getSubscriptions().remove(holder[0]);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        view.setMaterialButtonState(aBoolean);
                    }
                });
        // Filled in right after subscribe returns, before the subscription is registered, so both
        // callbacks can remove the same object that was added.
        holder[0] = subscription;
        view.getSubscriptions().add(subscription);
    }

    @Override
    public void downloadMaterial(final MaterialDetailItem detailItem) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean hasStartDownload = false;
                DBMaterialDetailInfo materialDetailInfo = detailItem.info;
                // With no database info, nothing is saved and the result is false.
                if (materialDetailInfo != null) {
                    String materialUrl = materialDetailInfo.getMaterialDownloadUrl();
                    // Uses the singleton from DownloadManager.getInstance(context), not the
                    // downloader field passed to the constructor.
                    com.garledor.android.download.DownloadTask downloadTask = com.garledor.android.download.DownloadManager.getInstance(context).getTaskByUrl(materialUrl);
                    if (downloadTask != null) {
                        hasStartDownload = true;
                        // The task's id is widened to long for the entity's setter; the row is
                        // saved again under the current user.
                        materialDetailInfo.setDownloadID((long) downloadTask.downloadId);
                        ApiManager.getInstance().getDbApi().saveMaterialDetailInfo(materialDetailInfo, AccountUtils.getUserId());
                    } else {
                        String downloadFolder = FilePaths.getDownloadDir(context);
                        long taskId = detailItem.getSizeByPath(downloadFolder);
                        // Only a positive value counts as a started download; zero or a negative
                        // value leaves the row unsaved and yields false.
                        if (taskId > 0) {
                            hasStartDownload = true;
                            materialDetailInfo.setDownloadID(taskId);
                            ApiManager.getInstance().getDbApi().saveMaterialDetailInfo(materialDetailInfo, AccountUtils.getUserId());
                        }
                    }
                }

                subscriber.onNext(hasStartDownload);
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.showLoadingView();
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // On success the loading dialog is closed through ProgressDialogUtils. On
                        // error it is closed through the view.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // hideLoadingView3 is the error path's way of closing the loading view.
                        view.hideLoadingView3();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The result reaches the view before onCompleted dismisses the progress
                        // dialog.
                        view.showAddDownloadResult(aBoolean);
                    }
                });

        view.getSubscriptions().add(subscription);
    }
}
