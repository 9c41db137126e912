/*
 * Shows a paged, filterable list of courses with pull-to-refresh, load-more and an empty state.
 * Every fetch goes through CoursePresenter.loadCoursesByType with the current filterIndex,
 * category and courseType and a page size of 12. The page is 1 for the first load, a refresh or a
 * new filter, and the next page when the list is scrolled. Results come back through
 * onCoursesLoaded or onLoadFailed. These update the shared pageNum, pages and loading fields,
 * which decide whether the next load-more may run.
 */
package com.cs.crazyschool.ui.home;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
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

import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.widget.FilterPopupWindow;
import com.cs.crazyschool.ui.widget.ListDividerDecoration;
import com.cs.crazyschool.ui.widget.LoadMoreRecyclerView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends Fragment implements HomeContract.CourseListView, FilterPopupWindow.OnConfirmListener {

    /**
     * Wraps the same courses list object, so changes to courses appear after notifyDataSetChanged.
     */
    private CourseAdapter adapter;
    /**
     * Created in the constructor, so it is never null; responses clear it and append to it but
     * never replace it.
     */
    private List<Course> courses;
    private TextView emptyView;
    /**
     * 1-based page last requested; onCoursesLoaded overwrites it with the page number the server
     * reports.
     */
    private int pageNum = 1;
    /**
     * Page count from the last response; 0 until the first response arrives.
     */
    private int pages;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set only by load-more while its request is in flight, so further scroll events don't start a
     * second request; cleared on success or failure.
     */
    private boolean loading = false;
    private CoursePresenter presenter;
    private int total;
    private FilterPopupWindow filterPopup;

    /**
     * Filter sent with every request; "all" with courseType -1 applies no filter. onConfirm
     * rewrites category, courseType and filterIndex together.
     */
    private String category = "all";
    /**
     * -1 for any type, 1 when the "package" filter is chosen.
     */
    private int courseType = -1;
    private int filterIndex = 0;

    public static CourseListFragment newInstance() {
        return new CourseListFragment();
    }

    public CourseListFragment() {
        courses = new ArrayList<>(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here because the API service needs the context. The presenter's constructor calls
        // setPresenter, which this class ignores.
        presenter = new CoursePresenter(ApiClient.getService(getContext()), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onCoursesLoaded clear the list before adding the
                // results.
                pageNum = 1;
                presenter.loadCoursesByType(0, filterIndex, category, "pay", 2,  "recommendedSeq", pageNum, 12, courseType);
            }
        });
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new CourseAdapter(getContext(), courses);
        LoadMoreRecyclerView recyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext(), 1));
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {

            @Override
            public void onLoadMore(RecyclerView recyclerView) {
                // Skips while a page is loading or the last page is already shown, e.g. pageNum 3
                // with pages 3.
                if (loading || pageNum == pages) {
                    return;
                }
                Log.i("CF", "onScrollStateChanged: load more");
                loading = true;
                // Advanced before the request; onLoadFailed steps it back if the request fails.
                pageNum++;
                presenter.loadCoursesByType(0, filterIndex, category, "pay", 2,  "recommendedSeq", pageNum, 12, courseType);
            }
        });

        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        ImageView filterIcon = new ImageView(container.getContext());
        filterIcon.setImageResource(R.mipmap.ic_filter);
        // 10dp of right padding keeps the icon off the title bar's edge.
        filterIcon.setPadding(0, 0, DensityUtils.dip2px(getContext(), 10.0F), 0);
        titleBar.setRightCustomView(filterIcon);
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPopup(titleBar);
            }
        });
        return view;
    }

    /**
     * The popup is built on the first tap and reused after that; confirming a choice calls
     * onConfirm.
     */
    private void showFilterPopup(View anchor) {
        if (filterPopup == null) {
            filterPopup = new FilterPopupWindow(getContext(), this);
        }
        filterPopup.showBelow(anchor);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads only when nothing is held yet. The list lives on the fragment, so a recreated view
        // over existing courses shows them without refetching.
        if (courses.isEmpty() && presenter != null) {
            pageNum = 1;
            presenter.loadCoursesByType(0, filterIndex, category, "pay", 2,  "recommendedSeq", pageNum, 12, courseType);
        }

    }

    /**
     * Ignored: the presenter is created in onCreate and kept in a field.
     */
    @Override
    public void setPresenter(HomeContract.CourseListPresenter presenter) {
    }

    /**
     * Returns true while the fragment is attached; CoursePresenter passes results on only when
     * this is true, so responses that arrive after detach are dropped.
     */
    @Override
    public boolean isCancelled() {
        return isAdded();
    }

    @Override
    public void onCoursesLoaded(BaseRes<List<Course>> res) {
        // The server's page number replaces the local one, so paging follows the response.
        total = res.total;
        pageNum = res.pageNum;
        pages = res.pages;
        // The footer shows only on the last page, e.g. pageNum 2 of pages 2.
        adapter.setShowFooter(pageNum == pages);
        loading = false;
        // Page 1 replaces the list; later pages append to it.
        if (pageNum == 1) {
            courses.clear();
        }
        courses.addAll(res.info);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        if (courses.isEmpty()) {
            showEmptyView();
        } else {
            showCourseList();
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        // Undoes the increment made in onLoadMore, so the same page is requested again next time.
        pageNum--;
        loading = false;
        refreshLayout.setRefreshing(false);
        if (courses.isEmpty()) {
            showEmptyView();
        } else {
            showCourseList();
        }
    }

    @Override
    public void onConfirm(String category, int filterIndex) {
        // Choosing the same category and filterIndex with no type filter active does nothing. With
        // courseType 1 active, picking "all" still reloads, e.g. a current state of all/1 and a
        // choice of "all" gives a new query with courseType -1.
        if (TextUtils.equals(this.category, category) && this.filterIndex == filterIndex && this.courseType == -1) {
            return;
        }
        // "package" is queried as all categories restricted to course type 1
        if ("package".equals(category)) {
            this.category = "all";
            this.courseType = 1;
        } else {
            this.category = category;
            this.courseType = -1;
        }
        this.filterIndex = filterIndex;
        // A new filter starts again at page 1, so the response replaces the list.
        pageNum = 1;
        presenter.loadCoursesByType(0, this.filterIndex, this.category, "pay", 2,  "recommendedSeq", pageNum, 12, courseType);
    }

    /**
     * Hides the whole refresh layout, including the list and its pull-to-refresh, until
     * showCourseList runs.
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    public void showCourseList() {
        emptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

}
