/*
 * Lets the user pick lessons of a course schedule and hands the chosen ones to the download
 * manager. The host passes lessons in through setLessons and setProductId before the view is
 * built, and onCreateView then wraps each lesson in a DownloadLessonItem on an I/O thread and
 * shows them. Item taps and the select-all box change each item's selected flag, and
 * refreshSelectState keeps the start button and the box in step with those flags. Pressing start
 * writes download ids and states back to the lesson store off the main thread, posts an
 * ON_DOWNLOAD_ADD event and tells the host activity to start polling.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.studycenter.courseschedule.download.CourseScheduleLessonDownloadListAdapter;
import com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem;
import com.zaltenex.newclass.utils.DownloadLogUploader;
import com.zaltenex.newclass.utils.FilePaths;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ScheduleLessonHelper;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 下载列表
 */
public class CourseScheduleLessonDownloadFragment extends AppBaseFragment
        implements View.OnClickListener {
    /**
     * Saved with each lesson in startDownload and stays 0 unless setProductId is called before the
     * user starts a download.
     */
    private int productId;
    /**
     * Copied in by setLessons and read only when loadLessons runs from onCreateView, so lessons
     * set after the view exists never reach the list.
     */
    private ArrayList<DBScheduleLesson> lessons = new ArrayList<>();
    private CourseScheduleLessonDownloadListAdapter adapter;
    private RecyclerView recyclerView;
    private LoadingDataStatusView loadingView;
    private TextView spaceDescView;
    private CheckBox selectAllCheckBox;
    private TextView startDownloadView;
    /**
     * One item per lesson, shared with the adapter; the selected flags drive the start button and
     * select-all box, and startDownload reads and clears them on an I/O thread.
     */
    private List<DownloadLessonItem> downloadItems = new ArrayList<DownloadLessonItem>();
    private CourseScheduleLessonDownloadActivity parentActivity;
    private List<DBLessonRelation> relations = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException under any other host; startDownload later uses this
        // reference to start polling.
        parentActivity = (CourseScheduleLessonDownloadActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_record_download_frg_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.course_record_download_frg_recycler_view);
        loadingView = (LoadingDataStatusView) view.findViewById(R.id.course_record_download_frg_loading_view);
        selectAllCheckBox = (CheckBox) view.findViewById(R.id.course_record_download_select_total_cbx);
        startDownloadView = (TextView) view.findViewById(R.id.course_record_download_start_view);
        spaceDescView = (TextView) view.findViewById(R.id.course_record_download_space_desc);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CourseScheduleLessonDownloadListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Only rows that are not yet downloaded and have a download URL can toggle, so finished or
        // linkless rows never become selected.
        adapter.setOnItemClickListener(new CourseScheduleLessonDownloadListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DownloadLessonItem download) {
                if (!download.isDownloaded() && hasDownloadUrl(download.getLesson())) {
                    download.selected = !download.selected;
                    adapter.notifyDataSetChanged();
                    // Recomputes the start button and select-all box from every item's flag after
                    // the change.
                    refreshSelectState();
                }
            }
        });
        // Must come after the adapter is created because loadLessons hands the built items to it;
        // bindListeners then needs the views found above.
        this.loadLessons();
        bindListeners();
        return view;
    }

    /**
     * A null or empty URL both count as having no link.
     */
    private boolean hasDownloadUrl(DBScheduleLesson lesson) {
        return !TextUtils.isEmpty(lesson.getDownloadUrl());
    }

    private void bindListeners() {
        refreshSpaceDesc();
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengEventTracker.trackUmengEvent(getContext(), "VideoDownload_clickSelectAll");
                // A CheckBox has already toggled itself when its click listener runs, so isChecked
                // is the state the user just asked for.
                if (selectAllCheckBox.isChecked()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                adapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        startDownloadView.setOnClickListener(this);
    }

    private void loadLessons() {
        downloadItems.clear();
        relations.clear();
        // With no lessons only the empty-state text is shown and the adapter is never given data.
        if (lessons != null && lessons.size() > 0) {
            final List<DownloadLessonItem> builtItems = new ArrayList<DownloadLessonItem>();
            // Items are built into a local list on the I/O thread; the shared downloadItems is
            // only touched on the main thread in onNext, so the adapter never sees a half-built
            // list.
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    for (int i = 0; i < lessons.size(); i++) {
                        DBScheduleLesson lesson = lessons.get(i);
                        DownloadLessonItem presenter = new DownloadLessonItem(lesson, com.garledor.android.download.DownloadManager.getInstance(getContext().getApplicationContext()));
                        builtItems.add(presenter);
                    }
                    // The emitted value carries no data; it only signals that builtItems is
                    // complete.
                    subscriber.onNext(1);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, "onError: ", e);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            downloadItems.addAll(builtItems);
                            adapter.setData(downloadItems);
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            loadingView.showEmptyText("暂无可下载课程");
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            //点击下载
            case R.id.course_record_download_start_view:
                startDownload();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 开始下载
     */
    private void startDownload() {
        // The item loop runs on an I/O thread while the progress dialog is shown, and the UI is
        // reset once the resulting lesson id list comes back on the main thread.
        UmengEventTracker.trackUmengEvent(getContext(), "VideoDownload_clickDownloadStart");
        mCompositeSubscription.add(
                Observable.create(new Observable.OnSubscribe<List<Integer>>() {
                    @Override
                    public void call(Subscriber<? super List<Integer>> subscriber) {
                        List<Integer> lessonIdList = new ArrayList<>();
                        List<DBScheduleLesson> lessonList = new ArrayList<>();
                        DownloadLessonItem item;
                        for (int i = 0; i < downloadItems.size(); i++) {
                            item = downloadItems.get(i);
                            DBScheduleLesson lesson = item.getLesson();
                            // Only selected items are handled, and each one is deselected at the
                            // end whether or not a task was found.
                            if (item.selected) {
                                lessonIdList.add(lesson.getHqLessonId());
                                String url = lesson.getDownloadUrl();
                                com.garledor.android.download.DownloadManager downloadManager =
                                        com.garledor.android.download.DownloadManager.getInstance(getContext());
                                // A task already registered for the same URL is reused: its id,
                                // path and status are copied onto the lesson and saved, and a
                                // paused item is resumed rather than started again.
                                com.garledor.android.download.DownloadTask task = downloadManager.getTaskByUrl(url);
                                if (task != null) {
                                    long downloadId = task.downloadId;
                                    lesson.setDownloadId(downloadId);
                                    lesson.setDownloadPath(task.filePath);
                                    lesson.setDownloadState(task.status);
                                    ScheduleLessonHelper.saveLessonInSchedule(lesson, productId);
                                    if (item.isPaused()) {
                                        downloadManager.resumeDownload(downloadId);
                                    }
                                } else {
                                    if (!item.isDownloaded()) {
                                        // 新建下载任务
                                        long downloadId = item.getSizeByPath(FilePaths.getDownloadDir(getContext()));
                                        if (downloadId > 0) {
                                            lesson.setDownloadId(downloadId);
                                            // 更新 downloadId 字段
                                            ScheduleLessonHelper.saveLessonInSchedule(lesson, productId);
                                        }
                                    }
                                }
                                item.selected = false;
                            }
                        }

                        // An empty id list is not passed to the log uploader.
                        if (!lessonIdList.isEmpty()) {
                            DownloadLogUploader.getInstance().addDownloadLessonIds(lessonIdList);
                        }
                        // The list is emitted even when empty, so the completion toast still
                        // appears.
                        subscriber.onNext(lessonIdList);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(getActivity());
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<Integer>>() {
                            @Override
                            public void onCompleted() {
                                // Runs after onNext; onError below only dismisses the dialog,
                                // without the toast.
                                ProgressDialogUtils.dismissProgress();
                                ToastUtil.showToastWithView(getContext(), R.layout.download_toast_layout, Gravity.CENTER);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                ProgressDialogUtils.dismissProgress();
                            }

                            @Override
                            public void onNext(List<Integer> lessonIDs) {
                                // Redraws rows whose flags were cleared, then resets the box and
                                // button because nothing is selected any more.
                                adapter.notifyDataSetChanged();
                                MessageBuilder builder = new MessageBuilder(EventType.ON_DOWNLOAD_ADD);
                                builder.putData("download_lesson_id", lessonIDs);
                                EventBus.getDefault().post(builder);
                                setSelectAllChecked(false);
                                setStartButtonEnabled(false);
                                // The host is asked to poll download progress only if the cast in
                                // onCreate produced an activity.
                                if (parentActivity != null) {
                                    parentActivity.startDownloadPolling();
                                    parentActivity.logout();
                                }
                            }
                        })
        );
    }

    private void refreshSpaceDesc() {
        StorageManager storageManager = StorageManager.getInstance(getContext(), getContext().getPackageName());
        StorageInfo storageInfo = storageManager.selectStorage(getContext());
        long freeKb;
        String freeDesc = "";
        // When no storage is selected the text is filled with an empty size.
        if (storageInfo != null) {
            freeKb = FileUtils2.getAvailableSizeKB(storageInfo.getPath());
            // The helper reports kilobytes and the formatter wants bytes, e.g. 1,048,576 KB
            // becomes 1,073,741,824 bytes before formatting.
            freeDesc = Formatter.formatFileSize(getContext(), freeKb * 1024);
        }
        spaceDescView.setText(getString(R.string.course_record_download_available_space_string, freeDesc));
    }

    private void selectAll(boolean flag) {
        // If every selectable item already has the requested flag (also true when there are none),
        // a toast is shown and nothing changes, not even the box.
        if (isAllChecked(flag)) {
            ToastUtil.showMessage2(getContext(), "当前全选不能生效！");
            return;
        }
        boolean canStart = false;
        setSelectAllChecked(flag);
        for (DownloadLessonItem item : downloadItems) {
            //判断状态是否为有下载链接
            if (!item.isDownloaded() && hasDownloadUrl(item.getLesson())) {
                canStart = true;
                item.selected = flag;
            }
        }
        // Selecting enables the button only if at least one item could be selected; deselecting
        // always disables it.
        if (flag) {
            setStartButtonEnabled(canStart);
        } else {
            setStartButtonEnabled(false);
        }
    }

    public void onIndexChanged(int index) {

    }

    /**
     * Among items with a URL, any selected one enables the button, and any unselected item not yet
     * downloaded unchecks the box; e.g. three such items, one downloaded, one selected and one
     * not, give an enabled button and an unchecked box. With no such items the box ends up
     * checked.
     */
    public void refreshSelectState() {
        boolean isSelectSomebody = false, allSelected = true;
        for (DownloadLessonItem item : downloadItems) {
            //有下载链接才需要处理选择状态
            if (hasDownloadUrl(item.getLesson())) {
                if (item.selected) {
                    isSelectSomebody = true;
                } else if (!item.isDownloaded()) {
                    allSelected = false;
                }
            }
        }
        setStartButtonEnabled(isSelectSomebody);
        setSelectAllChecked(allSelected);
    }

    /**
     * On an I/O thread, reloads each lesson's download id from the store and attaches the matching
     * download task to its item, then redraws the list on the main thread.
     */
    public void refreshDownloadState() {
        mCompositeSubscription.add(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        for (int i = 0; i < downloadItems.size(); i++) {
                            DownloadLessonItem item = downloadItems.get(i);
                            DBScheduleLesson lesson = item.getLesson();
                            // Looks the lesson up by its four keys; when found, the stored id
                            // replaces the in-memory one.
                            DBScheduleLesson temp_lesson = ScheduleLessonHelper.queryLessonByKeys(lesson.getScheduleId(),
                                    lesson.getStageId(),
                                    lesson.getLessonId(),
                                    lesson.getHqLessonId());
                            if (temp_lesson != null) {
                                lesson.setDownloadId(temp_lesson.getDownloadId());
                            }
                            Log.i("5555555", "refreshDownloadState 1:" + lesson.getName() + " / " + lesson.getDownloadId());
                            // A positive id means a download was created, so the task is looked up
                            // by URL and its status and path copied onto the lesson; otherwise the
                            // item's task is cleared.
                            if (lesson.getDownloadId() > 0) {
                                com.garledor.android.download.DownloadTask downloadTask = com.garledor.android.download.DownloadManager.getInstance(getContext()).getTaskByUrl(item.getData().getDownloadUrl());
                                if (downloadTask != null) {
                                    Log.i("5555555", "refreshDownloadState 2:" + downloadTask + " / " + downloadTask.downloadId + " / " + downloadTask.filePath);
                                }
                                item.setDownloadTask(downloadTask);
                                if (downloadTask != null) {
                                    lesson.setDownloadState(downloadTask.status);
                                    lesson.setDownloadPath(downloadTask.filePath);
                                }
                            } else {
                                item.setDownloadTask((com.garledor.android.download.DownloadTask) null);
                            }
                        }
                        subscriber.onNext(true);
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
                                AppLogger.error("5555555", e);
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // The same list is set again so the adapter picks up the changed
                                // items.
                                adapter.setData(downloadItems);
                                adapter.notifyDataSetChanged();
                            }
                        })
        );
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    /**
     * True when every item with a URL that is not downloaded already has selected equal to flag;
     * e.g. items selected true, false and downloaded give false for true and false for false. With
     * no such items the result is true.
     */
    public boolean isAllChecked(boolean flag) {
        boolean isAllChecked = true;
        for (DownloadLessonItem item : downloadItems) {
            //有下载链接才需要处理选择状态
            if (hasDownloadUrl(item.getLesson())) {
                if (!item.isDownloaded() && item.selected != flag) {
                    isAllChecked = false;
                }
            }
        }
        return isAllChecked;
    }

    public void setStartButtonEnabled(boolean flag) {
        if (flag) {
            startDownloadView.setEnabled(true);
        } else {
            startDownloadView.setEnabled(false);
        }
    }

    /**
     * Replaces the held lessons; only takes effect if called before onCreateView, which is when
     * loadLessons reads them.
     */
    public void setLessons(List<DBScheduleLesson> lessons) {
        this.lessons.clear();
        this.lessons.addAll(lessons);
    }

    public void setSelectAllChecked(boolean isAllChecked) {
        if (isAllChecked) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    public void setGoodsId(int goodsId) {
    }
}
