/*
 * Shows wrong-homework lessons in tabs, one page per lesson group, each page listing lessons that
 * have recorded errors. onCreate takes one of two paths: prebuilt groups passed through start are
 * shown at once, or, given a course, logout fetches the error map and then loadLessons fetches the
 * course's lesson list, keeps lessons whose id appears in that map, and fills lessonGroups.
 * setupViewPager then builds HomeworkPagerAdapter, which reads lessonGroups to create one
 * HomeworkListFragment per group. Tapping a lesson opens the question screen with its error
 * question IDs; tapping the no-data view repeats the fetch.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.HomeworkError;
import com.velrono.data.server.response.HomeworkErrorRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.homework.adapter.WrongHomeworkListAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.WrongHomeworkLesson;
import com.umeng.pro.WrongHomeworkLessonGroup;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class WrongHomeworkListActivity extends AppBaseActivity {

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout mWarnNoData;

    /**
     * Found without ButterKnife in onCreate; showEmpty writes the empty-state text into it.
     */
    private TextView errorPageDesc;

    private int courseId;
    private int goodsId;
    /**
     * Error lists keyed by the lesson id as a decimal string; set by logout before loadLessons
     * reads it.
     */
    private Map<String, List<HomeworkError>> errorsByLesson;
    /**
     * Groups backing the pager: replaced by the intent's groups in onCreate or appended to by
     * loadLessons; the adapter reads it live for its count and page data.
     */
    private List<WrongHomeworkLessonGroup> lessonGroups = new ArrayList<>();

    TitleBar titleBar;

    /**
     * First step of the fetch path. The progress dialog shown on subscribe is left open when
     * errors exist, because loadLessons dismisses it on completion or error; every other outcome
     * dismisses it here.
     */
    private void logout() {
        // Hides the retry view so a retry starts from a clean screen.
        mWarnNoData.setVisibility(View.GONE);
        ApiManager.getInstance().getServerApi().getHomeworkErrors(AccountUtils.getToken(), (Long) null)

                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(WrongHomeworkListActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeworkErrorRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // The no-data view stays clickable, so a tap retries from here.
                        mWarnNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(HomeworkErrorRes getLessonDetailsResponse) {
                        // A null response, null data or empty map counts as no errors and shows
                        // the empty state without requesting lessons.
                        if (getLessonDetailsResponse != null && getLessonDetailsResponse.data != null
                                && getLessonDetailsResponse.data.size() > 0) {
                            errorsByLesson = getLessonDetailsResponse.data;
                            loadLessons(courseId);
                        } else {
                            ProgressDialogUtils.dismissProgress();
                            showEmpty();
                        }
                    }
                });
    }

    /**
     * Tabs are hidden for a single group and shown for two or more, e.g. 1 group gives GONE and 3
     * give VISIBLE; no groups shows the empty state instead.
     */
    private void setupViewPager() {
        if (lessonGroups != null && lessonGroups.size() > 0) {
            mTabLayout.setVisibility(lessonGroups.size() < 2 ? View.GONE : View.VISIBLE);

            HomeworkPagerAdapter adapter = new HomeworkPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            showEmpty();
        }
    }

    private void showEmpty() {
        mWarnNoData.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        errorPageDesc.setText("暂无错题");
    }

    /**
     * Second step of the fetch path; it relies on errorsByLesson already holding the map from
     * logout.
     */
    private void loadLessons(int courseId) {
        mWarnNoData.setVisibility(View.GONE);
        String token = AccountUtils.getToken();
        ApiManager.getInstance().getServerApi().getLessonListPage(courseId, token, AccountUtils.getUserId(), true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonListPage>() {
                    @Override
                    public void onCompleted() {
                        // Closes the dialog opened in logout, covering both the success and the
                        // null-page case.
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                        // Unlike showEmpty, this leaves the tabs and text as they were and only
                        // reveals the retry view.
                        mWarnNoData.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(LessonListPage lessonListPage) {
                        // A null page leaves the screen unchanged; the progress dialog is still
                        // dismissed in onCompleted.
                        if (lessonListPage != null) {
                            List<LessonGroup> groups = lessonListPage.lessonGroups;
                            if (groups.size() > 0) {
                                for (int i = 0; i < groups.size(); i++) {
                                    LessonGroup g = groups.get(i);
                                    // Each group becomes a WrongHomeworkLessonGroup keeping only
                                    // the group id and the matched lessons.
                                    WrongHomeworkLessonGroup wrongHomeworkGroup = new WrongHomeworkLessonGroup();
                                    wrongHomeworkGroup.groupId = g.getGroupId();
                                    List<WrongHomeworkLesson> items = new ArrayList<>();
                                    // A lesson is kept only when its id, turned into a string
                                    // (e.g. 42 becomes "42"), is a key of errorsByLesson; its
                                    // error list is attached to it.
                                    for (DBLesson dbLesson : g.getLessons()) {
                                        if (errorsByLesson.get(dbLesson.getLesson_id() + "") != null) {
                                            WrongHomeworkLesson item = new WrongHomeworkLesson();
                                            item.lesson = dbLesson;
                                            item.errors = errorsByLesson.get(dbLesson.getLesson_id() + "");
                                            items.add(item);
                                        }
                                    }
                                    wrongHomeworkGroup.lessons = items;
                                    // Groups with no lessons that have errors are left out, so
                                    // each tab has at least one lesson.
                                    if (items.size() > 0) {
                                        lessonGroups.add(wrongHomeworkGroup);
                                    }
                                }
                            }

                            // Called even when no group matched, so an empty result reaches
                            // showEmpty.
                            setupViewPager();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homewrok_list);

        // Binding must come before the click listener below, which uses mWarnNoData.
        ButterKnife.bind(this);

        errorPageDesc = findViewById(R.id.tv_error_page_desc);

        titleBar = findViewById(R.id.title_bar);
        // Tapping the no-data view reruns the whole fetch from logout.
        mWarnNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 标题
        titleBar.setTitle("错题");
        titleBar.setLeftText("错题记录");

        Intent intent = getIntent();
        // Groups from start take priority; courseId and goodsId default to 0 when absent.
        ArrayList groups = intent.getParcelableArrayListExtra(EXTRA_ERROR_LESSON_LIST);
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 0);
        goodsId = getIntent().getIntExtra(EXTRA_GOODS_ID, 0);
        if (groups != null) {
            lessonGroups = groups;
            setupViewPager();
        } else {
            // Without groups, a Course under the key course supplies courseId and starts the
            // fetch; with neither extra nothing is loaded.
            Course course = (Course) getIntent().getSerializableExtra("course");
            if (course != null) {
                courseId = course.course_id;
                logout();
            }
        }
    }

    /**
     * Extra keys shared by start and onCreate.
     */
    private static final String EXTRA_ERROR_LESSON_LIST = "extra_error_lesson_list";
    private static final String EXTRA_COURSE_ID = "extra_course_id";
    private static final String EXTRA_GOODS_ID = "extra_goods_id";

    /**
     * Launches this screen with groups already built, so it skips the network fetch.
     */
    public static void start(Context context, ArrayList<WrongHomeworkLessonGroup> groups, int courseId, int goodsId) {
        Intent intent = new Intent(context, WrongHomeworkListActivity.class);
        intent.putExtra(EXTRA_ERROR_LESSON_LIST, groups);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        intent.putExtra(EXTRA_GOODS_ID, goodsId);
        context.startActivity(intent);
    }

    /**
     * One page per entry of lessonGroups, each a HomeworkListFragment for that group's lessons.
     */
    public class HomeworkPagerAdapter extends FragmentPagerAdapter {

        private String[] pageTitles;
        /**
         * Fragment tags by position, filled in instantiateItem.
         */
        private SparseArray fragmentTags = new SparseArray(2);

        public HomeworkPagerAdapter(FragmentManager fm) {
            super(fm);
            // Page titles come from a string resource array indexed by page position, not from the
            // groups.
            pageTitles = getResources().getStringArray(R.array.lesson_type);
        }

        @Override
        public int getCount() {
            // Reads lessonGroups on each call, so the count matches the list the adapter pages
            // over.
            return (lessonGroups != null) ? lessonGroups.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets courseId and goodsId through its arguments and its lessons
            // through updateData, before its view exists.
            HomeworkListFragment fragment = HomeworkListFragment.newInstance(courseId, goodsId);
            fragment.updateData(lessonGroups.get(position).lessons);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * Records each page fragment's tag by position as the pager creates or restores it, and
         * hands it its group's lessons, which a restored fragment did not get from getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object object = super.instantiateItem(container, position);

            if (object instanceof Fragment) {
                Fragment f = (Fragment) object;
                fragmentTags.put(position, f.getTag());
                ((HomeworkListFragment) f).updateData(lessonGroups.get(position).lessons);
            }
            return object;
        }
    }

    /**
     * 错题本下作业列表fragment
     */
    public static class HomeworkListFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {
        private WrongHomeworkListAdapter adapter;
        private ListView listView;
        // 这里使用了按类型分组的数据作为adapter的数据源
        private List<WrongHomeworkLesson> items = new ArrayList<>(0);

        private int courseId;
        private int goodsId;

        /**
         * The ids go into the arguments bundle, which the framework keeps when it recreates the
         * fragment; onCreate reads them back.
         */
        public static HomeworkListFragment newInstance(int courseId, int goodsId) {
            HomeworkListFragment fgt = new HomeworkListFragment();
            Bundle params = new Bundle(1);
            params.putInt("course_id", courseId);
            params.putInt("goods_id", goodsId);
            fgt.setArguments(params);
            return fgt;
        }

        /**
         * Replaces the contents of items. The adapter keeps its own copy of the list it is given
         * in onCreateView, so once it exists it is given items again. Before the view exists only
         * items changes, and the adapter picks it up when created.
         */
        public void updateData(@NonNull List<WrongHomeworkLesson> lessonByGroups) {
            items.clear();
            items.addAll(lessonByGroups);

            if (adapter != null) {
                adapter.setData(items);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            courseId = getArguments().getInt("course_id");
            goodsId = getArguments().getInt("goods_id");

        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A new adapter is made each time the view is created and given items, which
            // updateData may have filled beforehand.
            View view = inflater.inflate(R.layout.fragment_homework_list, null);

            listView = (ListView) view.findViewById(R.id.list_view);
            adapter = new WrongHomeworkListAdapter(getActivity());
            adapter.setData(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            UmengEventTracker.trackUmengEvent(getContext(), "WrongSummary_clickLessons");
            // The tapped lesson's errors supply the question IDs, e.g. errors for questions 7 and
            // 9 give [7, 9].
            List<HomeworkError> errors = ((WrongHomeworkLesson) adapter.getItem(position)).errors;
            ArrayList<Long> qids = new ArrayList<>();
            for (int i = 0; i < errors.size(); i++) {
                qids.add(errors.get(i).questionId);
            }

            // Opens the question screen for this course and lesson with those question IDs; the
            // lesson id is narrowed to int and the remaining arguments are fixed values.
            OldQuestionAnswerActivity.launchQuestionActivity(getActivity(), courseId,
                    ((WrongHomeworkLesson) adapter.getItem(position)).lesson.getLesson_id().intValue(), qids, 0L,
                    0, 3, 1, goodsId);
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }

}
