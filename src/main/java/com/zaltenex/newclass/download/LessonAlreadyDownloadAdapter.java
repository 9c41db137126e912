/*
 * Draws rows of already-downloaded lessons: title, formatted downloaded size and learn state, plus
 * a selection checkbox in edit mode. Rows reuse their views through a tagged ViewHolder bound with
 * ButterKnife. setEditMode switches the mode and clears every item's selection, but does not
 * redraw the list itself.
 */
package com.zaltenex.newclass.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.zaltenex.newclass.base.BaseListAdapter;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.umeng.pro.DownloadLessonItem;

import java.util.List;

/**
 * 已下载的讲义/课程
 */
public class LessonAlreadyDownloadAdapter extends BaseListAdapter<DownloadLessonItem> {

    private boolean editMode;

    public LessonAlreadyDownloadAdapter(
            Context context, List dataSource) {
        super(context, dataSource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadLessonItem item = getItem(position);
        final ViewHolder holder;
        // A recycled view is reused only if it carries a holder tag. Otherwise a new row is
        // inflated without a parent and bound.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_already_download_lesson, null);
            holder = new ViewHolder(convertView);
        }

        // The checkbox appears only in edit mode and only for items whose isPaused is true. Its
        // checked state comes from item.selected.
        if (editMode) {
            if (!item.isPaused()) {
                holder.mCbSelect.setVisibility(View.GONE);
            } else {
                holder.mCbSelect.setVisibility(View.VISIBLE);
                holder.mCbSelect.setChecked(item.selected);
            }
        } else {
            holder.mCbSelect.setVisibility(View.GONE);
        }

        holder.mTvLessonName.setText(getLessonTitle(item.getLesson()));
        holder.mSizeTv.setText(FormatUtils.formatFileSize(item.getDownloadedBytes()));
        holder.mState.setText(item.lessonRelation.getLearnState());

        // The tag is set on every call so that newly inflated views can be reused later.
        convertView.setTag(holder);
        convertView.requestLayout();
        return convertView;
    }

    private String getLessonTitle(DBLesson lesson) {
        return lesson.getTitle();
    }

    public void setEditMode(boolean isEdit) {
        // Every item in the adapter's list is unselected on each call, whether edit mode is being
        // entered or left.
        this.editMode = isEdit;
        // 重置所有条目的选中状态
        for (DownloadLessonItem item : this.items) {
            item.selected = false;
        }
    }

    static class ViewHolder {
        @BindView(R.id.cb_select)
        CheckBox mCbSelect;
        @BindView(R.id.tv_lesson_name)
        TextView mTvLessonName;
        @BindView(R.id.tv_size)
        TextView mSizeTv;
        @BindView(R.id.tv_state)
        TextView mState;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
