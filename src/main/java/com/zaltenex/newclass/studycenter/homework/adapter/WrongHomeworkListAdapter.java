/*
 * Shows each wrong-homework lesson as a row with a numbered lesson title and the count of its
 * wrong entries. Rows reuse a ViewHolder kept in the view tag. Each bind reads both the lesson and
 * its errors list from the same item.
 */
package com.zaltenex.newclass.studycenter.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.umeng.pro.WrongHomeworkLesson;

public class WrongHomeworkListAdapter extends AbstractBaseAdapter<WrongHomeworkLesson> {
    public WrongHomeworkListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_error_homework_list, null);
            holder = new ViewHolder();
            RelativeLayout view_parent = (RelativeLayout) convertView.findViewById(R.id.view_parent);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.errorCountText = (TextView) convertView.findViewById(R.id.error_count_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DBLesson lessonItem = getItem(position).lesson;
        // The lesson order is 0-based, so order 0 gives "第1讲： " before the title.
        holder.titleText.setText("第" + (lessonItem.getOrder() + 1) + "讲： " + lessonItem.getTitle());
        // The count is the size of the item's errors list, so an empty list shows "0".
        holder.errorCountText.setText("" + getItem(position).errors.size());
        return convertView;
    }

    private class ViewHolder {
        TextView titleText;
        TextView errorCountText;
    }
}
