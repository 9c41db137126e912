/*
 * Shows a course's downloadable lessons in a ViewPager, one tab and one
 * CourseRecordDownloadFragment per lesson group. The groups come from the launching intent. When
 * the intent has none, loadLessons builds them on an io thread from the lesson-relation rows
 * matching the course, category and goods ids. Once the pager is set up, startBadgeTimer asks the
 * download manager whether any "video/edu5" tasks exist. If some do, it shows the badge and starts
 * two handler loops of 2 seconds each: message 1 re-checks the badge, and message 2 makes every
 * fragment re-read its download states. Fragments call requestBadgeRefresh and logout after
 * queuing downloads to drive these loops again.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseRecordDownloadActivity extends AppBaseActivity {
    private TitleBar titleBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Badge next to the tabs, visible only while the download manager reports at least one task.
     */
    private View badgeView;
    /**
     * Lesson groups backing the pager, one page each; null or empty until the intent or
     * loadLessons fills it, and getCount reads it live.
     */
    private List<LessonGroup> lessonModels;
    private int goodsId;
    private int categoryId;
    private Course course;
    private LessonPagerAdapter pagerAdapter;
    /**
     * Created lazily by whichever of startBadgeTimer, logout or requestBadgeRefresh runs first;
     * stays null if none of them ever posts a message.
     */
    private ActivityHandler handler;
    /**
     * Set by updateBadgeVisibility from the latest download query, and read by refreshFragments.
     */
    private boolean hasNoDownloads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record_download);
        titleBar = findViewById(R.id.title_bar);
        viewPager = findViewById(R.id.course_record_download_view_pager);
        tabLayout = findViewById(R.id.course_record_download_tab_layout);
        badgeView = findViewById(R.id.course_record_download_tab_badger);
        // Only the first start overload puts this extra, so it is null when the screen is opened
        // through the other overload.
        lessonModels = getIntent().getParcelableArrayListExtra("extra_lessonlist_model");
        course = (Course) getIntent().getSerializableExtra("extra_course");
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        categoryId = getIntent().getIntExtra("extra_category_id", 0);

        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "VideoDownload_clickCacheManagement");
                AlreadyDownloadActivity.start(CourseRecordDownloadActivity.this);
            }
        });

        // Groups passed in skip the database query entirely; otherwise the pager is only built
        // after loadLessons finishes.
        if (lessonModels != null && lessonModels.size() > 0) {
            pagerAdapter = new LessonPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            int size = lessonModels.size();
            tabLayout.setVisibility(size < 2 ? View.GONE : View.VISIBLE); // 如果只有一组的话，直接就不展示Tab

            // Started only once the adapter exists, because refreshFragments looks up fragments
            // through pagerAdapter.
            startBadgeTimer();
        } else {
            loadLessons();
        }
    }

    /**
     * Emits exactly one Boolean, true when getDownloadTasks returns a non-empty list for the
     * "video/edu5" type. It picks no scheduler, so each caller subscribes on io itself.
     */
    private Observable<Boolean> queryHasDownloads() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean hasDownloads = false;

                List<com.garledor.android.download.DownloadTask> downloads =
                        com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getDownloadTasks(new String[]{"video/edu5"});

                if (downloads != null && downloads.size() > 0) {
                    hasDownloads = true;
                }

                subscriber.onNext(hasDownloads);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Needs a non-null course, because its course_id is read inside the io block. The query first
     * collects the lesson ids from the matching relation rows, then loads the DBLesson rows with
     * those ids. It copies the per-relation fields onto each lesson and splits the lessons into at
     * most two groups before handing back to the main thread.
     */
    private void loadLessons() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                QueryBuilder<DBLessonRelation> lessonRelationBuilder = DatabaseManager.getInstance()
                        .getDBLessonRelationDao()
                        .queryBuilder();
                // All three conditions are ANDed, so a relation row counts only if course,
                // category and goods ids all match.
                lessonRelationBuilder.where(DBLessonRelationDao.Properties.CourseId.eq(course.course_id),
                        DBLessonRelationDao.Properties.CategoryId.eq(categoryId),
                        DBLessonRelationDao.Properties.GoodsId.eq(goodsId));
                final List<DBLessonRelation> lessonRelationList = lessonRelationBuilder.list();
                List<Object> lessonids = new ArrayList<>();
                for (DBLessonRelation lessonRelation : lessonRelationList) {
                    lessonids.add(lessonRelation.getLessonId());
                }

                // 查询 DB Lesson
                AppLogger.warn(this, "Query dblesson from database!");
                QueryBuilder<DBLesson> lessonBuilder = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
                lessonBuilder.where(DBLessonDao.Properties.Lesson_id.in(lessonids));
                List<DBLesson> dbLessons = lessonBuilder.list();
                // Replaces the list on the io thread; the main thread reads it only in onNext,
                // after observeOn has switched threads.
                lessonModels = new ArrayList<>(2);
                List<DBLesson> recordLessons;
                List<DBLesson> offlineLessons;
                if (dbLessons.size() > 0) {
                    recordLessons = new ArrayList<>(0);
                    offlineLessons = new ArrayList<>(0);
                    for (DBLesson dbLesson : dbLessons) {
                        // The fields a user can change per purchase (download permission, watch
                        // status, learning progress) live on the relation, so they overwrite the
                        // shared lesson row. For example, a lesson whose relation has
                        // LessonCanDownload 1 ends up with can_download 1.
                        for (DBLessonRelation dbLessonRelation : lessonRelationList) {
                            if (dbLesson.getLesson_id().equals(dbLessonRelation.getLessonId())) {
                                //覆盖业务字段
                                dbLesson.setCan_download(dbLessonRelation.getLessonCanDownload());
                                dbLesson.setStatus(dbLessonRelation.getLessonWatchStatus());
                                dbLesson.setStudy_progress(dbLessonRelation.getLessonLearnState());
                            }
                        }
                        // Lesson type 1 goes to the record group; every other type value goes to
                        // the offline group.
                        if (dbLesson.getLessonType() == 1) {
                            recordLessons.add(dbLesson);
                        } else {
                            offlineLessons.add(dbLesson);
                        }
                    }

                    // The record group is added before the offline group, so it takes tab position
                    // 0 when both exist; empty groups are dropped.
                    if (recordLessons.size() > 0) {
                        lessonModels.add(new LessonGroup(1, recordLessons));
                    }
                    if (offlineLessons.size() > 0) {
                        lessonModels.add(new LessonGroup(0, offlineLessons));
                    }
                }
                // Emits even when no lessons matched, so onNext still runs and starts the badge
                // check with an empty pager.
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
                    public void onNext(Integer o) {
                        if (lessonModels != null && lessonModels.size() > 0) {
                            pagerAdapter = new LessonPagerAdapter(getSupportFragmentManager());
                            viewPager.setAdapter(pagerAdapter);
                            tabLayout.setupWithViewPager(viewPager);
                            int size = lessonModels.size();
                            tabLayout.setVisibility(size < 2 ?
                                    View.GONE :
                                    View.VISIBLE); // 如果只有一组的话，直接就不展示Tab
                        }
                        // Called whether or not a pager was built.
                        startBadgeTimer();
                    }
                });
    }

    /**
     * Runs on each message 1. When no downloads remain it records that in hasNoDownloads, hides
     * the badge and removes any pending message 1, which ends the badge loop.
     */
    private void updateBadgeVisibility() {
        queryHasDownloads()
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
                    public void onNext(Boolean hasDownloads) {
                        if (hasDownloads) {
                            hasNoDownloads = false;
                            badgeView.setVisibility(View.VISIBLE);
                        } else {
                            hasNoDownloads = true;
                            badgeView.setVisibility(View.GONE);

                            // 移除定时器
                            if (handler != null) {
                                handler.removeMessages(1);
                            }
                        }
                    }
                });
    }

    /**
     * One-shot entry into polling. With downloads present it shows the badge and posts messages 1
     * and 2 immediately. Each of them then reposts itself in onHandleMessage. With no downloads it
     * only hides the badge and posts nothing.
     */
    private void startBadgeTimer() {
        queryHasDownloads()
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
                    public void onNext(Boolean hasDownloads) {
                        if (hasDownloads) {
                            badgeView.setVisibility(View.VISIBLE);

                            if (handler == null) {
                                handler = new ActivityHandler(CourseRecordDownloadActivity.this);
                            }
                            // 发送消息更新状态以及启动定时器
                            handler.sendEmptyMessage(1);
                            handler.sendEmptyMessage(2);
                        } else {
                            badgeView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        // Each case reposts its own message 2000 ms later, so a single send keeps a 2-second chain
        // going until it is removed.
        switch (msg.what) {
            case 1:
                updateBadgeVisibility();
                handler.sendEmptyMessageDelayed(1, 2000L);
                break;
            case 2:
                refreshFragments();
                handler.sendEmptyMessageDelayed(2, 2000L);
                break;
        }
    }

    /**
     * Fragments are found by the tags recorded in instantiateItem. A page that has not been
     * instantiated yet has no tag and is skipped.
     */
    private void refreshFragments() {
        if (hasNoDownloads) {
            handler.removeMessages(2);
        }

        if (pagerAdapter != null) {
            int countF = pagerAdapter.getCount();
            for (int i = 0; i < countF; i = i + 1) {
                CourseRecordDownloadFragment fragment =
                        (CourseRecordDownloadFragment) pagerAdapter.getFragmentAt(i);
                if (fragment != null) {
                    fragment.refreshDownloadStatus();
                }
            }
        }
    }

    /**
     * Posts message 2, running a fragment refresh right away and continuing its 2-second chain;
     * creates the handler if no earlier call has.
     */
    public void logout() {
        if (handler == null) {
            handler = new ActivityHandler(CourseRecordDownloadActivity.this);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Posts message 1, so the badge is re-checked at once and the badge chain resumes, even after
     * it stopped for lack of downloads.
     */
    public void requestBadgeRefresh() {
        if (handler == null) {
            handler = new ActivityHandler(CourseRecordDownloadActivity.this);
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Both loops repost themselves, so without this pending messages would keep reaching a
            // destroyed activity.
            handler.removeCallbacksAndMessages(null); // 移除所有消息
        }
    }

    /**
     * Passing the groups lets onCreate build the pager immediately, without reading the database.
     */
    public static void start(Context context, ArrayList<LessonGroup> lessonModels,
                             Course course, int goodsId, int categoryId) {
        Intent intent = new Intent(context, CourseRecordDownloadActivity.class);
        intent.putExtra("extra_lessonlist_model", lessonModels);
        intent.putExtra("extra_course", course);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_category_id", categoryId);
        context.startActivity(intent);
    }

    /**
     * Without the lesson-list extra, onCreate falls back to loadLessons using these three ids.
     */
    public static void start(Context context, Course course, int goodsId, int categoryId) {
        Intent intent = new Intent(context, CourseRecordDownloadActivity.class);
        intent.putExtra("extra_course", course);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_category_id", categoryId);
        context.startActivity(intent);
    }

    /**
     * FragmentPagerAdapter names its fragments itself, so this adapter records each position's tag
     * in tags; getFragmentAt can then ask the FragmentManager for the live fragment.
     */
    public class LessonPagerAdapter extends FragmentPagerAdapter {

        private String[] lessonTypeTitles;
        private SparseArray<String> tags = new SparseArray<>(2);

        public LessonPagerAdapter(FragmentManager fm) {
            super(fm);
            lessonTypeTitles = getResources()
                    .getStringArray(R.array.lesson_type);
        }

        public Fragment getFragmentAt(int position) {
            String tag = tags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            } else {
                return CourseRecordDownloadActivity.this.getSupportFragmentManager()
                        .findFragmentByTag(tag);
            }
        }

        @Override
        public int getCount() {
            // Reads lessonModels on every call, so the page count follows the field rather than a
            // copy.
            return lessonModels == null ? 0 : lessonModels.size();
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only for positions that have no existing
            // fragment, so these setters run before the fragment's onCreateView reads them.
            CourseRecordDownloadFragment fragment = new CourseRecordDownloadFragment();
            fragment.setCourse(course);
            fragment.setGoodsId(goodsId);
            fragment.setCategoryId(categoryId);
            fragment.setLessons(lessonModels.get(i)
                    .getLessons());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are picked by position, so tab 0 takes the first string of
            // R.array.lesson_type whichever group sits there.
            return lessonTypeTitles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Super returns either a new fragment from getItem or one the FragmentManager already
            // holds; both cases record the tag.
            Object o = super.instantiateItem(container, position);
            if (o instanceof Fragment) {
                tags.put(position, ((Fragment) o).getTag());
            }
            return o;
        }
    }
}
