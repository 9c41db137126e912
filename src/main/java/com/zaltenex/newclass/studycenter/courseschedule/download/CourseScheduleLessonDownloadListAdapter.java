/*
 * Lists schedule lessons in a RecyclerView so the user can pick which ones to download. Each row
 * shows a 1-based, zero-padded index and the lesson name. Before any download, the row shows the
 * video size and a selection checkbox; otherwise it shows a download status text in place of the
 * checkbox. A lesson without a download URL can never stay selected. Tapping a row hands its
 * DownloadLessonItem to the registered listener.
 */
package com.zaltenex.newclass.studycenter.courseschedule.download;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CourseScheduleLessonDownloadListAdapter extends AbstractBaseRecycleViewAdapter<DownloadLessonItem> {

    /**
     * This may stay null. The click handler checks it before use, so clicks before
     * setOnItemClickListener are only tracked.
     */
    private OnItemClickListener itemClickListener;

    public CourseScheduleLessonDownloadListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int rid) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false for attachToRoot lets RecyclerView attach the row itself while the parent
        // still supplies the layout params.
        return inflater.inflate(rid, parent, false);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadViewHolder) {
            DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
            // The checkbox is made visible first because recycled rows may have hidden it. Later
            // states hide it again when needed.
            viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
            DownloadLessonItem item = getItem(position);
            DBScheduleLesson lesson = item.getData();
            // Positions 0 to 8 get a leading zero. For example, position 0 gives "01." and
            // position 8 gives "09.", while position 9 gives "10.".
            String indexTitle = ((position < 9) ? ("0" + (position + 1) + ".") : ((position + 1) + "."));
            viewHolder.indexView.setText(indexTitle);
            viewHolder.titleView.setText(lesson.getName());
            Log.i("5555555","onBindViewHolder :"+lesson.getName()+" / "+lesson.getDownloadId() + " / "+item.getState());
            // A state outside 0 to 6 matches no case. The checkbox then stays visible and
            // statusView keeps any text left from a recycled row.
            int downloadState = item.getState();
            // Only state 0 offers a checkbox. States 1–6 hide it and show the download status
            // instead.
            switch (downloadState) {
                case 0:
                    // Only the selectable state shows the video size. Formatter.formatFileSize
                    // turns the byte count into a locale-aware text.
                    String size = Formatter.formatFileSize(mContext, lesson.getVideoSize());
                    viewHolder.selectCheckBox.setVisibility(View.VISIBLE);
                    viewHolder.statusView.setText(size);
                    viewHolder.selectCheckBox.setChecked(item.selected);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                    viewHolder.selectCheckBox.setVisibility(View.INVISIBLE);
                    viewHolder.statusView.setText("下载中");
                    break;
                case 5:
                    viewHolder.selectCheckBox.setVisibility(View.INVISIBLE);
                    viewHolder.statusView.setText("已缓存");
                    break;
            }
            // TextUtils.isEmpty treats null as empty. A lesson with no URL loses both its checkbox
            // and its selection, whatever its state.
            if (TextUtils.isEmpty(lesson.getDownloadUrl())) {
                viewHolder.selectCheckBox.setVisibility(View.INVISIBLE);
                item.selected = false;
            }
            // The item rides on the view's tag, so the listener reads the clicked item from the
            // view instead of capturing the position. A new listener is set on every bind.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    DownloadLessonItem clickItem = (DownloadLessonItem) v.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(clickItem);
                    }
                    // Sensors Data click tracking runs after the item is forwarded, and it runs
                    // whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadViewHolder(initItemLayoutInflater(parent, R.layout.item_course_record_download_layout));
    }

    class DownloadViewHolder extends RecyclerView.ViewHolder {

        private CheckBox selectCheckBox;
        private TextView indexView;
        private TextView titleView;
        private TextView statusView;

        public DownloadViewHolder(View view) {
            super(view);
            // The four child views are looked up once per holder, and onBindViewHolder then reuses
            // them.
            selectCheckBox = view.findViewById(R.id.item_course_record_download_select_cbx);
            indexView = view.findViewById(R.id.item_course_record_download_index_title_view);
            titleView = view.findViewById(R.id.item_course_record_download_title_view);
            statusView = view.findViewById(R.id.item_course_record_download_status_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {

        public void onItemClick(DownloadLessonItem item);
    }

}
