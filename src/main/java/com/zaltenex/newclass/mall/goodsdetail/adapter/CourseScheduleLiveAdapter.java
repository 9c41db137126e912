/*
 * Shows a list of live schedule entries, one row per item, and each row displays only that item's
 * title. onCreateViewHolder inflates the shared course schedule row layout into a
 * CourseScheduleLiveViewHolder, which looks up the name TextView once. onBindViewHolder then casts
 * the holder back and writes the title of the item at that position.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class CourseScheduleLiveAdapter extends AbstractBaseRecycleViewAdapter<TabScheduleLiveDetailBean> {
    public CourseScheduleLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder creates no other holder type.
        CourseScheduleLiveViewHolder scheduleLiveViewHolder = (CourseScheduleLiveViewHolder) viewHolder;
        TabScheduleLiveDetailBean lessonBean = getItem(i);
        scheduleLiveViewHolder.lessonName.setText(lessonBean.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CourseScheduleLiveViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_schedule_layout, viewGroup, false));
    }

    public class CourseScheduleLiveViewHolder extends RecyclerView.ViewHolder {
        public TextView lessonName;

        public CourseScheduleLiveViewHolder(View itemView) {
            super(itemView);
            lessonName = (TextView) itemView.findViewById(R.id.course_schedule_lesson_name);
        }
    }

}
