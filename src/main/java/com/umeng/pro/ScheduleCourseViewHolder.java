/*
 * Binds one course row of a schedule list and turns a tap on that row into a course callback. The
 * constructor looks up the name text and the pre-listen icon once and installs a click handler.
 * bindData fills those views and stores the course object as the tag of the clickable layout, and
 * the handler reads that tag back. The tag is the only link between the two, so a tap that lands
 * before bindData has run produces no callback.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ScheduleCourseModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ScheduleCourseViewHolder extends
        BaseItemViewHolder<ScheduleCourseModel> {

    public TextView courseNameView;
    public View preListenIcon;

    public interface CourseClickListener{
        void onCourseClick(GoodsGroupProductList.GoodsGroupProductBean course);
    }

    public ScheduleCourseViewHolder(View itemView, final CourseClickListener listener) {
        super(itemView);
        courseNameView = (TextView) itemView.findViewById(R.id.item_schedule_course_name);
        preListenIcon = itemView.findViewById(R.id.item_schedule_course_is_support_listen_view);
        itemView.findViewById(R.id.item_schedule_course_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if(listener != null){
                    // The course comes from the tag set in bindData rather than from a field, so a
                    // recycled holder reports the course it shows now.
                    GoodsGroupProductList.GoodsGroupProductBean courseBean = (GoodsGroupProductList.GoodsGroupProductBean) v.getTag();
                    if(courseBean != null){
                        listener.onCourseClick(courseBean);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public void bindData(Context context, ScheduleCourseModel courseModel, int position) {
        courseNameView.setText(courseModel.course.productName);
        if(courseModel.course.isSupportPreListen()){
            preListenIcon.setVisibility(View.VISIBLE);
        }else {
            preListenIcon.setVisibility(View.GONE);
        }
        itemView.findViewById(R.id.item_schedule_course_layout)
                .setTag(courseModel.course);
    }
}
