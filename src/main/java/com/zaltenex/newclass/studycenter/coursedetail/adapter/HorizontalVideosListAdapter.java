/*
 * Binds CourseRecordDetail items into the video list shown during landscape playback, where each
 * row shows the video name and a downloaded icon. The row whose lessonId equals selectedVideoId
 * gets the primary blue name color, and every other row is white. onCreateViewHolder inflates one
 * layout per row, onBindViewHolder fills it, and taps are forwarded by position to the listener
 * set through setOnItemClickListener.
 */
package com.zaltenex.newclass.studycenter.coursedetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.models.CourseRecordDetail;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 课程横屏时播放视频列表
 */
public class HorizontalVideosListAdapter extends AbstractBaseRecycleViewAdapter<CourseRecordDetail> {
    /**
     * Compared with each item's lessonId; a change shows only on rows bound afterwards.
     */
    public int selectedVideoId;
    public OnItemClickListener onItemClickListener;

    public HorizontalVideosListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(@NonNull ViewGroup parent, int layoutId) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        return mInflater.inflate(layoutId, parent, false);
    }

    public void setSelectedVideoId(int videoId) {
        this.selectedVideoId = videoId;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            CourseRecordDetail item = getItem(position);
            // Both branches set visibility, so a recycled row never keeps the icon of an earlier
            // item.
            if (item.downloaded) {
                viewHolder.alreadyDownIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.alreadyDownIcon.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(item.videoName);
            if (this.selectedVideoId == item.lessonId) {
                viewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
            } else {
                viewHolder.nameView.setTextColor(Color.parseColor("#ffffff"));
            }

            // The position is captured at bind time; the tap is tracked after the callback whether
            // or not a listener is set.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = initItemLayoutInflater(parent, R.layout.item_horizontal_videos_list);
        return new VideoViewHolder(view);
    }

    /**
     * Caches the icon and name views once per inflated row.
     */
    private class VideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView alreadyDownIcon;
        private TextView nameView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            alreadyDownIcon = itemView.findViewById(R.id.item_horizontal_videos_list_already_down_icon);
            nameView = itemView.findViewById(R.id.item_horizontal_videos_list_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the adapter position of the tapped video row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
