/*
 * Builds the material lists of the download manager and keeps the list last given to the view in
 * materials, so the view's row positions match it for removeMaterial. loadMaterials reads download
 * tasks and their saved material rows off the main thread, then replaces that list. showMaterials
 * refreshes the tasks of a list the view already has and keeps only the items still downloading.
 * Both deliver results on the main thread and register their subscription with the view's
 * CompositeSubscription.
 */
package com.zaltenex.newclass.ui.material;

import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadStatus;
import com.garledor.android.download.DownloadTask;
import com.umeng.pro.DatabaseManager;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.db.entity.DBMaterialDetailInfoDao;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * The materials of the download manager: those still downloading (state 0) or those downloaded
 * (state 1), each with its download task. A refresh drops the materials that finished from the
 * downloading list and says so in its MaterialLoadState.
 */
public class MaterialDownloadPresenter implements MaterialDownloadContract.Presenter {

    /**
     * The MIME type the material download tasks are filed under; both task queries filter by it.
     */
    private static final String MIME_TYPE = "material/pdfepub";

    private final MaterialDownloadContract.View view;
    private final DownloadManager downloadManager;
    /**
     * Written only in the main-thread onNext callbacks; removeMaterial trims it by position.
     */
    private final List<MaterialDetailItem> materials = new ArrayList<>();

    public MaterialDownloadPresenter(MaterialDownloadContract.View view, DownloadManager downloadManager) {
        this.view = view;
        this.downloadManager = downloadManager;
    }

    @Override
    public void loadMaterials(final int downloadState) {
        view.getCompositeSubscription().add(Observable.create(new Observable.OnSubscribe<List<MaterialDetailItem>>() {
            @Override
            public void call(Subscriber<? super List<MaterialDetailItem>> subscriber) {
                // State 1 picks the finished tasks; any other value, not only 0, picks the
                // unfinished ones.
                List<DownloadTask> tasks = downloadState == 1
                        ? downloadManager.getDownloadedTasks(MIME_TYPE)
                        : downloadManager.getDownloadTasks(MIME_TYPE);
                List<MaterialDetailItem> items = new ArrayList<>();
                for (DownloadTask task : tasks) {
                    // Each task is matched to its saved detail row for the signed-in user. A task
                    // with no such row is left out, and when there are several rows only the first
                    // is used.
                    List<DBMaterialDetailInfo> infos = DatabaseManager.getInstance().getDBMaterialDetailInfoDao().queryBuilder()
                            .where(DBMaterialDetailInfoDao.Properties.DownloadID.eq(task.downloadId),
                                    DBMaterialDetailInfoDao.Properties.UserID.eq(AccountUtils.getUserId()))
                            .list();
                    if (infos != null && infos.size() > 0) {
                        MaterialDetailItem item = new MaterialDetailItem(infos.get(0), downloadManager);
                        item.setDownloadTask(task);
                        items.add(item);
                    }
                }
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // doOnSubscribe runs on the scheduler of the next subscribeOn below it,
                        // which is the main thread. The loading view is therefore shown on the UI
                        // thread, while the first subscribeOn keeps the query itself on io.
                        view.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MaterialDetailItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the old list and materials stay as they were; only the
                        // loading view is hidden.
                        AppLogger.error(this, e);
                        view.hideLoadingView();
                    }

                    @Override
                    public void onNext(List<MaterialDetailItem> items) {
                        view.hideLoadingView();
                        // materials is replaced, not extended, so it matches the list just passed
                        // to appendMaterials.
                        materials.clear();
                        materials.addAll(items);
                        view.appendMaterials(items);
                    }
                }));
    }

    /**
     * Reads the tasks of the listed materials again; those that finished leave the list.
     */
    @Override
    public void showMaterials(final List<MaterialDetailItem> resultList) {
        view.getCompositeSubscription().add(Observable.create(new Observable.OnSubscribe<List<MaterialDetailItem>>() {
            @Override
            public void call(Subscriber<? super List<MaterialDetailItem>> subscriber) {
                // The copy holds the same item objects, so setting their tasks here also changes
                // the items in resultList.
                List<MaterialDetailItem> items = new ArrayList<>(resultList);
                for (MaterialDetailItem item : items) {
                    item.setDownloadTask(downloadManager.getTask(item.getSize()));
                }
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MaterialDetailItem>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(List<MaterialDetailItem> items) {
                        // Example: three items whose tasks are finished, running and missing give
                        // hasCompleted true and a list holding only the running one. An item with
                        // no task is dropped without setting the flag.
                        MaterialLoadState state = new MaterialLoadState();
                        List<MaterialDetailItem> downloading = new ArrayList<>();
                        for (MaterialDetailItem item : items) {
                            DownloadTask task = item.getDownloadTask();
                            if (task != null && DownloadStatus.isSuccessful(task.status)) {
                                state.hasCompleted = true;
                            } else if (task != null) {
                                downloading.add(item);
                            }
                        }
                        materials.clear();
                        materials.addAll(downloading);
                        // With nothing left downloading, the view gets only the state, not an
                        // empty list.
                        if (downloading.isEmpty()) {
                            view.showMaterial(state);
                        } else {
                            view.showMaterialsWithState(downloading, state);
                        }
                    }
                }));
    }

    @Override
    public void removeMaterial(int index) {
        // An index outside the list, such as -1 or materials.size(), is ignored instead of
        // throwing.
        if (index >= 0 && index < materials.size()) {
            materials.remove(index);
        }
    }
}
