/*
 * Lists the courses that have homework lessons and opens a course's lesson groups when its row is
 * tapped. onCreate reads the course ids and goods id from the intent, then logout() asks the
 * presenter for lessons. The result arrives through the WrongHomeworkView callbacks showLessons
 * and showError. showLessons keeps only courses that have a record in the local course store for
 * the current user. It fills courseNames and courseLessons in the same order, so one adapter
 * position indexes both. The title bar's right action opens the wrong-question collection for the
 * same course ids and goods id.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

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
import com.velrono.data.models.LessonGroup;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.wrongcollect.WrongCollectActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

public class HomeworkCourseListActivity extends AppBaseActivity implements WrongHomeworkView {
    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private CourseAdapter adapter;
    private WrongHomeworkPresenter presenter;
    /**
     * Display names kept in the same order as the keys of courseLessons. Index i of both refers to
     * the same course, and the row click relies on that.
     */
    private List<String> courseNames = new ArrayList<>(0);
    private ArrayList<Integer> courseIds;
    private int goodsId;
    /**
     * Lesson groups keyed by course id, holding only courses whose local record was found. A new
     * array is built on each showLessons call.
     */
    private SparseArray<List<LessonGroup>> courseLessons;

    /**
     * The course ids and goods id travel as intent extras, and onCreate reads them back under the
     * same keys.
     */
    public static void start(Context context, ArrayList<Integer> courseIds, int goodsId) {
        Intent intent = new Intent(context, HomeworkCourseListActivity.class);
        intent.putExtra("extra_course_ids", courseIds);
        intent.putExtra("extra_goods_id", goodsId);
        context.startActivity(intent);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity starts finishing.
        return !isFinishing();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_course_list);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar1) {
                WrongCollectActivity.start(v.getContext(), courseIds, goodsId);
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        statusView = findViewById(R.id.status_view);
        // Hidden until a load ends with no courses or with an error.
        statusView.setVisibility(View.GONE);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap on the status view, which shows only the empty or error state, repeats the
                // lesson request.
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new CourseAdapter();
        recyclerView.setAdapter(adapter);
        // getIntegerArrayListExtra returns null when the extra is absent, and that value goes as
        // is to the presenter.
        courseIds = getIntent().getIntegerArrayListExtra("extra_course_ids");
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        // The presenter must exist before logout() on the next line, because logout() calls it.
        presenter = new WrongHomeworkPresenterImpl(this);
        logout();
    }

    // Shows the progress dialog and requests the lessons of the given courses
    private void logout() {
        ProgressDialogUtils.showProgress(this);
        presenter.requestLessons(courseIds);
    }

    @Override
    public void setPresenter(WrongHomeworkPresenter presenter) {

    }

    @Override
    public void showLessons(SparseArray<List<LessonGroup>> courseLessons) {
        // A new array and a cleared name list drop courses from any earlier load before the new
        // ones are added.
        this.courseLessons = new SparseArray<>();
        int size = courseLessons.size();
        courseNames.clear();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                int key = courseLessons.keyAt(i);
                // Courses missing from the local store are skipped in both collections, which
                // keeps names and lessons aligned. For example, keys 5, 8 and 9 with no record for
                // 8 give names for 5 and 9 at positions 0 and 1.
                Course course = DaoManager.getInstance().getCourseDao().findCourse(key, AccountUtils.getUserId());
                if (course != null) {
                    courseNames.add(course.name);
                    this.courseLessons.put(key, courseLessons.valueAt(i));
                }
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else {
            // No courses came back, so the empty message takes the list's place.
            recyclerView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.showEmptyText("本科目中还没有课后作业呢。");
        }

        // The progress dialog opened in logout() is closed on both branches.
        ProgressDialogUtils.dismissProgress();
    }


    @Override
    public void showError(Throwable e) {
        // The error state replaces the list, and a tap on the status view retries through
        // logout().
        recyclerView.setVisibility(View.GONE);
        statusView.showLoadErrorDefault();
        ProgressDialogUtils.dismissProgress();
    }

    private class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {
        @Override
        public void onBindViewHolder(CourseViewHolder holder, int position) {
            holder.textView.setText(courseNames.get(position));
            // The position is stored as the tag because the click listener is set once per holder
            // and must find out which row the holder currently shows.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return courseNames.size();
        }

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_text_arrow, parent, false);
            return new CourseViewHolder(itemView);
        }


        class CourseViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;

            public CourseViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.text);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // 添加友盟统计-点击作业科目类型
                        UmengEventTracker.trackUmengEvent(getApplicationContext(),"LessonsHomework_clickProduct");
                        int position = (int) v.getTag();
                        // keyAt(position) gives the course id because courseLessons was filled in
                        // the same order as courseNames.
                        int courseId = courseLessons.keyAt(position);
                        List<LessonGroup> lessonGroups = courseLessons.get(courseId);
                        // The list is cast to ArrayList to match the start signature, which puts
                        // it in the intent as a parcelable list.
                        HomeworkListActivity.start(v.getContext(), (ArrayList<LessonGroup>) lessonGroups, courseId, goodsId);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
