/*
 * Shows the replay lessons of a purchased course as one ViewPager page per lesson group, with a
 * download edit mode toggled from the title bar. onCreate reads the course, category and goods
 * ids, loads the saved play record and asks ProductRecordPresenter for the lesson list. The
 * presenter reports back through the ProductRecordView callbacks showLessonList, showEmpty and
 * onSyncFinished. showLessonList resolves the Course from local database tables, builds a new
 * pager adapter, chooses which download type enables the right button, and stores the server's
 * last lesson as the play record when it is newer. The play record and progress are then pushed
 * into the page fragments, which are found by the tags the adapter records as it instantiates
 * them.
 */
package com.zaltenex.newclass.studycenter.productrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.PlayRecord;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.DownloadDbHelper;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.SwipeDisableViewPager;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.NetworkUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 购买课程条目的回放列表
 */

public class ProductRecordListActivity extends AppBaseActivity
        implements ProductRecordView {

    private TitleBar titleBar;
    private SwipeDisableViewPager viewPager;
    private LoadingDataStatusView loadingStatusView;
    private TabLayout tabLayout;

    private ProductRecordPagerAdapter pagerAdapter;

    /**
     * lessonListResult holds the latest page from the presenter. lessonGroups feeds the adapter's
     * count and pages, so replacing it needs a new or notified adapter.
     */
    private LessonListPage lessonListResult;
    private List<LessonGroup> lessonGroups;

    /**
     * Obtained once in onCreate from the application context.
     */
    public com.garledor.android.download.DownloadManager downloadManager;

    private ProductRecordPresenter presenter;

    /**
     * Holds the last played lesson for this course and goods. loadPlayRecord fills it from the
     * database, and saveLastLesson replaces it when the server reports a newer watch time.
     */
    private PlayRecord playRecord;

    private int courseId;
    private int categoryId;
    private int goodsId;

    // tab选中的position
    private int selectedTab;

    /**
     * Passed to each fragment and checked before the right button toggles download mode.
     */
    private boolean isTrial;
    /**
     * Resolved in showLessonList and kept across recreation through onSaveInstanceState.
     * saveLastLesson does nothing while it is null.
     */
    private Course course;

    // 获取当前显示的Fragment
    private ProductRecordListFragment getCurrentFragment() {
        // Returns null until the adapter is set and the current page has been instantiated,
        // because getFragmentAt only knows the tags recorded in instantiateItem.
        ProductRecordPagerAdapter adapter = (ProductRecordPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            return (ProductRecordListFragment) adapter.getFragmentAt(viewPager.getCurrentItem());
        }
        return null;
    }

    // 设置监听事件
    private void setListeners() {
        // For a trial course the right button only shows a notice. Otherwise the visible page
        // first refreshes its select-all and download buttons, and then updateDownloadButton flips
        // edit mode.
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // 试听课程不可以点击
                if (isTrial) {
                    ToastUtil.showMessage2(getApplicationContext(),
                            getResources().getString(R.string.trying_lesson_list_homework_notice));
                    return;
                }
                pauseCurrentFragment();
                resumeCurrentFragment();
                updateDownloadButton();
            }
        });
        // Tapping the status view retries the lesson request with sync enabled.
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadLessons(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void pauseCurrentFragment() {
        ProductRecordListFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.updateSelectAllButton();
        }
    }

    private void resumeCurrentFragment() {
        ProductRecordListFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.updateDownloadButton();
        }
    }

    private void updatePlayRecordInFragments() {
        ProductRecordPagerAdapter adapter = (ProductRecordPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            ProductRecordListFragment fragment = null;
            // Only positions 0 and 1 are visited. Pages that have not been instantiated yet return
            // null and are skipped.
            for (int i = 0; i < 2; i++) {
                fragment = (ProductRecordListFragment) adapter.getFragmentAt(i);
                if (fragment != null) {
                    fragment.updatePlayRecord(playRecord);
                }
            }
        }
    }

    private void refreshFragments() {
        ProductRecordPagerAdapter adapter = (ProductRecordPagerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            ProductRecordListFragment fragment = null;
            // Visits the same two positions as updatePlayRecordInFragments and asks each page that
            // exists to refresh its progress.
            for (int i = 0; i < 2; i++) {
                fragment = (ProductRecordListFragment) adapter.getFragmentAt(i);
                if (fragment != null) {
                    fragment.updateProgress();
                }
            }
        }
    }

    @Override
    public void showEmpty() {
        // Without a network the generic error replaces the empty text. In both cases the view is
        // made visible so that a tap can retry.
        if (!NetworkUtils.isNetworkAvailable()) {
            loadingStatusView.showDefaultError();
        } else {
            loadingStatusView.showEmptyText("当前课程无相关讲义");
        }
        loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSyncFinished() {
        // getItemPosition returns POSITION_NONE, so notifyDataSetChanged treats every page as
        // changed. The play record and progress then go to whichever pages getFragmentAt can find.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();

            if (playRecord != null) {
                updatePlayRecordInFragments();
            }

            refreshFragments();
        }
    }

    public Course getCourse() {
        return course;
    }

    /**
     * 加载上次播放记录
     */
    public void loadPlayRecord() {
        // Looks up the record by course, goods and current user. The result may be null and is
        // passed to the fragments either way.
        playRecord = DaoManager.getInstance().getPlayRecordDao()
                .findByGoods(courseId, goodsId, AccountUtils.getUserId());
        updatePlayRecordInFragments();
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_record_list);

        titleBar = findViewById(R.id.title_bar);
        // On recreation the course is restored from the key written in onSaveInstanceState, and
        // showLessonList may replace it later.
        if (savedInstanceState != null) {
            // 从后台重新打开，保存因内存被回收丢失的course数据。
            course = (Course) savedInstanceState.getSerializable("current_course");
        }
        viewPager = findViewById(R.id.product_list_act_pager);
        loadingStatusView = findViewById(R.id.product_list_act_loading_layout);

        tabLayout = (TabLayout) findViewById(R.id.product_list_act_tab_layout);
        // The tab strip starts hidden, and showLessonList shows it only when there are two or more
        // groups.
        tabLayout.setVisibility(View.GONE);
        downloadManager = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());

        courseId = getIntent().getIntExtra("extra_course_id", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        // The presenter is created only after the ids are read, because it takes categoryId and
        // goodsId.
        presenter = new ProductRecordPresenter(this, categoryId, goodsId);


        setListeners();

        // The local play record is loaded before the lesson request, so showLessonList can compare
        // its watch time with the server's last lesson.
        loadPlayRecord();

        loadLessons(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //界面因内存不足等原因，被系统回收时，保存course重新打开是使用。
        outState.putSerializable("current_course", course);
    }


    /**
     * needSync is passed straight to the presenter, and every call in this class passes true.
     */
    public void loadLessons(boolean needSync) {
        presenter.fetchLessonList(courseId, needSync);
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    /**
     * Builds an in-memory PlayRecord from the server's last lesson and the resolved course, with
     * position 0, and does nothing when course is null. The caller writes the database row
     * separately through saveRecord.
     */
    private void saveLastLesson(LastLearnLesson.LastLesson lastLesson) {
        if (course == null) {
            return;
        }
        PlayRecord pr = new PlayRecord();
        pr.setLid(lastLesson.lesson_id);
        pr.setName(lastLesson.title);
        pr.setCid(course.course_id);
        pr.setEid(course.second_category);
        pr.setUserId(String.valueOf(AccountUtils.getUserId()));
        pr.setPosition(0L);
        pr.setCourseName(course.name);
        pr.setSubjectName(course.second_category_name);
        pr.setWatchTime(lastLesson.watchTime);
        pr.setGoodsId(goodsId);
        playRecord = pr;
    }

    @Override
    public void showLessonList(final LessonListPage pageResult) {
        this.lessonListResult = pageResult;

        // A null page is ignored. An empty group list hides the tabs and shows the no-handout
        // text.
        if (lessonListResult != null) {
            this.lessonGroups = lessonListResult.lessonGroups;
            if (lessonGroups == null || lessonGroups.isEmpty()) {
                tabLayout.setVisibility(View.GONE);
                loadingStatusView.showEmptyText("当前班次无讲义");
            } else {
                int size = lessonListResult.lessonGroups.size();
                // Looks up a stored relation for this course and goods. The first match supplies
                // the category used to build the Course, and the top-level name comes from
                // parent_id, or an empty string when that parent is not found.
                QueryBuilder<DBCourseRelation> queryBuilder =
                        DatabaseManager.getInstance().getDBCourseRelationDao().queryBuilder();
                queryBuilder.where(DBCourseRelationDao.Properties.CourseId.eq(courseId),
                        DBCourseRelationDao.Properties.GoodsId.eq(goodsId));
                List<DBCourseRelation> relations = queryBuilder.list();
                if (relations != null && relations.size() > 0) {
                    DBCourseRelation dbCourseRelation = relations.get(0);
                    Category category =
                            DaoManager.getInstance().getCategoryDao()
                                    .findCategory(dbCourseRelation.getCategoryId());
                    if (category != null) {
                        //需要顶级类目的名称
                        Category categoryRoot = DaoManager.getInstance().getCategoryDao()
                                .findCategory(category.parent_id);
                        course =
                                dbCourseRelation.convertDBCourseToCourse(category, categoryRoot == null ? "" : categoryRoot.name);
                    }
                    // When no category was found, or no relation exists, the course is read from
                    // the course table for the current user and given the intent's categoryId.
                    if (course == null) {
                        course = DaoManager.getInstance()
                                .getCourseDao().findCourse(courseId, AccountUtils.getUserId());
                        course.category_id = categoryId;
                    }
                } else {
                    course = DaoManager.getInstance()
                            .getCourseDao().findCourse(courseId, AccountUtils.getUserId());
                    course.category_id = categoryId;
                }
                tabLayout.setVisibility(size >= 2 ? View.VISIBLE : View.GONE);
                // A new adapter is created for every result, so its recorded fragment tags start
                // empty again.
                pagerAdapter = new ProductRecordPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                // setupWithViewPager is posted so that it runs on a later turn of the main loop,
                // after the adapter has been set.
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });
                // With one group the right button follows that group's id. With more groups it
                // follows selectedTab through updateRightButtonForTab.
                if (size == 1) {
                    updateRightButton(lessonGroups.get(0).getGroupId());
                } else {
                    updateRightButtonForTab(selectedTab);
                }

                LastLearnLesson.LastLesson lastLesson = pageResult.lastLesson;

                // A last lesson with id 0 is ignored. Otherwise the server record replaces the
                // local one only when there is no local record or the local watch time is older: a
                // local 100 against a server 250 saves, while a local 300 keeps the local record.
                if (lastLesson != null && lastLesson.lesson_id != 0) {
                    if (playRecord == null || playRecord.getWatchTime() < lastLesson.watchTime) {

                        DaoManager.getInstance().getPlayRecordDao()
                                .saveRecord(lastLesson.lesson_id,
                                        course.course_id,
                                        course.second_category,
                                        String.valueOf(AccountUtils.getUserId()),
                                        0L,
                                        lastLesson.title,
                                        course.second_category_name,
                                        course.name,
                                        lastLesson.watchTime, 0, goodsId);

                        saveLastLesson(lastLesson);
                    }
                }

                // The record and progress reach only pages that are already instantiated, because
                // getFragmentAt returns null for the rest.
                if (playRecord != null) {
                    updatePlayRecordInFragments();
                }

                refreshFragments();
            }
        }
    }

    public void updateDownloadButton() {
        ProductRecordListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // A true result means the page is now in edit mode, so swiping is disabled, the right
            // text becomes cancel, and the current page's title replaces the tabs.
            if (fragment.toggleEditMode()) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "ProductPage_clickDownload");

                titleBar.setRightText("取消");
                viewPager.setSwipeDisable(true);
                // getChildCount counts the page views attached to the pager, so the tabs are
                // hidden or restored only when more than one page view exists.
                if (viewPager.getChildCount() > 1) {
                    tabLayout.setVisibility(View.GONE);

                    titleBar.setTitle(viewPager.getAdapter().getPageTitle(viewPager.getCurrentItem()));
                }
            } else {
                titleBar.setRightText("下载");
                viewPager.setSwipeDisable(false);
                if (viewPager.getChildCount() > 1) {
                    tabLayout.setVisibility(View.VISIBLE);
                }
                titleBar.setTitle(R.string.title_lesson_list);
            }
        }
    }

    /**
     * 更新右上角的按钮状态
     */
    public void updateRightButtonForTab(int tab) {
        // Tab 0 queries download type 1, and every other tab queries type 0.
        updateRightButton((tab == 0) ? 1 : 0);
    }

    /**
     * 更新右上角的按钮状态
     */
    public void updateRightButton(int type) {
        // The button is enabled only when DownloadDbHelper returns at least one lesson of this
        // type for the user and course. Otherwise it is disabled and recolored.
        if (DownloadDbHelper.queryLessons(AccountUtils.getUserId(), courseId, type).size() > 0) {
            titleBar.setRightButtonEnable(true);
            titleBar.setRightTextColor(getResources().getColor(R.color.common_title_text_color));
        } else {
            titleBar.setRightButtonEnable(false);
            titleBar.setRightTextColor(getResources().getColor(R.color.common_white));
        }
    }

    /**
     * Creates one ProductRecordListFragment per lesson group and remembers each page's fragment
     * tag, so the activity can look up live fragments by position.
     */
    public class ProductRecordPagerAdapter extends FragmentPagerAdapter {

        private String[] pageTitles;

        /**
         * Tags are keyed by position and filled in instantiateItem. getFragmentAt returns null for
         * any position that has no tag.
         */
        private SparseArray<String> fragmentTags;

        public ProductRecordPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentTags = new SparseArray<>(2);
            // Titles are indexed by page position, so the array needs at least as many entries as
            // there are lesson groups.
            pageTitles = getResources().getStringArray(R.array.lesson_type);
        }

        public Fragment getFragmentAt(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            return lessonGroups != null ? lessonGroups.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment receives the group id, and the group's lessons are handed to it
            // directly.
            ProductRecordListFragment fragment = ProductRecordListFragment
                    .newInstance(courseId, lessonGroups.get(position).getGroupId(), isTrial, goodsId, categoryId);
            fragment.setLessons(lessonGroups.get(position).getLessons());
            return fragment;
        }

        // 添加title，方便关联tablayout后显示tablayout
        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return an existing fragment without calling getItem, so the
            // tag is recorded on every instantiation.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Fragment) {
                Fragment fragment = (Fragment) obj;
                fragmentTags.put(position, fragment.getTag());
            }
            return obj;
        }

        @Override
        public int getItemPosition(Object object) {
            //关键所在，使其重新加载，而不判断是否相同，这样会重新调用getItem方法
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Puts the three ids under the keys that onCreate reads, where each missing one falls back to
     * 0.
     */
    public static void start(Context context, int courseId, int categoryId, int goodsId) {
        Intent intent = new Intent(context, ProductRecordListActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }
}
