/*
 * Shows the downloaded lessons of one course schedule and lets the user play them, re-download a
 * missing file, or delete a selection. The activity reads lesson ids, goods id and schedule id and
 * name from its launch intent and passes them to a presenter. The presenter answers through
 * onTasksLoaded or onTasksError. On success the activity builds a pager with a single
 * LessonListFragment. The fragment reaches the activity's download manager, goods data and
 * presenter through the activity reference it keeps from onAttach, loads its rows on an IO thread
 * and runs edit mode, select-all and delete from a bottom bar. The title bar's right button
 * toggles that edit mode, and the fragment finishes the activity once its list is emptied.
 */
package com.zaltenex.newclass.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleLessonDownloadActivity;
import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleListDetailActivity;
import com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem;
import com.zaltenex.newclass.utils.FilePaths;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ScheduleLessonHelper;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.FileUtils2;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.CourseSchedule;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view and handles the click on the download-more row; the nested fragment
 * reads several of its private fields directly.
 */
public class DownloadedCourseScheduleLessonListActivity extends AppBaseActivity implements DownloadTaskView,View.OnClickListener {

    /**
     * Keys shared by start and onCreate; a value written under one key is only found if both sides
     * use the same constant.
     */
    private static final String EXTRA_LESSON_IDS = "extra_lesson_ids";
    private static final String EXTRA_HQ_LESSON_IDS = "extra_hqLesson_ids";
    private static final String EXTRA_KEY_GOODS_ID = "extra_good_id";
    private static final String EXTRA_COURSE_SCHEDULE_ID = "extra_course_schedule_id";
    private static final String EXTRA_COURSE_SCHEDULE_NAME = "extra_course_schedule_name";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TitleBar titleBar;
    /**
     * Set only in onTasksLoaded; while it is null the pager adapter reports zero pages.
     */
    private DownloadState goodsData;
    View downloadMoreView;
    private int goodsId;

    /**
     * Replaced in onCreate by the intent's lists, which are null when the extra was never put.
     */
    private List<Integer> lessonIds = new ArrayList<>(2);
    private List<Integer> hqLessonIds = new ArrayList<>(2);
    private int scheduleId;
    private String scheduleName;

    /**
     * The fragment reads this field directly to look up tasks and to delete a task before a
     * re-download.
     */
    private com.garledor.android.download.DownloadManager downloadManager;

    private DownloadTaskPresenter presenter;

    /**
     * Returns the fragment at the pager's current position, or null if no adapter has been set yet
     * (before onTasksLoaded or after an error) or no tag has been recorded for that position. The
     * cast holds because onTasksLoaded only ever sets a LessonPagerAdapter.
     */
    private LessonListFragment logout(){
        if (viewPager != null && viewPager.getAdapter() != null) {
            LessonPagerAdapter adapter = (LessonPagerAdapter) viewPager.getAdapter();
            LessonListFragment frag = (LessonListFragment) adapter.getFragmentAt(viewPager.getCurrentItem());
            return frag;
        }
        return null;
    }
    /**
     * Recomputes the delete button of the visible fragment; does nothing while no fragment exists.
     */
    private void refreshCurrentFragment() {
        LessonListFragment frag = logout();
        if (frag != null) {
            frag.updateDeleteButton();
        }
    }
    /**
     * Needs setContentView, downloadMoreView and scheduleName to be set first, which is why
     * onCreate calls it only after reading the extras. The tab strip is hidden because the pager
     * has at most one page.
     */
    private void initViews() {
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setVisibility(View.GONE);
        viewPager = findViewById(R.id.viewpager);
        downloadMoreView.setOnClickListener(this);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // The delete button is refreshed before edit mode flips, so it shows the current
                // selection count as soon as the bottom bar appears.
                refreshCurrentFragment();
                updateRightButton();
            }
        });
        titleBar.setTitle(scheduleName);
    }
    /**
     * Flips edit mode, not just the label: the text becomes cancel when the fragment ends up in
     * edit mode and manager otherwise, including when there is no fragment. Because it toggles,
     * the call made after a delete takes the fragment out of edit mode.
     */
    private void updateRightButton() {
        LessonListFragment frag = logout();
        if (frag != null && frag.toggleEditMode()) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "DownloadedLessons_clickDelete");
            titleBar.setRightText(R.string.cancel);
        } else {
            titleBar.setRightText(R.string.manager);
        }
    }

    /**
     * Two checks on goodsData stop the navigation with a toast. Each early return reports the
     * click to the tracker itself, because the tracking call at the end is skipped. If neither
     * check stops it, the lesson download screen opens for scheduleId.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.rl_download_more) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "DownloadedLessons_clickMore");
            if (goodsData.isSelected()) {
                ToastUtil.showMessage2(getApplicationContext(), "学习期已到，请重新购买后再观看");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!goodsData.isVisible()) {
                ToastUtil.showMessage2(getApplicationContext(), "当前商品无效，请重新购买后再观看");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CourseScheduleLessonDownloadActivity.start(this, scheduleId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Order matters here: the layout comes first, downloadMoreView is found before initViews
     * attaches its listener, and the extras are read before initViews sets the title. The
     * presenter gets this view through onUpdate before addDownloadTasks, so its callback has a
     * target. Missing int extras default to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_already_download_detail);
        downloadMoreView = findViewById(R.id.rl_download_more);

        downloadManager = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
        Intent data = getIntent();
        lessonIds = data.getIntegerArrayListExtra(EXTRA_LESSON_IDS);
        hqLessonIds = data.getIntegerArrayListExtra(EXTRA_HQ_LESSON_IDS);
        goodsId = getIntent().getIntExtra(EXTRA_KEY_GOODS_ID, 0);
        scheduleId = getIntent().getIntExtra(EXTRA_COURSE_SCHEDULE_ID, 0);
        scheduleName = getIntent().getStringExtra(EXTRA_COURSE_SCHEDULE_NAME);

        initViews();
        // Built from the shared DAO session and the same download manager that the fragment later
        // queries.
        presenter = new LessonDownloadPresenter(DatabaseManager.getInstance().getDaoSession(), downloadManager);
        presenter.onUpdate(this);

        presenter.addDownloadTasks(lessonIds, hqLessonIds, scheduleId, goodsId);
    }

    /**
     * Pairs the presenter's onComplete with the onUpdate(this) call made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onComplete();
        }
    }

    /**
     * Entry point for other screens; it writes the same five extras that onCreate reads back.
     */
    public static void start(Context context, ArrayList<Integer> lessonIds,
                             ArrayList<Integer> hqLessonIds, int goodsId, int scheduleId, String scheduleName) {
        Intent intent = new Intent(context, DownloadedCourseScheduleLessonListActivity.class);
        intent.putExtra(EXTRA_LESSON_IDS, lessonIds);
        intent.putExtra(EXTRA_HQ_LESSON_IDS, hqLessonIds);
        intent.putExtra(EXTRA_KEY_GOODS_ID, goodsId);
        intent.putExtra(EXTRA_COURSE_SCHEDULE_ID, scheduleId);
        intent.putExtra(EXTRA_COURSE_SCHEDULE_NAME, scheduleName);
        context.startActivity(intent);
    }

    /**
     * goodsData is stored before the adapter is created because getCount depends on it. In the
     * other order the pager would see zero pages. The tabs stay hidden even after being linked to
     * the pager.
     */
    @Override
    public void onTasksLoaded(DownloadState downloadData) {
        goodsData = downloadData;
        LessonPagerAdapter adapter = new LessonPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * No adapter is set on this path, so the list stays empty and logout keeps returning null.
     */
    @Override
    public void onTasksError(Throwable error) {
        AppLogger.error(this, error);
        ToastUtil.showMessage2(getApplicationContext(), "加载失败，请稍后重试");
    }

    /**
     * Pages are created by the fragment manager. fragmentTags maps each position to the tag it was
     * given, so getFragmentAt can find the fragment again even when the manager reuses an existing
     * one instead of calling getItem.
     */
    public class LessonPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private SparseArray<String> fragmentTags = new SparseArray<>(2);
        private String[] pageTitles;

        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
            // getPageTitle indexes this array by position, so it needs at least as many entries as
            // getCount returns.
            pageTitles = getResources().getStringArray(R.array.lesson_type);
        }

        /**
         * Returns null until instantiateItem has recorded a tag for the position.
         */
        public Fragment getFragmentAt(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            // At most one page: 1 once goodsData is set, 0 before.
            return goodsData != null ? 1 : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Only used when the manager has no fragment for this page. The lessons are copied in
            // before the fragment is attached, so loadLessonItems can read them in onCreateView.
            LessonListFragment fragment = LessonListFragment.newInstance();
            fragment.setLessons(goodsData.getLessons());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either a reused or a new fragment, and in both cases its tag is
            // recorded.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) item).getTag());
            }
            return item;
        }
    }

    /**
     * A static class, yet it depends on the host activity's fields through the reference saved in
     * onAttach. It can therefore only be attached to this activity.
     */
    public static class LessonListFragment extends AppBaseFragment implements View.OnClickListener,
            AdapterView.OnItemClickListener {

        /**
         * Starts false and is flipped only by toggleEditMode. It decides whether button and row
         * clicks select items or act on them.
         */
        private boolean editMode;

        public static LessonListFragment newInstance() {
            LessonListFragment fragment = new LessonListFragment();
            return fragment;
        }

        /**
         * Uses bottomBar and adapter, so it must not run before onCreateView. Leaving edit mode
         * resets the select-all label. The items' selected flags are left as they were.
         */
        public boolean toggleEditMode() {
            editMode = !editMode;
            bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
            adapter.setSelectMode(editMode);
            if (!editMode) {
                selectAllButton.setText("全选");
            }
            adapter.notifyDataSetChanged();
            return editMode;
        }

        private ListView lessonListView;
        private Button selectAllButton;
        private Button deleteButton;
        private DownloadedCourseScheduleLessonAdapter adapter;
        private List<DownloadLessonItem> lessonItems = new ArrayList<>();
        private List<DBScheduleLesson> lessons = new ArrayList<>();
        private View bottomBar;
        private DownloadedCourseScheduleLessonListActivity activity;

        /**
         * Registered for the success action in onCreate and unregistered in onDestroy. The two
         * calls must stay paired.
         */
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                "download.intent.action.SUCCESS".equals(intent.getAction());
            }
        };

        /**
         * Appends rather than replaces, and ignores null or empty input.
         */
        public void setLessons(List<DBScheduleLesson> lessons) {
            if (lessons != null && lessons.size() > 0) {
                this.lessons.addAll(lessons);
            }
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The cast throws if the fragment is ever attached to a different activity.
            this.activity = (DownloadedCourseScheduleLessonListActivity) activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                // Select-all works as a toggle: if every item is already selected all are cleared,
                // otherwise all are selected. Example: three items with two selected gives
                // allItemsMatch(true) false, so all three become selected. For an empty list
                // allItemsMatch returns true and the loop changes nothing.
                case R.id.btn_option_1: {
                    if (editMode) {
                        boolean allSelected = allItemsMatch(true);
                        for (DownloadLessonItem lessonItem : adapter.getItems()) {
                            lessonItem.selected = !allSelected;
                        }
                        updateSelectAllButton();
                        updateDeleteButton();
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
                // The whole item list is passed on after confirmation; deleteLessons itself keeps
                // only the selected items.
                case R.id.btn_option_2: {
                    if (editMode) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                        builder.setMessage("是否确定删除已选中的文件");
                        builder.setLeftButton(R.string.cancel, null);
                        builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {

                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                List<DownloadLessonItem> models = adapter.getItems();
                                deleteLessons(models);
                            }
                        });
                        builder.show();
                    }
                    break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The receiver is registered through the host activity, so it must be unregistered
            // from that same activity in onDestroy.
            IntentFilter intentFilter = new IntentFilter("download.intent.action.SUCCESS");
            getActivity().registerReceiver(downloadReceiver, intentFilter);
            super.onCreate(savedInstanceState);
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // loadLessonItems is started before the adapter exists. Its result is delivered
            // through the main-thread scheduler, which runs after this method returns, so adapter
            // is set by then.
            View view = inflater.inflate(R.layout.fragment_downloaded_lesson_list, null);
            selectAllButton = view.findViewById(R.id.btn_option_1);
            deleteButton = view.findViewById(R.id.btn_option_2);
            bottomBar = view.findViewById(R.id.rlyt_bottom_bar);
            selectAllButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            deleteButton.setText(R.string.delete);
            loadLessonItems();
            adapter = new DownloadedCourseScheduleLessonAdapter(getContext(), lessonItems);
            lessonListView = view.findViewById(R.id.list_view);
            lessonListView.setAdapter(adapter);
            lessonListView.setOnItemClickListener(this);
            return view;
        }

        /**
         * On an IO thread, looks up each lesson's download task by its download id and skips
         * lessons with no task. The rest are sorted by sort number. Example: five lessons, two
         * without a task, give three rows. The subscription goes into the base fragment's
         * mCompositeSubscription.
         */
        private void loadLessonItems() {
            mCompositeSubscription.add(
                    Observable.create(new Observable.OnSubscribe<List<DownloadLessonItem>>() {
                        @Override
                        public void call(Subscriber<? super List<DownloadLessonItem>> subscriber) {
                            List<DownloadLessonItem> items = new ArrayList<>();
                            for (DBScheduleLesson lesson : lessons) {
                                com.garledor.android.download.DownloadTask task = activity.downloadManager.getTask(lesson.getDownloadId());
                                if (task == null) {
                                    continue;
                                }
                                DownloadLessonItem lessonItem = new DownloadLessonItem(lesson, activity.downloadManager, task);
                                items.add(lessonItem);
                            }
                            DownloadListUtils.sortBySortNum(items);
                            subscriber.onNext(items);
                            subscriber.onCompleted();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<DownloadLessonItem>>() {
                                @Override
                                public void onNext(List<DownloadLessonItem> items) {
                                    // Runs on the main thread, and the rows are appended to
                                    // lessonItems.
                                    lessonItems.addAll(items);
                                    adapter.setItems(lessonItems);
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    AppLogger.error(this, e);
                                }
                            })
            );
        }

        @Override
        public void onDestroy() {
            getActivity().unregisterReceiver(downloadReceiver);
            super.onDestroy();
        }

        /**
         * In edit mode a row click only flips that item's selection and refreshes both buttons.
         * Otherwise the goods checks come first, then playback if the file exists. If the file is
         * gone, the path and its folder are checked, and a dialog offers online play or a
         * re-download.
         */
        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View v, int index, long id) {
            List<DownloadLessonItem> downloadLessonItems = adapter.getItems();
            DownloadLessonItem lessonItem = downloadLessonItems.get(index);

            if (editMode) {
                lessonItem.selected = !lessonItem.selected;
                updateSelectAllButton();
                updateDeleteButton();
                adapter.notifyDataSetChanged();
            } else {
                UmengEventTracker.trackUmengEvent(getContext(), "DownloadedLessons_clickLessons");
                // Same two goods checks as the activity's download-more click. Each early return
                // tracks the click itself.
                if (activity.goodsData.isSelected()) {
                    ToastUtil.showMessage2(getContext(), "学习期已到，请重新购买后再观看");
                    SensorsDataAutoTrackHelper.trackListView(parent, v, index);
                    return;
                }
                if (!activity.goodsData.isVisible()) {
                    ToastUtil.showMessage2(getContext(), "当前商品无效，请重新购买后再观看");
                    SensorsDataAutoTrackHelper.trackListView(parent, v, index);
                    return;
                }

                final String filePath = lessonItem.getFilePath();
                if (FileUtils2.isExistingFile(filePath)) {
                    if (!lessonItem.isNeedDownload()) {//已经下载完成
                        playLesson(lessonItem);
                    } else {
                        playLesson(lessonItem);
                    }
                } else {
                    if (TextUtils.isEmpty(filePath)) {//下载路径为空
                        ToastUtil.showToast(getActivity(), R.string.path_error);
                        SensorsDataAutoTrackHelper.trackListView(parent, v, index);
                        return;
                    }
                    // The folder is everything before the last slash. Example: "/a/b/c.mp4" gives
                    // "/a/b".
                    String dirPath = filePath.substring(0, filePath.lastIndexOf("/"));
                    if (!FileUtils2.isDirWritable(dirPath)) {
                        ToastUtil.showToast(getActivity(), R.string.card_location_set_error);
                        SensorsDataAutoTrackHelper.trackListView(parent, v, index);
                        return;
                    }
                    CommonDialog.Builder dialog = new CommonDialog.Builder(activity);
                    dialog.setTitle(R.string.tips);
                    dialog.setMessage("本地视频可能已被误删，你可以选择重新下载或者在线观看？");
                    dialog.setLeftButton("在线观看", new
                            CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int
                                        which) {
                                    playLesson(lessonItem);
                                }
                            });
                    dialog.setRightButton("重新下载", new
                            CommonDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int
                                        which) {
                                    // If deleteTask returns 1, the old local file is also removed
                                    // before a new download is requested.
                                    int ret = activity.downloadManager.deleteTask(lessonItem
                                            .getSize());
                                    if (ret == 1) {
                                        FileUtils2.deleteFile(lessonItem.getFilePath());
                                    }
                                    //重新下载
                                    long downloadId = lessonItem.getSizeByPath(FilePaths.getB2cVideoDir(getContext()));
                                    // Only a positive id updates the lesson's stored download id,
                                    // path and state. The add event is posted either way.
                                    if (downloadId > 0) {
                                        //若存在downloadId则更新lesson
                                        DBScheduleLesson lesson = lessonItem.getLesson();
                                        lesson.setDownloadId(downloadId);
                                        lesson.setDownloadPath(lessonItem.getFilePath());
                                        lesson.setDownloadState(lessonItem.getState());
                                        ScheduleLessonHelper.saveLessonInSchedule(lesson, lesson.getScheduleId());
                                    }
                                    MessageEvent.create(MessageKey.KEY_DOWNLOAD_ADD).post();

                                    // The emptiness check comes after the removal. The index is
                                    // re-checked because the list may have changed while the
                                    // dialog was open.
                                    if (index < adapter.getItems().size()) {
                                        adapter.getItems().remove(index);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Once the last row is gone, an update event is posted and the
                                    // activity closes, the same as after a delete that empties the
                                    // list.
                                    if (adapter.getItems().size() == 0) {
                                        MessageEvent.create(MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE).post();
                                        activity.finish();
                                    }
                                }
                            });
                    // Cancelling closes the dialog with neither playback nor a re-download.
                    dialog.setCancelable(true);
                    dialog.show();
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, v, index);
        }

        /**
         * Builds a schedule from the lesson's own fields and opens the detail screen with the
         * host's goodsId, purchase fields from goodsData and the lesson's hq id. Both the
         * local-file path and the online button come here.
         */
        private void playLesson(DownloadLessonItem lessonItem) {
            CourseSchedule schedule = new CourseSchedule();
            schedule.setScheduleId(lessonItem.getLesson().getScheduleId());
            schedule.setName(lessonItem.getLesson().getScheduleName());
            schedule.setCategoryId(lessonItem.getLesson().getCategoryId());
            schedule.setCategoryName(lessonItem.getLesson().getCategoryName());

            DBScheduleLesson lesson = lessonItem.getLesson();
            DBUserGoods data = activity.goodsData.getUserGoods();
            CourseScheduleListDetailActivity.start(activity, schedule, activity.goodsId, data.getSafeSecondCategoryId(),
                    schedule.getCategoryId(), data.getSafeBuyOrderId(),
                    data.getSafeBuyType(), lesson.getHqLessonId());
        }


        /**
         * XOR is true when an item's flag differs from status, so the result is true only if every
         * flag equals status. Example: flags [true, false] with status true fail at the second
         * item. An empty list returns true for either status.
         */
        private boolean allItemsMatch(boolean status) {
            for (DownloadLessonItem lessonItem : adapter.getItems()) {
                if (lessonItem.selected ^ status) {
                    return false;
                }
            }
            return true;
        }

        private int countSelected() {
            int count = 0;
            for (DownloadLessonItem lessonItem : adapter.getItems()) {
                if (lessonItem.selected) {
                    count++;
                }
            }
            return count;
        }

        /**
         * Shows the cancel label only when every item is selected, which also holds for an empty
         * list.
         */
        private void updateSelectAllButton() {
            if (allItemsMatch(true)) {
                selectAllButton.setText("取消全选");
            } else {
                selectAllButton.setText("全选");
            }
        }

        /**
         * Disabled when nothing is selected. Otherwise the label is formatted with the count, so
         * two selected items give delete_count with 2.
         */
        private void updateDeleteButton() {
            if (allItemsMatch(false)) {
                deleteButton.setEnabled(false);
                deleteButton.setText("删除");
            } else {
                deleteButton.setEnabled(true);
                deleteButton.setText(getString(R.string.delete_count, countSelected()));
            }
        }

        /**
         * On an IO thread, each selected item is checked with the presenter's checkGoodsValid. Its
         * file is deleted only when that returns true, but the item is removed from the list
         * either way. Example: [A selected, B, C selected] returns [A, C]. Any exception goes to
         * onError, which hides the progress dialog.
         */
        private void deleteLessons(final List<DownloadLessonItem> items) {
            Observable.create(new Observable.OnSubscribe<List<DownloadLessonItem>>() {
                @Override
                public void call(Subscriber<? super List<DownloadLessonItem>> subscriber) {
                    try {
                        List<DownloadLessonItem> removeLessons = new ArrayList<>();
                        DownloadLessonItem removeLessonItem;
                        for (int i = 0; i < items.size(); i++) {
                            removeLessonItem = items.get(i);
                            if (removeLessonItem.selected) {
                                DBScheduleLesson tmpLesson = removeLessonItem.getLesson();
                                boolean goodsValid = activity.presenter.checkGoodsValid(activity.scheduleId, tmpLesson.getDownloadId());
                                if (goodsValid) {
                                    FileUtils2.deleteFile(removeLessonItem.getFilePath());
                                }
                                removeLessons.add(removeLessonItem);
                            }
                        }
                        subscriber.onNext(removeLessons);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {

                @Override
                public void call() {
                    // doOnSubscribe runs on the scheduler of the subscribeOn that follows it, so
                    // the main-thread subscribeOn below is what lets this show a dialog.
                    ProgressDialogUtils.showProgress(getActivity());
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<DownloadLessonItem>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    AppLogger.error(this, e);
                    ProgressDialogUtils.dismissProgress();
                }

                @Override
                public void onNext(List<DownloadLessonItem> lessons) {
                    ProgressDialogUtils.dismissProgress();
                    adapter.getItems().removeAll(lessons);
                    if (adapter.getItems().size() == 0) {//当前课程全部删除，退出详情页
                        MessageEvent.create(MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE).post();
                        activity.finish();
                    }
                    activity.updateRightButton();
                    ToastUtil.showMessage2(getContext(), "已删除");
                }
            });
        }

    }

}
