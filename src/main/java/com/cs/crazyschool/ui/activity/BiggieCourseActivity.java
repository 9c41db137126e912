/*
 * Lists "biggie" courses with pull-to-refresh and load-more on scroll. The activity is the view
 * handed to CoursePresenter: a refresh, the first delayed load or scrolling to the last row calls
 * loadCourses. onCoursesLoaded or onLoadFailed then update the paging fields, the course list and
 * the refresh spinner. The adapter holds the same list object as the activity, so the list on
 * screen changes by clearing or appending to courses and then notifying the adapter. Tapping a row
 * opens the detail screen that matches the course's type.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.coursedetail.LiveDetailActivity;
import com.cs.crazyschool.ui.coursedetail.PackageDetailActivity;
import com.cs.crazyschool.ui.coursedetail.VideoDetailActivity;
import com.cs.crazyschool.ui.home.CoursePresenter;
import com.cs.crazyschool.ui.home.HomeContract;

import java.util.ArrayList;
import java.util.List;

public class BiggieCourseActivity extends BaseActivity implements HomeContract.CourseListView {

    public static void start(Context context) {
        Intent intent = new Intent(context, BiggieCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * pageNum, total and pages are overwritten by every successful response. pageNum is also
     * raised before a load-more request and set back to the last page loaded on failure.
     */
    private int pageNum = 1;
    /**
     * Page number of the last successful response; onLoadFailed restores pageNum to it.
     */
    private int loadedPageNum;
    private int total;
    private int pages;
    /**
     * The single list shared with the adapter. It is only cleared and appended to, never replaced,
     * because the adapter keeps a reference to this same object.
     */
    private List<Course> courses = new ArrayList<>(0);
    private BiggieCourseAdapter adapter;

    private SwipeRefreshLayout refreshLayout;
    /**
     * Set when a load-more request is sent and cleared by both callbacks, so scrolling does not
     * send another load-more while one is pending.
     */
    private boolean loading = false;

    private CoursePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biggie_course);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BiggieCourseAdapter(courses, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Load the next page once the last item is visible
                if (lastVisibleItem == totalItemCount - 1) {
                    if (loading) return;
                    // pages comes from the last response; once the current page reaches it, there
                    // is nothing more to fetch.
                    if (pageNum == pages) return;
                    Log.i("CF", "onScrollStateChanged: load more");
                    loading = true;
                    ++pageNum;
                    // All three loadCourses calls pass the same arguments except pageNum, so any
                    // change to the query must be made in each of them.
                    presenter.loadCourses(0, 0, "biggie", "all", 2, "recommendedSeq", pageNum, 12);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; because that response comes back as page 1,
                // onCoursesLoaded replaces the rows instead of appending.
                pageNum = 1;
                presenter.loadCourses(0, 0, "biggie", "all", 2, "recommendedSeq", pageNum, 12);
            }
        });
        presenter = new CoursePresenter(ApiClient.getService(getApplicationContext()), this);
        // The first load runs 300 ms later and turns the spinner on by hand, because
        // setRefreshing(true) does not call the refresh listener.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                pageNum = 1;
                presenter.loadCourses(0, 0, "biggie", "all", 2, "recommendedSeq", pageNum, 12);
            }
        }, 300);
    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void onCoursesLoaded(BaseRes<List<Course>> result) {
        // The page number from the response, not the one requested, becomes the current page.
        total = result.total;
        pageNum = result.pageNum;
        loadedPageNum = pageNum;
        pages = result.pages;

        loading = false;
        // Page 1 replaces the list and later pages append to it; for example, a page 2 response
        // with 12 items grows a 12-row list to 24.
        if (pageNum == 1) courses.clear();
        courses.addAll(result.info);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // Goes back to the last page loaded, so a failed refresh keeps the shown pages and the
        // next load-more asks for the page after them.
        pageNum = loadedPageNum;
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Does nothing; the presenter field is set in onCreate instead.
     */
    @Override
    public void setPresenter(HomeContract.CourseListPresenter presenter) {

    }

    /**
     * Adapter over the activity's course list. Each row shows the cover, title, student count,
     * length and first teacher, and stores its course in the row's tag for the click handler.
     */
    static class BiggieCourseAdapter extends RecyclerView.Adapter<BiggieCourseAdapter.BiggieCourseViewHolder> {

        private Context context;
        private List<Course> courses;

        public BiggieCourseAdapter(List<Course> courses, Context context) {
            this.courses = courses;
            this.context = context;
        }

        @Override
        public BiggieCourseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_biggie_course, parent, false);
            return new BiggieCourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BiggieCourseViewHolder holder, int position) {
            final Course course = courses.get(position);
            ImageLoader.with(context).load(course.getCover()).centerCrop().placeholder(R.mipmap.default_cover).into(holder.mCover);
            holder.mTitle.setText(course.title);
            // Converted to a String because setText with an int would be read as a string resource
            // id.
            holder.mCount.setText(String.valueOf(course.studentNum));
            holder.mDuration.setText(course.length);
            // Only the first teacher is shown. When there are no teachers, the name and avatar
            // views are cleared.
            if (course.teachers != null && course.teachers.size() > 0) {
                final Course.TeachersBean teacher = course.teachers.get(0);
                holder.mTeacher.setText(teacher.name);
                if (!TextUtils.isEmpty(teacher.pic1)) {
                    ImageLoader.with(context).load(teacher.pic1).circleCrop().into(holder.mAvatar);
                } else {
                    holder.mAvatar.setImageDrawable(null);
                }
            } else {
                holder.mTeacher.setText("");
                holder.mAvatar.setImageDrawable(null);
            }
            // Set on every bind, because rows are reused for other positions and the click
            // listener reads the course from this tag.
            holder.rootView.setTag(course);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return courses == null ? 0 : courses.size();
        }

        static class BiggieCourseViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv_cover)
            ImageView mCover;
            @BindView(R.id.iv_avatar)
            ImageView mAvatar;
            @BindView(R.id.tv_title)
            TextView mTitle;
            @BindView(R.id.tv_person_count)
            TextView mCount;
            @BindView(R.id.tv_duration)
            TextView mDuration;
            @BindView(R.id.tv_teacher)
            TextView mTeacher;
            View rootView;

            public BiggieCourseViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields from this row; rootView is the whole row, which also
                // carries the tag and the click listener.
                ButterKnife.bind(this, itemView);
                this.rootView = itemView;
                this.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The course comes from the tag set in onBindViewHolder, so one listener
                        // per holder still opens whichever course is currently bound.
                        Course course = (Course) v.getTag();
                        int type = course.getType();
                        // Type 1 opens the package detail, type 2 the live detail, and any other
                        // type the video detail; each receives the id cast to int.
                        if (type == 1) {
                            //系列
                            PackageDetailActivity.start(v.getContext(), (int) course.id, false);
                        } else if (type == 2) {
                            //直播
                            LiveDetailActivity.startWithNeedBuy(v.getContext(), (int) course.id, false);
                        } else {
                            //视频
                            VideoDetailActivity.start(v.getContext(), (int) course.id, false);
                        }
                    }
                });
            }
        }
    }
}
