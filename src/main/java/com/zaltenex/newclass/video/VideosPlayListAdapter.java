/*
 * Feeds a RecyclerView from its own copy of the play list items. Each row shows the item name, a
 * download mark when the item has a downloaded file path, and a blue name when the row is at
 * selectedPosition. A tap reports the row position to the ItemClickListener and then to the
 * Sensors Data click tracker. Neither setData nor setSelectedPosition calls a notify method, so
 * callers must notify the RecyclerView afterwards for rows to redraw.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import base.BasePlayListItem;

/**
 * 横屏时播放列表，当前播放的一项高亮，已下载的一项显示下载标记
 */
public class VideosPlayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * setData clears and refills this list, so later adds or removes on the caller's list do not
     * change the rows. The items themselves are shared, not copied.
     */
    private final List<BasePlayListItem> mDatas = new ArrayList<>();
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;
    private ItemClickListener itemClickListener;

    public VideosPlayListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<? extends BasePlayListItem> data) {
        mDatas.clear();
        if (data != null) {
            mDatas.addAll(data);
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_videos_list, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        BasePlayListItem item = mDatas.get(position);
        // TextUtils.isEmpty covers both null and "", so either hides the mark.
        viewHolder.alreadyDownIcon.setVisibility(TextUtils.isEmpty(item.getDownloadedFilePath()) ? View.GONE : View.VISIBLE);
        viewHolder.nameView.setText(item.getName());
        // Rows that are not selected are reset to white explicitly, because a recycled holder may
        // still carry the blue from an earlier bind.
        if (position == selectedPosition) {
            viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
        } else {
            viewHolder.nameView.setTextColor(Color.parseColor("#ffffff"));
        }
        // The position is fixed when the row is bound. The reported value is therefore current
        // only as long as rows are rebound after the data changes.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                // The tap is tracked even when no listener is set, after the listener has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up both views once per holder, so binding does not search the layout again.
     */
    private static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final ImageView alreadyDownIcon;
        private final TextView nameView;

        VideoViewHolder(View itemView) {
            super(itemView);
            alreadyDownIcon = itemView.findViewById(R.id.item_horizontal_videos_list_already_down_icon);
            nameView = itemView.findViewById(R.id.item_horizontal_videos_list_name);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
