/*
 * Lists the lessons of one course schedule so the user can open each lesson's homework. The
 * lessons arrive through the static scheduleLessonsMap, keyed by the "schedule" extra. A missing
 * or empty list shows a no-data page; otherwise a receiver is registered and a one-page ViewPager
 * is built with its tab strip hidden. The page's HomeworkListFragment keeps its own copy of the
 * lessons and of the user's question record, which is read from the database at setup and read
 * again when "action_save_quetion_record" arrives, then the list is refreshed. Tapping a row opens
 * LessonHomeworkAnswerActivity through showFinishOptions.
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
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.homework.adapter.CourseScheduleHomeworkListAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseScheduleHomeworkListActivity extends AppBaseActivity {

    @BindView(R.id.pager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.rl_no_data)
    RelativeLayout mWarnNoData;

    @BindView(R.id.tv_error_page_desc)
    TextView tv_error_page_desc;

    @BindView(R.id.iv_error_page)
    ImageView iv_error_page;

    /**
     * Hands lesson lists in by schedule id. The caller puts the list before starting, and
     * onDestroy removes the entry when the screen is finishing.
     */
    public static HashMap<Integer, List<DBScheduleLesson>> scheduleLessonsMap = new HashMap<>(1);//用于传递
    /**
     * Whether this is null or empty decides both whether the receiver is registered in onCreate
     * and whether it is unregistered in onDestroy. It is not reassigned after onCreate, so the two
     * checks agree.
     */
    private List<DBScheduleLesson> lessons;
    private int scheduleId;
    private int goodsId;
    /**
     * Read in logout and handed to each fragment that getItem creates.
     */
    DBQuestionRecord questionRecord;

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "action_save_quetion_record" leads to a reload; "action_homework_finish" is
            // registered but falls through here.
            if (!action.equals("action_homework_finish") && action.equals("action_save_quetion_record")) {
                DBQuestionRecord record = new DBQuestionRecord();
                record.setUserId(AccountUtils.getUserId());
                record.setSource(1);
                DBQuestionRecord questionRecord = ApiManager.getInstance().getDbApi().queryQuestionRecord(record);
                // Finds the fragment on the current page by the tag that instantiateItem recorded
                // for it.
                HomeworkListFragment homeworkListFragment = (HomeworkListFragment)
                        ((HomeworkPagerAdapter)mViewPager.getAdapter())
                                .getFragment(mViewPager.getCurrentItem());
                homeworkListFragment.setQuestionRecord(questionRecord);
                homeworkListFragment.refreshList();
            }
        }
    };

    /**
     * Despite its name, this sets up the page. It reads the user's record with source 1 and builds
     * the one-page adapter, and it must run after ButterKnife.bind because it uses the bound
     * views. The tab strip is hidden since there is only one page.
     */
    private void logout() {
        DBQuestionRecord record = new DBQuestionRecord();
        record.setUserId(AccountUtils.getUserId());
        record.setSource(1);
        questionRecord = ApiManager.getInstance().getDbApi().queryQuestionRecord(record);
        mTabLayout.setVisibility(View.GONE);

        HomeworkPagerAdapter homeworkTabPagerAdapter =
                new HomeworkPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(homeworkTabPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homewrok_list);
        ButterKnife.bind(this);

        // A missing "schedule" extra gives 0, and that key is looked up like any other.
        scheduleId = getIntent().getIntExtra("schedule", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        lessons = scheduleLessonsMap.get(scheduleId);
        // With no lessons, the empty-data page is shown with no click handler, and no pager or
        // receiver is set up.
        if (lessons == null || lessons.size() == 0) {
            mWarnNoData.setVisibility(View.VISIBLE);
            tv_error_page_desc.setText("老师暂未下发作业");
            iv_error_page.setImageResource(R.mipmap.icon_empty_data);
            mWarnNoData.setOnClickListener(null);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_homework_finish");
            intentFilter.addAction("action_save_quetion_record");
            registerReceiver(resultReceiver, intentFilter);
            logout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 只有在有作业时才注册了广播
        if (lessons != null && lessons.size() != 0) {
            // This condition matches the one in onCreate, so the receiver is unregistered only
            // when it was registered.
            unregisterReceiver(resultReceiver);
        }
        // Removes the entry, even when it was empty, once the screen is finishing, so the static
        // map does not keep lists after the screen is gone; a screen made again keeps it.
        if (isFinishing()) {
            scheduleLessonsMap.remove(scheduleId);
        }
    }


    /**
     * Supplies the single HomeworkListFragment and remembers each page's FragmentManager tag so
     * that the receiver can reach that page's fragment later.
     */
    public class HomeworkPagerAdapter extends FragmentPagerAdapter {
        private SparseArray fragmentTags;
        private String[] titles;

        public HomeworkPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentTags = new SparseArray(2);
            // getPageTitle indexes this array by position; with one page only entry 0 is read.
            this.titles = CourseScheduleHomeworkListActivity.this.getResources().getStringArray(R.array.lesson_type);

        }

        /**
         * Returns null while no tag has been recorded for the position, which is before
         * instantiateItem has run for it.
         */
        public Fragment getFragment(int position) {
            String tag = (String) this.fragmentTags.get(position);
            return (Fragment)(TextUtils.isEmpty(tag) ? null : CourseScheduleHomeworkListActivity.this.getSupportFragmentManager().findFragmentByTag(tag));
        }

        /**
         * Only called for pages the FragmentManager does not already hold. A restored fragment
         * gets its lessons in instantiateItem but misses the question record until the receiver
         * updates it.
         */
        @Override
        public Fragment getItem(int position) {
            HomeworkListFragment fragment = HomeworkListFragment.newInstance(goodsId);
            fragment.setQuestionRecord(questionRecord);
            fragment.setLessons(lessons);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records the tag for both new and reattached fragments so getFragment can find
            // either, and hands either the lessons, which a reattached one did not get from getItem.
            Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                this.fragmentTags.put(position, ((Fragment)item).getTag());
                ((HomeworkListFragment)item).setLessons(lessons);
            }
            return item;
        }

        @Override
        public int getCount() {
            // A single page, which is why the tab strip is hidden.
            return 1;
        }
    }
    /**
     * Holds a copy of the lessons and the question record. It builds its list adapter from them in
     * onCreateView, and its setters also push new values into the adapter once it exists, so
     * values set before the view is created still reach the list.
     */
    public static class HomeworkListFragment extends AppBaseFragment implements AdapterView.OnItemClickListener {

        private ListView listView;
        private CourseScheduleHomeworkListAdapter adapter;

        private int goodsId;

        DBQuestionRecord questionRecord;
        /**
         * Starts as an empty list, never null, so onCreateView can hand it to the adapter even if
         * setLessons was not called first.
         */
        private List<DBScheduleLesson> lessons = new ArrayList<>(0);

        /**
         * goodsId is stored in the arguments, so it survives the fragment being re-created and is
         * read back in onCreate.
         */
        public static HomeworkListFragment newInstance(int goodsId) {
            HomeworkListFragment fragment = new HomeworkListFragment();
            Bundle bundle = new Bundle(1);
            bundle.putInt("goods_id", goodsId);
            fragment.setArguments(bundle);
            return fragment;
        }

        /**
         * Before onCreateView has built the adapter, this does nothing.
         */
        public void refreshList() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        /**
         * The record is kept so that an adapter built later in onCreateView also gets it.
         */
        public void setQuestionRecord(DBQuestionRecord questionRecord) {
            this.questionRecord = questionRecord;
            if (adapter != null) {
                adapter.setQuestionRecord(questionRecord);
            }
        }

        /**
         * Copies rather than keeps the caller's list. The adapter, if present, keeps its own copy,
         * so it is given the new list before notify.
         */
        public void setLessons(@NonNull List<DBScheduleLesson> lessons) {
            this.lessons.clear();
            this.lessons.addAll(lessons);
            if(adapter != null) {
                adapter.setData(this.lessons);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments is set only by newInstance, which is how getItem creates these
            // fragments.
            this.goodsId = getArguments().getInt("goods_id");
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_homework_list, null);
            listView = (ListView) v.findViewById(R.id.list_view);

            adapter = new CourseScheduleHomeworkListAdapter(getActivity());
            // The adapter gets the record and the current copy of the lessons before it is
            // attached to the list.
            adapter.setQuestionRecord(questionRecord);
            adapter.setData(lessons);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);

            return v;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DBScheduleLesson item = adapter.getItem(position);
            UmengEventTracker.trackUmengEvent(getContext(), "LessonsHomework_clickLessons");
            UmengEventTracker.trackUmengEvent(getActivity(),"LearningCenter_Do_Homework");
            // The last argument is true only when the lesson's work status equals 1. The goodsId
            // comes from the fragment's arguments.
            LessonHomeworkAnswerActivity.showFinishOptions(
                    getActivity(),
                    item.getHqProductId(),
                    item.getLessonId(),
                    item.getHqLessonId(),
                    null,
                    0L,
                    item.getHomeworkProgress(),
                    goodsId,
                    item.getLessonWorkStatus() == 1);
            // The analytics tracking call runs after the answer screen has been requested.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }
}
