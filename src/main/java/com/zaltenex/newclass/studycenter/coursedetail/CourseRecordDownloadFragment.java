/*
 * Lists one lesson group as download items with per-item selection, a select-all checkbox, a start
 * button and a label showing free storage. The host sets course, ids and lessons through the
 * setters before the view is built, and onCreateView turns them into DownloadLessonItem objects.
 * Only items that are not paused and pass isDownloadable can be selected, and updateCheckStates
 * and selectAll keep the checkbox and start button consistent with the selection. Start records
 * download ids and saves the relations on an io thread. It then broadcasts ON_DOWNLOAD_ADD and
 * asks the host activity to resume its badge and refresh loops, which call refreshDownloadStatus
 * every 2 seconds.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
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
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.storage.StorageInfo;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.studycenter.coursedetail.adapter.CourseRecordDownloadListAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.DownloadLogUploader;
import com.zaltenex.newclass.utils.FilePaths;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadLessonItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CourseRecordDownloadFragment extends AppBaseFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private CheckBox selectAllCheckBox;
    private TextView startButton;
    private TextView spaceDescView;
    private CourseRecordDownloadListAdapter listAdapter;
    /**
     * Private copy filled by setLessons; loadItems builds one item per entry, in order.
     */
    private ArrayList<DBLesson> lessons = new ArrayList<>();
    /**
     * Index-aligned with lessonRelations: entry i of both comes from lessons.get(i).
     */
    private List<DownloadLessonItem> lessonItems = new ArrayList<>();
    private List<DBLessonRelation> lessonRelations = new ArrayList<>();
    private Course course;
    private int goodsId;
    private int categoryId;

    /**
     * Host captured in onAttach; used after a download starts to restart its polling.
     */
    private CourseRecordDownloadActivity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.course_record_download_frg_layout, null);
        recyclerView = content.findViewById(R.id.course_record_download_frg_recycler_view);
        LoadingDataStatusView loadingView =
                content.findViewById(R.id.course_record_download_frg_loading_view);
        selectAllCheckBox = content.findViewById(R.id.course_record_download_select_total_cbx);
        startButton = content.findViewById(R.id.course_record_download_start_view);
        spaceDescView = content.findViewById(R.id.course_record_download_space_desc);


        final RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new CourseRecordDownloadListAdapter(getContext());
        recyclerView.setAdapter(listAdapter);
        // Clicks on paused or non-downloadable items are ignored, so selection never includes
        // them.
        listAdapter.setListener(new CourseRecordDownloadListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(DownloadLessonItem item) {
                if (!item.isPaused() && isDownloadable(
                        item.getLesson())) {
                    item.selected = !item.selected;
                    listAdapter.notifyDataSetChanged();
                    updateCheckStates();
                }
            }
        });

        // Depends on setCourse and setLessons having been called already; a null course leaves the
        // list empty.
        loadItems();
        setupListeners();
        return content;
    }

    private void setupListeners() {
        updateAvailableSpace();
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                UmengEventTracker.trackUmengEvent(getContext(), "VideoDownload_clickSelectAll");
                if (selectAllCheckBox.isChecked()) {
                    selectAll(true);
                } else {
                    selectAll(false);
                }
                listAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        startButton.setOnClickListener(this);
    }


    /**
     * For each lesson it fetches the lesson bound to this course, category and goods, plus its
     * relation. It wraps them with the download manager into an item whose state the adapter
     * shows. Both lists are cleared first, so calling it again rebuilds them rather than
     * appending.
     */
    private void loadItems() {
        lessonItems.clear();
        lessonRelations.clear();
        if (course == null) {
            return;
        }

        for (int i = 0; i < this.lessons.size(); i++) {
            DBLesson dbLesson =
                    lessons.get(i).getRelationDBLesson(course.course_id, categoryId, goodsId);
            DBLessonRelation dbLessonRelation = lessons.get(i).getmDBLessonRelation();
            DownloadLessonItem downloadLessonItem = null;
            if (getContext() != null) {
                downloadLessonItem = new DownloadLessonItem(dbLesson,
                        com.garledor.android.download.DownloadManager.getInstance(getContext().getApplicationContext()),
                        dbLessonRelation);
            } else {
                downloadLessonItem =
                        new DownloadLessonItem(dbLesson, com.garledor.android.download.DownloadManager.getInstance(getContext()),
                                dbLessonRelation);
            }
            lessonItems.add(downloadLessonItem);
            lessonRelations.add(dbLessonRelation);
        }
        listAdapter.setData(lessonItems);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * On an io thread it handles each selected item. If the download manager already has a task
     * for the lesson's package URL, that task's id is stored on the relation and saved for the
     * current user. Otherwise, for an item that is not paused, a positive getSizeByPath result is
     * stored as the id and the course and category names are copied onto the lesson. Selections
     * are then cleared, and the relation list is written back in one transaction.
     */
    private void startDownload() {
        UmengEventTracker.trackUmengEvent(getContext(), "VideoDownload_clickDownloadStart");
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<Integer> downlaodLessonList = new ArrayList<>();
                for (int i = 0; i < lessonItems.size(); i = i + 1) {
                    DownloadLessonItem downloadLessonItem = lessonItems.get(i);
                    DBLesson dbLesson = downloadLessonItem.lesson;
                    DBLessonRelation dbLessonRelation = dbLesson.getmDBLessonRelation();
                    if (downloadLessonItem.selected) {
                        downlaodLessonList.add(dbLesson.getSafeLesson_id());
                        String url = dbLesson.getPak_url();
                        com.garledor.android.download.DownloadTask downloadTask = com.garledor.android.download.DownloadManager.getInstance(getContext())
                                .getTaskByUrl(url);
                        if (downloadTask != null) {
                            dbLessonRelation.setLessonDownloadId((long) downloadTask.downloadId);
                            ApiManager.getInstance()
                                    .getDbStorage()
                                    .saveLessonRelation(dbLessonRelation, AccountUtils.getUserId());
                        } else {
                            if (!downloadLessonItem.isPaused()) {
                                long checker =
                                        downloadLessonItem.getSizeByPath(FilePaths.getDownloadPath(getContext()));
                                if (checker > 0L) {
                                    dbLessonRelation.setLessonDownloadId(checker);
                                    downloadLessonItem.lesson.setClassName(course.name);
                                    downloadLessonItem.lesson.setCategoryName(
                                            course.category_name);
                                }
                            }
                        }
                        // Clearing here means the list and the select-all state both come back
                        // unselected once onNext runs.
                        downloadLessonItem.selected = false;
                    }
                }
                DatabaseManager.getInstance().getDBLessonRelationDao().insertOrReplaceInTx(lessonRelations);
                // Only a non-empty batch of lesson ids is reported to DownloadLogUploader.
                if (!downlaodLessonList.isEmpty()) {
                    DownloadLogUploader.getInstance()
                            .addDownloadLessonIds(downlaodLessonList);
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(getActivity());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // Success dismisses the dialog and shows the centred download toast; onError
                    // only dismisses it.
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                        ToastUtil.showToastWithView(getContext(), R.layout.download_toast_layout,
                                Gravity.CENTER); // 居中显示
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(Boolean downloadTasks) {
                        listAdapter.notifyDataSetChanged();
                        EventBus.getDefault()
                                .post(new MessageBuilder(EventType.ON_DOWNLOAD_ADD));
                        // 反选
                        setSelectAllChecked(false);
                        // disable start button
                        setStartEnabled(false);
                        // requestBadgeRefresh posts message 1 and logout posts message 2 on the
                        // host, so both polling loops run again now that new tasks may exist.
                        if (activity != null) {
                            activity.requestBadgeRefresh();
                            activity.logout();
                        }
                    }
                }));
    }

    /**
     * The available size comes in KB and is multiplied by 1024 before formatting. For example,
     * 2048 KB becomes 2097152 bytes, shown as about 2 MB. When selectStorage returns null, the
     * size part of the label is left blank.
     */
    private void updateAvailableSpace() {
        StorageManager storageManager =
                StorageManager.getInstance(getContext(), getContext().getPackageName());
        StorageInfo storageInfo = storageManager.selectStorage(getContext());
        String storageSize = "";
        if (storageInfo != null) {
            storageSize = Formatter.formatFileSize(getContext(),
                    FileUtils2.getAvailableSizeKB(storageInfo.getPath()) * 1024L);
        }

        spaceDescView.setText(
                getString(R.string.course_record_download_available_space_string, storageSize));
    }

    /**
     * 全选
     */
    private void selectAll(boolean checked) {
        // Nothing happens, apart from a toast, when no selectable item would change state. This
        // includes the case with no selectable items at all.
        if (isSelectAllBlocked(checked)) {
            ToastUtil.showMessage(getContext(), "当前全选不能生效！");
            return;
        }
        setSelectAllChecked(checked);
        boolean enbableDownload = false;
        for (DownloadLessonItem item : lessonItems) {
            if (!item.isPaused() && isDownloadable(
                    item.getLesson())) { // 过滤未下载、可以下载
                enbableDownload = true;
                item.selected = checked;
            }
        }
        // Start is enabled only when checking and at least one selectable item was found.
        if (checked) {
            setStartEnabled(enbableDownload);
        } else {
            setStartEnabled(false);
        }
    }

    /**
     * Start is enabled as soon as any downloadable item is selected. Select-all shows checked only
     * when no downloadable, unpaused item is left unselected. Example: A is downloadable and
     * selected, B is downloadable, unpaused and unselected. Start turns on and select-all turns
     * off.
     */
    public void updateCheckStates() {
        boolean enableStart = false;
        boolean completeCheck = true;
        for (DownloadLessonItem item : lessonItems) { //所有未下载的item都选中了才表示当前全选
            if (isDownloadable(item.getLesson())) {
                if (item.selected) {
                    enableStart = true;
                } else if (!item.isPaused()) {
                    completeCheck = false; // 还有未checked 而且没下载的
                }
            }
        }
        setStartEnabled(enableStart);
        setSelectAllChecked(completeCheck);
    }

    /**
     * Returns false as soon as one selectable item differs from the requested state. For example,
     * with checked false and one selectable item selected, true ^ false is true, so the request
     * goes ahead.
     */
    public boolean isSelectAllBlocked(boolean checked) {
        boolean selectAllBlocked = true;
        for (DownloadLessonItem item : lessonItems) {
            // 过滤未下载、可以下载
            if (item.isPaused() || !isDownloadable(item.getLesson())) {
                continue;
            }
            // 异或
            if (item.selected ^ checked) {
                selectAllBlocked = false;
                break;
            }
        }
        return selectAllBlocked;
    }

    public void setStartEnabled(boolean enabled) {
        if (enabled) {
            startButton.setEnabled(true);
        } else {
            startButton.setEnabled(false);
        }
    }

    /**
     * All three must hold: a non-zero status, a positive download permission and a package URL.
     * Paused state is checked separately by callers.
     */
    private boolean isDownloadable(DBLesson lesson) {
        return lesson.getSafeStatus() != 0
                && lesson.getSafeCanDownload() > 0
                && !TextUtils.isEmpty(lesson.getPak_url());
    }

    /**
     * Copies the given lessons, so later changes to the caller's list have no effect; loadItems
     * reads this copy.
     */
    public void setLessons(List<DBLesson> lessons) {
        this.lessons.clear();
        this.lessons.addAll(lessons);
    }

    /**
     * Called by the host's message-2 loop. On io it rebinds each item to whatever task the
     * download manager now holds for its package URL, then redraws the list on the main thread.
     * With a null course it returns without emitting, so nothing is redrawn.
     */
    public void refreshDownloadStatus() {
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (course == null) {
                    return;
                }

                for (int i = 0; i < lessonItems.size(); i++) {
                    DownloadLessonItem item = lessonItems.get(i);
                    String url = item.lesson.getPak_url();
                    item.setDownloadTask(
                            com.garledor.android.download.DownloadManager.getInstance(getContext())
                                    .getTaskByUrl(url));
                }
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean downloadTasks) {
                        listAdapter.setData(lessonItems);
                        listAdapter.notifyDataSetChanged();
                    }
                }));
    }

    /**
     * setChecked does not fire the box's OnClickListener, so setting it here never re-enters
     * selectAll.
     */
    public void setSelectAllChecked(boolean checked) {
        if (checked) {
            selectAllCheckBox.setChecked(true);
        } else {
            selectAllCheckBox.setChecked(false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if this fragment is hosted by any other activity.
        this.activity = (CourseRecordDownloadActivity) activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Only the start button is registered with this listener, in setupListeners.
        if (view.getId() == R.id.course_record_download_start_view) {
            startDownload();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * A null course makes loadItems build nothing and refreshDownloadStatus do nothing.
     */
    public void setCourse(Course course) {
        this.course = course;
    }
}
