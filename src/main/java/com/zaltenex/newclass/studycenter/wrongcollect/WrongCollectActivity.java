/*
 * Screen that lists the courses holding wrong homework answers and opens a per-course list when a
 * row is tapped. start() packs the course ids and a goods id into the Intent. onCreate reads them
 * back, shows a progress dialog and asks WrongCollectPresenterImpl to load data. The presenter
 * calls back into showWrongCollect or showError on the main thread, and both paths dismiss the
 * dialog. The courses list is shared by reference with CourseAdapter, and courseHomeworkMap keeps
 * the loaded groups so that a row click can find the lessons for its course id.
 */
package com.zaltenex.newclass.studycenter.wrongcollect;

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
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.homework.activity.WrongHomeworkListActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.WrongHomeworkLessonGroup;

import java.util.ArrayList;
import java.util.List;

public class WrongCollectActivity extends AppBaseActivity implements WrongCollectView {

    private WrongCollectPresenter presenter;

    private RecyclerView recyclerView;
    private CourseAdapter adapter;
    /**
     * This same list instance is handed to CourseAdapter, so clearing and refilling it here,
     * followed by notifyDataSetChanged, is how the adapter gets new rows.
     */
    private List<Course> courses = new ArrayList<>(0);
    /**
     * Holds the last map given to showWrongCollect; it stays null until data arrives, and click
     * handling reads it.
     */
    private SparseArray<List<WrongHomeworkLessonGroup>> courseHomeworkMap;
    private LoadingDataStatusView statusView;

    private ArrayList<Integer> courseIds;
    private int goodsId;

    public static void start(Context context, ArrayList<Integer> courseIds, int goodsId) {
        Intent starter = new Intent(context, WrongCollectActivity.class);
        // These two extra keys must match the ones read in onCreate; if goods id is missing, it
        // defaults to 0.
        starter.putExtra("extra_course_ids", courseIds);
        starter.putExtra("extra_goods_id", goodsId);
        context.startActivity(starter);
    }

    @Override
    public void setPresenter(WrongCollectPresenter presenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrong_collect);

        // The presenter constructor calls setPresenter(this) on this activity, so the field is
        // filled here by the assignment itself.
        presenter = new WrongCollectPresenterImpl(this);

        courseIds = getIntent().getIntegerArrayListExtra("extra_course_ids");
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("错题汇总");
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new CourseAdapter(courses);
        recyclerView.setAdapter(adapter);
        statusView = findViewById(R.id.status_view);
        statusView.setVisibility(View.GONE);

        // The progress dialog stays up until the presenter reports success or failure, and both of
        // those callbacks dismiss it.
        ProgressDialogUtils.showProgress(this);
        presenter.loadWrongCollect(courseIds);
    }

    @Override
    public void showWrongCollect(SparseArray<List<WrongHomeworkLessonGroup>> wrongHomework) {
        // Keys are read as course ids. Each key produces one row, in key order, and the course
        // comes from the local DAO for the current user.
        this.courseHomeworkMap = wrongHomework;
        courses.clear();
        int typesSize = wrongHomework.size();
        if (typesSize > 0) {
            for (int i = 0; i < typesSize; i++) {
                int key = wrongHomework.keyAt(i);
                // findCourse can return null for a key with no local course; the row is still
                // added, and onBindViewHolder shows it as blank text.
                Course course = DaoManager.getInstance().getCourseDao()
                        .findCourse(key, AccountUtils.getUserId());
                courses.add(course);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
            statusView.showEmptyText("你还没有做错的作业呢，棒棒哒~");
        }
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showError(Throwable e) {
        ProgressDialogUtils.dismissProgress();
        ToastUtil.showMessage2(this, e.getMessage());
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before calling back, so results that arrive while the activity
        // is finishing are dropped.
        return !isFinishing();
    }

    private class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

        private List<Course> courses;

        private CourseAdapter(List<Course> courses) {
            this.courses = courses;
        }

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_simple_text_arrow, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CourseViewHolder holder, int position) {
            final Course course = courses.get(position);
            // A null course gives the row no title and no tag, so a later click on it fails when
            // the tag is read and ends in the click handler's catch.
            if (course == null) {
                holder.titleView.setText(null);
                holder.itemView.setTag(null);
                return;
            }
            
            holder.titleView.setText(course.name);
            // The tag holds the course id, which the click handler reads back as the key into
            // courseHomeworkMap.
            holder.itemView.setTag(course.course_id);
        }

        @Override
        public int getItemCount() {
            return courses == null ? 0 : courses.size();
        }

        class CourseViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public CourseViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.text);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Any exception from reading the tag, looking up the map or starting the
                        // next screen is printed and ignored, so the click-tracking call below
                        // always runs.
                        try {
                            UmengEventTracker.trackUmengEvent(getApplicationContext(), "WrongSummary_clickProduct");
                            int classId = (int) v.getTag();
                            List<WrongHomeworkLessonGroup> courseHomeworks = courseHomeworkMap.get(classId);
                            // The map value is cast to ArrayList, so the list stored by the
                            // presenter must be an ArrayList at runtime for this to succeed.
                            WrongHomeworkListActivity.start(v.getContext(),
                                    (ArrayList<WrongHomeworkLessonGroup>) courseHomeworks,
                                    classId, goodsId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}
