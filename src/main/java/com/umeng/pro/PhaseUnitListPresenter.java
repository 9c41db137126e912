/*
 * Loads a check point's phase units from the server and turns each unit that has tasks into a
 * PhaseUnitGroup of PhaseUnitTaskItem entries. The resulting list goes to the view. The
 * constructor registers the presenter with the view. The request, the conversion and the saving of
 * each task through PrivateSchoolTaskUtils run on the io scheduler, and results reach the view on
 * the main thread. The DaoSession argument is accepted but not stored.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DaoSession;
import com.velrono.data.server.entity.CheckPointPhaseUnitList;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.response.CheckPointPhaseUnitListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhaseUnitListPresenter implements Tagged {

    private final PhaseUnitListView view;
    private final com.garledor.android.download.DownloadManager downloadManager;

    public PhaseUnitListPresenter(
            com.garledor.android.download.DownloadManager downloadManager,
            DaoSession daoSession,
            PhaseUnitListView phaseUnitListView) {

        this.downloadManager = downloadManager;
        this.view = phaseUnitListView;
        // Gives the view its reference back to this presenter before any load runs.
        this.view.setPresenter(this);
    }

    public void loadPhaseUnits(final int checkPointId) {
        // Each call starts a new request and subscription; the returned Subscription is not kept,
        // so an earlier load keeps running.
        ApiManager.getInstance().getServerApi().getCheckPointPhaseUnitList(AccountUtils.getToken(), checkPointId, 1)
                .flatMap(new Func1<CheckPointPhaseUnitListRes, Observable<List<PhaseUnitGroup>>>() {
                    @Override
                    public Observable<List<PhaseUnitGroup>> call(CheckPointPhaseUnitListRes result) {
                        List<PhaseUnitGroup> phaseUnitListDatas = new ArrayList<>();
                        // A failed result or null data gives an empty list, which still goes to
                        // showPhaseUnits rather than showLoadError; only thrown errors reach
                        // onError.
                        if (result.isSuccessful() && result.data != null) {
                            //遍历环节单元
                            for (CheckPointPhaseUnitList phaseUnit : result.data) {
                                // Units with null or empty tasks are dropped, so no empty groups
                                // appear.
                                if (phaseUnit.tasks == null || phaseUnit.tasks.isEmpty()) {
                                    continue;
                                }
                                //环节单元包含的真实任务
                                PhaseUnitGroup phaseUnitListData = new PhaseUnitGroup(
                                        phaseUnit.unit_id, phaseUnit.name, phaseUnit.sort, phaseUnit.isLocked());
                                //遍历真实任务
                                for (CheckPointPhaseUnitList.PhaseUnitTask task : phaseUnit.tasks) {
                                    // Saves each task as it is read, on the io thread. The saved
                                    // task is wrapped with the download manager and the group's
                                    // key, which ties each item to its group.
                                    PrivateSchoolTask privateSchoolTask = PrivateSchoolTaskUtils.saveTask(
                                            task, checkPointId, phaseUnit.unit_id);
                                    //包装
                                    PhaseUnitTaskItem phaseUnitTaskData = new PhaseUnitTaskItem(privateSchoolTask, downloadManager, phaseUnitListData.groupKey);
                                    //添加
                                    phaseUnitListData.addTask(phaseUnitTaskData);
                                }
                                // Groups keep server order; for example, three units where the
                                // second has no tasks give a two-element list.
                                phaseUnitListDatas.add(phaseUnitListData);
                            }
                        }

                        //TODO 需要几秒的延迟吗?让进度条显示一下?
                        return Observable.just(phaseUnitListDatas);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<PhaseUnitGroup>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Skips the update when the view is no longer active by the time the
                        // request fails.
                        if (view.isActive()) {
                            view.showLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(List<PhaseUnitGroup> phaseUnitListDatas) {
                        // The same active check applies to results, so a list that arrives late is
                        // discarded.
                        if (view.isActive()) {
                            view.showPhaseUnits(phaseUnitListDatas);
                        }
                    }
                });
    }

}
