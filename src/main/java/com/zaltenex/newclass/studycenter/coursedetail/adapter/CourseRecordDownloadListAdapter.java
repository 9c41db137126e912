/*
 * Lists lessons offered for download in a RecyclerView, showing each row's two-digit index, title,
 * a selection checkbox and a status text chosen by the item's download state. Selection lives on
 * each DownloadLessonItem's selected field: the checkbox shows it, and binding a lesson that
 * cannot be downloaded hides the box and clears the flag. A row click passes its item to the
 * registered listener, then reports the click to Sensors Data.
 */
package com.zaltenex.newclass.studycenter.coursedetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DownloadLessonItem;

public class CourseRecordDownloadListAdapter extends AbstractBaseRecycleViewAdapter<DownloadLessonItem> {
    /**
     * May be null, in which case a click is only reported to tracking.
     */
    private OnItemClickListener listener;

    public CourseRecordDownloadListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // Shown by default on every bind; the state switch and the download check below hide
            // it again when needed.
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            //更新ui
            final DownloadLessonItem item = getItem(position);
            DBLesson lesson = item.getLesson();
            String indexTitle = null;
            // Example: position 0 gives "01.", position 9 gives "10.".
            if (position < 9) {
                indexTitle = "0" + (position + 1) + ".";
            } else {
                indexTitle = String.valueOf(position + 1) + ".";
            }
            holder.indexTitleView.setText(indexTitle);
            holder.titleView.setText(lesson.getTitle());
            // Only state 0 shows the file size and the checkbox. States 1, 2, 3, 4 and 6 show "下载中",
            // and 5 shows "已缓存".
            switch (item.getState()) {
                case 0://未下载
                    // Size text readable by people, from the lesson's video size; the checkbox
                    // mirrors item.selected.
                    String filesize = Formatter.formatFileSize(mContext, lesson.getSafeVideoSize());//文件大小
                    holder.selectCheckBox.setVisibility(View.VISIBLE);
                    holder.statusView.setText(filesize);
                    holder.selectCheckBox.setChecked(item.selected);
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                    holder.selectCheckBox.setVisibility(View.INVISIBLE);
                    holder.statusView.setText("下载中");
                    break;
                case 5://下载完成
                    holder.selectCheckBox.setVisibility(View.INVISIBLE);
                    holder.statusView.setText("已缓存");
                    break;
                case 6:
                    holder.selectCheckBox.setVisibility(View.INVISIBLE);
                    holder.statusView.setText("下载中");
                    break;
            }
            //隐藏没有支持下载的item
            if (lesson.getSafeStatus() == 0 || lesson.getSafeCanDownload() <= 0 || TextUtils.isEmpty(lesson.getPak_url())) {
                holder.selectCheckBox.setVisibility(View.INVISIBLE);
                item.selected = false;
            }
            // The listener is read when the click happens, so a listener set after binding is
            // still used; the final item ties the click to this row's data.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(item);
                    // Reports the click to tracking after the listener has handled it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Every row uses the same layout, so viewType is not read.
        holder = new ViewHolder(initItemLayoutInflater(parent, R.layout.item_course_record_download_layout));
        return holder;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Row views, looked up once per inflated item_course_record_download_layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private CheckBox selectCheckBox;
        private TextView indexTitleView;
        private TextView titleView;
        private TextView statusView;

        public ViewHolder(View itemView) {
            super(itemView);

            selectCheckBox = (CheckBox) itemView.findViewById(R.id.item_course_record_download_select_cbx);
            indexTitleView = (TextView) itemView.findViewById(R.id.item_course_record_download_index_title_view);
            titleView = (TextView) itemView.findViewById(R.id.item_course_record_download_title_view);
            statusView = (TextView) itemView.findViewById(R.id.item_course_record_download_status_view);
        }
    }

    /**
     * Receives the clicked DownloadLessonItem.
     */
    public interface OnItemClickListener {
        void onItemClick(DownloadLessonItem item);
    }
}
