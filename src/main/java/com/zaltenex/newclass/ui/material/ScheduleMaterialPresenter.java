/*
 * Loads the materials attached to a class schedule, flattening every stage's lessons into material
 * rows that are saved for the current user and wrapped as MaterialDetailItem objects on the shared
 * download manager. showMaterials then attaches existing material/pdfepub tasks by download id and
 * chooses the downloaded or empty view. Work runs on io threads and results reach the view on the
 * main thread, with every subscription added to the view's CompositeSubscription.
 */
package com.zaltenex.newclass.ui.material;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBMaterialDetailInfo;
import com.velrono.data.server.material.entity.MaterialDetailBean;
import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.ScheduleLesson;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.StageDetailInfo;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleStageListRes;
import com.zaltenex.newclass.utils.AccountUtils;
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

public class ScheduleMaterialPresenter implements ScheduleMaterialContract.Presenter {

    public ScheduleMaterialContract.View view;
    /**
     * Shared with every item built here and queried directly by showMaterials.
     */
    private com.garledor.android.download.DownloadManager downloadManager;

    public ScheduleMaterialPresenter(ScheduleMaterialContract.View view, com.garledor.android.download.DownloadManager dm) {
        this.view = view;
        this.downloadManager = dm;
    }

    @Override
    public void loadMaterials(int classId) {
        // The request and flatMap run on an io thread through the first subscribeOn; results are
        // observed on the main thread.
        view.getSubscriptions().add(AdminApiFactory.getInstance().getAdminApi()
                .getMaterialStageListByScheduleId(AccountUtils.getToken(), classId, 1)
                .flatMap(new Func1<CourseScheduleStageListRes, Observable<List<MaterialDetailItem>>>() {
                    @Override
                    public Observable<List<MaterialDetailItem>> call(CourseScheduleStageListRes courseScheduleStageListRes) {
                        List<MaterialDetailItem> list = null;
                        // A null response or data leaves the list null, which onNext shows as an
                        // error; an empty stage list gives an empty list.
                        if (courseScheduleStageListRes != null && courseScheduleStageListRes.getData() != null) {

                            //解析RES
                            List<MaterialDetailBean> dataList = new ArrayList<>();
                            // Flattens lessons across stages in order; stages with null or no
                            // lessons add nothing, so stages holding 3 and 0 lessons yield 3
                            // beans.
                            for (StageDetailInfo stageDetailInfo : courseScheduleStageListRes.getData()) {
                                if (stageDetailInfo.getLessons() != null && stageDetailInfo.getLessons().size() > 0) {
                                    for (ScheduleLesson lesson : stageDetailInfo.getLessons()) {
                                        // Only id, name, URL, format, size and use type come from
                                        // the lesson; the bean's other fields stay at their
                                        // defaults and are copied into the rows below.
                                        MaterialDetailBean materialDetailBean = new MaterialDetailBean();
                                        materialDetailBean.id = lesson.getMaterialId();
                                        materialDetailBean.name = lesson.getMaterialName();
                                        materialDetailBean.encriptDownloadUrl = lesson.getMaterialDownloadUrl();
                                        materialDetailBean.fileFormat = lesson.getMaterialFormat();
                                        materialDetailBean.size = lesson.getMaterialSize();
                                        materialDetailBean.useType = lesson.getUseType();
                                        dataList.add(materialDetailBean);
                                    }
                                }

                            }

                            list = new ArrayList<>(dataList.size());
                            List<DBMaterialDetailInfo> dbMaterialDetailInfoList = new ArrayList<>(dataList.size());
                            for (MaterialDetailBean resource : dataList) {
                                // Unlike MaterialDetailListPresenter.loadByGroupId, no group id is
                                // set, so these rows are not what the group-id cache lookup
                                // matches.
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
                            // Rows are persisted for the current user before being wrapped into
                            // items.
                            ApiManager.getInstance().getDbApi().saveMaterialDetailInfos(dbMaterialDetailInfoList, AccountUtils.getUserId());

                            for (DBMaterialDetailInfo resource : dbMaterialDetailInfoList) {
                                // Each item looks up its existing task by download id while being
                                // built.
                                list.add(new MaterialDetailItem(resource, downloadManager));
                            }
                        }
                        return Observable.just(list);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because of the subscribeOn(mainThread) after
                        // doOnSubscribe, while the upstream still subscribes on io.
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
                            // Reached only when the response or its data was null.
                            view.showError();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Success path only; onError hides the indicator itself.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // Errors are logged and loading hidden, with no local fallback, so the
                        // view keeps whatever it showed before.
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Same logic as MaterialDetailListPresenter.checkDownloadState: items are mutated in place
     * with matched tasks, then the view gets the downloaded list or the empty state.
     */
    @Override
    public void showMaterials(List<MaterialDetailItem> lessonResourceList) {
        view.getSubscriptions().add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Any material/pdfepub task sets the flag, whether or not it belongs to one of
                // these items.
                List<com.garledor.android.download.DownloadTask> downloadTasks = downloadManager.getDownloadTasks(new String[]{"material/pdfepub"});
                boolean hasDownloaded = false;
                if (downloadTasks != null && downloadTasks.size() > 0) {
                    hasDownloaded = true;
                }

                // Keys are download ids cast to int; a later task with the same id replaces an
                // earlier one.
                Map<Integer, com.garledor.android.download.DownloadTask> taskMap = new HashMap<>();
                downloadTasks = downloadManager.getTasksByType("material/pdfepub");
                for (com.garledor.android.download.DownloadTask task : downloadTasks) {
                    taskMap.put((int) task.downloadId, task);
                }
                for (MaterialDetailItem item : lessonResourceList) {
                    DBMaterialDetailInfo resource = item.info;
                    if (resource != null) {
                        int downloadId = (int) resource.getSafeDownloadID();
                        // Matching compares the row's download id cast the same way, e.g. a row
                        // with id 42 takes the task with downloadId 42; unmatched items keep their
                        // current task.
                        if (taskMap.get(downloadId) != null) {
                            item.setDownloadTask(taskMap.get(downloadId));
                        }
                    }
                }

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
                            // The full passed list is shown, including items with no task.
                            view.showDownloadedMaterials(lessonResourceList);
                        } else {
                            // Shown when there is no material task at all.
                            view.showEmpty();
                        }

                    }
                }));
    }
}
