/*
 * Shows each lesson as a numbered homework row. The label on the right marks the lesson to resume
 * or a finished one. A ViewHolder stored in the row's tag spares recycled rows the view lookups.
 * setQuestionRecord supplies the record whose lesson id picks the resume row, and getView rereads
 * it on every bind, so set it before refreshing.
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
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.zaltenex.newclass.base.AbstractBaseAdapter;

public class HomeworkListAdapter extends AbstractBaseAdapter<DBLesson> {
    /**
     * Stays null until it is set; while it is null, no row shows "继续".
     */
    DBQuestionRecord questionRecord;

    public HomeworkListAdapter(Context context) {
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
        DBLesson lessonItem = getItem(position);
        // A match with the record takes priority over the homework-done flag.
        if (questionRecord != null && lessonItem.getSafeLesson_id() == questionRecord.getSafeLessonId()) {
            holder.arrowText.setText("继续");
            holder.arrowText.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
        } else if (lessonItem.getSafeHasDoHomework()) {
            holder.arrowText.setText("已完成");
            holder.arrowText.setTextColor(Color.parseColor("#9598a2"));
        } else {
            // Reset to empty so a recycled row drops the label of an earlier lesson.
            holder.arrowText.setText("");
        }
        String prefix = "";

        // Gives two digits to the first nine rows: position 3 gives "04. " and position 12 gives
        // "13. ".
        if (position < 9) {
            prefix = "0" + (position + 1) + ". ";
        } else {
            prefix = String.valueOf(position + 1) + ". ";
        }
        holder.titleText.setText(prefix + lessonItem.getTitle());
        return convertView;
    }

    private class ViewHolder {
        TextView titleText;
        TextView arrowText;
    }
}
