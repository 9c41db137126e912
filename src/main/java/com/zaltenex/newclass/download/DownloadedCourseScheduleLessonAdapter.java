/*
 * Shows downloaded lessons as list rows, each with its name, its downloaded size formatted as a
 * file size, and a study-state label, optionally with a selection checkbox. getView either reuses
 * the ViewHolder stored in a recycled row's tag or inflates a new row, then binds one
 * DownloadLessonItem to it. The selectMode flag, changed through setSelectMode, decides whether
 * checkboxes can appear, and each item's selected field supplies the checked state.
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
import com.zaltenex.newclass.base.BaseListAdapter;
import com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem;
import com.lorlanex.android.platform.utils.FormatUtils;

import java.util.List;

public class DownloadedCourseScheduleLessonAdapter extends BaseListAdapter<DownloadLessonItem> {
    /**
     * When false, no row shows a checkbox, whatever the item's state.
     */
    private boolean selectMode;

    public DownloadedCourseScheduleLessonAdapter(Context context, List<DownloadLessonItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadLessonItem item = getItem(position);
        ViewHolder holder;
        // A view without a tag has no holder, so it is treated like a fresh row and a new layout
        // is inflated.
        if (convertView == null || convertView.getTag() == null) {
            // Inflated with a null parent, so the layout's root layout params are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.item_already_download_lesson, null);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // In select mode only paused items can be selected; a running item hides its checkbox.
        // When the checkbox is shown, it is set from item.selected so a recycled row does not keep
        // the previous item's check.
        if (selectMode) {
            if (!item.isPaused()) {
                holder.mCbSelect.setVisibility(View.GONE);
            } else {
                holder.mCbSelect.setVisibility(View.VISIBLE);
                holder.mCbSelect.setChecked(item.selected);
            }
        } else {
            holder.mCbSelect.setVisibility(View.GONE);
        }

        holder.mTvLessonName.setText(item.getLesson().getName());
        holder.mSizeTv.setText(FormatUtils.formatFileSize(item.getDownloadedSize()));

        setStateText(item.getLesson().getStudyProgress(), holder.mState);

        // Stores the holder so a later getView call that receives this view as convertView reuses
        // it instead of inflating again.
        convertView.setTag(holder);
        convertView.requestLayout();
        return convertView;
    }

    // Maps the lesson's study progress code to its label.
    private void setStateText(int progress, TextView stateV) {
        // Progress 0 and 1 each get their own label; 2, -1 or any other value falls through to the
        // default label.
        switch (progress) {
            case 0:
                stateV.setText("学习中");
                break;
            case 1:
                stateV.setText("已完成");
                break;
            default:
                stateV.setText("未完成");
                break;
        }
    }

    /**
     * Holds a row's four child views; the constructor's ButterKnife.bind call assigns the
     * annotated fields from the given row view.
     */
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

    // Switching the mode clears every item's selection.
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Only the item flags change here; rows already drawn keep their checkboxes until getView
        // runs again for them.
        for (DownloadLessonItem lessonItem : items) {
            lessonItem.selected = false;
        }
    }
}
