/*
 * Loads open lessons page by page into one list shared with the adapter. A pull-to-refresh
 * restarts from page 1, and scrolling to the last row asks for the next page. pageNum is the page
 * being requested, loadedPageNum the last page the server confirmed, and pages the total it
 * reported. Both callbacks roll pageNum back to loadedPageNum on failure, so a failed page is
 * requested again on the next trigger.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.api.ApiService;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.OpenCourse;
import com.cs.crazyschool.storage.RxObserver;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.coursedetail.LiveDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Paged list of open (public) live lessons from the home header, 12 per page, with pull-to-refresh
 * and load-more on scroll. A row opens its course's live detail page.
 */
public class OpenCourseActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, OpenCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * pages starts at 0, so the scroll listener cannot request page 2 until a first successful
     * reply sets it.
     */
    private int pageNum = 1;
    /**
     * This stays 0 until the first success. If that first request fails, pageNum falls to 0 and
     * scrolling stays blocked; a refresh restarts at 1.
     */
    private int loadedPageNum;
    private int pages;
    /**
     * This guards only scroll-triggered loads. A refresh does not set it, so a refresh can run
     * while a scroll load is in flight.
     */
    private boolean loading = false;
    /**
     * The adapter holds this same list instance, so it is cleared and appended in place rather
     * than replaced.
     */
    private List<OpenCourse> openCourses = new ArrayList<>(0);
    private OpenCourseAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ApiService api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_course);
        api = ApiClient.getService(getApplicationContext());

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OpenCourseAdapter(openCourses, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with pages 3 and page 1 loaded, reaching the last row sets loading and
                // asks for page 2. Further scroll events are ignored until the reply clears
                // loading.
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    if (loading || pageNum >= pages) return;
                    loading = true;
                    // Stepped back in the error callback, so the same page is asked again.
                    ++pageNum;
                    loadOpenCourses();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success branch clear the old rows before adding
                // the fresh page.
                pageNum = 1;
                loadOpenCourses();
            }
        });
        // The spinner is shown by hand for the first load, because setRefreshing does not fire
        // onRefresh.
        refreshLayout.setRefreshing(true);
        loadOpenCourses();
    }

    /**
     * Course id 0 asks for the open lessons of every course; sort 0 is the server's default order.
     */
    private void loadOpenCourses() {
        // Each call asks for page pageNum with 12 rows.
        new RxObserver<BaseRes<List<OpenCourse>>>(api.getOpenCourses(0, pageNum, 12, 0)) {
            @Override
            public void onNext(BaseRes<List<OpenCourse>> res) {
                // After the activity starts finishing, the reply is ignored and no state is reset.
                if (isFinishing()) return;
                loading = false;
                refreshLayout.setRefreshing(false);
                if (!res.isSuccessful()) {
                    // Example: with page 1 loaded and page 2 refused, pageNum goes back to 1, so
                    // the next scroll asks for 2 again.
                    pageNum = loadedPageNum;
                    return;
                }
                // The page number comes from the server reply, not from the request. A refresh is
                // recognised when that page is 1.
                pageNum = res.pageNum;
                loadedPageNum = pageNum;
                pages = res.pages;
                // Only page 1 replaces the list; any other page is appended. Example: pages 1 and
                // 2 of 12 rows each leave 24 rows.
                if (pageNum == 1) openCourses.clear();
                if (res.info != null) openCourses.addAll(res.info);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (isFinishing()) return;
                // This is the same rollback as a refused reply, and it also stops the spinner.
                pageNum = loadedPageNum;
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        };
    }

    /**
     * Binds each OpenCourse row. The row's click opens the live detail page of the course stored
     * in the row's tag.
     */
    static class OpenCourseAdapter extends RecyclerView.Adapter<OpenCourseAdapter.OpenCourseViewHolder> {

        private List<OpenCourse> openCourses;
        private Context context;
        /**
         * The format has no year and is fixed to the Chinese locale. Example: a start at 14:05 on
         * 3 March shows as "03-03 14:05".
         */
        private SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        OpenCourseAdapter(List<OpenCourse> openCourses, Context context) {
            this.openCourses = openCourses;
            this.context = context;
        }

        @Override
        public OpenCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_course, parent, false);
            return new OpenCourseViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(OpenCourseViewHolder holder, int position) {
            OpenCourse openCourse = openCourses.get(position);
            ImageLoader.with(context).load(openCourse.image).centerCrop().placeholder(R.mipmap.default_cover).into(holder.cover);
            holder.title.setText(openCourse.title);
            holder.teacher.setText(openCourse.teacherName);
            // startTime is read as milliseconds since the epoch, through new Date(long).
            holder.time.setText(timeFormat.format(new Date(openCourse.startTime)));
            holder.viewed.setText(String.valueOf(openCourse.viewedNum));
            switch (openCourse.liveState) {
                case OpenCourse.STATE_ONGOING:
                    holder.state.setText(R.string.cs_open_course_ongoing);
                    break;
                case OpenCourse.STATE_NOT_STARTED:
                    holder.state.setText(R.string.cs_open_course_not_started);
                    break;
                case OpenCourse.STATE_OVER:
                    holder.state.setText(R.string.cs_open_course_over);
                    break;
                // An unknown state clears the text, so a recycled row does not keep the previous
                // row's label.
                default:
                    holder.state.setText(null);
                    break;
            }
            // The click listener is created once per holder, so the tag is how it finds the course
            // now bound to that row.
            holder.itemView.setTag(openCourse);
        }

        @Override
        public int getItemCount() {
            // The list is created non-null by the activity. The null check only matters if the
            // adapter is given null.
            return openCourses == null ? 0 : openCourses.size();
        }

        static class OpenCourseViewHolder extends RecyclerView.ViewHolder {
            ImageView cover;
            TextView title;
            TextView teacher;
            TextView time;
            TextView state;
            TextView viewed;

            OpenCourseViewHolder(View itemView) {
                super(itemView);
                cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                title = (TextView) itemView.findViewById(R.id.tv_title);
                teacher = (TextView) itemView.findViewById(R.id.tv_teacher);
                time = (TextView) itemView.findViewById(R.id.tv_time);
                state = (TextView) itemView.findViewById(R.id.tv_state);
                viewed = (TextView) itemView.findViewById(R.id.tv_person_count);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenCourse openCourse = (OpenCourse) v.getTag();
                        // The course id of the open lesson selects the live detail page, not the
                        // lesson itself.
                        LiveDetailActivity.start2(v.getContext(), openCourse.courseId);
                    }
                });
            }
        }
    }
}
