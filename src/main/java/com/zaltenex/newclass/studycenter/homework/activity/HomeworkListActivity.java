/*
 * Shows one course's homework lessons as tabbed pages, with one page per lesson group, and opens a
 * lesson's questions when it is tapped. onCreate takes the lesson groups from the intent. When
 * they are absent it fetches them through loadHomework, and LessonLoadSubscriber filters them and
 * calls back into logout(). logout() reads the user's question record from the local database and
 * builds the pager, whose fragments receive that record and their group's lessons. A broadcast
 * receiver re-reads the record when answers are saved and pushes it to the fragment on the visible
 * page.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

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
import android.widget.ImageView;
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
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.models.LessonGroup;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.homework.adapter.HomeworkListAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 作业列表页面
 */
public class HomeworkListActivity extends AppBaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these view fields. They stay package-visible so the
     * binding class and LessonLoadSubscriber can set and read them.
     */
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    /**
     * 无作业
     */
    @BindView(R.id.rl_no_data)
    RelativeLayout mWarnNoData;
    @BindView(R.id.iv_error_page)
    ImageView iv_error_page;
    @BindView(R.id.tv_error_page_desc)
    TextView tv_error_page_desc;

    /**
     * 课程下所有的课节
     */
    List<LessonGroup> lessonModels;
    private int courseId;
    private int goodsId;
    /**
     * Set by logout() and handed to each fragment that the pager creates or restores.
     */
    DBQuestionRecord questionRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homewrok_list);
        // Binding must happen before any use of the view fields below.
        ButterKnife.bind(this);
        // Null means no lessons were passed, which triggers a server load. An empty list shows the
        // empty state at once.
        lessonModels = getIntent().getParcelableArrayListExtra("extra_lesson_list_models");
        courseId = getIntent().getIntExtra("extra_course_id", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_homework_finish");
        intentFilter.addAction("action_save_quetion_record");
        // Registered before any load so that answer-record saves are seen for the whole life of
        // the screen. It is unregistered in onDestroy.
        registerReceiver(finishReceiver, intentFilter);

        if (lessonModels != null) {
            if (lessonModels.size() > 0) {
                logout();
            } else {
                mWarnNoData.setVisibility(View.VISIBLE);
                tv_error_page_desc.setText("老师暂未下发作业");
                iv_error_page.setImageResource(R.mipmap.icon_empty_data);
                mWarnNoData.setOnClickListener(null);
            }
        } else {
            loadHomework(courseId);
        }

        // This listener is installed after the branches above, so whichever branch ran, a tap on
        // the no-data view reloads from the server. LessonLoadSubscriber later replaces this
        // listener or clears it.
        mWarnNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadHomework(courseId);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    // Loads the question record and sets up the tabs and pages for the lesson groups
    final void logout() {
        // The query record carries only the user id and source, and it is passed to
        // queryQuestionRecord to fetch this user's stored record.
        DBQuestionRecord dbQuestionRecord = new DBQuestionRecord();
        dbQuestionRecord.setUserId(AccountUtils.getUserId());
        dbQuestionRecord.setSource(1);
        questionRecord = ApiManager.getInstance().getDbApi().queryQuestionRecord(dbQuestionRecord);
        // Tabs are shown only with at least two groups. A single group gets one page and no tab
        // strip.
        mTabLayout.setVisibility(lessonModels.size() < 2 ? View.GONE : View.VISIBLE);
        // A new adapter is made on each call, so a later reload rebuilds every page from the
        // current lessonModels and questionRecord.
        HomeworkPagerAdapter homeworkPagerAdapter = new HomeworkPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(homeworkPagerAdapter);
        // setupWithViewPager reads the adapter's page titles, so it must come after setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    /**
     * Hides the no-data view and fetches the course's lesson list. LessonLoadSubscriber then fills
     * lessonModels and calls logout(), or shows an empty or error state.
     */
    final void loadHomework(int courseId) {
        mWarnNoData.setVisibility(View.GONE);
        // The request runs on the io scheduler. doOnSubscribe runs on the scheduler of the
        // subscribeOn below it, which is the main thread, so the progress dialog is shown from the
        // UI thread.
        ApiManager.getInstance()
                .getServerApi()
                .getLessonListPage(courseId, AccountUtils.getToken(), AccountUtils.getUserId(), true)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(
                        new Action0() {
                            @Override
                            public void call() {
                                ProgressDialogUtils.showProgress(HomeworkListActivity.this);
                            }
                        }
                )
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LessonLoadSubscriber(this, courseId));
    }


    /**
     * Creates one HomeworkListFragment per lesson group. It records each fragment's tag by
     * position so the receiver can reach the live fragment.
     */
    public class HomeworkPagerAdapter extends FragmentPagerAdapter {

        private SparseArray fragmentTags = new SparseArray(2);
        private String[] pageTitles;

        public HomeworkPagerAdapter(FragmentManager fm) {
            super(fm);
            // Titles come from a string array indexed by page position, so it needs at least as
            // many entries as lessonModels has groups.
            pageTitles = getResources().getStringArray(R.array.lesson_type);
        }

        /**
         * Return the Fragment associated with a specified position.
         */
        public Fragment getExistingFragment(int position) {
            // Returns null for a page that has not been instantiated yet, because no tag was
            // stored for it.
            String tag = (String) fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            return getSupportFragmentManager().findFragmentByTag(tag);
        }

        @Override
        public int getCount() {
            return lessonModels != null ? lessonModels.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // getItem runs only when the fragment manager holds no fragment for this position.
            HomeworkListFragment fragment = HomeworkListFragment.newInstance(courseId, goodsId);
            fragment.setQuestionRecord(questionRecord);
            fragment.setLessons(lessonModels.get(position).getLessons());
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super returns either a fragment restored by the manager or a new one from getItem.
            // Its tag is what findFragmentByTag needs later.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                fragmentTags.put(position, ((Fragment) object).getTag());
            }
            // The data is pushed again here because a restored fragment never went through getItem
            // and holds no lessons or record.
            if (object instanceof HomeworkListFragment) {
                ((HomeworkListFragment) object).setQuestionRecord(questionRecord);
                ((HomeworkListFragment) object).setLessons(lessonModels.get(position).getLessons());
            }
            return object;
        }
    }

    /**
     * One page of lessons. courseId and goodsId survive recreation through the fragment arguments.
     * The lessons and questionRecord are set by the pager after creation and are not saved in
     * those arguments.
     */
    public static class HomeworkListFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {
        private ListView listView;
        private HomeworkListAdapter adapter;
        private int courseId;
        private int goodsId;
        /**
         * Starts empty so onCreateView can hand it to the adapter before setLessons has run.
         * setLessons refills this same instance.
         */
        private List<DBLesson> lessons = new ArrayList<>(0);
        DBQuestionRecord questionRecord;

        public static HomeworkListFragment newInstance(int courseId, int goodsId) {
            HomeworkListFragment fragment = new HomeworkListFragment();
            Bundle args = new Bundle(1);
            args.putInt("course_id", courseId);
            args.putInt("goods_id", goodsId);
            fragment.setArguments(args);
            return fragment;
        }

        public void refreshAdapter() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        public void setQuestionRecord(DBQuestionRecord questionRecord) {
            this.questionRecord = questionRecord;
            // Before onCreateView there is no adapter yet, so the record is only stored and then
            // passed on when the adapter is created.
            if (adapter != null) {
                adapter.setQuestionRecord(questionRecord);
            }
        }

        public void setLessons(@NonNull List<DBLesson> lessons) {
            this.lessons.clear();
            this.lessons.addAll(lessons);
            if (adapter != null) {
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
            Bundle args = getArguments();
            // Relies on the arguments set in newInstance.
            courseId = args.getInt("course_id");
            goodsId = args.getInt("goods_id");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_homework_list, null);
            listView = rootView.findViewById(R.id.list_view);
            adapter = new HomeworkListAdapter(getActivity());
            adapter.setQuestionRecord(questionRecord);
            adapter.setData(lessons);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            return rootView;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DBLesson lesson = adapter.getItem(position);
            // 添加友盟统计-点击课节
            UmengEventTracker.trackUmengEvent(getContext(), "LessonsHomework_clickLessons");
            // A lesson without question ids gets a toast. Otherwise the question screen opens with
            // the lesson's progress and whether its homework was done.
            if (lesson.questionIds == null || lesson.questionIds.size() <= 0) {
                ToastUtil.showMessage2(getContext(), "老师暂未下发作业 ");
            } else {
                UmengEventTracker.trackUmengEvent(getActivity(), "LearningCenter_Do_Homework");
                OldQuestionAnswerActivity.startFromLesson(getActivity(), courseId, adapter.getItem(position),
                        lesson.getHomeworkProgress(), goodsId, lesson.getSafeHasDoHomework());
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }

    /**
     * Only the save action does any work. It re-reads the answer record with the same query as
     * logout() and pushes it into the current page's fragment.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (intentAction.equals("action_homework_finish")) {
            } else if (intentAction.equals("action_save_quetion_record")) {
                //更新作业完成情况
                DBQuestionRecord dbQuestionRecord = new DBQuestionRecord();
                dbQuestionRecord.setUserId(AccountUtils.getUserId());
                dbQuestionRecord.setSource(1);
                DBQuestionRecord dbQuestionRecord1 = ApiManager.getInstance().getDbApi().queryQuestionRecord(dbQuestionRecord);
                // The current page's fragment is found through the tag that instantiateItem stored
                // for its position.
                HomeworkListFragment fragment = (HomeworkListFragment) ((HomeworkPagerAdapter) mViewPager.getAdapter()).getExistingFragment(mViewPager.getCurrentItem());
                fragment.setQuestionRecord(dbQuestionRecord1);
                fragment.refreshAdapter();
            }
        }

    };

    /**
     * The lesson groups travel as a parcelable list under this key. Passing null makes onCreate
     * fetch them from the server.
     */
    public static void start(Context context, ArrayList<LessonGroup> courseLessons, int courseId, int goodsId) {
        Intent intent = new Intent(context, HomeworkListActivity.class);
        intent.putExtra("extra_lesson_list_models", courseLessons);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }
}
