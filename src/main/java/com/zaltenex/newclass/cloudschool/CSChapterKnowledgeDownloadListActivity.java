/*
 * Lists a course's chapters in an expandable list so the user can pick lesson tasks to download
 * or, in the other mode, play or delete tasks already downloaded; the intent extra enterType picks
 * the mode (0 downloads, 1 plays and deletes). Chapter groups start from an intent list. A group's
 * task list is fetched through the presenter, which answers through showChapterTasks or
 * showTaskGroups, and a group's expanded flag is set once that fetch has answered. Selection lives
 * in the isSelected flags of task beans inside the adapter's groups, and the two bottom buttons
 * are relabelled from isAllSelectedState after each change. Database, network and download work
 * runs on the io scheduler while a progress dialog shows on the main thread, and every
 * subscription goes into compositeSubscription.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeChapter;
import com.velrono.data.db.entity.DBCSWeiKeChapterDao;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.CSChapterKnowledgeListDownloadListBean;
import com.velrono.data.server.entity.CSWeiKeDownloadBean;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.response.CSChapterKnowledgeListDownloadListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSChapterKnowledgeExpandListViewAdapter;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.DownloadLogUploader;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.WeikeCoursewareDownloadItem;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.ChapterKnowledgeBundle;
import com.google.gson.reflect.TypeToken;
import com.umeng.pro.IChapterDownloadPresenter;
import com.umeng.pro.ChapterDownloadView;
import com.umeng.pro.ChapterDownloadPresenter;
import com.google.gson.Gson;
import org.greenrobot.greendao.AbstractDao;

import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view, so presenter results come back through showTaskGroups and
 * showChapterTasks, and it is also the click listener for both bottom-bar buttons.
 */
public class CSChapterKnowledgeDownloadListActivity extends AppBaseActivity implements ChapterDownloadView, View.OnClickListener {
    private TitleBar titleBar;
    private ExpandableListView expandListView;
    private CSChapterKnowledgeExpandListViewAdapter adapter;
    private ChapterDownloadPresenter presenter;
    /**
     * Starts as the chapter list passed in the intent. loadDownloadedChapters replaces it with
     * chapters that still have finished downloads, or sets it to null when none are left, which
     * closes the screen.
     */
    private List<ChapterKnowledgeBundle> chapterList;
    /**
     * 编辑状态
     */
    private boolean editMode;
    /**
     * Only 0 and 1 are handled: in mode 0 a task is selectable when csDownloadStatus is 0, and in
     * mode 1 when it is 200. With any other value no task is selectable and tapping a task does
     * nothing.
     */
    private int enterType;
    private int phaseId;
    private int categoryId;
    /**
     * Limits the database lookup in loadDownloadedChapters to tasks of this course.
     */
    private int weikeId;
    private Button selectAllButton;
    private Button actionButton;
    private View bottomBar;
    /**
     * The shared download manager instance, set once in onCreate and given to the presenter and to
     * every WeikeCoursewareDownloadItem built here.
     */
    private com.garledor.android.download.DownloadManager downloadManager;
    /**
     * Scratch reference that the delete and download loops reassign to the task list they are
     * currently walking. Afterwards it holds whichever list was walked last.
     */
    private List<CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean> taskList;
    /**
     * Built on the io thread by loadChapterLists and then handed to the adapter as its new group
     * list.
     */
    private List<ChapterKnowledgeBundle> chapterItems = new ArrayList<>();
    private List<CSWeiKeDownloadBean> selectedBeans = new ArrayList<>();
    /**
     * Set to true only by checkCourseExpired, which runs only outside download mode. While true,
     * tapping a task shows the expired-course toast instead of playing it.
     */
    private boolean courseExpired = false;

    /**
     * Null or empty lists are dropped here, so the presenter is asked to load task groups only
     * when there is at least one chapter.
     */
    private void submitChapters(List<ChapterKnowledgeBundle> list) {
        if (list != null && list.size() > 0) presenter.loadTaskGroups(list);
    }

    /**
     * For each selected task, the download id is first read from the bean and the database row
     * with the same taskId has its downloadId reset to 0. The download and its file are removed
     * only when no row still points at that id. Example: tasks A and B share downloadId 7.
     * Deleting only A leaves B pointing at 7, so the file stays. Deleting both keeps the file
     * while A is handled and removes it while B is handled. Resetting the row first is what stops
     * a task's own row from keeping its file alive.
     */
    private void deleteSelectedTasks() {
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<ChapterKnowledgeBundle> chapterKnowledgeBundles = adapter.getGroups();
                for (int k = 0; k < chapterKnowledgeBundles.size(); k++) {
                    List<CSChapterKnowledgeListDownloadListBean> chapterKnowledgeListDownloadListBeanList = chapterKnowledgeBundles.get(k).downloadList;
                    if (chapterKnowledgeListDownloadListBeanList != null && chapterKnowledgeListDownloadListBeanList.size() > 0) {
                        for (int i = 0; i < chapterKnowledgeListDownloadListBeanList.size(); i++) {
                            if (chapterKnowledgeListDownloadListBeanList.get(i).task_list != null) {
                                taskList = chapterKnowledgeListDownloadListBeanList.get(i).task_list;
                                for (CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean csWeiKeDownloadBean : taskList) {
                                    if (csWeiKeDownloadBean.isSelected) {
                                        // Read from the bean and not from the database, because
                                        // the row's id is reset to 0 a few steps below.
                                        long DownloadId = csWeiKeDownloadBean.downloadId;
                                        AbstractDao dbcsWeiKeTaskDao = DatabaseManager.getInstance().getDBCSWeiKeTaskDao();
                                        // Built before the row is changed so that getFilePath can
                                        // still resolve the file for this bean.
                                        WeikeCoursewareDownloadItem fileManager = new WeikeCoursewareDownloadItem(csWeiKeDownloadBean, downloadManager);
                                        QueryBuilder<DBCSWeiKeTask> qb_downloadTask = dbcsWeiKeTaskDao.queryBuilder();
                                        qb_downloadTask.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(csWeiKeDownloadBean.taskId), new WhereCondition[0]);
                                        List<DBCSWeiKeTask> taskList = qb_downloadTask.list();
                                        if (taskList != null && taskList.size() > 0) {
                                            taskList.get(0).setDownloadId((long) 0);
                                            dbcsWeiKeTaskDao.update(taskList.get(0));
                                        }
                                        QueryBuilder<DBCSWeiKeTask> where = dbcsWeiKeTaskDao.queryBuilder();
                                        where.where(DBCSWeiKeTaskDao.Properties.DownloadId.eq(DownloadId), new WhereCondition[0]);
                                        // An empty result means no task row still references this
                                        // download, so the download manager's task and the file on
                                        // disk can both go.
                                        if (where.list().isEmpty()) {
                                            com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).deleteTask(DownloadId);
                                            FileUtils2.deleteFile(fileManager.getFilePath());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                dismissLoadingDialog();
                // Runs after onNext has left edit mode. It rebuilds the groups from what is still
                // downloaded, or closes the screen when nothing is left.
                loadDownloadedChapters();
            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                // On failure the list is not reloaded and edit mode stays on, so the user can try
                // again.
                AppLogger.error(this, e);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                toggleEditMode();
            }
        }));
    }

    /**
     * Reads the finished downloads of the "video/weike" kind from the download manager and keeps
     * the task rows of this weikeId whose downloadId is among them. It then loads the distinct
     * chapters of those rows and turns each into a group marked as loaded. The groups go to the
     * presenter on the io thread, and the main thread then either shows them or closes the screen.
     */
    private void loadDownloadedChapters() {
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<com.garledor.android.download.DownloadTask> downloadTaskList = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getDownloadedTasks("video/weike");
                Set<Long> downloadIds = new HashSet<>(downloadTaskList.size());
                for (int i = 0; i < downloadTaskList.size(); i++) {
                    downloadIds.add(downloadTaskList.get(i).downloadId);
                }
                QueryBuilder<DBCSWeiKeTask> qb_downloadTask = DatabaseManager.getInstance().getDBCSWeiKeTaskDao().queryBuilder();
                qb_downloadTask.where(DBCSWeiKeTaskDao.Properties.WeikeId.eq(weikeId), new WhereCondition[]{DBCSWeiKeTaskDao.Properties.DownloadId.in(downloadIds)});
                List<DBCSWeiKeTask> tasks = qb_downloadTask.list();
                if (tasks != null && tasks.size() > 0) {
                    List<Integer> chapterIds = new ArrayList<>();
                    for (DBCSWeiKeTask task : tasks) {
                        // A list with a contains check drops duplicate chapter ids while keeping
                        // the order in which they were first seen.
                        if (!chapterIds.contains(task.getChapterId())) {
                            chapterIds.add(task.getChapterId());
                        }
                    }
                    if (chapterIds.size() > 0) {
                        QueryBuilder<DBCSWeiKeChapter> qb_downloadChapter = DatabaseManager.getInstance().getDBCSWeiKeChapterDao().queryBuilder();
                        qb_downloadChapter.where(DBCSWeiKeChapterDao.Properties.ChapterId.in(chapterIds), new WhereCondition[0]);
                        List<DBCSWeiKeChapter> chapterList = qb_downloadChapter.list();
                        List<ChapterKnowledgeBundle> chapterKnowledgeBundles = new ArrayList<>();
                        for (int i = 0; i < chapterList.size(); i++) {
                            DBCSWeiKeChapter child = chapterList.get(i);
                            ChapterKnowledgeBundle chapterKnowledgeBundle = new ChapterKnowledgeBundle();
                            chapterKnowledgeBundle.chapterId = child.getChapterId();
                            chapterKnowledgeBundle.title = child.getTitle();
                            chapterKnowledgeBundle.checked = false;
                            // Marked as loaded so that a tap on the group toggles it in the list
                            // instead of starting a new chapter fetch.
                            chapterKnowledgeBundle.expanded = true;
                            chapterKnowledgeBundles.add(chapterKnowledgeBundle);
                        }
                        CSChapterKnowledgeDownloadListActivity.this.chapterList = chapterKnowledgeBundles;
                        // Called on the io thread with the new groups, before onNext hands them to
                        // the adapter.
                        presenter.bindDownloadTasks(CSChapterKnowledgeDownloadListActivity.this.chapterList);
                    } else {
                        // Null here and in the branch below tells onNext that nothing is left to
                        // show.
                        CSChapterKnowledgeDownloadListActivity.this.chapterList = null;
                    }
                } else {
                    CSChapterKnowledgeDownloadListActivity.this.chapterList = null;
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ProgressDialogUtils.showProgress(CSChapterKnowledgeDownloadListActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, e);
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                // When no downloaded chapter remains the activity finishes instead of showing an
                // empty list.
                if (chapterList != null && chapterList.size() > 0) {
                    adapter.setGroups(chapterList);
                    adapter.notifyDataSetChanged();
                } else {
                    finish();
                }
                // Sent after every reload, including the one that closes the screen.
                sendBroadcast(new Intent("action.delete_task"));
            }
        }));
    }

    private void bindListeners() {
        adapter.setListener(new CSChapterKnowledgeExpandListViewAdapter.OnChapterActionListener() {
            @Override
            public void onGroupClick(int groupPosition) {
                List<ChapterKnowledgeBundle> chapterKnowledgeBundles = adapter.getGroups();
                if (!chapterKnowledgeBundles.get(groupPosition).expanded) {
                    loadChapter(true, chapterKnowledgeBundles.get(groupPosition).chapterId);
                } else {
                    if (expandListView.isGroupExpanded(groupPosition)) {
                        expandListView.collapseGroup(groupPosition);
                    } else {
                        expandListView.expandGroup(groupPosition);
                    }
                }
            }

            @Override
            public void onChildClick(CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean csWeiKeDownloadBean, int groupPosition) {
                if (enterType == 1) {
                    if (courseExpired) {
                        ToastUtil.showMessage2(getApplicationContext(), "云私塾商品已过期，请重新购买后再观看！");
                    } else {
                        WeikeCoursewareDownloadItem downloadfileManager = new WeikeCoursewareDownloadItem(csWeiKeDownloadBean, downloadManager);
                        if (downloadfileManager.isPlayable()) {
                            ActivityNavigator.playTaskWithUrlAndName(CSChapterKnowledgeDownloadListActivity.this,
                                    downloadfileManager.getFilePath(),
                                    csWeiKeDownloadBean.taskId,
                                    0,
                                    csWeiKeDownloadBean.lessonId,
                                    0,
                                    csWeiKeDownloadBean.title);
                        }
                    }
                }
            }

            @Override
            public void onGroupCheck(int groupPosition, boolean checked) {
                ChapterKnowledgeBundle children = adapter.getGroups().get(groupPosition);
                if (!children.expanded) {
                    loadChapter(true, children.chapterId);
                } else {
                    children.checked = children.checked ? false : true;
                    List<CSChapterKnowledgeListDownloadListBean> chapterKnowledgeListDownloadListBeanList = adapter.getGroups().get(groupPosition).downloadList;
                    if (chapterKnowledgeListDownloadListBeanList != null && chapterKnowledgeListDownloadListBeanList.size() > 0) {
                        for (int i = 0; i < chapterKnowledgeListDownloadListBeanList.size(); i++) {
                            if (chapterKnowledgeListDownloadListBeanList.get(i).task_list != null) {
                                for (CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean c : chapterKnowledgeListDownloadListBeanList.get(i).task_list) {
                                    switch (enterType) {
                                        case 0:
                                            if (c.csDownloadStatus == 0) {
                                                c.isSelected = children.checked;
                                            }
                                            break;
                                        case 1:
                                            if (c.csDownloadStatus == 200) {
                                                c.isSelected = children.checked;
                                            }
                                            break;
                                    }
                                }
                            }
                        }
                    }
                    // The select-all label and action button are recomputed from the new flags
                    // before the list is redrawn.
                    logout();
                    updateActionButton();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onChildCheck(CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean child, int groupPosition) {
                if (child != null) {
                    switch (enterType) {
                        case 0:
                            if (child.csDownloadStatus == 0) {
                                child.isSelected = child.isSelected ? false : true;
                            }
                            break;
                        case 1:
                            if (child.csDownloadStatus == 200) {
                                child.isSelected = child.isSelected ? false : true;
                            }
                            break;
                    }
                    // Any child left unselected after the tap clears its group's checked flag,
                    // including a child whose status made the tap a no-op.
                    if (!child.isSelected) {
                        adapter.getGroups().get(groupPosition).checked = false;
                    }
                    logout();
                    updateActionButton();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Labels are refreshed before edit mode flips, so the bottom bar opens with a label and
        // enabled state that match the current selection.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                logout();
                updateActionButton();
                toggleEditMode();
            }
        });
        selectAllButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Backs the select-all button. Each group whose expanded flag is still false gets its task
     * list fetched synchronously on the io thread, one chapter after another, and is then marked
     * as loaded. All groups then go to the adapter in their existing order and everything
     * selectable is selected. If any fetch throws, onError runs and nothing gets selected.
     */
    private void loadChapterLists() {
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // selectedBeans is cleared here as well, although only downloadSelectedTasks fills
                // it.
                selectedBeans.clear();
                chapterItems.clear();
                List<ChapterKnowledgeBundle> chapterKnowledgeBundles = adapter.getGroups();
                for (int i = 0; i < chapterKnowledgeBundles.size(); i++) {
                    ChapterKnowledgeBundle children = chapterKnowledgeBundles.get(i);
                    if (!children.expanded) {
                        // toBlocking().single() holds the io thread until this chapter's response
                        // arrives, so N unloaded chapters cost N requests made one after another.
                        CSChapterKnowledgeListDownloadListRes res = ApiManager.getInstance().getServerApi().getChapterKnowledgeDownloadList(AccountUtils.getToken(),children.chapterId).toBlocking().single();
                        children.expanded = true;
                        children.downloadList = res.data;
                    }
                    chapterItems.add(children);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ProgressDialogUtils.showProgress(CSChapterKnowledgeDownloadListActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, e);
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                adapter.setGroups(chapterItems);
                // Selection happens only after every group's tasks have been fetched, so the newly
                // loaded tasks are selected too.
                setAllSelected(true);
            }
        }));
    }

    /**
     * Sets every group's checked flag to the given value. A task's isSelected is changed only when
     * the task is selectable in the current mode, so tasks with other statuses keep their flag.
     */
    private void setAllSelected(boolean selected) {
        List<ChapterKnowledgeBundle> chapterKnowledgeBundles = adapter.getGroups();
        for (ChapterKnowledgeBundle children : chapterKnowledgeBundles) {
            children.checked = selected;
            List<CSChapterKnowledgeListDownloadListBean> chapterKnowledgeListDownloadListBeanList = children.downloadList;
            if (chapterKnowledgeListDownloadListBeanList != null && chapterKnowledgeListDownloadListBeanList.size() > 0) {
                for (int j = 0; j < chapterKnowledgeListDownloadListBeanList.size(); j++) {
                    if (chapterKnowledgeListDownloadListBeanList.get(j).task_list != null) {
                        for (CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean c : chapterKnowledgeListDownloadListBeanList.get(j).task_list) {
                            switch (enterType) {
                                case 0:
                                    if (c.csDownloadStatus == 0) {
                                        c.isSelected = selected;
                                    }
                                    break;
                                case 1:
                                    if (c.csDownloadStatus == 200) {
                                        c.isSelected = selected;
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
        }
        logout();
        updateActionButton();
        adapter.notifyDataSetChanged();
    }

    /**
     * With no stored category the course is treated as not expired. Otherwise the category's
     * parent_id is matched against the secondCategory of the bean list kept as JSON in
     * preferences. The course counts as expired when a matching entry's taskEndTime is at or
     * before System.currentTimeMillis(), or when the stored list is null or empty. Example: an
     * entry whose taskEndTime is 1000 below the current milliseconds marks it expired. A parent_id
     * of 0 or less matches no entry, so only an empty or null list can expire it.
     */
    private void checkCourseExpired() {
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(categoryId);
        if (category == null) {
            return;
        }
        int secondCategoryId = category.parent_id;

        List<CSCategoryTotalBean> list = null;
        Gson converter = new Gson();
        String mCourseTotalBeanList = CommonPreferences.getInstance().getCsCategoryInfos();
        list = (ArrayList<CSCategoryTotalBean>) converter.fromJson(mCourseTotalBeanList, new TypeToken<List<CSCategoryTotalBean>>() {
        }.getType());
        if (list != null && list.size() > 0) {
            for (CSCategoryTotalBean csCategoryTotalBean : list) {
                if (secondCategoryId > 0 && csCategoryTotalBean.secondCategory == secondCategoryId) {
                    if (csCategoryTotalBean.taskEndTime <= System.currentTimeMillis()) {
                        courseExpired = true;
                        return;
                    }
                }
            }
        } else {
            courseExpired = true;
            return;
        }
    }

    /**
     * Collects the selected tasks from groups that have been loaded and copies each one's id,
     * lesson id, title, download id and lesson.pakUrl into its cs fields. For each task it then
     * either links an existing download or starts a new one, and records the download id on the
     * task's database row.
     */
    private void downloadSelectedTasks() {
        compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                selectedBeans.clear();
                List<ChapterKnowledgeBundle> chapterKnowledgeBundles = adapter.getGroups();
                for (int k = 0; k < chapterKnowledgeBundles.size(); k++) {
                    ChapterKnowledgeBundle children=chapterKnowledgeBundles.get(k);
                    if (children.expanded) {
                        List<CSChapterKnowledgeListDownloadListBean> chapterKnowledgeListDownloadListBeanList = children.downloadList;
                        if(chapterKnowledgeListDownloadListBeanList!=null&&chapterKnowledgeListDownloadListBeanList.size()>0){
                            for(int i=0;i<chapterKnowledgeListDownloadListBeanList.size();i++){
                                if (chapterKnowledgeListDownloadListBeanList.get(i).task_list!=null){
                                    taskList = chapterKnowledgeListDownloadListBeanList.get(i).task_list;
                                    for (CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean csWeiKeDownloadBean : taskList) {
                                        if (csWeiKeDownloadBean.isSelected) {
                                            csWeiKeDownloadBean.csTaskId = csWeiKeDownloadBean.taskId;
                                            csWeiKeDownloadBean.csLessonId = csWeiKeDownloadBean.lessonId;
                                            csWeiKeDownloadBean.csDownloadTitle = csWeiKeDownloadBean.title;
                                            csWeiKeDownloadBean.csDownloadId = csWeiKeDownloadBean.downloadId;
                                            // lesson.pakUrl serves both as the download address
                                            // and as the key for finding an existing download
                                            // below.
                                            csWeiKeDownloadBean.csDownloadUrl = csWeiKeDownloadBean.lesson.pakUrl;
                                            selectedBeans.add(csWeiKeDownloadBean);
                                        }
                                    }
                                }
                            }

                        }

                    }
                }
                for (int i = 0; i < selectedBeans.size(); i++) {
                    CSWeiKeDownloadBean courseWareInfo = selectedBeans.get(i);
                    // Looks up downloads by URL, so two tasks with the same URL end up sharing one
                    // download id. deleteSelectedTasks relies on this through its reference check.
                    com.garledor.android.download.DownloadTask task = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getTaskByUrl(courseWareInfo.csDownloadUrl);
                    // An existing download, finished or not, is only linked to the task row and is
                    // not started again.
                    if (task != null) {
                        long downloadId = task.downloadId;
                        QueryBuilder<DBCSWeiKeTask> query = DatabaseManager.getInstance().getDBCSWeiKeTaskDao().queryBuilder();
                        query.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(courseWareInfo.csTaskId), new WhereCondition[0]);
                        List<DBCSWeiKeTask> list = query.list();
                        if (list != null && list.size() > 0) {
                            DBCSWeiKeTask dbcsWeiKeTask = list.get(0);
                            dbcsWeiKeTask.setDownloadId(downloadId);
                            DatabaseManager.getInstance().getDBCSWeiKeTaskDao().insertOrReplace(dbcsWeiKeTask);
                        }
                    } else {
                        WeikeCoursewareDownloadItem downloadFileManager = new WeikeCoursewareDownloadItem(courseWareInfo, downloadManager);
                        boolean isDownloaded = downloadFileManager.isFileDownloaded();
                        // When the file is already on disk and the manager has no task for its
                        // URL, nothing is started and the row keeps its old downloadId.
                        if (!isDownloaded) {
                            DownloadLogUploader.getInstance().addDownloadLessonId(courseWareInfo.csLessonId);
                            long downloadId = downloadFileManager.startDownload(FilePaths.getB2cVideoDir(getApplicationContext()));
                            // An id of 0 or less means no download was started, so the row is not
                            // touched.
                            if (downloadId > 0) {
                                QueryBuilder<DBCSWeiKeTask> query = DatabaseManager.getInstance().getDBCSWeiKeTaskDao().queryBuilder();
                                query.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(courseWareInfo.csTaskId), new WhereCondition[0]);
                                List<DBCSWeiKeTask> list = query.list();
                                if (list != null && list.size() > 0) {
                                    DBCSWeiKeTask dbcsWeiKeTask = list.get(0);
                                    dbcsWeiKeTask.setDownloadId(downloadId);
                                    DatabaseManager.getInstance().getDBCSWeiKeTaskDao().insertOrReplace(dbcsWeiKeTask);
                                }
                            }
                        }
                    }
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ProgressDialogUtils.showProgress(CSChapterKnowledgeDownloadListActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtils.dismissProgress();
                // onNext has already left edit mode when this toast shows.
                ToastUtil.showToastWithView(CSChapterKnowledgeDownloadListActivity.this, R.layout.download_toast_layout, 17);
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, e);
                ProgressDialogUtils.dismissProgress();
                ToastUtil.showMessage2(getApplicationContext(), "添加下载失败，请重试！");
                // Edit mode is left on failure as well, so the error toast appears with the bottom
                // bar closed.
                toggleEditMode();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                toggleEditMode();
            }
        }));
    }

    @Override
    public void showTaskGroups(List<ChapterKnowledgeBundle> list) {
        if (list != null) {
            adapter.setGroups(list);
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                expandListView.expandGroup(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void setPresenter(IChapterDownloadPresenter presenter) {

    }

    /**
     * 重置全选按钮
     */
    public void logout() {
        // Label shows "取消全选" only when every selectable child is selected. With no selectable
        // child it shows "全选".
        if (isAllSelectedState(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    /**
     * 更新底部操作按钮
     */
    public void updateActionButton() {
        // The button is disabled while no child is selected. With no children it is disabled too,
        // since isAllSelectedState(false) returns true on empty lists.
        if (isAllSelectedState(false)) {
            actionButton.setEnabled(false);
        } else {
            actionButton.setEnabled(true);
        }

        // Mode 0 labels the button 下载, and every other mode labels it 删除.
        if (enterType == 0) {
            actionButton.setText("下载");
        } else {
            actionButton.setText("删除");
        }
    }

    /**
     * Flips edit mode and returns the new state. While editing, the title's right button reads 取消
     * and the bottom bar is visible; otherwise the right button shows the mode's label and the bar
     * is gone.
     */
    public boolean toggleEditMode() {
        editMode = !editMode;
        if (editMode) {
            titleBar.setRightText("取消");
        } else {
            if (enterType == 0) {
                titleBar.setRightText("下载");
            } else {
                titleBar.setRightText("删除");
            }
        }
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setSelectMode(editMode);
        adapter.notifyDataSetChanged();
        return editMode;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons act only in edit mode. Select-all clears the selection when everything
        // selectable is already selected. Otherwise it goes through loadChapterLists, so chapters
        // not yet loaded are fetched before everything is selected.
        switch (v.getId()) {
            case R.id.btn_option_1:
                if (editMode) {
                    if (isAllSelectedState(true)) {
                        setAllSelected(false);
                    } else {
                        loadChapterLists();
                    }
                }
                break;
            case R.id.btn_option_2:
                if (editMode) {
                    // Only downloads check the network: with no network, or on 2G or 3G while the
                    // download-type preference is false, a toast shows and nothing starts.
                    // Deleting never checks the network.
                    if (enterType == 0) {
                        NetworkUtil.NetworkType networkType = NetworkStateUtils.getNetworkType(getApplicationContext());
                        if (networkType == NetworkUtil.NetworkType.NO_NET) {
                            ToastUtil.showMessage2(getApplicationContext(), "当前无网络...");
                        } else if (!QaPreferences.getInstance().isDownloadType() && (networkType == NetworkUtil.NetworkType.G3 || networkType == NetworkUtil.NetworkType.G2)) {
                            ToastUtil.showMessage2(getApplicationContext(), "当前为网络状态与下载设置不一致，请移步至设置界面...");
                        } else {
                            downloadSelectedTasks();
                        }
                    } else {
                        deleteSelectedTasks();
                    }
                }
                break;
        }
        // Records every click for analytics, whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cschapter_knowledge_download_list);
        titleBar = findViewById(R.id.title_bar);
        expandListView = findViewById(R.id.cs_chapter_knowledge_list_view);
        expandListView.setGroupIndicator(null);
        LoadingDataStatusView statusView = findViewById(R.id.cs_chapter_knowledge_act_status_view);
        bottomBar = findViewById(R.id.rlyt_bottom_bar);
        selectAllButton = findViewById(R.id.btn_option_1);
        actionButton = findViewById(R.id.btn_option_2);
        downloadManager = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        adapter = new CSChapterKnowledgeExpandListViewAdapter(this);
        chapterList = (List<ChapterKnowledgeBundle>) getIntent().getSerializableExtra("extra_chapter_list");
        enterType = getIntent().getIntExtra("extra_enter_type", 0);
        phaseId = getIntent().getIntExtra("extra_phase_id", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        weikeId = getIntent().getIntExtra("extra_weike_id", 0);
        presenter = new ChapterDownloadPresenter(compositeSubscription, this, weikeId, phaseId, categoryId);
        presenter.setDownloadManager(downloadManager);
        adapter.setDisplayMode(enterType);
        if (chapterList != null) {
            if (chapterList != null && chapterList.size() > 0) {
                adapter.setGroups(this.chapterList);
                expandListView.setAdapter(adapter);
                ChapterKnowledgeBundle groupItem = chapterList.get(0);
                if (enterType == 0) {
                    // Only the first chapter is fetched now; the others load when they are tapped
                    // or when select-all runs.
                    loadChapter(true, groupItem.chapterId);
                } else {
                    submitChapters(chapterList);
                }
            }
        }
        bindListeners();
        if (enterType == 0) {
            titleBar.setRightText("下载");
        } else {
            titleBar.setRightText("删除");
            checkCourseExpired();
        }
    }

    /**
     * 全选状态
     */
    public boolean isAllSelectedState(boolean state) {
        // True when every child's isSelected equals state. When checking for true, children not
        // selectable in this mode are skipped, and at least one selectable child is needed.
        // Groups without children count as matching.
        List<ChapterKnowledgeBundle> chapterKnowledgeBundles = adapter.getGroups();
        // Becomes true once any task in any group is selectable in the current mode.
        boolean anySelectable = false;

        for(int i=0;i<chapterKnowledgeBundles.size();i++){
            ChapterKnowledgeBundle children=adapter.getGroups().get(i);

            List<CSChapterKnowledgeListDownloadListBean> chapterKnowledgeListDownloadListBeanList = children.downloadList;
            if(chapterKnowledgeListDownloadListBeanList!=null&&chapterKnowledgeListDownloadListBeanList.size()>0){
                for(int j=0;j<chapterKnowledgeListDownloadListBeanList.size();j++){
                    if(chapterKnowledgeListDownloadListBeanList.get(j).task_list!=null){
                       for(CSChapterKnowledgeListDownloadListBean.CSChapterPartDownloadBean c:chapterKnowledgeListDownloadListBeanList.get(j).task_list){
                           boolean selectable = (enterType == 0 && c.csDownloadStatus == 0) || (enterType == 1 && c.csDownloadStatus == 200);
                           anySelectable |= selectable;
                           // Example in mode 0 with a status-0 task that is selected and a
                           // status-200 task that is not. For state true the first task matches
                           // and the second is skipped as not selectable, so the result is true.
                           // For state false the first task's true flag differs and non-selectable
                           // tasks are not skipped anyway, so the result is false.
                           if (c.isSelected != state && (!state || selectable)) {
                               return false;
                           }
                       }
                    }
                }
            }
        }
        // With no tasks at all this returns false for state true and true for state false, which
        // labels the select-all button 全选 and disables the action button.
        return !state || anySelectable;
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    private void loadChapter(boolean isExpand, int chapterId) {
        // isExpand is passed to the presenter unchanged; every call in this activity passes true.
        presenter.loadChapterTasks(isExpand, chapterId);
    }

    /**
     * The extra keys must match the ones onCreate reads. The chapter list is passed as an
     * ArrayList so it can travel as a Serializable extra.
     */
    public static void launch(Context context, ArrayList<ChapterKnowledgeBundle> chapterKnowledgeBundles, int enterType, int weikeId, int phaseId, int categoryId) {
        Intent intent = new Intent(context, CSChapterKnowledgeDownloadListActivity.class);
        intent.putExtra("extra_chapter_list", chapterKnowledgeBundles);
        intent.putExtra("extra_enter_type", enterType);
        intent.putExtra("extra_weike_id", weikeId);
        intent.putExtra("extra_phase_id", phaseId);
        intent.putExtra("extra_category_id", categoryId);
        context.startActivity(intent);
    }

    @Override
    public void showChapterTasks(List<CSChapterKnowledgeListDownloadListBean> list, int id) {
        if (list != null) {
            List<ChapterKnowledgeBundle> chapterKnowledgeBundles = new ArrayList<>();
            chapterKnowledgeBundles.addAll(adapter.getGroups());
            for (ChapterKnowledgeBundle chapterKnowledgeBundle : chapterKnowledgeBundles) {
                if (chapterKnowledgeBundle.chapterId == id) {
                    chapterKnowledgeBundle.downloadList = list;
                    break;
                }
            }
            adapter.setGroups(chapterKnowledgeBundles);
            if (chapterKnowledgeBundles.size() > 0) {
                for (int i = 0; i < chapterKnowledgeBundles.size(); i++) {
                    if (chapterKnowledgeBundles.get(i).chapterId == id) {
                        chapterKnowledgeBundles.get(i).expanded = true;
                        expandListView.expandGroup(i);
                        break;
                    }
                }
            }
        } else {
            // With a null result the chapter is still marked loaded, so later taps toggle it
            // instead of fetching again, and it stays without tasks.
            List<ChapterKnowledgeBundle> chapterKnowledgeBundles = adapter.getGroups();
            for (int i = 0; i < chapterKnowledgeBundles.size(); i++) {
                if (chapterKnowledgeBundles.get(i).chapterId == id) {
                    chapterKnowledgeBundles.get(i).expanded = true;
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
