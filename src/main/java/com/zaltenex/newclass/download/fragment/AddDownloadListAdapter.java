/*
 * Adapter for the choose-to-download list. Each row shows a two-digit index, the file name and a
 * status or size picked by the item's state, with a checkbox only where the item can be chosen.
 * Binding also clears the selected flag of any item that is not resumable. A tap on a row goes to
 * the registered OnItemClickListener, which AbsAddDownloadFragment uses to flip the flag.
 */
package com.zaltenex.newclass.download.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.FormatUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DownloadItem;

public class AddDownloadListAdapter extends AbstractBaseRecycleViewAdapter<DownloadItem> {
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(DownloadItem item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public AddDownloadListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup viewGroup, int layoutId) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = initItemLayoutInflater(parent, R.layout.item_course_record_download_layout);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Reset to visible on every bind because a recycled holder may still be hidden from
            // its previous item. The cases below hide it again where needed.
            itemViewHolder.checkBox.setVisibility(View.VISIBLE);
            final DownloadItem item = (DownloadItem) getItem(position);
            String indexStr;
            // Pads one-digit numbers. Position 0 shows 01., 8 shows 09., 9 shows 10. and 99 shows
            // 100.
            if (position < 9) {
                indexStr = "0" + (position + 1) + ".";
            } else {
                indexStr = (position + 1) + ".";
            }

            itemViewHolder.indexView.setText(indexStr);
            itemViewHolder.titleView.setText(item.getFileName());

            int status = item.getState();
            switch (status) {
                case 0:
                    // State 0 shows the size from getSize2 as text and mirrors the selected flag
                    // in the box.
                    long size = item.getSize2();
                    String videoSize = FormatUtils.formatFileSize(size);
                    itemViewHolder.checkBox.setVisibility(View.VISIBLE);
                    itemViewHolder.statusView.setText(videoSize);
                    itemViewHolder.checkBox.setChecked(item.selected);
                    break;
                // States 2, 3, 4 and 6 share the 下载中 label and a hidden box.
                case 2:
                case 3:
                case 4:
                case 6:
                    itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                    itemViewHolder.statusView.setText("下载中");
                    break;
                case 5:
                    itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                    itemViewHolder.statusView.setText("已缓存");
                    break;
                // Any other state keeps the box visible, clears the status text and shows the
                // item's selection.
                default:
                    itemViewHolder.statusView.setText("");
                    itemViewHolder.checkBox.setChecked(item.selected);
                    break;
            }

            // Applied after the switch, so it overrides every state. A non-resumable item shows no
            // box and loses its selection, which keeps the fragment's flags in line with what is
            // shown.
            if (!item.isResumable()) {
                itemViewHolder.checkBox.setVisibility(View.INVISIBLE);
                item.selected = false;
            }

            // A new listener is made on each bind and captures this row's item, so a recycled
            // holder reports the item it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private TextView indexView;
        private TextView titleView;
        private TextView statusView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Finds the four child views once per holder, so each bind reuses them.
            checkBox = (CheckBox) itemView.findViewById(R.id.item_course_record_download_select_cbx);
            indexView = (TextView) itemView.findViewById(R.id.item_course_record_download_index_title_view);
            titleView = (TextView) itemView.findViewById(R.id.item_course_record_download_title_view);
            statusView = (TextView) itemView.findViewById(R.id.item_course_record_download_status_view);
        }
    }
}
