/*
 * Shows a course schedule as a list of expandable stages, filled by a presenter that loads the
 * schedule by id. newInstance stores the id in the arguments, and onCreate reads it back and
 * attaches this fragment to the presenter as its view. onFirstLoadData starts the load. The
 * presenter then answers through showLoading, hideLoading, showCourseSchedule and showLoadError.
 * The last schedule received is kept so that a rebuilt view can show it again, and onDestroy tells
 * the presenter it is done.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget.GoodsDetailScheduleListView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.CourseSchedulePresenter;
import com.umeng.pro.ICourseScheduleView;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * 课程表列表
 */
public class GoodsDetailScheduleListFragment extends AppBaseFragment implements ICourseScheduleView {
    private GoodsDetailScheduleListView scheduleListView;
    private LoadingDataStatusView dataStatusView;

    private CourseSchedulePresenter presenter;
    private int scheduleId;
    private CourseScheduleInfo scheduleInfo;

    /**
     * The id goes under the key "scheduleId", which onCreate reads back, so onCreate relies on the
     * arguments this factory sets.
     */
    public static GoodsDetailScheduleListFragment newInstance(int scheduleId) {
        GoodsDetailScheduleListFragment fragment = new GoodsDetailScheduleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("scheduleId", scheduleId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        dataStatusView.showLoading();
    }

    @Override
    public void hideLoading() {
        dataStatusView.hide();
    }

    @Override
    public void showCourseSchedule(CourseScheduleInfo scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
        // A missing or empty stage list shows the empty-state text instead of the list.
        if (scheduleInfo != null && scheduleInfo.getStages() != null && scheduleInfo.getStages().size() > 0) {
            List<BaseNode> nodes = GoodsDetailScheduleListView.getScheduleNodeList(scheduleInfo);
            // getScheduleNodeList returns null only when there are no stages, and the check above
            // has already ruled that out.
            if (nodes != null) {
                scheduleListView.setData(nodes);
            }
        } else {
            dataStatusView.showEmptyText("当前无课程表信息");
        }
    }

    @Override
    public void showLoadError(Throwable e) {
        dataStatusView.showDefaultError();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleId = getArguments().getInt("scheduleId");

        presenter = new CourseSchedulePresenter();
        presenter.onUpdate(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.goods_detail_fragment_course_schedule_list, null);
        scheduleListView = (GoodsDetailScheduleListView) rootView.findViewById(R.id.recycler_view);
        dataStatusView = (LoadingDataStatusView) rootView.findViewById(R.id.data_status_layout);

        // The status view stays hidden until the presenter calls showLoading or reports a result.
        dataStatusView.setVisibility(View.GONE);
        dataStatusView.setBackground(Color.WHITE);

        // When the view is recreated after data has arrived, the saved schedule is drawn again
        // without a new load.
        if (scheduleInfo != null) {
            showCourseSchedule(scheduleInfo);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onComplete();
        }
    }

    @Override
    protected void onFirstLoadData() {
        super.onFirstLoadData();
        // The result comes back through the callbacks above, so the loading, error and empty
        // states depend on views created in onCreateView.
        presenter.loadCourseSchedule(scheduleId);
    }
}
