/*
 * Shows the lessons of one course as a selectable list: it plays them, opens their details or
 * reviews, and queues the selected ones for download. The host activity supplies the lesson list,
 * the course, the download manager and the subscription container. onCreateView builds the
 * adapter, resolves the course, and only then turns the lessons into download items, because
 * building the items reads the course id. In edit mode the select-all and download buttons act on
 * the shared items list. The selections are saved to the database on a background thread. When a
 * video screen closes, a bus event makes the list rebuild its items and recompute its progress.
 */
package com.zaltenex.newclass.studycenter.productrecord;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.PlayRecord;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.download.DownloadListUtils;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.studycenter.evaluate.CourseEvaluateListActivity;
import com.zaltenex.newclass.studycenter.lessoninfo.RecordLessonInfoActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.DownloadLogUploader;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadItem;
import com.umeng.pro.DownloadLessonItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Requires a ProductRecordListActivity host, since onAttach casts to it and several paths read its
 * download manager and subscriptions.
 */
public class ProductRecordListFragment extends AppBaseFragment implements View.OnClickListener {
    private Course course;
    private int lessonType;
    private int goodsId;
    private int categoryId;
    //视图相关
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProductRecordListRecyclerAdapter adapter;

    private Button selectAllButton;
    private Button downloadButton;
    private View bottomBar;
    private boolean editMode;

    /**
     * The raw lessons from the activity or the database; items and lessonRelations are rebuilt
     * from them by refreshItems.
     */
    private ArrayList<DBLesson> lessons = new ArrayList<>();
    private List<DBLessonRelation> lessonRelations = new ArrayList<>();
    private List<DownloadLessonItem> items = new ArrayList<>();
    private ProductRecordListActivity activity;

    /**
     * True as soon as one item has a lesson that can be downloaded and has status 1; an empty list
     * gives false.
     */
    private boolean hasDownloadableLesson() {
        for (DownloadLessonItem item : items) {
            if (item.lesson != null && item.lesson.getSafeCanDownload() > 0 && item.lesson.getStatus() == 1)
                return true;
        }
        return false;
    }

    /**
     * Counts every selected item, paused ones included, unlike isAllSelected which skips paused
     * items.
     */
    private int countSelected() {
        int num = 0;
        for (DownloadLessonItem item : items) {
            if (item.selected)
                ++num;
        }
        return num;
    }

    /**
     * Wraps each lesson in a download item bound to the current course, category and goods,
     * keeping the lesson's select flag. Requires course and activity to be set, so it must run
     * after loadCourse. lessonRelations follows the lessons' original order, while items is
     * re-sorted afterwards.
     */
    private void refreshItems() {
        items.clear();
        lessonRelations.clear();
        for (int i = 0; i < lessons.size(); i++) {
            DBLesson lesson = lessons.get(i);
            DBLesson dbLesson = lesson.getRelationDBLesson(course.course_id, categoryId, goodsId);
            DBLessonRelation lessonRelation = lesson.getmDBLessonRelation();
            DownloadItem item = new DownloadLessonItem(dbLesson, activity.downloadManager, lessonRelation);
            item.selected = dbLesson.select;
            items.add((DownloadLessonItem) item);
            lessonRelations.add(lessonRelation);
        }
        DownloadListUtils.sortByOrder(items);
        adapter.setData(items);
        adapter.notifyDataSetChanged();
    }

    //页面逻辑
    public void updateProgress() {
        int size = lessons.size();
        int studyNum = 0;
        for (int i = 0; i < size; i++) {
            if (lessons.get(i) != null && lessons.get(i).getSafeStudyProgress() == 1) {
                studyNum++;
            }
        }
        if (size > 0) {
            adapter.setProgress(100.0 * studyNum / size);
        }
    }

    /**
     * The label reads "cancel select all" only while every non-paused item is selected; otherwise
     * it reads "select all".
     */
    public void updateSelectAllButton() {
        if (isAllSelected(true)) {
            selectAllButton.setText("取消全选");
        } else {
            selectAllButton.setText("全选");
        }
    }

    /**
     * When no non-paused item is selected the button is disabled with the plain label. Otherwise
     * it shows the selected count, e.g. "下载(3)" for three selections.
     */
    public void updateDownloadButton() {
        if (isAllSelected(false)) {
            downloadButton.setEnabled(false);
            downloadButton.setText("下载");
        } else {
            downloadButton.setEnabled(true);
            downloadButton.setText("下载(" + countSelected() + ")");
        }
    }

    /**
     * The course comes from the activity first, then from the one already held, and finally from
     * the database by the "course_id" argument and the current user. Every path hands the course
     * to the adapter.
     */
    public void loadCourse() {
        // Only the database path assigns c, and c is then copied into course.
        Course c = null;
        if (activity != null && activity.getCourse() != null) {
            course = activity.getCourse();
            adapter.setCourse(course);
        } else if (course != null) {
            adapter.setCourse(course);
        } else {
            int course_id = getArguments().getInt("course_id");
            c = DaoManager.getInstance().getCourseDao().findCourse(course_id, AccountUtils.getUserId());
            course = c;
            adapter.setCourse(course);
        }
    }

    /**
     * Flips edit mode and returns the new state, showing the bottom bar only while editing so the
     * selection buttons are reachable.
     */
    public boolean toggleEditMode() {
        editMode = !editMode;
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        return editMode;
    }

    /**
     * XOR makes one loop serve both questions: with all=true it checks that every non-paused item
     * is selected, and with all=false that none is. Paused items are ignored, and an empty list
     * answers true for both. Example: items A selected and B paused unselected give true for
     * all=true.
     */
    public boolean isAllSelected(boolean all) {
        boolean ret = true;
        for (DownloadLessonItem item : items) {
            if (!item.isPaused() && item.selected ^ all) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Copies the entries into the existing list and does not rebuild the items; the view changes
     * only when refreshItems runs later.
     */
    public void setLessons(List<DBLesson> list) {
        lessons.clear();
        lessons.addAll(list);
    }

    /**
     * Prefers the activity's container so downloads follow the activity's lifetime; falls back to
     * the fragment's own container when detached.
     */
    public CompositeSubscription getCompositeSubscription() {
        return activity != null ? activity.getSubscriptions() : mCompositeSubscription;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = ((ProductRecordListActivity) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from newInstance; when saved state exists, the values below overwrite
        // them with the same data under the keys written by onSaveInstanceState.
        goodsId = getArguments().getInt("goods_id");
        lessonType = getArguments().getInt("lesson_type");
        categoryId = getArguments().getInt("category_id");
        AppLogger.info(this, "current course savedInstanceState is " + (savedInstanceState == null));
        if (savedInstanceState != null) {
            course = (Course) savedInstanceState.getSerializable("current_course");
            goodsId = savedInstanceState.getInt("goods_id");
            lessonType = savedInstanceState.getInt("lesson_type");
            categoryId = savedInstanceState.getInt("categoryId");
            // After a restore the lessons are reloaded from the database by course id and lesson
            // type, because the in-memory list from the activity is gone.
            if (course != null) {
                QueryBuilder qb = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
                qb.where(DBLessonDao.Properties.Course_id.eq(Integer.valueOf(course.course_id)),
                        new WhereCondition[]{DBLessonDao.Properties.LessonType.eq(Integer.valueOf(lessonType))});
                lessons = (ArrayList<DBLesson>) qb.list();
            }
        }
        // Registered here and unregistered in onDestroy, so events reach onEventMainThread for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化视图
        View root = inflater.inflate(R.layout.frg_product_record_list, null);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.frg_product_record_list_swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh starts disabled; the listener below only runs if refresh is enabled
        // later.
        refreshLayout.setEnabled(false);

        recyclerView = (RecyclerView) root.findViewById(R.id.frg_product_record_list_recycler_view);

        bottomBar = root.findViewById(R.id.frg_product_record_list_bottom_bar);
        selectAllButton = (Button) root.findViewById(R.id.btn_option_1);
        downloadButton = (Button) root.findViewById(R.id.btn_option_2);
        selectAllButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter must exist before loadCourse, which hands the course to it.
        adapter = new ProductRecordListRecyclerAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        // Order matters: refreshItems reads course.course_id, which loadCourse sets.
        loadCourse();
        refreshItems();

        adapter.setListener(new ProductRecordListRecyclerAdapter.LessonActionListener() {
            @Override
            public void onDownloadClick(DownloadLessonItem item) {
                // The play button plays the lesson directly; a null item does nothing.
                if (item != null) {
                    UmengEventTracker.trackUmengEvent(ProductRecordListFragment.this.getContext(),
                            "Mylearning_LessonsPageList_clickPlayRecordsVideo");

                    playLesson(item);
                }
            }

            @Override
            public void onItemClick(DownloadLessonItem item) {
                // In edit mode a tap toggles selection, but lessons that cannot be downloaded show
                // a notice and paused items are left alone. Outside edit mode a tap opens the
                // lesson detail screen.
                if (editMode) {
                    if (item.lesson.getSafeCanDownload() <= 0) {
                        ToastUtil.showMessage2(ProductRecordListFragment.this.getContext(),
                                getResources().getString(R.string.lesson_can_not_download_notice));
                        return;
                    }
                    if (item.isPaused())
                        return;
                    item.selected = !item.selected;
                    updateSelectAllButton();
                    updateDownloadButton();
                    adapter.notifyDataSetChanged();
                } else {
                    UmengEventTracker.trackUmengEvent(getContext(), "ProductPage_clickLessons");
                    RecordLessonInfoActivity.launch(getActivity(), course, item.lesson, goodsId);
                }
            }

            @Override
            public void onCommentClick(DownloadLessonItem item) {
                DBLesson lesson = item.getLesson();
                // Opens the review list with the lesson id, a fixed 0, the goods id, the course id
                // and the lesson title; an item without a lesson does nothing.
                if (lesson != null) {
                    CourseEvaluateListActivity.start(getActivity(), lesson.getSafeLesson_id(), 0, goodsId,
                            ProductRecordListFragment.this.course.course_id, lesson.getTitle());
                }
            }

            @Override
            public void onRecentWatchClick(DownloadLessonItem item) {
                // A null item means there is no recent lesson, so the user is told the handout
                // does not exist.
                if (item != null) {
                    UmengEventTracker.trackUmengEvent(getContext(), "ProductPage_clickContinuetolearn");
                    playLesson(item);
                } else {
                    ToastUtil.showMessage2(getActivity(), "当前讲义不存在");
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloading goes through the activity, which owns the lesson list.
                if (activity != null) {
                    activity.loadLessons(false);
                }
            }
        });
        return root;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Select-all doubles as clear-all: if every non-paused item is already selected, isReverse
        // is true and all downloadable items are cleared. Otherwise they are all selected. Only
        // status-1 lessons with a positive download permission change.
        if (id == R.id.btn_option_1) {
            if (editMode) {
                boolean isReverse = isAllSelected(true);
                for (DownloadLessonItem item : items) {
                    if (item.lesson.getSafeStatus() == 1 && item.lesson.getSafeCanDownload() > 0) {
                        item.selected = !isReverse;
                    }
                }
                // If nothing is downloadable, a notice is shown and the method returns before the
                // buttons are refreshed. Each early return here records the click itself, because
                // the final tracking call is skipped.
                if (!hasDownloadableLesson()) {
                    ToastUtil.showToast(ProductRecordListFragment.this.getContext(),
                            R.string.all_lesson_list_cannot_download_notice);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                updateSelectAllButton();
                updateDownloadButton();
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMessage2(getContext(), "应该跳转到在线播放页面");
            }
        } else if (id == R.id.btn_option_2) {
            if (editMode) {
                //如果当前为无网络状态，提示用户
                NetworkUtil.NetworkType type = NetworkStateUtils.getNetworkType(getContext());
                // With no network the download is refused at once.
                if (type == NetworkUtil.NetworkType.NO_NET) {
                    ToastUtil.showMessage2(getContext(), "当前无网络...");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 流量网络与下载设置不一致，拦截本次操作，提示用户去调整
                if (!QaPreferences.getInstance().isDownloadType() && (type == NetworkUtil.NetworkType.G3 || type == NetworkUtil.NetworkType.G2)) {
                    ToastUtil.showMessage2(getContext(), "当前为网络状态与下载设置不一致，请移步至设置界面...");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                downloadSelected();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Saves the download state of the selected items on the io thread while a progress dialog is
     * shown on the main thread. The result is delivered on the main thread. The subscription joins
     * the shared container, so it is dropped together with that container.
     */
    private void downloadSelected() {
        getCompositeSubscription().add(
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // Collects the ids of the selected lessons for the download log; an empty
                        // list means nothing was selected.
                        List<Integer> lessons = new ArrayList<>();
                        for (int i = 0; i < items.size(); ++i) {
                            DownloadLessonItem item = items.get(i);
                            DBLesson lesson = item.lesson;
                            DBLessonRelation relation = lesson.getmDBLessonRelation();
                            if (item.selected) {
                                lessons.add(lesson.getSafeLesson_id());

                                String url = lesson.getPak_url();
                                com.garledor.android.download.DownloadTask task =
                                        com.garledor.android.download.DownloadManager.getInstance(getContext()).getTaskByUrl(url);
                                // An existing task for the lesson's package url gives its download
                                // id, and the relation is saved at once for the current user.
                                if (task != null) {
                                    relation.setLessonDownloadId((long) task.downloadId);
                                    ApiManager.getInstance().getDbApi().saveLessonRelation(relation, AccountUtils.getUserId());
                                } else if (!item.isPaused()) {
                                    long sourceId = item.getSizeByPath(FilePaths.getB2cVideoDir(getContext()));
                                    if (sourceId > 0) {
                                        relation.setLessonDownloadId(sourceId);
                                        lesson.setClassName(course.name);
                                        lesson.setCategoryName(course.category_name);
                                    }
                                }
                            }
                        }
                        // Every relation is written in one transaction, unselected ones included,
                        // so changes made above reach the database in a single step.
                        DatabaseManager.getInstance().getDBLessonRelationDao().insertOrReplaceInTx(lessonRelations);

                        // 上传下载日志
                        if (!lessons.isEmpty()) {
                            DownloadLogUploader.getInstance().addDownloadLessonIds(lessons);
                        }
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Because the main-thread subscribeOn below comes after this call,
                                // the progress dialog is shown on the main thread, while the body
                                // above runs on io.
                                ProgressDialogUtils.showProgress(getActivity());
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {
                            @Override
                            public void onCompleted() {
                                // The dialog is dismissed on both completion and error, so it
                                // never stays open after the work ends.
                                ProgressDialogUtils.dismissProgress();
                                ToastUtil.showToastWithView(ProductRecordListFragment.this.getContext(),
                                        R.layout.download_toast_layout, Gravity.CENTER);
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                ProgressDialogUtils.dismissProgress();
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                // Runs before onCompleted: it redraws the list, posts the
                                // download-added message and updates the activity's buttons for
                                // this lesson type.
                                adapter.notifyDataSetChanged();

                                MessageEvent.create(MessageKey.KEY_DOWNLOAD_ADD).post();
                                activity.updateDownloadButton();
                                activity.updateRightButton(lessonType);
                            }
                        }));
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The bus delivers this on the main thread. When a video screen is destroyed, the items are
     * rebuilt and the play record and progress are refreshed to reflect what was just watched.
     */
    public void onEventMainThread(MessageBuilder event) {
        if (event.type == EventType.VIDEO_ACTIVITY_DESTORY) {
            refreshItems();
            if (activity != null) {
                activity.loadPlayRecord();
            }
            updateProgress();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read back in onCreate; the category is saved under "categoryId",
        // not the argument key "category_id".
        outState.putSerializable("current_course", course);
        outState.putInt("goods_id", goodsId);
        outState.putInt("lesson_type", lessonType);
        outState.putInt("categoryId", categoryId);
    }

    /**
     * Stores the parameters as arguments so that onCreate and loadCourse can read them after the
     * fragment is re-created.
     */
    public static ProductRecordListFragment newInstance(int courseId, int lessonType, boolean isTryCourse, int goodsId, int categoryId) {
        ProductRecordListFragment fragment = new ProductRecordListFragment();
        Bundle args = new Bundle(1);
        args.putInt("course_id", courseId);
        args.putInt("lesson_type", lessonType);
        args.putBoolean("trying_course_type", isTryCourse);
        args.putInt("goods_id", goodsId);
        args.putInt("category_id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public void updatePlayRecord(PlayRecord record) {
        adapter.setPlayRecord(record);
    }

    /**
     * Refuses unpublished lessons (status 0), showing the publish date when one is known. Trial
     * courses (resource 2) allow only pre-study lessons. Otherwise a downloaded lesson plays from
     * its local file, and anything else is streamed, with a confirmation first when not on Wi-Fi.
     */
    private void playLesson(final DownloadLessonItem item) {
        if (item.lesson.getSafeStatus() == 0) {
            long startTime = item.lesson.getSafePublish_date();
            if (startTime > 0)
                ToastUtil.showMessage2(getContext(), getResources().getString(R.string.lesson_prepare_notice_params, DateUtils.formatDate(startTime)));
            else
                ToastUtil.showMessage2(getContext(), getResources().getString(R.string.lesson_prepare_notice_no_params));
            return;
        }

        if (course.resource == 2) {
            DBLesson dbLesson = item.lesson;
            if (dbLesson != null && dbLesson.getSafeIsPreStudy() == 0) {
                ToastUtil.showMessage2(getContext(), getResources().getString(R.string.trying_lesson_list_item_notice));
                return;
            }
        }
        if (item.isDownloaded()) {     //完成
            // If the downloaded file is gone, the user can stream it (a null path) or re-download.
            // Re-download removes the task, deletes the file only when deleteTask returns 1, and
            // clears the item's task.
            if (!FileUtils2.isExistingFile(item.getFilePath())) {
                CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                builder.setTitle(R.string.tips);
                builder.setMessage("本地视频可能已被误删，你可以选择重新下载或者在线观看？");
                builder.setLeftButton("在线观看", new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                ActivityNavigator.playVideoUrlWithGoods(getActivity(), false, null,
                                        item.lesson.getFileName(), item.lesson.getLesson_id(),
                                        item.lesson.getSafeCourse_id(), 0, course.name, "",
                                        true, goodsId,
                                        course.category_id);
                            }
                        })
                        .setRightButton("重新下载", new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                DBLesson lesson = item.lesson;
                                if (activity.downloadManager.deleteTask(item.getSize()) == 1) {
                                    FileUtils2.deleteFile(item.getFilePath());
                                }
                                item.setDownloadTask(null);
                            }
                        }).setCancelable(true)
                        .show();
                return;
            }
            // A finished download plays under the lesson's file name and id; otherwise the local
            // path plays under the item's title and integer id.
            if (item.isDownloadFinished()) {
                ActivityNavigator.playVideoUrlWithGoods(getActivity(), false, item.getFilePath(),
                        item.lesson.getFileName(), item.lesson.getLesson_id(),
                        item.lesson.getSafeCourse_id(), 0, course.name, course.category_name,
                        true, goodsId,
                        course.category_id);
            } else {
                ActivityNavigator.playVideoUrlWithGoods(getActivity(), false, item.getFilePath(),
                        item.getTitle(), item.getLessonIdInt(),
                        item.lesson.getSafeCourse_id(), 0, course.name, course.category_name,
                        true, goodsId,
                        course.category_id);
            }
        } else if (!NetworkStateUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showMessage2(getContext(), "当前无网络连接，请连接网络或下载后进行观看");
        } else if (NetworkStateUtils.isWifiConnected(getActivity())) {
            //如果网络环境为Wifi则直接播放
            ActivityNavigator.playVideoUrlWithGoods(getActivity(), false, null, item.getTitle(),
                    item.getLessonIdInt(), item.lesson.getSafeCourse_id(), 0, course.name,
                    course.category_name, true, goodsId, course.category_id);
        } else {
            //非Wifi网络，确认后再播放
            ConfirmDialogUtils.showConfirmDialog(getActivity(), new CommonDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    ActivityNavigator.playVideoUrlWithGoods(getActivity(), false, null, item.getTitle(),
                            item.getLessonIdInt(), item.lesson.getSafeCourse_id(),
                            0, course.name, course.category_name, true, goodsId,
                            course.category_id);
                }
            });
        }
    }
}
