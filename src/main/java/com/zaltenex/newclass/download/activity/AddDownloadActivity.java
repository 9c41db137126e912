package com.zaltenex.newclass.download.activity;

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
import com.velrono.data.db.entity.DBCSProVideo;
import com.velrono.data.db.entity.DBCSProVideoDao;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.download.fragment.AbsAddDownloadFragment;
import com.zaltenex.newclass.download.fragment.CSProAddDownloadFragment;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.CsProDownloadTask;
import com.umeng.pro.DownloadItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加课程离线下载
 */
public class AddDownloadActivity extends AppBaseActivity {

    /**
     * Badge shown while the download manager holds any task and hidden once it holds none.
     */
    private View tabBadgerView;
    private TabPagerAdapter pagerAdapter;
    /**
     * Written only by refreshBadge's result and read by the what-2 loop to decide whether to keep
     * reloading fragments; it starts out false.
     */
    private boolean isListEmpty;
    /**
     * Created lazily on the main thread by whichever of startBadgeUpdates or the two send methods
     * runs first. Message what 1 drives the badge loop and what 2 drives the fragment loop.
     */
    private AppBaseActivity.ActivityHandler handler;
    /**
     * Filled on the io thread in loadStudyPaths before the pager adapter exists. It stays null
     * when the download type is not 1 or the extra is missing or empty, and getItem then passes
     * that null to the fragment.
     */
    private List<DownloadItem> studyPathItems;

    /**
     * 查询是否存在下载记录
     */
    private Observable<Boolean> queryHasDownloads() {
        // Emits true when the manager holds at least one task of any state, because it uses
        // getDownloadTasks rather than the downloaded-only list; a null list counts as none.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                com.garledor.android.download.DownloadManager downloadManager = com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
                List<com.garledor.android.download.DownloadTask> downloadTasks = downloadManager.getDownloadTasks();
                subscriber.onNext(downloadTasks != null && downloadTasks.size() > 0);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Runs once per what-1 message. Errors are ignored, so on failure the badge and isListEmpty
     * keep their last values.
     */
    private void refreshBadge() {
        queryHasDownloads().subscribeOn(Schedulers.io())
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
                            isListEmpty = false;
                            tabBadgerView.setVisibility(View.VISIBLE);
                        } else {
                            isListEmpty = true;
                            tabBadgerView.setVisibility(View.GONE);
                            if (handler != null) {
                                // By the time this result arrives, onHandleMessage has already
                                // queued the next delayed what 1, so removing it here ends the
                                // two-second badge loop once no tasks remain.
                                handler.removeMessages(1);
                            }
                        }
                    }
                });
    }

    private void refreshFragments() {
        // Removing any pending what 2 and letting onHandleMessage skip the reschedule stops the
        // fragment loop. The fragments below are still reloaded one last time.
        if (isListEmpty) { //当记录为空时不再去请求
            handler.removeMessages(2);
        }
        if (pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                // Fragments are found through the tags recorded in instantiateItem; a page that
                // was never instantiated yields null and is skipped.
                AbsAddDownloadFragment fragment = (AbsAddDownloadFragment) pagerAdapter.getFragmentAt(i);
                if (fragment != null) {
                    fragment.loadItems();
                }
            }
        }
    }

    /**
     * A one-shot check at creation. Only when tasks already exist does it show the badge and start
     * both loops at once; otherwise no loop runs until a send method is called.
     */
    private void startBadgeUpdates() {
        queryHasDownloads().subscribeOn(Schedulers.io())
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
                            tabBadgerView.setVisibility(View.VISIBLE);
                            if (handler == null) {
                                handler = new AppBaseActivity.ActivityHandler(AddDownloadActivity.this);
                            }
                            handler.sendEmptyMessage(1);
                            handler.sendEmptyMessage(2);
                        } else {
                            tabBadgerView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadStudyPaths() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // -1 stands for a missing extra. Only type 1 builds items; any other value skips
                // the switch, but the pager is still set up afterwards.
                int downloadType = getIntent().getIntExtra("extra_download_type", -1);
                switch (downloadType) {
                    case 1:
                        ArrayList<CsProDownloadTask.DownloadTaskParams> studyPlans = getIntent().getParcelableArrayListExtra("extra_study_path");
                        if (studyPlans != null && studyPlans.size() > 0) {
                            int size = studyPlans.size();
                            // This list is assigned on the io thread and read on the main thread
                            // in getItem, which runs only after onNext, and onNext follows this
                            // work.
                            studyPathItems = new ArrayList<>(size);
                            for (CsProDownloadTask.DownloadTaskParams plan : studyPlans) {
                                //检查是否已经存在记录
                                QueryBuilder<DBCSProVideo> qb = DatabaseManager.getInstance().getDBCSProVideoDao().queryBuilder();
                                // The local video record is looked up by resource id, and only the
                                // first match is used.
                                qb.where(DBCSProVideoDao.Properties.ResourceId.eq(plan.getResourceId()));
                                List<DBCSProVideo> localVideoList = qb.list();
                                CsProDownloadTask item = null;
                                if (!localVideoList.isEmpty()) {
                                    // A downloadId greater than 0 marks a registered download, so
                                    // its task and record are passed along. An id of zero or less
                                    // is treated the same as having no record.
                                    if (localVideoList.get(0).downloadId > 0) {
                                        com.garledor.android.download.DownloadTask downloadTask =
                                                com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).getTask(localVideoList.get(0).getDownloadId());
                                        item = new CsProDownloadTask(plan, downloadTask, localVideoList.get(0), com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()));
                                    } else {
                                        item = new CsProDownloadTask(plan, null, null, com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()));
                                    }
                                } else {
                                    item = new CsProDownloadTask(plan, null, null, com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()));
                                }
                                studyPathItems.add(item);
                            }
                        }
                        break;
                }
                // Always emits true, even when no items were built. The value is unused and only
                // triggers the pager setup on the main thread.
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored, so a failure leaves pagerAdapter null, and
                    // refreshFragments checks for that.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        ViewPager viewPager = (ViewPager) findViewById(R.id.course_record_download_view_pager);
                        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                        viewPager.setAdapter(pagerAdapter);

                        TabLayout tabLayout = (TabLayout) findViewById(R.id.course_record_download_tab_layout);
                        // The tab strip is hidden because the adapter has exactly one page.
                        tabLayout.setVisibility(View.GONE);
                        tabLayout.setupWithViewPager(viewPager);
                    }
                });

    }

    /**
     * A public hook for callers that have just added downloads. It starts the fragment loop or
     * adds a refresh to it.
     */
    public void sendFragmentRefreshMessage() {
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        // Downloads were just added, so the loop must not stop before refreshBadge answers.
        isListEmpty = false;
        handler.sendEmptyMessage(2);
    }

    /**
     * A public hook that starts the badge loop from outside, for example after startBadgeUpdates
     * found no tasks at creation.
     */
    public void sendBadgeRefreshMessage() {
        if (handler == null) {
            handler = new ActivityHandler(this);
        }
        handler.sendEmptyMessage(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_record_download);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Must be assigned before startBadgeUpdates, whose result sets this view's visibility.
        this.tabBadgerView = findViewById(R.id.course_record_download_tab_badger);

        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {//跳到已下载管理
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "VideoDownload_clickCacheManagement");
                AlreadyDownloadActivity.start(AddDownloadActivity.this);
            }
        });

        //开始badge的刷新
        startBadgeUpdates();

        // Runs after startBadgeUpdates. Both are asynchronous, so a what-2 message can arrive
        // before pagerAdapter is assigned, and refreshFragments tolerates that.
        loadStudyPaths();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending message and callback, which stops both two-second
            // loops from calling into the destroyed activity.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Launcher. A downloadType of 1 makes loadStudyPaths build items from the given parameter
     * list.
     */
    public static void start(Context context, int downloadType, ArrayList<CsProDownloadTask.DownloadTaskParams> downloadItems) {
        Intent intent = new Intent(context, AddDownloadActivity.class);
        intent.putParcelableArrayListExtra("extra_study_path", downloadItems);
        intent.putExtra("extra_download_type", downloadType);
        context.startActivity(intent);
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        switch (msg.what) {
            case 1: //延时刷新Badger,每两秒一次查询记录
                refreshBadge();
                // Rescheduled unconditionally; refreshBadge's asynchronous result removes this
                // queued message if no tasks exist.
                handler.sendEmptyMessageDelayed(1, 2000);
                break;

            case 2: //延时刷新fragment
                refreshFragments();
                // isListEmpty comes from the most recent completed badge check, which can be up to
                // one poll interval old.
                if (!isListEmpty) {
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
                break;
        }
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] tabTitles;
        /**
         * Maps a page position to the FragmentManager tag that FragmentPagerAdapter assigns,
         * captured in instantiateItem.
         */
        private SparseArray<String> fragmentTags = new SparseArray<>(2);

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            tabTitles = getResources().getStringArray(R.array.lesson_type);
        }

        public Fragment getFragmentAt(int position) {
            String tag = fragmentTags.get(position);
            // A null or empty tag means the page was never instantiated.
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        @Override
        public Fragment getItem(int position) {
            AbsAddDownloadFragment fragment;
            // Every call creates a new fragment sharing the same item list; since getCount is 1,
            // only position 0 is ever requested.
            fragment = CSProAddDownloadFragment.newInstance();
            fragment.setItems(studyPathItems);
            return fragment;
        }

        /**
         * Returns the title of the specified page.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is taken from the lesson_type string array at the same index.
            return tabTitles[position];
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment that the FragmentManager already holds, such as one
            // restored after recreation; its tag is recorded so that getFragmentAt can find it.
            Object fragmentObjct = super.instantiateItem(container, position);
            if (fragmentObjct instanceof Fragment) {
                String tag = ((Fragment) fragmentObjct).getTag();
                fragmentTags.put(position, tag);
            }
            return fragmentObjct;
        }
    }
}
