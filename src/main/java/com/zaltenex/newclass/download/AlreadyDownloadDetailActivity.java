/*
 * Shows the already-downloaded lessons of one course in tabs and lets the user play them, download
 * them again or delete them. The activity reads its ids from the launching intent and asks
 * LessonListPresenter to load the lessons. The presenter hands the lessons back through
 * showLessons, which installs a pager with one LessonListFragment per LessonGroup. Each fragment
 * reads the activity's fields directly through the reference it stores in onAttach: ids, course
 * type, goods flags, download manager and presenter. So a fragment only works inside this
 * activity. The title bar's right button toggles edit mode on the current tab, where rows are
 * selected and then deleted on a background thread.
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
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.models.LessonGroup;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.message.MessageKey;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDetailActivity;
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDownloadActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import org.greenrobot.greendao.query.WhereCondition;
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

/**
 * Implements LessonListView so the presenter can deliver grouped lessons through showLessons.
 * isActive reports false once the activity is finishing.
 */
public class AlreadyDownloadDetailActivity extends AppBaseActivity implements View.OnClickListener, LessonListView {
    private TitleBar titleBar;
    private LessonListPresenter presenter;

    private String downloadDir = "";
    private int courseId;
    /**
     * Any other value, such as the -1 passed by the five-argument start, makes openLesson play the
     * local file directly.
     */
    private int courseType;//1,直播课 0,录播课
    private String courseName;
    private String categoryName;
    private int categoryId;
    private int goodsId;
    private int secondCategoryId;
    /**
     * Taken from the intent and passed unchanged to the presenter; it is null when the extra is
     * absent.
     */
    private List<Integer> lessonIds;
    /**
     * Replaced as a whole by showLessons. The pager adapter and its fragments read whichever list
     * is current.
     */
    private List<LessonGroup> lessonGroups = new ArrayList<>(2);

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /*下载更多入口*/
    View downloadMoreView;
    //标志商品是否可用
    private boolean goodsValid = true;
    //判断商品是否到期
    private boolean goodsOutOfDate;
    /**
     * Set in onCreate before the presenter is built. Fragments use it to find each lesson's task
     * and to delete a task before downloading again.
     */
    private com.garledor.android.download.DownloadManager downloadManager;

    /**
     * Pages one LessonListFragment per lesson group. It records the tag the fragment manager gives
     * each page, so the current fragment can be looked up again instead of being held directly.
     */
    public class LessonPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        private SparseArray<String> fragmentTags = new SparseArray<>(2);
        private String[] lessonTypeTitles;

        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
            // Titles are indexed by page position, so the array needs at least as many entries as
            // there are groups.
            lessonTypeTitles = getResources().getStringArray(R.array.lesson_type);
        }

        /**
         * Returns null until the page at index has been instantiated, or when the manager no
         * longer holds a fragment with that tag.
         */
        public Fragment getFragmentAt(int index) {
            String tag = fragmentTags.get(index);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            // Before showLessons runs, this is the initial empty list, which gives zero pages.
            return lessonGroups != null?lessonGroups.size():0;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 gets lesson type 1 and every other page gets 0. The lessons are pushed in
            // before the fragment's view exists, and onCreateView turns them into rows.
            int lessonType = 0;
            if (position == 0) {
                lessonType = 1;
            }
            LessonListFragment fragment = LessonListFragment.newInstance(courseId, lessonType);
            fragment.addLessons(lessonGroups.get(position).getLessons());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return lessonTypeTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The super call either reuses an existing fragment or calls getItem. In both cases
            // the tag is recorded for getFragmentAt.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) object).getTag());
            }
            return object;
        }
    }

    /**
     * One tab's list of downloaded lessons. In normal mode a tap plays the lesson, or offers a new
     * download when its file is gone. In edit mode taps toggle selection, and the bottom bar
     * offers select all and delete.
     */
    public static class LessonListFragment extends AppBaseFragment
            implements View.OnClickListener, AdapterView.OnItemClickListener {
        /**
         * Filled by buildLessonItems. Only lessons that have a download task get a row.
         */
        private List<DownloadLessonItem> lessonItems = new ArrayList<>();
        private List<DBLesson> lessons = new ArrayList<>();
        private LessonAlreadyDownloadAdapter lessonAdapter;
        private Button selectAllButton;
        private Button deleteButton;
        private View bottomBar;
        private ListView listView;
        private boolean editMode;
        /**
         * Set in onAttach. The cast means the fragment fails if it is attached to any other
         * activity.
         */
        private AlreadyDownloadDetailActivity activity;
        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                "download.intent.action.SUCCESS".equals(intent.getAction());
            }
        };

        /**
         * Counts the selected rows for the delete button label.
         */
        private int getSelectedCount() {
            int selectedCount = 0;
            for (DownloadLessonItem item : lessonAdapter.getItems()) {
                if (item.selected) {
                    selectedCount++;
                }
            }
            return selectedCount;
        }

        private void updateSelectAllText() {
            // The label offers to clear the selection only when every row is selected. An empty
            // list also counts as all selected.
            if (isAllSelected(true)) {
                selectAllButton.setText("取消全选");
            } else {
                selectAllButton.setText("全选");
            }
        }

        private void updateDeleteButton() {
            // isAllSelected(false) is true when no row is selected, which disables the button.
            // Otherwise the label carries the count: with two of five rows selected, delete_count
            // is formatted with 2.
            boolean selectedNothing = isAllSelected(false);
            if (selectedNothing) {
                deleteButton.setEnabled(false);
                deleteButton.setText("删除");
            } else {
                deleteButton.setEnabled(true);
                deleteButton.setText(getString(R.string.delete_count,
                        getSelectedCount()));
            }
        }


        private void buildLessonItems() {
            // Each lesson is looked up by its newDownloadId. A lesson with no task in the download
            // manager is skipped, and the remaining rows are ordered by
            // DownloadListUtils.sortByOrder.
            for (DBLesson lesson : lessons) {
                com.garledor.android.download.DownloadTask task = activity.downloadManager.getTask(lesson.getNewDownloadId());
                if (task == null) {
                    continue;
                }
                DownloadLessonItem item = new DownloadLessonItem(lesson, activity.downloadManager, task, lesson.getmDBLessonRelation());
                lessonItems.add(item);
            }
            DownloadListUtils.sortByOrder(lessonItems);
        }

        private boolean isAllSelected(boolean selected) {
            for (DownloadLessonItem item : lessonAdapter.getItems()) {
                // The XOR is true where an item's flag differs from the wanted value, so the
                // method returns true only if every item equals selected. With flags [true, false]
                // and selected true, the second item gives false ^ true = true, so it returns
                // false. With no items it returns true.
                if (item.selected ^ selected) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Flips edit mode, shows or hides the bottom bar, and resets the select-all label when
         * leaving edit mode. The returned new mode lets updateRightText choose the title text. Row
         * selection flags are left as they are.
         */
        public boolean toggleEditMode() {
            editMode = !editMode;
            bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
            lessonAdapter.setEditMode(editMode);
            if (!editMode) {
                selectAllButton.setText("全选");
            }
            lessonAdapter.notifyDataSetChanged();
            return editMode;
        }

        public void addLessons(List<DBLesson> _lessons) {
            // Null or empty input is ignored. This must be called before the view is created,
            // because onCreateView builds the rows from this list.
            if (_lessons != null && _lessons.size() > 0) {
                lessons.addAll(_lessons);
            }
        }

        public static LessonListFragment newInstance(int courseId, int lessonType) {
            LessonListFragment fragment = new LessonListFragment();
            // The values go into the arguments bundle so they come back when the fragment manager
            // recreates the fragment.
            Bundle bundle = new Bundle(2);
            bundle.putInt("course_id", courseId);
            bundle.putInt("lesson_type", lessonType);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.activity = (AlreadyDownloadDetailActivity) activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_option_1:
                    if (editMode) {
                        // Select all works as a toggle. If every row is already selected, all are
                        // cleared; otherwise all are selected.
                        boolean selectedAll = isAllSelected(true);
                        for (DownloadLessonItem item : lessonAdapter.getItems()) {
                            item.selected = !selectedAll;
                        }
                        updateSelectAllText();
                        updateDeleteButton();
                        lessonAdapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.btn_option_2:
                    if (editMode) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
                        builder.setMessage("是否确定删除已选中的文件");
                        builder.setLeftButton(R.string.cancel, null);
                        builder.setRightButton(R.string.ok, new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                // The whole item list is passed. deleteLessons itself acts only on
                                // the selected items.
                                final List<DownloadLessonItem> lessonDownloadItems =
                                        lessonAdapter.getItems();
                                deleteLessons(activity.goodsId, activity.categoryId,
                                        activity.courseId, lessonDownloadItems);
                            }
                        });
                        builder.show();
                    }
                    break;
                default:break;
            }
            // Reached on every path, so the analytics helper records each click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override public void onCreate(Bundle savedInstanceState) {
            IntentFilter filter = new IntentFilter("download.intent.action.SUCCESS");
            // Registered on the host activity here and unregistered in onDestroy. The two calls
            // must stay paired, or the receiver outlives the fragment.
            getActivity().registerReceiver(downloadReceiver, filter);
            super.onCreate(savedInstanceState);
        }

        @Nullable @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflated with a null parent, so the layout's root parameters are not resolved
            // against the pager container.
            View root = inflater.inflate(R.layout.fragment_downloaded_lesson_list, null);

            selectAllButton = root.findViewById(R.id.btn_option_1);
            deleteButton = root.findViewById(R.id.btn_option_2);
            bottomBar = root.findViewById(R.id.rlyt_bottom_bar);
            selectAllButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            deleteButton.setText(R.string.delete);

            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.getInt("course_id");
                bundle.getInt("lesson_type");
            }
            // Rows come from the lessons added through addLessons before the view was created.
            buildLessonItems();
            lessonAdapter = new LessonAlreadyDownloadAdapter(getContext(), lessonItems);
            listView = root.findViewById(R.id.list_view);
            listView.setAdapter(lessonAdapter);
            listView.setOnItemClickListener(this);

            return root;
        }

        @Override public void onDestroy() {
            getActivity().unregisterReceiver(downloadReceiver);
            super.onDestroy();
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            final DownloadLessonItem clickedItem = lessonAdapter.getItems().get(position);
            if (editMode) {
                // In edit mode a tap only flips the row's selection and refreshes both buttons.
                clickedItem.selected = !clickedItem.selected;
                updateSelectAllText();
                updateDeleteButton();
                lessonAdapter.notifyDataSetChanged();
            } else {
                UmengEventTracker.trackUmengEvent(getContext(), "DownloadedLessons_clickLessons");
                // Playback is refused first when the goods is out of date, then when it is
                // invalid. Each early return records the click first, so analytics still sees it.
                if (activity.goodsOutOfDate) {
                    ToastUtil.showMessage2(getContext(),"学习期已到，请重新购买后再观看");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (!activity.goodsValid) {
                    ToastUtil.showMessage2(getContext(),"当前商品无效，请重新购买后再观看");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                String localPath = clickedItem.getFilePath();
                // An existing file opens the lesson whether or not its download has finished.
                if (FileUtils2.isExistingFile(localPath)) {
                    if (!clickedItem.isDownloadFinished()) {
                        openLesson(clickedItem);
                    } else {
                        openLesson(clickedItem);
                    }
                } else {
                    // An empty path has no folder to check, so it is reported as a path error.
                    if (TextUtils.isEmpty(localPath)) {
                        ToastUtil.showToast(getActivity(), R.string.path_error);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // The folder is everything before the last slash, so dir/sub/a.mp4 gives
                    // dir/sub. If that folder can't be written, downloading again there is
                    // impossible, and only the storage location error is shown.
                    String filePath =
                            localPath.substring(0, localPath.lastIndexOf("/"));
                    if (!FileUtils2.isDirWritable(filePath)) {
                        ToastUtil.showToast(getActivity(),
                                R.string.card_location_set_error);
                    } else {
                        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                        builder.setTitle(R.string.tips);
                        builder.setMessage("本地视频可能已被误删，你可以选择重新下载或者在线观看？");
                        builder.setLeftButton("在线观看", new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                openLesson(clickedItem);
                            }
                        });
                        builder.setRightButton("重新下载", new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClick(CommonDialog dialog, int which) {
                                // The old task is deleted using the value of getSize(). The local
                                // file is removed only when exactly one task was deleted.
                                int count = activity.downloadManager.deleteTask(clickedItem.getSize());
                                if (count == 1) {
                                    FileUtils2.deleteFile(clickedItem.getFilePath());
                                }
                                // getSizeByPath with the video folder yields a download id. Only a
                                // positive id is written into the lesson's relation and saved for
                                // the current user.
                                long downloadId = clickedItem.getSizeByPath(FilePaths.getB2cVideoDir(getContext()));
                                if (downloadId > 0) {
                                    DBLessonRelation lessonRelation = clickedItem.lesson.getmDBLessonRelation();
                                    lessonRelation.setLessonDownloadId(downloadId);
                                    ApiManager.getInstance().getDbApi().saveLessonRelation(lessonRelation, AccountUtils.getUserId());
                                }
                                // Announces that a download was added.
                                MessageEvent.create(MessageKey.KEY_DOWNLOAD_ADD).post();
                                //列表为空时关闭当前页面
                                if (lessonAdapter.getItems().size() == 0) {
                                    // The update event is posted before finishing.
                                    MessageEvent.create(MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE).post();
                                    activity.finish();
                                    return;
                                }
                                // The tapped row is dropped from this list. The bounds check skips
                                // the removal when that position no longer exists.
                                if (position < lessonAdapter.getItems().size()) {
                                    lessonAdapter.getItems().remove(position);
                                    lessonAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        builder.setCancelable(true);
                        builder.show();
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

        /**
         * Deletes the selected items off the main thread, then removes them from the list on the
         * main thread.
         */
        private void deleteLessons(final int goodsId, final int categoryId,
                                   final int courseId, final List<DownloadLessonItem> items) {
            Observable.create(new Observable.OnSubscribe<List<DownloadLessonItem>>() {
                @Override
                public void call(Subscriber<? super List<DownloadLessonItem>> subscriber) {
                    try {
                        List<DownloadLessonItem> removedItems = new ArrayList<>();
                        for (int i = 0; i < items.size(); i++) {
                            DownloadLessonItem item = items.get(i);
                            // For each selected item the presenter drops its download relation.
                            // The file is deleted only when cleanupDownloadRelation returns true,
                            // but the item is counted as removed either way.
                            if (item.selected) {
                                DBLesson lesson = item.getLesson();
                                if (activity.presenter.cleanupDownloadRelation(goodsId, categoryId,
                                        courseId, lesson.getSafeLesson_id(),
                                        lesson.getmDBLessonRelation().getSafeLessonDownloadId())) {
                                    FileUtils2.deleteFile(item.getFilePath());
                                }
                                removedItems.add(item);
                            }
                        }
                        // All removed items go out in one emission. Any exception ends the stream
                        // through onError instead.
                        subscriber.onNext(removedItems);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    ProgressDialogUtils.showProgress(getActivity());
                }
            }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Subscriber<List<DownloadLessonItem>>() {
                        @Override
                        public void onNext(List<DownloadLessonItem> removedItems) {
                            ProgressDialogUtils.dismissProgress();
                            // Items are removed by equality. When the list empties, the update
                            // event is posted and the activity finishes.
                            lessonAdapter.getItems().removeAll(removedItems);
                            if(lessonAdapter.getItems().size() == 0){
                                MessageEvent.create(MessageKey.KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE).post();
                                activity.finish();
                            }
                            // updateRightText flips edit mode, here from on to off, and resets the
                            // title text.
                            activity.updateRightText();
                            ToastUtil.showMessage2(getContext(), "已删除");
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the dialog is closed and the list is left unchanged.
                            AppLogger.error(this, e);
                            ProgressDialogUtils.dismissProgress();
                        }
                    });
        }

        /**
         * Routes by courseType. A value of 1 opens the live course detail and 0 opens the recorded
         * course detail at this lesson. Any other value plays the local file, using the course's
         * download folder and category name.
         */
        private void openLesson(DownloadLessonItem clickedItem) {
            if (activity.courseType == 1) {
                CourseLiveDetailActivity.launchFromCourse(
                        activity, activity.courseId,
                        activity.categoryId,
                        activity.goodsId,
                        activity.courseName,
                        activity.secondCategoryId,
                        clickedItem.getLessonIdInt());
            } else if (activity.courseType == 0) {
                CourseRecordDetailActivity.startPlayLesson(
                        activity,
                        activity.courseId,
                        activity.categoryId,
                        activity.goodsId,
                        activity.courseName,
                        activity.secondCategoryId,
                        clickedItem.getLessonIdInt());
            } else {
                ActivityNavigator.playVideoUrlWithGoods(
                        getActivity(), false, clickedItem.getFilePath(),
                        clickedItem.getTitle(), clickedItem.getLessonIdInt(),
                        clickedItem.lesson.getSafeCourse_id(), 0L,
                        activity.downloadDir, activity.categoryName, true,
                        activity.goodsId, activity.categoryId);
            }
        }
    }

    /**
     * Returns null before showLessons installs an adapter, or while the current page has not been
     * instantiated.
     */
    private LessonListFragment getCurrentFragment() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return null;
        }
        LessonPagerAdapter pagerAdapter = (LessonPagerAdapter) this.viewPager.getAdapter();
        return (LessonListFragment) pagerAdapter.getFragmentAt(this.viewPager.getCurrentItem());
    }

    /**
     * Looks up the user's goods row of type 0 for this goods id. Only the first match is checked,
     * and the flag is only ever set to true, never cleared.
     */
    private void checkGoodsOutOfDate() {
        QueryBuilder<DBUserGoods> userGoodsQuery = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        userGoodsQuery.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId),
                new WhereCondition[]{DBUserGoodsDao.Properties.GoodsType.eq(0),
                        DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBUserGoods> user_goodses = userGoodsQuery.list();

        if (user_goodses != null && user_goodses.size() > 0) {
            boolean goodsOutOfDate = user_goodses.get(0).isGoodsOutOfDate();
            if (goodsOutOfDate) {
                this.goodsOutOfDate = true;
            }
        }
    }

    /**
     * Reads the user's rows of type 0 or 4 for this goods id. A single row of type 4 with status 0
     * marks the goods invalid, and two rows mark it valid. Zero rows, or more than two, leave the
     * current value, which is true by default. For example, a single type 0 row leaves goodsValid
     * true.
     */
    private void checkGoodsValidity() {
        QueryBuilder<DBUserGoods> userGoodsQuery = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        userGoodsQuery.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId),
                new WhereCondition[]{DBUserGoodsDao.Properties.GoodsType.in(new Object[]{0, 4}),
                        DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId())});
        List<DBUserGoods> user_goodses = userGoodsQuery.list();

        if (user_goodses != null && user_goodses.size() > 0) {
            int size = user_goodses.size();
            if (size == 1) {
                if (user_goodses.get(0).getSafeGoodsType() == 4
                        && user_goodses.get(0).getSafeStatus() == 0) { // 无效
                    goodsValid = false;
                }
            } else if (size == 2) {
                goodsValid = true;
            }
        }
    }

    /**
     * Updates the current tab's delete button before its edit mode is toggled.
     */
    private void refreshCurrentFragment() {
        LessonListFragment lessonListFragment = getCurrentFragment();
        if (lessonListFragment != null) {
            lessonListFragment.updateDeleteButton();
        }
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        // downloadMoreView must be looked up before this runs, as onCreate does, or this line
        // throws.
        downloadMoreView.setOnClickListener(this);

        titleBar = findViewById(R.id.title_bar);
        // The right button first refreshes the delete button, then toggles edit mode and switches
        // the text between manager and cancel.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                refreshCurrentFragment();
                updateRightText();
            }
        });
        titleBar.setTitle(courseName);
    }

    private void updateRightText() {
        LessonListFragment fragment = getCurrentFragment();
        // With no current fragment, edit mode cannot be toggled, and the text falls back to
        // manager.
        if (fragment != null && fragment.toggleEditMode()) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(),"DownloadedLessons_clickDelete");
            titleBar.setRightText(R.string.cancel);
        } else {
            titleBar.setRightText(R.string.manager);
        }
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The download-more entry applies the same out-of-date and validity checks as lesson
        // playback before it opens the download screen for this course.
        if (v.getId() == R.id.rl_download_more) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(),"DownloadedLessons_clickMore");
            if (goodsOutOfDate) {
                ToastUtil.showMessage2(getApplicationContext(),"学习期已到，请重新购买后再观看");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!goodsValid) {
                ToastUtil.showMessage2(getApplicationContext(),"当前商品无效，请重新购买后再观看");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CourseRecordDownloadActivity.start(this,
                    DaoManager.getInstance().getCourseDao().findCourse(courseId, AccountUtils.getUserId()),
                    goodsId, categoryId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_already_download_detail);
        // Both are set before initViews and the presenter, which depend on them.
        downloadMoreView = findViewById(R.id.rl_download_more);
        downloadManager = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());

        Intent intent = getIntent();
        lessonIds = intent.getIntegerArrayListExtra("extra_lesson_ids");
        goodsId = intent.getIntExtra("extra_good_id", 0);
        categoryId = intent.getIntExtra("extra_category_id", 0);
        courseId = intent.getIntExtra("extra_course_id", 0);
        courseType = intent.getIntExtra("extra_course_type", 0);
        secondCategoryId = intent.getIntExtra("extra_second_category_id",0);
        courseName = getIntent().getStringExtra("extra_course_name");
        // The category name is only used when openLesson plays a local file directly.
        categoryName = PrivateSchoolTaskUtils.getCategoryName(categoryId);

        initViews();

        presenter =
                new LessonListPresenter(this, DatabaseManager.getInstance().getDaoSession(), downloadManager);
        // The presenter reports back through showLessons, or through showError, which does
        // nothing. The goods checks then read the local database and set the flags that each click
        // consults.
        presenter.loadLessons(lessonIds, goodsId, categoryId, courseId);
        checkGoodsOutOfDate();
        checkGoodsValidity();
    }

    @Override public void setPresenter(LessonListContract presenter) {

    }

    @Override
    public void showLessons(List<LessonGroup> _lessonGroups) {
        this.lessonGroups = _lessonGroups;
        viewPager.setAdapter(new LessonPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // With a single group there is nothing to switch between, so the tabs are hidden.
        if (lessonGroups.size() < 2) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(Throwable throwable) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Short form: no course name, course type -1 and second category 0, so lessons play as local
     * files.
     */
    public static void start(Context context, ArrayList<Integer> lessonIds, int goodsId,
                             int categoryId, int courseId) {
        start(context, lessonIds, goodsId, categoryId, courseId, null, -1, 0);
    }

    /**
     * Builds the intent with the extras onCreate reads; onCreate treats any missing id as 0.
     * coursType is stored under extra_course_type.
     */
    public static void start(Context context, ArrayList<Integer> lessonIds, int goodsId,
                             int categoryId, int courseId, String courseName, int coursType,
                             int secondCategoryId) {
        Intent intent = new Intent(context, AlreadyDownloadDetailActivity.class);
        intent.putExtra("extra_lesson_ids", lessonIds);
        intent.putExtra("extra_good_id", goodsId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_course_name", courseName);
        intent.putExtra("extra_course_type", coursType);
        intent.putExtra("extra_second_category_id", secondCategoryId);
        context.startActivity(intent);
    }
}
