/*
 * Lists recorded lessons by title and lets free-preview lessons be tapped. Every row uses the same
 * schedule row layout. Binding shows the preview marker and enables the row with a click handler
 * only when is_prelisten equals 1; otherwise it hides the marker and disables the row. Taps go to
 * whatever OnLessonClickListener was last passed to setOnLessonClickListener. The handler reads
 * the field at click time, so the listener may be set before or after rows are bound.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.response.NewLessonListRes;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class CourseScheduleRecordAdapter extends AbstractBaseRecycleViewAdapter<NewLessonListRes.CourseListBean.NewLessonBean> {

    private OnLessonClickListener listener;

    public CourseScheduleRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CourseScheduleRecordViewHolder scheduleRecordViewHolder = (CourseScheduleRecordViewHolder) viewHolder;
        NewLessonListRes.CourseListBean.NewLessonBean lessonBean = getItem(i);

        scheduleRecordViewHolder.lessonName.setText(lessonBean.title);
        if (lessonBean.is_prelisten == 1) {
            // Lesson can be listened to for free: show the marker and make it clickable
            scheduleRecordViewHolder.listenIcon.setVisibility(View.VISIBLE);
            scheduleRecordViewHolder.lessonLayout.setEnabled(true);
            scheduleRecordViewHolder.lessonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check lets rows be tapped with no listener set. The lessonBean
                    // captured here is the item from this bind, so a click reports the lesson the
                    // row currently shows.
                    if (listener != null) {
                        listener.onLessonClick(lessonBean);
                    }
                }
            });
        } else {
            // Any other is_prelisten value, such as 0, lands here. INVISIBLE rather than GONE
            // keeps the marker's space in the row. Holders are recycled, so a click handler
            // attached in an earlier bind stays on the layout, but a disabled view does not
            // deliver clicks from touch.
            scheduleRecordViewHolder.listenIcon.setVisibility(View.INVISIBLE);
            scheduleRecordViewHolder.lessonLayout.setEnabled(false);
        }
    }

    public class CourseScheduleRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView lessonName;
        public TextView listenIcon;
        public View lessonLayout;

        public CourseScheduleRecordViewHolder(View itemView) {
            super(itemView);
            lessonLayout = itemView.findViewById(R.id.course_schedule_lesson_layout);
            lessonName = (TextView) itemView.findViewById(R.id.course_schedule_lesson_name);
            listenIcon = (TextView) itemView.findViewById(R.id.course_schedule_lesson_is_support_listen_view);
            itemView.findViewById(R.id.course_schedule_lesson_is_support_arrow_view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CourseScheduleRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_schedule_layout, viewGroup, false));
    }

    public void setOnLessonClickListener(OnLessonClickListener listener) {
        this.listener = listener;
    }

    public interface OnLessonClickListener {
        void onLessonClick(NewLessonListRes.CourseListBean.NewLessonBean lesson);
    }

}
