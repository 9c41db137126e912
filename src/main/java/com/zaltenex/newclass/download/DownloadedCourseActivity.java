/*
 * Lists the downloaded courses of one good within one category. start puts the good and the
 * category id into the intent; onCreate finishes at once if the good is missing, otherwise asks a
 * DownloadGroupPresenterImpl for the groups. showLessons refills the courses array that the
 * adapter and click listener both read by index. Tapping a row logs an analytics event and opens
 * AlreadyDownloadDetailActivity with that group's lesson ids, goodsId, categoryId and courseId.
 */
package com.zaltenex.newclass.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.SparseArrayConverter;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadedCourseGroup;
import com.umeng.pro.DownloadedGoodsSummary;

/**
 * 展示某一分类下已下载的课程列表
 */
public class DownloadedCourseActivity extends AppBaseActivity implements LessonDownloadView {

    private DownloadGroupPresenterImpl presenter;

    private CourseListAdapter adapter;

    /**
     * Read by index with valueAt, so rows follow the array's ascending key order.
     */
    private SparseArray<DownloadedCourseGroup> courses = new SparseArray<>();

    /**
     * Reports the screen as active until finish has started.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_course);
        DownloadedGoodsSummary good = getIntent().getParcelableExtra("extra_download_good");
        // Returning before any adapter or presenter exists means no load is started for a missing
        // good.
        if (good == null) {
            finish();
            return;
        }
        // A missing extra yields 0, which is then passed to the load as the category.
        int category = getIntent().getIntExtra("extra_category_id", 0);
        RecyclerView mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, RecyclerView.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, 1));
        mRecyclerView.setAdapter(adapter = new CourseListAdapter());
        TextView tvHeaderName = findViewById(R.id.tv_header_good_name);
        tvHeaderName.setText(good.goodsName);
        DownloadGroupPresenterImpl downloadGroupPresenter = new DownloadGroupPresenterImpl(
                com.garledor.android.download.DownloadManager.getInstance(this),
                DatabaseManager.getInstance().getDaoSession(),
                this);
        presenter = downloadGroupPresenter;
        // Loads by good.goodsId and the category. Results arrive in showLessons.
        downloadGroupPresenter.loadDownloadGroups(good.goodsId, category);
    }

    /**
     * Sets both extras onCreate reads; DownloadedCategoryActivity passes the clicked row's
     * categoryId here.
     */
    public static void start(Context context, DownloadedGoodsSummary summary, int categoryId) {
        Intent starter = new Intent(context, DownloadedCourseActivity.class);
        starter.putExtra("extra_download_good", summary);
        starter.putExtra("extra_category_id", categoryId);
        context.startActivity(starter);
    }

    /**
     * Nothing is stored here; the presenter is created and held in onCreate.
     */
    @Override
    public void setPresenter(LessonDownloadPresenter2 presenter) {

    }

    @Override
    public void showLessons(SparseArray<DownloadedCourseGroup> courseInfos) {
        // Hands the result to SparseArrayConverter.copyTo with courses as the target, so the
        // adapter keeps reading the same array, then redraws the list.
        SparseArrayConverter.copyTo(courseInfos, courses);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(Throwable error) {

    }

    private class CourseListAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return courses.size();
        }

        @Override
        public void onBindViewHolder(
                RecyclerView.ViewHolder holder,
                int position) {
            if (holder instanceof CourseListViewHolder) {
                // position is an index into courses, not a key: with keys 3 and 9, position 1
                // reads the group under key 9.
                DownloadedCourseGroup courseInfo = courses.valueAt(position);
                CourseListViewHolder courseHolder = (CourseListViewHolder) holder;
                courseHolder.nameText.setText(courseInfo.courseName);
                courseHolder.countText.setText("已下载" + courseInfo.count);
                // The click listener reads this position back to find the same group.
                holder.itemView.setTag(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(
                ViewGroup parent,
                int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloaded_course, parent, false);
            return new CourseListViewHolder(v);
        }

        private class CourseListViewHolder extends RecyclerView.ViewHolder {
            TextView nameText;
            TextView countText;

            public CourseListViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_course_name);
                countText = itemView.findViewById(R.id.tv_count);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "DownloadedCourses_clickProducts");
                        // Uses the tag written in onBindViewHolder as an index into courses, the
                        // same way binding does.
                        int position = (int) v.getTag();
                        DownloadedCourseGroup courseInfo = courses.valueAt(position);
                        // Only the four identifiers are passed; the detail screen gets no course
                        // name or type from here.
                        AlreadyDownloadDetailActivity.start(v.getContext(),
                                courseInfo.lessonIds,
                                courseInfo.goodsId,
                                courseInfo.categoryId,
                                courseInfo.courseId);
                    }
                });
            }
        }
    }
}
