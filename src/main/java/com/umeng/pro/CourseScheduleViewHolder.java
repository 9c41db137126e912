/*
 * Binds a course-schedule item in a list: the constructor finds the schedule list view by its
 * resource id, and each bind turns the model's schedule info into tree nodes through the list
 * view's static helper before handing them to that view.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget.GoodsDetailScheduleListView;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.CourseScheduleModel;

import java.util.List;

public class CourseScheduleViewHolder extends BaseItemViewHolder<CourseScheduleModel> {
    public GoodsDetailScheduleListView scheduleList;

    public CourseScheduleViewHolder(Context context, View itemView) {
        super(itemView);
        scheduleList = itemView.findViewById(R.id.recycle_view);
    }

    @Override
    public void bindData(Context context, CourseScheduleModel itemData, int position) {
        List<BaseNode> nodeList = GoodsDetailScheduleListView.getScheduleNodeList(itemData.getCourseScheduleInfo());
        // A null node list leaves the view showing whatever data it held from an earlier bind.
        if (nodeList != null) {
            scheduleList.setData(nodeList);
        }
    }
}
