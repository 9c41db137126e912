/*
 * Shows a study-plan screen: a header with the exam date, the tutor's name and an unread-feedback
 * badge, above a three-page pager whose pages list the tasks for the previous day, today and the
 * next day. The selection fields (secondCategory, classes, examTime, currentInfo) live on the
 * activity and come from the intent or from a drop-down of PrivateSchoolInfo entries. Each page
 * fragment reads those fields through its activity reference when it loads. A page tries the
 * network first and falls back to rows cached in the local database, and network results are
 * written back to that cache. Broadcasts and EventBus completion events trigger reloads or status
 * updates, and list scrolling is forwarded to the activity, which slides the header.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.models.UdbTaskInfo;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Phase;
import com.velrono.data.server.entity.PrivateSchoolInfo;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.TutorStudentFeedback;
import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.PhaseRes;
import com.velrono.data.server.response.PrivateSchoolTaskRes;
import com.velrono.data.server.response.PrivateSchoolTeacherRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.zaltenex.newclass.HqApp;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.MasterMessageActivity;
import com.zaltenex.newclass.download.DownloadListUtils;
import com.zaltenex.newclass.download.DownloadTaskFactory;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.ArticleTaskUrls;
import com.zaltenex.newclass.utils.CollectionUtils;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.widget.FilterCheckable;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;
import com.zaltenex.newclass.widget.PAFFTabLayout;
import com.zaltenex.newclass.widget.parallaviewpage.ParallaxPageChangeListener;
import com.zaltenex.newclass.widget.parallaviewpage.ScrollTabHolder;
import com.zaltenex.newclass.widget.parallaviewpage.ScrollTabHolderFragment;
import com.zaltenex.newclass.widget.parallaviewpage.ScrollTabHolderPagerAdapter;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ApkNameHelper;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.LearningDataManager;
import com.umeng.pro.EmptyResponseException;
import com.google.gson.Gson;
import com.umeng.pro.DownloadTask;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrivateSchoolActivity extends AppBaseActivity implements View.OnClickListener, ScrollTabHolder {

    /**
     * Full header height in pixels; computeScrollY adds it once the list's first row has scrolled
     * away, so the offset counts the header's height as well.
     */
    protected int headerHeight;
    protected int minHeaderHeight;
    /**
     * Lower bound for the header's translation, computed in loadDimensions as tabHeight minus
     * minHeaderHeight. For example, with a 200px minimum header and a 48px tab it is -152, so the
     * header can slide up by at most 152px.
     */
    protected int minTranslation;

    private TextView leftTitleView;
    private FilterCheckable titleHolder;
    private RelativeLayout middleTitleView;
    private TextView rightTitleView;

    private LinearLayout headerLayout;
    private RelativeLayout masterMessageView;
    private TextView examTimeView;
    private TextView masterMessageCount;
    private TextView masterNameView;

    private ViewPager viewPager;
    private PrivateSchoolPagerAdapter pagerAdapter;

    /**
     * Current selection, copied either from the intent or from currentInfo. Fragments read
     * secondCategory and classes directly whenever they query the server or the database, so these
     * fields must be set before the pager's pages load.
     */
    private long examTime;
    private String classes;
    private int secondCategory;

    /**
     * True when the intent supplies a list of PrivateSchoolInfo. Only then does the title act as a
     * drop-down for switching between entries, and only then is the sign dialog shown at startup.
     */
    private boolean fromNewVersion;
    private List<PrivateSchoolInfo> infos;
    private ListView listView;
    private FilterView filterView;
    private PrivateSchoolTitleAdapter subjectAdapter;
    /**
     * Selected entry from infos, persisted in CommonPreferences. A signStatus of 1 shows the sign
     * dialog instead of opening the phase list, and it stops fragments from loading tasks in
     * onCreateView; the receiver moves it from 1 to 2.
     */
    private PrivateSchoolInfo currentInfo;

    /**
     * The first two branches do the same thing: they ask the page currently on screen to reload
     * after a delay. getFragmentAt returns null for a page that has not been instantiated yet,
     * which is why the result is checked before use.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("action_homework_finish")){
                PrivateSchoolFragment fragment = (PrivateSchoolFragment) pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.reloadDelayed();
                }
            }else if(action.equals("download.intent.action.SUCCESS")
                    || action.equals("download.intent.action.REMOVE_DOWNLOAD")
                    || action.equals("download.intent.action.ADD_DOWNLOAD")){
                PrivateSchoolFragment fragment = (PrivateSchoolFragment) pagerAdapter.getFragmentAt(viewPager.getCurrentItem());
                if (fragment != null) {
                    fragment.reloadDelayed();
                }
            }else if(action.equals("hqqt.intent.action.finish_sign_protocol")){
                if (currentInfo != null && currentInfo.signStatus == 1) {
                    currentInfo.signStatus = 2;
                    CommonPreferences.getInstance().setCurrentSelectPrivateInfo(currentInfo);
                    if (pagerAdapter != null) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    /**
     * Called from onCreate and after every category switch. It shows the exam date, stores
     * secondCategory in the application's count field, and starts two independent header requests
     * whose results arrive later on the main thread.
     */
    private void refreshHeader() {
        examTimeView.setText(String.valueOf(formatDate(examTime)));
        HqApp instance = (HqApp) getApplication();
        instance.count = secondCategory;
        loadTeacherName();
        loadFeedbackCount();
    }

    /**
     * The result is handled in flatMap, so the database writes run on the same scheduler as the
     * request. Clearing before saving removes phases the server no longer returns, but a null or
     * empty response leaves the existing cache in place.
     */
    private Observable<List<Phase>> requestPhases() {
        return ApiManager.getInstance().getServerApi().getPhases(AccountUtils.getToken(), secondCategory, classes)
                .flatMap(new Func1<PhaseRes, Observable<List<Phase>>>() {
                    @Override
                    public Observable<List<Phase>> call(PhaseRes res) {
                        if (res != null) {
                            if (res.data != null && res.data.size() > 0) {
                                ApiManager.getInstance().getDbApi().clearPhases(secondCategory, classes);
                                ApiManager.getInstance().getDbApi().savePhases(res.data, secondCategory, classes);
                            }
                            return Observable.just(res.data);
                        } else {
                            return Observable.just(null);
                        }
                    }
                });
    }

    /**
     * In RxJava 1 the subscribeOn nearest the source wins, so the request and its database writes
     * run on the io scheduler. The phases themselves are not used here; the only effect is the
     * refreshed cache. Errors are swallowed.
     */
    private void loadPhases() {
        compositeSubscription.add(requestPhases()
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Phase>>() {
                    @Override
                    public void onNext(List<Phase> list) {

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * On success the tutor's name goes straight into the header. Errors are ignored, so after a
     * failure the view keeps whatever text it had before.
     */
    private void loadTeacherName() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getPrivateSchoolTeacher(AccountUtils.getToken(), classes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PrivateSchoolTeacherRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(PrivateSchoolTeacherRes res) {
                        masterNameView.setText(String.valueOf(res.data.name));
                    }
                }));
    }

    /**
     * Requests tutor feedback for the current classes, passing 10 and the last stored update time.
     * The badge appears only when both the feedback and its detail list are present and total is
     * positive; for example, a total of 3 shows "3", while 0 or a missing body hides the badge.
     */
    private void loadFeedbackCount() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        final long updateTime = CommonPreferences.getInstance().getTutorMessageUpdateTime();
        compositeSubscription.add(serverApi.getTutorFeedback(AccountUtils.getToken(), 10, updateTime, classes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TutorFeedbackRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TutorFeedbackRes res) {
                        TutorStudentFeedback feedback = res.data;
                        if (feedback != null
                                && feedback.mFeedbackDetails != null) {
                            int count = feedback.total;
                            if (count > 0) {
                                masterMessageCount.setVisibility(View.VISIBLE);
                                masterMessageCount.setText(String.valueOf(count));
                            } else {
                                masterMessageCount.setVisibility(View.GONE);
                            }
                        } else {
                            masterMessageCount.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Must run after readIntentExtras, because the drop-down list is built from infos and its
     * title is read from the persisted selection. Clicks on the three title areas are all routed
     * to onClick.
     */
    private void initTitleBar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.widget_study_title_options, middleTitleView, true);
        TextView titleTv = (TextView) layout.findViewById(R.id.tv_title);
        ImageView arrow = (ImageView) layout.findViewById(R.id.iv_arrow);

        titleHolder = new FilterCheckable(this, titleTv, arrow);
        if (fromNewVersion) {
            initSubjectList();
            filterView.setContent(listView, 0, 300);
            titleHolder.setFilterView(filterView);
            // Tapping the dim background outside the list unchecks the title holder, which is how
            // the drop-down is dismissed without choosing an entry.
            filterView.setFilterBgClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    titleHolder.setChecked(false);
                }
            });

            updateFilterVisibility();
        } else {
            // Without an info list there is nothing to switch to, so the arrow is hidden and the
            // title is a fixed string.
            arrow.setVisibility(View.INVISIBLE);
            titleHolder.setTitle(getString(R.string.yunsishu_text));
        }
        leftTitleView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
        middleTitleView.setOnClickListener(this);
    }

    /**
     * In the new-version path, the persisted selection is kept only if its secondCategory still
     * appears in infos; otherwise the first entry is chosen and persisted. This path needs a
     * non-empty infos list, because infos.get(0) is reached whenever the stored entry is missing
     * or stale. The old path reads three separate extras, which default to 0, 0 and null.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        fromNewVersion = intent.getBooleanExtra("extra_from_new_version", false);
        if (fromNewVersion) {
            infos = intent.getParcelableArrayListExtra("extra_private_infos");
            currentInfo = CommonPreferences.getInstance().getCurrentSelectPrivateInfo();
            if (currentInfo == null) {
                currentInfo = infos.get(0);
                CommonPreferences.getInstance().setCurrentSelectPrivateInfo(currentInfo);
            } else {
                if (!hasCategory(currentInfo)) {
                    currentInfo = infos.get(0);
                    CommonPreferences.getInstance().setCurrentSelectPrivateInfo(currentInfo);
                }
            }
            examTime = currentInfo.startTime;
            secondCategory = currentInfo.secondCategory;
            classes = currentInfo.classes;
        } else {
            examTime = intent.getLongExtra("extra_exam_time", 0);
            secondCategory = intent.getIntExtra("extra_second_category", 0);
            classes = intent.getStringExtra("extra_classes");
        }
    }

    /**
     * Builds the drop-down content with a 1px grey divider between entries. Items come from infos,
     * so indexes match the positions in subjectAdapter.
     */
    private void initSubjectList(){
        listView = new ListView(this);
        ColorDrawable dividerDrawable = new ColorDrawable();
        dividerDrawable.setColor(0xFFDBDBDB);
        listView.setDivider(dividerDrawable);
        listView.setDividerHeight(1);
        subjectAdapter = new PrivateSchoolTitleAdapter(this, infos);
        listView.setAdapter(subjectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentInfo is replaced before the comparison, so even a click that counts as
                // "same" changes currentInfo to the clicked item. Entries are compared by
                // secondCategory only, so two entries with equal secondCategory but different
                // classes take the first branch.
                currentInfo = (PrivateSchoolInfo) subjectAdapter.getItem(position);
                if (currentInfo.secondCategory == PrivateSchoolActivity.this.secondCategory) {
                    titleHolder.setChecked(false);
                } else {
                    // The fields are updated and persisted before refreshHeader and the pager
                    // notification run, because both of them read secondCategory, classes and
                    // examTime through this activity.
                    subjectAdapter.selectItem(position);
                    titleHolder.setChecked(false);
                    secondCategory = currentInfo.secondCategory;
                    classes = currentInfo.classes;
                    examTime = currentInfo.startTime;
                    CommonPreferences.getInstance().setCurrentSelectPrivateInfo(currentInfo);
                    updateCategoryTitle(currentInfo);
                    subjectAdapter.notifyDataSetChanged();
                    refreshHeader();
                    pagerAdapter.notifyDataSetChanged();
                    showSignDialog(currentInfo);
                }
            }
        });
    }

    /**
     * The arrow is disabled only when exactly one entry exists; a null list or any other size
     * leaves it enabled. The title comes from the persisted entry, not from currentInfo.
     */
    private void updateFilterVisibility() {
        if (infos != null && infos.size() == 1) {
            titleHolder.setArrowEnabled(false);
        } else {
            titleHolder.setArrowEnabled(true);
        }
        PrivateSchoolInfo info = CommonPreferences.getInstance().getCurrentSelectPrivateInfo();
        if (info != null) {
            updateCategoryTitle(info);
        }
    }

    /**
     * Needs viewPager, pagerAdapter and headerLayout to be non-null, which setupViewPager ensures
     * by creating the adapter first.
     */
    protected ParallaxPageChangeListener createPageChangeListener() {
        return new ParallaxPageChangeListener(this.viewPager, this.pagerAdapter, this.headerLayout);
    }

    /**
     * Called in onCreate before any scroll callback can run, because translateHeader and
     * computeScrollY depend on these values.
     */
    public void loadDimensions() {
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
        minHeaderHeight = getResources().getDimensionPixelSize(R.dimen.min_header_height);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.header_height);
        minTranslation = -minHeaderHeight + tabHeight;
    }

    /**
     * Reuses an existing adapter if one is already set. The loop calls setSelected(true) on the
     * tab layout itself, once, and only when the layout has at least two children.
     */
    protected void setupViewPager() {
        if (pagerAdapter == null) {
            pagerAdapter = new PrivateSchoolPagerAdapter(getSupportFragmentManager());
        }
        PAFFTabLayout tabLayout = (PAFFTabLayout) findViewById(R.id.private_school_tabs);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(createPageChangeListener());

        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            if (i == 1) {
                tabLayout.setSelected(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The right title opens the full phase list, except when the selection is still at sign status
     * 1, in which case the sign dialog is shown instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.private_title_left_view:
                PrivateSchoolActivity.this.finish();
                break;
            case R.id.private_title_middle_view:
                titleHolder.toggle();
                break;
            case R.id.private_title_right_view:
                if (currentInfo != null && currentInfo.signStatus == 1) {
                    ConfirmDialogUtils.createSignDialog(PrivateSchoolActivity.this).show();
                } else {
                    UmengEventTracker.trackUmengEvent(PrivateSchoolActivity.this, "LearningCenter_Yunsishu_Alltasks");
                    AllPhaseActivity.start(PrivateSchoolActivity.this, secondCategory, classes);
                }
                break;

            case R.id.master_message_view:
                // The badge is hidden (made invisible) before the message screen opens. It comes
                // back only when loadFeedbackCount runs again and finds a positive total.
                masterMessageCount.setVisibility(View.INVISIBLE);
                MasterMessageActivity.start(PrivateSchoolActivity.this, classes);
                break;
        }
    }

    /**
     * The order matters here. Views are looked up first, dimensions are loaded before scrolling
     * can happen, the selection is read before the title bar and header use it, and the pager is
     * set up last, so its fragments find the fields already filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_school);
        leftTitleView = (TextView) findViewById(R.id.private_title_left_view);
        middleTitleView = (RelativeLayout) findViewById(R.id.private_title_middle_view);
        filterView = (FilterView) findViewById(R.id.private_school_filter_subject);
        rightTitleView = (TextView) findViewById(R.id.private_title_right_view);

        headerLayout = (LinearLayout) findViewById(R.id.topheader);
        masterMessageView = (RelativeLayout) findViewById(R.id.master_message);
        examTimeView = (TextView) findViewById(R.id.master_message_examtime);
        masterMessageCount = (TextView) findViewById(R.id.master_message_count_circle);
        masterNameView = (TextView) findViewById(R.id.master_name);
        viewPager = (ViewPager) findViewById(R.id.private_school_pager);

        loadDimensions();

        // Restores the header offsets saved in onSaveInstanceState, so a recreated activity keeps
        // its scrolled header position.
        if (savedInstanceState != null) {
            masterMessageView.setTranslationY((float) savedInstanceState.getFloat("image_translation_y"));
            headerLayout.setTranslationY((float) savedInstanceState.getFloat("header_translation_y"));
        }

        findViewById(R.id.master_message_view).setOnClickListener(this);

        // These five actions match the branches in actionReceiver; the registration is undone in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_homework_finish");
        intentFilter.addAction("download.intent.action.SUCCESS");
        intentFilter.addAction("download.intent.action.ADD_DOWNLOAD");
        intentFilter.addAction("download.intent.action.REMOVE_DOWNLOAD");
        intentFilter.addAction("hqqt.intent.action.finish_sign_protocol");
        registerReceiver(actionReceiver, intentFilter);

        readIntentExtras();
        initTitleBar();

        if (fromNewVersion) {
            // At startup the sign dialog is shown only in the new-version path, and only when
            // there is no selection or the selection is at status 1.
            if (currentInfo == null || currentInfo.signStatus == 1) {
                ConfirmDialogUtils.createSignDialog(PrivateSchoolActivity.this).show();
            }
        }

        refreshHeader();

        setupViewPager();
        // With three pages, a limit of 3 keeps every page alive, so each tag in tagCache keeps
        // pointing at a live fragment. Starting on page 1 shows today's tasks.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(1);

        loadPhases();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(actionReceiver);
    }

    /**
     * Both translations are stored under the keys that onCreate reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putFloat("image_translation_y", masterMessageView.getTranslationY());
        outState.putFloat("header_translation_y", this.headerLayout.getTranslationY());
        super.onSaveInstanceState(outState);
    }

    /**
     * The header follows the list up to minTranslation, and the message view moves by half that
     * amount in the opposite direction. For example, with minTranslation -152, scrollY 100 gives
     * -100 and +50, while scrollY 400 is clamped to -152 and +76.
     */
    protected void translateHeader(int scrollY) {
        float newTranslationY = (float) Math.max(-scrollY, minTranslation);
        headerLayout.setTranslationY(newTranslationY);
        masterMessageView.setTranslationY(-newTranslationY / 2);
    }

    /**
     * Unlike onClick, which only checks for status 1, this shows the dialog for any status other
     * than 2.
     */
    private void showSignDialog(PrivateSchoolInfo currentInfo){
        if(currentInfo.signStatus != 2){
            ConfirmDialogUtils.createSignDialog(PrivateSchoolActivity.this).show();
        }
    }

    /**
     * Looks up the category name in the local category table by secondCategory. If the category is
     * not found, the title is empty.
     */
    private void updateCategoryTitle(final PrivateSchoolInfo privateTitleInfo) {
        Category info = DaoManager.getInstance().getCategoryDao().findCategory(privateTitleInfo.secondCategory);
        titleHolder.setTitle(info == null ? "" : info.name);
    }

    /**
     * Matches on secondCategory only and scans the whole list without stopping early. infos must
     * be non-null.
     */
    private boolean hasCategory(PrivateSchoolInfo info) {
        boolean hasCategory = false;
        for (PrivateSchoolInfo schoolInfo : infos) {
            if (schoolInfo.secondCategory == info.secondCategory) {
                hasCategory = true;
            }
        }
        return hasCategory;
    }

    /**
     * time is in epoch milliseconds and is formatted in the device's default zone as
     * year.month.day. A fresh formatter is created on every call, so no formatter instance is
     * shared between calls.
     */
    public static String formatDate(long time) {
        Date date = new Date(time);
        return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(date);
    }

    /**
     * Scroll offset of the list, counting the header height once the first row has scrolled away.
     */
    protected int computeScrollY(AbsListView view) {
        View firstChild = view.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = firstChild.getTop();
        // Every row is assumed to be as tall as the first visible one. For example, at first
        // visible position 2 with top -10, row height 100 and headerHeight 250, the result is 10 +
        // 200 + 250 = 460; at position 0 with top -30 it is just 30.
        int headerOffset = firstVisiblePosition >= 1 ? headerHeight : 0;
        return -top + firstVisiblePosition * firstChild.getHeight() + headerOffset;
    }

    /**
     * Every page reports its own scrolling, but only the page that is currently selected moves the
     * header, so offscreen pages cannot pull it around. pagePosition is the fragment's tabType,
     * which matches its pager index because getItem maps each position to the same type.
     */
    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
        if (viewPager.getCurrentItem() == pagePosition) {
            translateHeader(computeScrollY(view));
        }
    }

    /**
     * Empty in the activity; the fragments implement their own adjustScroll.
     */
    @Override
    public void adjustScroll(int scrollHeight, int headerTranslation) {
    }

    /**
     * Keeps a map from page position to fragment tag, so that code outside the pager (such as the
     * broadcast receiver) can find the live fragment through the FragmentManager.
     */
    class PrivateSchoolPagerAdapter extends ScrollTabHolderPagerAdapter {

        private String[] titles;
        private SparseArray<String> tagCache = new SparseArray<>(3);

        public PrivateSchoolPagerAdapter(FragmentManager fm) {
            super(fm, 3);
            // The page count and titles come from this string array, while the super constructor
            // receives a fixed 3.
            titles = getResources().getStringArray(R.array.private_school_type);
        }

        public Fragment getFragmentAt(int position) {
            String tag = tagCache.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Pages 0, 1 and 2 become the previous-day, today and next-day lists; any other position
         * falls back to type 0.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = PrivateSchoolFragment.newInstance(0);
            } else if (position == 1) {
                fragment = PrivateSchoolFragment.newInstance(1);
            } else if (position == 2) {
                fragment = PrivateSchoolFragment.newInstance(2);
            } else {
                fragment = PrivateSchoolFragment.newInstance(0);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        /**
         * The tag is recorded here because the FragmentManager assigns it only when the page is
         * instantiated; until then getFragmentAt returns null for that position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object o = super.instantiateItem(container, position);
            if (o instanceof Fragment) {
                tagCache.put(position, ((Fragment) o).getTag());
            }
            return o;
        }
    }

    /**
     * Lists one day's tasks as a flat sequence of phase header rows, task rows and knowledge rows,
     * preceded by a placeholder header that reserves space for the activity's header. It loads
     * through loadTasks, opens the content of a tapped row, and reports completions to the server.
     */
    public static class PrivateSchoolFragment extends ScrollTabHolderFragment implements AdapterView.OnItemClickListener {

        private static String ARG_DATE_TYPE = "date";
        private ListView listView;
        private RelativeLayout noDataView;
        private RelativeLayout errorView;
        /**
         * 0, 1 or 2, taken from the arguments; it selects the day offset of -1, 0 or +1 and also
         * serves as the page position passed to onScroll2.
         */
        private int tabType;
        private PrivateSchoolDownloadListAdapter adapter;
        private CompositeSubscription subscriptions;
        private PrivateSchoolActivity activity;
        /**
         * Id of the last tapped row's task. Completion events are applied only when they carry
         * this id, and it is reset to 0 once a completion has been saved.
         */
        private int selectedTaskId;
        /**
         * Adapter index of the last tapped row, which is its list position minus one for the
         * placeholder header. onActivityResult uses it to update that row.
         */
        private int clickedPosition;
        private Handler delayHandler;
        /**
         * Tracks setUserVisibleHint so that loading toasts appear only for the page the user is
         * looking at.
         */
        private boolean userVisible = false;

        /**
         * Runs the database query synchronously on the subscribing thread. When there are no rows
         * it emits null, which the filter in loadTasks rejects, so an empty cache ends the stream
         * without a match.
         */
        private Observable<List<SchoolTaskItem>> createDbSource() {
            return Observable.create(new Observable.OnSubscribe<List<SchoolTaskItem>>() {
                @Override
                public void call(Subscriber<? super List<SchoolTaskItem>> subscriber) {
                    AppLogger.info(this, "privateschool load data from db");
                    Map<Integer, List<PrivateSchoolTask>> taskMap = queryTasksFromDb(activity.secondCategory, activity.classes, getDayOffset());
                    if (taskMap == null || taskMap.size() <= 0) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } else {
                        List<SchoolTaskItem> items = buildItems(taskMap);
                        subscriber.onNext(items);
                        subscriber.onCompleted();
                    }
                }
            });
        }

        /**
         * Requests tasks for this tab's date. A non-empty map is turned into rows and cached on a
         * separate thread, so the rows can be emitted without waiting for the database. An empty
         * body or any exception while building emits null, which lets the database source take
         * over. Request failures themselves are not caught here; they are handled by the error
         * handler in loadTasks.
         */
        private Observable<List<SchoolTaskItem>> createNetworkSource() {
            return ApiManager.getInstance().getServerApi()
                    .getPrivateSchoolTasks(AccountUtils.getToken(), activity.secondCategory, getDateString(), activity.classes)
                    .flatMap(new Func1<PrivateSchoolTaskRes, Observable<List<SchoolTaskItem>>>() {
                        @Override
                        public Observable<List<SchoolTaskItem>> call(PrivateSchoolTaskRes res) {
                            try {
                                AppLogger.info(this, "private school networks load data " + res.data);
                                if (res.data != null && res.data.size() > 0) {
                                    Map<Integer, List<PrivateSchoolTask>> tasks = res.data;
                                    if (tasks != null) {
                                        final List<SchoolTaskItem> items = buildItems(tasks);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveTasksToDb(tasks);
                                            }
                                        }).start();
                                        return Observable.just(items);
                                    }
                                }
                                return Observable.just(null);
                            } catch (Exception e) {
                                return Observable.just(null);
                            }
                        }
                    });
        }

        /**
         * Any tabType other than 0, 1 or 2 keeps the offset at 0, which means today.
         */
        private int getDayOffset() {
            int offset = 0;
            switch (tabType) {
                case 0:
                    // prev day
                    offset = -1;
                    break;
                case 1:
                    // current day
                    offset = 0;
                    break;
                case 2:
                    // next day
                    offset = 1;
                    break;
            }
            return offset;
        }

        /**
         * Uses the same mapping as getDayOffset and shifts the local calendar date. Calendar.add
         * rolls over month and year boundaries, so on the first day of a month tab 0 gives the
         * last day of the previous month.
         */
        private String getDateString() {
            int offset = 0;
            switch (tabType) {
                case 0:
                    // prev day
                    offset = -1;
                    break;
                case 1:
                    // current day
                    offset = 0;
                    break;
                case 2:
                    // next day
                    offset = 1;
                    break;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, offset);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(calendar.getTime());
        }

        /**
         * Turns a failed network request into a single null item, so that concat goes on to the
         * database source instead of ending the stream. The toast is posted to the UI thread
         * because this runs on the io scheduler, and it appears only when the page is visible and
         * still attached.
         */
        private <T> Func1<Throwable, Observable<? extends List<SchoolTaskItem>>> createErrorHandler() {
            return new Func1<Throwable, Observable<? extends List<SchoolTaskItem>>>() {
                @Override
                public Observable<? extends List<SchoolTaskItem>> call(Throwable throwable) {
                    AppLogger.error(this, throwable);
                    if (userVisible && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(getActivity(), R.string.private_school_day_task_network_error);
                            }
                        });
                    }
                    return Observable.just(null);
                }
            };
        }

        /**
         * The network is tried first; the database is read only if the network gives no non-empty
         * list, because first() unsubscribes as soon as a match arrives. If neither source yields
         * a match, first() fails with NoSuchElementException, which is handled below as "no data".
         * The io subscribeOn nearest the sources runs both of them off the main thread, while the
         * later main-thread subscribeOn makes the progress dialog in doOnSubscribe show on the UI
         * thread.
         */
        private void loadTasks(final boolean progress) {
            noDataView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);

            if (subscriptions == null) {
                subscriptions = new CompositeSubscription();
            }
            Observable<List<SchoolTaskItem>> local = createDbSource();
            Observable<List<SchoolTaskItem>> remote = createNetworkSource();
            subscriptions.add(Observable.concat(remote.onErrorResumeNext(this.<SchoolTaskItem>createErrorHandler()), local)
                    .first(new Func1<List<SchoolTaskItem>, Boolean>() {
                        @Override
                        public Boolean call(List<SchoolTaskItem> schoolTaskItems) {
                            if (schoolTaskItems != null && schoolTaskItems.size() > 0) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            if (progress) {
                                ProgressDialogUtils.showProgress(getActivity());
                            }
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<SchoolTaskItem>>() {
                        @Override
                        public void onCompleted() {
                            if (progress) {
                                ProgressDialogUtils.dismissProgress();
                            }
                        }

                        // Only NoSuchElementException returns early. NullPointerException and
                        // EmptyResponseException show their toast and then fall through, showing
                        // the error view when the adapter is still empty; tapping that view
                        // retries with a progress dialog.
                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            if (progress) {
                                ProgressDialogUtils.dismissProgress();
                            }
                            if (e instanceof NullPointerException) {
                                if (adapter.getCount() == 0) {
                                    ToastUtil.showToast(activity, R.string.private_school_day_task_empty_notice);
                                } else {
                                    ToastUtil.showMessage(activity, getResources().getString(R.string.answer_list_no_more_data));
                                }
                            } else if (e instanceof EmptyResponseException) {
                                ToastUtil.showMessage(activity, getResources().getString(R.string.answer_question_get_error));
                            } else if (e instanceof NoSuchElementException) {
                                // empty list
                                if (userVisible) {
                                    ToastUtil.showToast(activity, R.string.private_school_day_task_empty_notice);
                                }
                                noDataView.setVisibility(View.VISIBLE);
                                // Both overlay views are shifted down by the header height so they
                                // sit below the activity's header and are not hidden behind it.
                                noDataView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.header_height));
                                return;
                            }
                            if (adapter.getCount() == 0) {
                                errorView.setVisibility(View.VISIBLE);
                                errorView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.header_height));
                            }
                        }

                        // setData replaces the adapter's rows; the progress dialog is dismissed
                        // separately in onCompleted.
                        @Override
                        public void onNext(List<SchoolTaskItem> schoolTaskItems) {
                            AppLogger.info(this, "private school request data success");
                            if (CollectionUtils.isEmpty(schoolTaskItems)) {
                                noDataView.setVisibility(View.VISIBLE);
                                noDataView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.header_height));
                            } else {
                                AppLogger.info(this, "private school request data " + schoolTaskItems.toString());
                                if (adapter != null) {
                                    adapter.setData(schoolTaskItems);
                                }
                            }

                        }
                    }));
        }

        /**
         * Reloads after 2000 ms without a progress dialog. The handler is created lazily on the
         * calling thread, which is the main thread when it is called from the receiver. Each call
         * posts its own reload, so several broadcasts in a row cause several loads.
         */
        public void reloadDelayed() {
            if (delayHandler == null) {
                delayHandler = new Handler();
            }
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTasks(false);
                }
            }, 2*1000);
        }

        /**
         * Puts the first real row, right after the placeholder, scrollHeight pixels from the top.
         * A collapsed request (0) is skipped when the list has already scrolled past the
         * placeholder, so the list is not pulled back.
         */
        @Override
        public void adjustScroll(final int scrollHeight, final int headerTranslation) {
            if (listView == null) {
                return;
            }
            if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
                return;
            }
            listView.setSelectionFromTop(1, scrollHeight);
        }

        /**
         * Every scroll is forwarded to the scrollTabHolder, tagged with this page's tabType, which
         * is how the activity decides whether to move its header.
         */
        protected void bindScrollListener() {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (scrollTabHolder != null) {
                        scrollTabHolder.onScroll2(view, firstVisibleItem, visibleItemCount, totalItemCount, tabType);
                    }
                }
            });

        }

        /**
         * Request code 1 comes from the article preview opened in onItemClick. Whatever the result
         * code, the task is reported to the server and the tapped row is marked with status 2
         * locally, so the list updates without a reload.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1) {
                saveTask(selectedTaskId);

                final SchoolTaskItem task = adapter.getItem(clickedPosition);
                if (task != null) {
                    task.task.status = 2;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }

        /**
         * The host must be a PrivateSchoolActivity, because the fragment reads that activity's
         * selection fields and currentInfo.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.activity = (PrivateSchoolActivity) activity;
        }

        /**
         * The EventBus registration made here is undone in onDestroy, so completion events reach
         * the fragment for its whole lifetime, even while its view is destroyed.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.tabType = getArguments().getInt(ARG_DATE_TYPE);
            EventBus.getDefault().register(this);
            subscriptions = new CompositeSubscription();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The placeholder header occupies list position 0, so item positions are shifted by
            // one relative to the adapter.
            final View root = inflater.inflate(R.layout.fragment_private_school_list, null);
            listView = (ListView) root.findViewById(R.id.private_school_list_view);
            final View placeholderView = inflater.inflate(R.layout.header_placeholder, listView, false);
            listView.addHeaderView(placeholderView);
            adapter = new PrivateSchoolDownloadListAdapter(activity);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            noDataView = (RelativeLayout) root.findViewById(R.id.rl_no_data);
            errorView = (RelativeLayout) root.findViewById(R.id.rl_error_data);
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadTasks(true);
                }
            });

            // While the selection is still at sign status 1, no load is started and the empty view
            // is shown instead.
            if (activity != null && activity.currentInfo != null
                    && activity.currentInfo.signStatus == 1) {
                noDataView.setVisibility(View.VISIBLE);
                noDataView.setTranslationY(getResources().getDimensionPixelSize(R.dimen.header_height));
            } else {
                loadTasks(true);
            }

            bindScrollListener();

            return root;
        }

        /**
         * Unsubscribing cancels any pending load, save or live-room request, so their callbacks
         * cannot touch views after destruction.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            subscriptions.unsubscribe();
        }

        /**
         * EventBus calls methods named onEventMainThread on the main thread. Only a completion for
         * the last tapped task counts, and only once: ids of 0 and ids already recorded in
         * preferences are skipped. After saving, the id is recorded, the study-status broadcast is
         * sent and selectedTaskId is cleared, so repeated events for the same task are ignored.
         */
        public void onEventMainThread(MessageBuilder msg) {
            if (msg.type == EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION) {
                final int taskId = (Integer) msg.data.get("taskId");
                if (taskId == selectedTaskId) {
                    if (taskId != 0) {
                        boolean isFinish = CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(taskId);
                        if (!isFinish) {
                            saveTask(taskId);
                            CommonPreferences.getInstance().addPrivateSchoolFinishVideoId(taskId);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            getActivity().sendBroadcast(new Intent("action_study_status_change"));
                            selectedTaskId = 0;
                        }
                    }
                }
            }
        }

        /**
         * position counts the placeholder header, so position 0 is ignored and position minus one
         * is the adapter index. selectedTaskId is set before the row type is checked, so even
         * tapping a phase header updates it.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position == 0) {
                return;
            }
            SchoolTaskItem taskItem = (SchoolTaskItem) parent.getAdapter().getItem(position);
            if (position >= 1) {
                clickedPosition = position - 1;
            }

            if (taskItem.task == null) {
                return;
            }

            selectedTaskId = taskItem.task.id;
            // item type: 0 phase header, 1 task, 2 knowledge point
            if (taskItem.type == 0) {
                return;
            } else if (taskItem.type == 1) {
                // Timed tasks open only inside their window. For example, with startTime 1000 and
                // endTime 2000, a tap at 1500 opens the room, a tap at 2500 shows the "ended"
                // toast and a tap at 500 shows the "not started" toast.
                switch (taskItem.task.type) {
                    case 6:// live class
                        UmengEventTracker.trackUmengEvent(getActivity(), "LearningCenter_Yunsishu_Live");
                        if (System.currentTimeMillis() > taskItem.task.endTime) {
                            ToastUtil.showToast(activity, R.string.private_school_live_end_notice);
                        } else if (System.currentTimeMillis() < taskItem.task.startTime) {
                            ToastUtil.showToast(activity, R.string.live_not_started);
                        } else {
                            openLiveRoom(this, taskItem.task.id);
                        }
                        break;
                    case 0:// course video
                        // A cached database row is needed to build the download task. The local
                        // file is played only when that download has finished; otherwise, or when
                        // there is no row, the video is streamed using the task's lesson and
                        // course ids.
                        PrivateSchoolTask dbTask = ApiManager.getInstance().getDbApi().getPrivateSchoolTask(taskItem.task.id);
                        DownloadTask localTask = null;
                        if (dbTask != null) {
                            localTask = DownloadTaskFactory.createSchoolTask(com.garledor.android.download.DownloadManager.getInstance(activity), dbTask);
                        }
                        if (localTask == null) {
                            ActivityNavigator.playTaskVideo(activity, taskItem.task.title, taskItem.task.id,
                                    taskItem.task.type, taskItem.task.mTaskDetail.lessonId, taskItem.task.mTaskDetail.courseId);
                        } else {
                            if (localTask.isDownloaded()) {
                                ActivityNavigator.playTaskWithUrl(activity, localTask.getFilePath(), taskItem.task.id,
                                        taskItem.task.type, taskItem.task.mTaskDetail.lessonId, taskItem.task.mTaskDetail.courseId);
                            } else {
                                ActivityNavigator.playTaskVideo(activity, taskItem.task.title, taskItem.task.id,
                                        taskItem.task.type, taskItem.task.mTaskDetail.lessonId, taskItem.task.mTaskDetail.courseId);
                            }
                        }
                        break;
                    case 2:// exam
                        UmengEventTracker.trackUmengEvent(getActivity(), "LearningCenter_Yunsishu_Test");
                        ConfirmDialogUtils.showConfirmDialog(activity, "提示", activity.getString(R.string.private_school_exam_papers_notice),"确定", null, null, null);
                        break;
                    case 7:// data / article
                        UmengEventTracker.trackUmengEvent(getActivity(), "LearningCenter_Yunsishu_Data");
                        // patten selects how a data task opens: 0 shows a notice, 1 opens the
                        // article page and waits for result code 1, and any other value shows an
                        // error toast.
                        int taskName = taskItem.task.mTaskDetail.patten;
                        switch (taskName) {
                            case 0://下载
                                ConfirmDialogUtils.showConfirmDialog(activity, "提示", activity.getString(R.string.private_school_type_download_notice),"确定", null, null, null);
                                break;
                            case 1://预览
                                String url = ArticleTaskUrls.buildArticleTaskUrl(ApkNameHelper.getVersionName(getActivity()), AccountUtils.getToken(),
                                        taskItem.task.id);
                                startActivityForResult(BrowseActivity.createIntent(activity, url), 1);
                                break;
                            default:
                                ToastUtil.showToast(activity, R.string.private_school_Data_task_error);
                                break;
                        }
                        break;
                    case 3:// question and answer
                        // For question-and-answer tasks, pattens 0 and 1 do nothing. Only patten 2
                        // opens a live room, and it uses the same start and end window check as
                        // live classes.
                        int patten = taskItem.task.mTaskDetail.patten;
                        switch (patten) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                if (System.currentTimeMillis() > taskItem.task.endTime) {
                                    ToastUtil.showToast(activity, R.string.private_school_qa_time_end_notice);
                                } else if (System.currentTimeMillis() < taskItem.task.startTime) {
                                    ToastUtil.showToast(activity, R.string.private_school_qa_time_different_notice);
                                } else {
                                    openLiveRoom(this, taskItem.task.id);
                                }
                                break;
                            default:
                                ToastUtil.showToast(activity, R.string.private_school_qa_type_unknown);
                                break;
                        }
                        break;
                    default:
                        ToastUtil.showMessage(activity, "未知文件类型");
                        break;
                }
            } else if (taskItem.type == 2) {
                // Knowledge rows play the knowledge video using the ids from their dto together
                // with the parent task's course id and title.
                PrivateSchoolTask.KnowledgeDto dto = taskItem.knowledge;
                ActivityNavigator.playKnowledgeVideoWithName(activity, selectedTaskId, 1,
                                dto.knowledgeId, dto.lessonId, taskItem.task.mTaskDetail.courseId,
                                taskItem.task.title, null, null);
            }
        }

        /**
         * Called by the pager as pages become current or leave the screen, so that only the
         * visible page shows loading toasts.
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if(isVisibleToUser){
                userVisible = true;
            }else{
                userVisible = false;
            }
        }

        /**
         * The argument key matches the one read in onCreate; the value becomes tabType.
         */
        public static PrivateSchoolFragment newInstance(int dateType) {
            PrivateSchoolFragment f = new PrivateSchoolFragment();
            Bundle b = new Bundle();
            b.putInt(ARG_DATE_TYPE, dateType);
            f.setArguments(b);
            return f;
        }

        /**
         * Reports the task to the server. The response is only logged and errors are ignored, so a
         * failed save leaves no trace in the UI. The subscription container is created if it is
         * missing.
         */
        private void saveTask(int taskId) {
            IServerApi serverApi = ApiManager.getInstance().getServerApi();
            if (subscriptions == null) {
                subscriptions = new CompositeSubscription();
            }
            subscriptions.add(serverApi.saveLearnTask(AccountUtils.getToken(), taskId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<SaveTaskRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(SaveTaskRes saveTaskRes) {
                            AppLogger.info(activity, "taskDownlaodBean id " + taskId + " status save " + saveTaskRes.data);
                        }
                    }));
        }

        /**
         * Runs on the raw thread started by createNetworkSource. Every task in every group is
         * stored under the activity's secondCategory and classes as they are when this runs.
         */
        private void saveTasksToDb(Map<Integer, List<PrivateSchoolTask>> tasks) {
            if (tasks == null || tasks.isEmpty()) {
                return;
            }
            LearningDataManager learningDataManager = ApiManager.getInstance().getDbApi();
            for (Integer categoryId : tasks.keySet()) {
                List<PrivateSchoolTask> dtoDownloadTasks = tasks.get(categoryId);
                if (dtoDownloadTasks != null && dtoDownloadTasks.size() > 0) {
                    for (PrivateSchoolTask dtoDownloadTask : dtoDownloadTasks) {
                        learningDataManager.saveTask(dtoDownloadTask, activity.secondCategory, activity.classes);
                    }
                }
            }
        }

        /**
         * Groups the cached rows by their category id, parsing each row's JSON into a task that
         * keeps a link to its row. For example, rows in categories 5, 5 and 7 become {5: [a, b],
         * 7: [c]}; with no rows the map is empty.
         */
        private Map<Integer, List<PrivateSchoolTask>> queryTasksFromDb(int secondCategory, String classes, int offset) {
            LearningDataManager learningDataManager = ApiManager.getInstance().getDbApi();
            List<DBDetailTask> dbDetailTasks = learningDataManager.queryTasksByDayOffset(secondCategory, classes, offset);

            Map<Integer, List<PrivateSchoolTask>> dtoDownloadTaskMap = new HashMap<>();
            Gson gson = new Gson();
            if (dbDetailTasks != null) {
                for (DBDetailTask dbDetailTask : dbDetailTasks) {
                    int categoryId = dbDetailTask.getDCategoryId();
                    if (dtoDownloadTaskMap.containsKey(categoryId)) {
                        List<PrivateSchoolTask> taskList = dtoDownloadTaskMap.get(categoryId);
                        PrivateSchoolTask privateSchoolTask = gson.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
                        privateSchoolTask.dbDetailTask = dbDetailTask;
                        taskList.add(privateSchoolTask);
                    } else {
                        List<PrivateSchoolTask> taskList = new ArrayList<>();
                        PrivateSchoolTask privateSchoolTask = gson.fromJson(dbDetailTask.getDTaskJson(), PrivateSchoolTask.class);
                        privateSchoolTask.dbDetailTask = dbDetailTask;
                        taskList.add(privateSchoolTask);
                        dtoDownloadTaskMap.put(categoryId, taskList);
                    }
                }
            }
            return dtoDownloadTaskMap;
        }

        /**
         * For each non-empty group of the map returned by sortTasksByKey, emits one phase header
         * built from the group's first task, then each task row followed by its knowledge rows.
         * For task rows, position is 2 when the task has knowledge rows, 0 for the group's last
         * task, and 1 otherwise; for knowledge rows it is 0 for the last one and 3 otherwise. For
         * example, tasks [A with two knowledge items, B] give header, A(2), k1(3), k2(0), B(0).
         */
        private List<SchoolTaskItem> buildItems(Map<Integer, List<PrivateSchoolTask>> originMap) {
            final com.garledor.android.download.DownloadManager downloadManager = com.garledor.android.download.DownloadManager.getInstance(getActivity());
            List<SchoolTaskItem> items = new ArrayList<>();
            Map<Integer, List<PrivateSchoolTask>> data = DownloadListUtils.sortTasksByKey(originMap);

            for (Integer categoryId : data.keySet()) {
                List<PrivateSchoolTask> items1 = data.get(categoryId);
                if (items1 != null && items1.size() > 0) {
                    SchoolTaskItem phase = new SchoolTaskItem();

                    PrivateSchoolTask task = items1.get(0);
                    phase.sortIndex = task.categoryId;
                    phase.title = task.categoryName;
                    phase.type = 0;
                    phase.setTask(task);
                    items.add(phase);

                    for (int i = 0; i < items1.size(); i++) {
                        SchoolTaskItem item = new SchoolTaskItem();
                        PrivateSchoolTask task1 = items1.get(i);
                        item.type = 1;
                        item.setTask(task1);
                        item.downloadItem = new DownloadTaskItem(task1, downloadManager);
                        if (task1.mKnowledgeDtos != null && task1.mKnowledgeDtos.size() > 0) {
                            item.position = 2;
                        } else if (items1.size() - i == 1) {
                            item.position = 0;
                        } else {
                            item.position = 1;
                        }
                        items.add(item);
                        if (task1.mKnowledgeDtos != null && task1.mKnowledgeDtos.size() > 0) {
                            final int count = task1.mKnowledgeDtos.size();
                            for (int j = 0; j < count; j++) {
                                SchoolTaskItem item1 = new SchoolTaskItem();
                                item1.setKnowledgeTask(task1, task1.mKnowledgeDtos.get(j));
                                if (count - 1 == j) {
                                    item1.position = 0;
                                } else {
                                    item1.position = 3;
                                }
                                items.add(item1);
                            }
                        }
                    }
                }
            }
            return items;
        }

        /**
         * With a cached udbToken, only the online-task details are fetched. Otherwise a combined
         * request returns both the token and the task; the token is cached for later calls, and
         * the room is entered only when the token is present. Failures of either request show the
         * same "token failed" toast.
         */
        private void openLiveRoom(final Fragment fragment, final int taskId) {
            IServerApi serverApi = ApiManager.getInstance().getServerApi();
            if (subscriptions == null) {
                subscriptions = new CompositeSubscription();
            }
            if (AccountUtils.udbToken != null) {
                subscriptions.add(serverApi.getOnlineTasks(AccountUtils.getToken(), taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<OnlineTaskRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(getActivity(), R.string.get_udb_token_fail);
                            }

                            @Override
                            public void onNext(OnlineTaskRes onlineTaskRes) {
                                OnlineTaskRes.OnlineTask onlineTask = onlineTaskRes.data;
                                if (onlineTask != null) {
                                    LiveEntrance.enterChannel(activity, onlineTask.topid, onlineTask.sid,
                                            onlineTask.lastLessonId, onlineTask.cname, 0L);
                                }
                            }
                        }));
            } else {
                subscriptions.add(serverApi.getUdbTaskInfo(AccountUtils.getToken(), taskId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<UdbTaskInfo>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtil.showToast(getActivity(), R.string.get_udb_token_fail);
                            }

                            @Override
                            public void onNext(UdbTaskInfo udbTaskInfo) {
                                UdbToken udbToken = udbTaskInfo.udbToken.data;
                                OnlineTaskRes.OnlineTask onlineTask = udbTaskInfo.onlineTask.data;
                                if (udbToken != null) {
                                    AccountUtils.udbToken = udbToken;
                                    if (onlineTask != null) {
                                        LiveEntrance.enterChannel(activity, onlineTask.topid, onlineTask.sid,
                                                onlineTask.lastLessonId, onlineTask.cname, 0L);
                                    }
                                } else {
                                    ToastUtil.showToast(getActivity(), R.string.get_udb_token_fail);
                                }
                            }
                        }));
            }
        }
    }
}
