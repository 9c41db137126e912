/*
 * List adapter for in-progress downloads. It renders each DownloadRecord according to its MIME
 * type and tracks which download ids the user has checked. video/edu5 rows resolve a lesson
 * through DownloadDbHelper, video/course_schedule rows resolve a schedule lesson, and any other
 * type uses the raw download task. A row whose backing data is missing stays in the list but is
 * made invisible. Selection lives in a LongSet of download ids that is handed to the holder's bind
 * methods and updated by a single checkbox listener. setMobileDownloadEnabled also writes its flag
 * to CommonPreferences as edit mode.
 */
package com.zaltenex.newclass.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem;
import com.zaltenex.newclass.utils.LongSet;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ScheduleLessonHelper;
import com.umeng.pro.DownloadRecord;

import java.util.List;

public class DownloadingAdapter extends BaseAdapter {
    private com.garledor.android.download.DownloadManager downloadManager;
    private List<DownloadRecord> items;
    private LongSet selectionSet;
    private boolean mobileDownloadEnabled;
    /**
     * A single listener is shared by every row's checkbox. The download id is read from the
     * checkbox tag, and a null tag leaves the selection unchanged.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        @SensorsDataInstrumented
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Object tag = buttonView.getTag();
            if (tag != null) {
                // The tag must be a Long; any other type throws ClassCastException on this cast.
                long downloadId = (long) tag;
                if (isChecked) {
                    selectionSet.add(downloadId);
                } else {
                    selectionSet.remove(downloadId);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    };

    public DownloadingAdapter(com.garledor.android.download.DownloadManager downloadManager, List<DownloadRecord> items) {
        this.downloadManager = downloadManager;
        selectionSet = new LongSet();
        this.items = items;
    }

    public long[] getSelectedIds() {
        return selectionSet.toArray();
    }

    /**
     * Compares counts only, so an empty list with an empty selection counts as all selected, since
     * 0 equals 0.
     */
    public boolean isAllSelected() {
        return selectionSet.size() == getCount();
    }

    public boolean hasSelection() {
        return !selectionSet.isEmpty();
    }

    /**
     * Adds the download id of each row, taken from getItemId.
     */
    public void selectAll() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            selectionSet.add(getItemId(i));
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, while getItem, getItemId and getView index items
        // directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        long downloadId = items.get(i).downloadId;
        return downloadManager.getTask(downloadId);
    }

    @Override
    public long getItemId(int i) {
        return items.get(i).downloadId;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        DownloadItemViewHolder holder;
        // A new row inflates the layout and caches its views in a holder stored as the row's tag;
        // a recycled row reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_downloading, null);
            holder = new DownloadItemViewHolder();
            bindViewHolder(convertView, holder);
        } else {
            holder = (DownloadItemViewHolder) convertView.getTag();
        }
        long downloadId = items.get(i).downloadId;
        String mimeType = items.get(i).mimeType;
        // The tag is cleared before binding, so checkbox changes made while a recycled row is
        // rebound are ignored unless a new tag is set first.
        holder.checkBox.setTag(null);
        // Visibility is reset because a recycled row may have been hidden for an earlier position.
        convertView.setVisibility(View.VISIBLE);
        if (mimeType.equals("video/edu5")) {
            // The database is queried again for the row's lesson on every bind.
            DBLesson lesson = DownloadDbHelper.findLessonByDownloadId(downloadId);
            if (lesson != null) {
                com.umeng.pro.DownloadLessonItem itemLesson = new com.umeng.pro.DownloadLessonItem(lesson,
                        com.garledor.android.download.DownloadManager.getInstance(viewGroup.getContext()), lesson.getmDBLessonRelation());
                holder.bindLesson(viewGroup.getContext(), itemLesson, mobileDownloadEnabled, selectionSet);
            } else {
                // A missing lesson hides the row with INVISIBLE, which keeps its space in the
                // list.
                convertView.setVisibility(View.INVISIBLE);
            }
        } else if (mimeType.equals("video/course_schedule")) {
            DBScheduleLesson dbScheduleLesson = ScheduleLessonHelper.queryFirstByDownloadId(downloadId);
            if (dbScheduleLesson != null) {
                DownloadLessonItem item = new DownloadLessonItem(dbScheduleLesson,
                        com.garledor.android.download.DownloadManager.getInstance(viewGroup.getContext()));
                holder.bindSchedule(viewGroup.getContext(), item, mobileDownloadEnabled, selectionSet);
            } else {
                convertView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Any MIME type other than the two above is shown from the download task itself.
            com.garledor.android.download.DownloadTask itemTask = downloadManager.getTask(downloadId);
            if (itemTask != null) {
                holder.bindTask(viewGroup.getContext(), itemTask, mobileDownloadEnabled, selectionSet);
            } else {
                convertView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public void deselectItem(long itemId) {
        selectionSet.remove(itemId);
    }

    public void clearSelection() {
        selectionSet.clear();
    }

    /**
     * The flag is also stored as the edit-mode preference. Rows pick up the new value only when
     * getView runs for them again.
     */
    public void setMobileDownloadEnabled(boolean enabled) {
        CommonPreferences.getInstance().setEditMode(enabled);
        mobileDownloadEnabled = enabled;
    }

    private void bindViewHolder(View view, DownloadItemViewHolder holder) {
        holder.nameText = view.findViewById(R.id.tv_lesson_name);
        holder.progressBar = view.findViewById(R.id.pro_download);
        holder.statusText = view.findViewById(R.id.tv_state);
        holder.itemView = view.findViewById(R.id.rl_container);
        holder.checkBox = view.findViewById(R.id.cb_select);
        holder.checkBox.setOnCheckedChangeListener(checkedChangeListener);
        holder.sizeText = view.findViewById(R.id.tv_progress);
        holder.typeText = view.findViewById(R.id.tv_class_name);
        holder.categoryText = view.findViewById(R.id.tv_category_name);
        view.setTag(holder);
    }
}
