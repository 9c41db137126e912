/*
 * Renders each schedule lesson as a numbered row with a status label on the right. A ViewHolder
 * cached in the row's tag lets recycled rows skip the view lookups. The question record set
 * through setQuestionRecord marks the one lesson whose id matches it, and that match outranks a
 * finished work status. getView reads the record on every bind, so set it before the list is drawn
 * or refreshed.
 */
package com.zaltenex.newclass.studycenter.homework.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.base.AbstractBaseAdapter;

public class CourseScheduleHomeworkListAdapter extends AbstractBaseAdapter<DBScheduleLesson> {
    /**
     * Stays null until setQuestionRecord is called; while it is null, no row gets the "继续" label.
     */
    DBQuestionRecord questionRecord;

    public CourseScheduleHomeworkListAdapter(Context context) {
        super(context);
    }

    public void setQuestionRecord(DBQuestionRecord questionRecord) {
        this.questionRecord = questionRecord;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_homework_list, null);
            holder = new ViewHolder();
            RelativeLayout view_parent = (RelativeLayout) convertView.findViewById(R.id.view_parent);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.arrowText = (TextView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DBScheduleLesson lessonItem = getItem(position);
        // Checked first, so a lesson that matches the record shows "继续" even when its work status
        // is 1.
        if (questionRecord != null && lessonItem.getHqLessonId() == questionRecord.getSafeLessonId()) {
            holder.arrowText.setText("继续");
            holder.arrowText.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
        } else if (lessonItem.getLessonWorkStatus() == 1) {
            holder.arrowText.setText("已完成");
            holder.arrowText.setTextColor(Color.parseColor("#9598a2"));
        } else {
            // Cleared explicitly because a recycled row may still carry the label of an earlier
            // lesson.
            holder.arrowText.setText("");
        }
        String prefix = "";

        // Pads positions below 9 with a zero so the first nine rows read 01 to 09; position 0
        // gives "01. " and position 9 gives "10. ".
        if (position < 9) {
            prefix = "0" + (position + 1) + ". ";
        } else {
            prefix = String.valueOf(position + 1) + ". ";
        }
        holder.titleText.setText(prefix + lessonItem.getName());
        return convertView;
    }

    private class ViewHolder {
        TextView titleText;
        TextView arrowText;
    }
}
