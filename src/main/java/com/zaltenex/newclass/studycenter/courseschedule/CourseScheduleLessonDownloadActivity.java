/*
 * Hosts the download page for one course schedule: a ViewPager with a single
 * CourseScheduleLessonDownloadFragment that receives a flat list of downloadable lessons. Lessons
 * come from the scheduleCache entry for the scheduleId passed to start(), flattened from its
 * stages, or are otherwise queried on an IO thread. While download tasks exist, the handler runs
 * two self-repeating messages: 1 updates the badge from DownloadManager and 2 refreshes the
 * fragment's download state. A local success broadcast and an EventBus event trigger the same
 * refresh at once, and onDestroy clears pending messages, the cache entry and both registrations.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.message.MessageEvent;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.umeng.pro.CourseSchedule;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.umeng.pro.ScheduleLessonHelper;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseScheduleLessonDownloadActivity extends AppBaseActivity {

    private TitleBar titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private StagePagerAdapter pagerAdapter;
    private View downloadBadge;

    private int scheduleId;
    private int courseId;
    private int goodsId;

    private List<DBScheduleLesson> lessons;

    /**
     * Read in onCreate by scheduleId; when no entry exists, lessons are queried from the database
     * instead, and the entry is removed again in onDestroy.
     */
    public static HashMap<Integer, CourseSchedule> scheduleCache = new HashMap<>(1);
    private CourseSchedule schedule;

    /**
     * Set by refreshDownloadState; when true, refreshDownloadedFragments removes the pending
     * message 2.
     */
    private boolean noDownloads;
    /**
     * Created lazily by whichever of startDownloadTicker, logout or startDownloadPolling runs
     * first.
     */
    private ActivityHandler handler;


    /**
     * Returns null for null or empty stages, and an empty list when no lesson qualifies; both send
     * onCreate to loadLessons. Example: a stage with a live lesson holding two playback videos
     * plus one video ware yields three entries, while a live lesson without playback, or any other
     * relation type, adds nothing.
     */
    private List<DBScheduleLesson> flattenLessons(List<DBCourseScheduleStage> stages) {
        if (stages != null && stages.size() > 0) {
            List<DBScheduleLesson> flatLessons = new ArrayList<>();
            for (int i = 0; i < stages.size(); i++) {
                DBCourseScheduleStage stage = stages.get(i);
                if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                    for (int j = 0; j < stage.getLessons().size(); j++) {
                        DBScheduleLesson lesson = (DBScheduleLesson) stage.getLessons().get(j);
                        // live lessons contribute their playback videos, video wares themselves
                        if (lesson.getRelationType().equals("live_lesson") && lesson.getPlaybackVideoList() != null && lesson.getPlaybackVideoList().size() > 0) {
                            for (int k = 0; k < lesson.getPlaybackVideoList().size(); k++) {
                                flatLessons.add((DBScheduleLesson) lesson.getPlaybackVideoList().get(k));
                            }
                        } else if (lesson.getRelationType().equals("video_ware")) {
                            flatLessons.add(lesson);
                        }
                    }
                }
            }
            return flatLessons;
        }
        return null;
    }


    /**
     * A cold observable: the DownloadManager query runs again on each subscription, on the thread
     * chosen by subscribeOn, and emits one value that is true when any task exists for the two
     * given types.
     */
    private Observable<Boolean> checkHasDownloads() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                List<DownloadTask> downloadTasks = DownloadManager.getInstance(getApplicationContext()).getDownloadTasks("video/edu5", "video/course_schedule");
                subscriber.onNext(downloadTasks != null && downloadTasks.size() > 0);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Queries on the IO thread and appends to lessons, creating the list if needed; onNext always
     * emits, so the main-thread step runs even when the query returns null.
     */
    private void loadLessons() {
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                List<DBScheduleLesson> scheduleLessons = ScheduleLessonHelper.queryLessonsBySchedule(scheduleId);
                if (scheduleLessons != null) {
                    if (lessons == null) {
                        lessons = new ArrayList<>();
                    }
                    lessons.addAll(scheduleLessons);
                }
                subscriber.onNext(1);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, "onError: ", e);
            }

            @Override
            public void onNext(Integer integer) {
                // The pager is built only when lessons were found, but the download ticker starts
                // either way.
                if (lessons != null && lessons.size() > 0) {
                    pagerAdapter = new StagePagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    int tabCount = lessons.size();
                    // One lesson hides the tab bar; two or more show it.
                    tabLayout.setVisibility(tabCount < 2 ? View.GONE : View.VISIBLE);
                }
                startDownloadTicker();
            }
        });
    }


    /**
     * Driven by message 1; errors are ignored, which leaves both the badge and the flag unchanged.
     */
    private void refreshDownloadState() {
        checkHasDownloads().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean hasDownloads) {
                if (hasDownloads) {
                    noDownloads = false;
                    downloadBadge.setVisibility(View.VISIBLE);
                } else {
                    noDownloads = true;
                    downloadBadge.setVisibility(View.GONE);
                    // Removing the pending delayed message 1 ends that polling cycle until it is
                    // started again.
                    if (handler != null) {
                        handler.removeMessages(1);
                    }
                }
            }
        });
    }


    /**
     * Runs once after lessons are ready and starts messages 1 and 2 only if at least one task
     * exists, so with no downloads no polling begins.
     */
    private void startDownloadTicker() {
        checkHasDownloads().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean hasDownloads) {
                if (hasDownloads) {
                    downloadBadge.setVisibility(View.VISIBLE);
                    if (handler == null) {
                        handler = new ActivityHandler(CourseScheduleLessonDownloadActivity.this);
                    }
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(2);
                } else {
                    downloadBadge.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Called by message 2, the success broadcast and the EventBus event; only fragments that were
     * already instantiated are refreshed, which with one page means position 0 at most.
     */
    private void refreshDownloadedFragments() {
        if (noDownloads) {
            handler.removeMessages(2);
        }
        if (pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                CourseScheduleLessonDownloadFragment fragment = (CourseScheduleLessonDownloadFragment) pagerAdapter.getExistingFragment(i);
                if (fragment != null) {
                    fragment.refreshDownloadState();
                }
            }
        }
    }

    /**
     * Starts the message 2 cycle, creating the handler if it does not exist yet.
     */
    public void logout() {
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Starts the message 1 cycle, creating the handler if it does not exist yet.
     */
    public void startDownloadPolling() {
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record_download);
        titleBar = findViewById(R.id.title_bar);
        viewPager = findViewById(R.id.course_record_download_view_pager);
        tabLayout = findViewById(R.id.course_record_download_tab_layout);
        downloadBadge = findViewById(R.id.course_record_download_tab_badger);

        // Falls back to -1 when the extra is absent, and both the cache lookup and the database
        // query then use -1.
        scheduleId = getIntent().getIntExtra("scheduleId", -1);

        schedule = scheduleCache.get(scheduleId);
        if (schedule != null) {
            lessons = flattenLessons(schedule.getStageList());
        }


        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "VideoDownload_clickCacheManagement");
                AlreadyDownloadActivity.start(CourseScheduleLessonDownloadActivity.this);
            }
        });

        // Hidden until the lessons are known, so no empty tab bar shows while loadLessons runs.
        tabLayout.setVisibility(View.GONE);
        if (lessons != null && lessons.size() > 0) {
            pagerAdapter = new StagePagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            int tabCount = lessons.size();
            tabLayout.setVisibility(tabCount < 2 ? View.GONE : View.VISIBLE);
            startDownloadTicker();
        } else {
            loadLessons();
        }
        // Both registrations are matched by the unregister calls in onDestroy.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("download.intent.action.SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadSuccessReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message, stopping both cycles so no tick runs
            // after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (schedule != null) {
            // Removed by the schedule's own id, which matches the key only when the entry was
            // stored under that same id.
            scheduleCache.remove(schedule.getScheduleId());
        }
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadSuccessReceiver);
    }

    /**
     * A finished download refreshes the fragments at once instead of waiting for the next message
     * 2 tick.
     */
    private BroadcastReceiver downloadSuccessReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("download.intent.action.SUCCESS".equals(intent.getAction())) {
                refreshDownloadedFragments();
            }
        }
    };


    /**
     * EventBus calls this on the main thread for every posted MessageEvent; only the
     * already-download update key is handled.
     */
    public void onEventMainThread(MessageEvent event) {
        switch (event.key) {
            case KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE:
                Log.i("5555555", "KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE");
                refreshDownloadedFragments();
                break;
        }
    }


    /**
     * Passes only the id, so a CourseSchedule for this page must already be in scheduleCache for
     * the cached path to be used.
     */
    public static void start(Context context, int scheduleId) {
        Intent intent = new Intent(context, CourseScheduleLessonDownloadActivity.class);
        intent.putExtra("scheduleId", scheduleId);
        context.startActivity(intent);
    }


    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        // 1: poll the download badge, 2: refresh the fragments; both repeat every 2s
        switch (msg.what) {
            case 1:
                refreshDownloadState();
                // Sent after refreshDownloadState has only started its async check, so the next
                // tick is queued before the result arrives.
                handler.sendEmptyMessageDelayed(1, 2000);
                break;
            case 2:
                refreshDownloadedFragments();
                handler.sendEmptyMessageDelayed(2, 2000);
                break;
        }
    }

    /**
     * FragmentPagerAdapter stores fragments under tags it generates, so instantiateItem records
     * each tag by position for getExistingFragment.
     */
    public class StagePagerAdapter extends FragmentPagerAdapter {

        private SparseArray<String> fragmentTags;

        public StagePagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentTags = new SparseArray<>(1);
        }


        /**
         * Returns null until the page at that position has been instantiated.
         */
        public Fragment getExistingFragment(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) return null;
            return getSupportFragmentManager().findFragmentByTag(tag);
        }


        @Override
        public Fragment getItem(int position) {
            // Each new fragment gets scheduleId as its product id, goodsId, courseId through
            // onIndexChanged, and the same lessons list object.
            CourseScheduleLessonDownloadFragment fragment = new CourseScheduleLessonDownloadFragment();
            fragment.setProductId(scheduleId);
            fragment.setGoodsId(goodsId);
            fragment.onIndexChanged(courseId);
            fragment.setLessons(lessons);
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object o = super.instantiateItem(container, position);
            if (o instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) o).getTag());
            }
            return o;
        }

        @Override
        public int getCount() {
            // Always one page, whatever the number of lessons.
            return 1;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

}
