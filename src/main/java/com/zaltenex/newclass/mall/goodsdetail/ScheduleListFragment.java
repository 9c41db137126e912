/*
 * Shows a goods item's course schedule as one vertical list of category headers, each followed by
 * its courses. The caller hands over the grouped courses through setCourseList before the view is
 * created. onCreateView flattens them into AdapterItem rows for GoodsDetailAdapter, or shows an
 * empty notice when there are none. Tapping a course resolves a display name for its category,
 * records a tracking event for courses that allow a trial listen, and opens the schedule detail
 * screen.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.mall.goodsdetail.adapter.GoodsDetailAdapter;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCategoryModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.zaltenex.newclass.storage.DaoManager;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.ScheduleCourseViewHolder;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程表列表
 */
public class ScheduleListFragment extends AppBaseFragment {

    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private GoodsDetailAdapter adapter;

    /**
     * This list is read only in onCreateView, so a list set after the view exists is not shown
     * until the view is created again.
     */
    private List<GoodsGroupProductList> courseList;

    public void setCourseList(List<GoodsGroupProductList> courseList) {
        this.courseList = courseList;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goods_detail_fragment_schedule_list,null);

        recyclerView = view.findViewById(R.id.recycler_view);
        statusView = view.findViewById(R.id.data_status_layout);
        statusView.setVisibility(View.GONE);
        adapter = new GoodsDetailAdapter(getActivity());
        adapter.setScheduleCourseListener(scheduleItemListener);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Null and empty lists both end in the empty notice.
        if (courseList != null && courseList.size() > 0) {
            // Flattening example: groups with 3 courses and 1 course give 6 rows, in the order
            // header, course, course, course, header, course.
            List<AdapterItem> items = new ArrayList<>();
            for (int i = 0; i < courseList.size(); i++) {
                GoodsGroupProductList courseItem = courseList.get(i);
                ScheduleCategoryModel categoryModel = new ScheduleCategoryModel();
                categoryModel.secondCategory = courseItem.categoryId;
                categoryModel.secondCategoryName = courseItem.categoryName;
                items.add(categoryModel);

                // Courses are appended right after their group's header, which keeps each course
                // under its category in the list.
                for (int i2 = 0; i2 < courseItem.goodsProductBean.size(); i2++) {
                    ScheduleCourseModel courseModel = new ScheduleCourseModel();
                    courseModel.course = courseItem.goodsProductBean.get(i2);
                    items.add(courseModel);
                }
            }
            adapter.setData(items);
        } else {
            statusView.showEmptyText("当前无课程表信息");
            statusView.setVisibility(View.VISIBLE);
        }
        // The adapter is attached in both branches, so the list is set up even when only the empty
        // notice shows.
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Field initialisers run when the fragment is constructed, so this listener is already set
     * when onCreateView hands it to the adapter.
     */
    private ScheduleCourseViewHolder.CourseClickListener scheduleItemListener = new ScheduleCourseViewHolder.CourseClickListener() {
        @Override
        public void onCourseClick(GoodsGroupProductList.GoodsGroupProductBean course) {

            String secondCategoryName = "";
            // Category id 0 takes its name from a fixed string resource instead of the category
            // table.
            if (course.categoryId == 0) {
                secondCategoryName = getString(R.string.tab_course_schedule_zero_secondcategory_name);
            } else {
                // A lookup that finds nothing leaves the name as an empty string, which is still
                // passed on.
                Category secondCategory = DaoManager.getInstance().getCategoryDao().findCategory(course.categoryId);
                if (secondCategory != null) {
                    secondCategoryName = secondCategory.name;
                }
            }

            // 可以试听 记录埋点
            if (course.isSupportPreListen()) {
                // The event is sent only for courses that support a trial listen. The detail
                // screen opens either way.
                UmengEventTracker.trackUmengEvent(getActivity(), "Home_CourseDetail_CourseCatalogue_clickAudition"); //"课程"-课程详情-课程表-试听点击
            }

            // The detail screen receives the category id, the resolved name, and the course's
            // name, objId and type.
            CourseScheduleDetailActivity.start(getActivity(),
                    course.categoryId, secondCategoryName, course.productName, course.objId, course.type);
        }
    };
}
