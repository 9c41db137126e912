/*
 * Binds StageMoKao rows into item_recent_task views. For each row it picks the status label,
 * colors and action-button visibility from the stage type, the current clock and the question
 * record, and it passes taps on to an ItemActionListener. The record comes from the fragment
 * through setQuestionRecord. Status is worked out only at bind time, so labels change only when
 * rows are bound again. Click listeners are made anew on each bind and capture that row's stage,
 * so a recycled view reports the row it now shows.
 */
package com.zaltenex.newclass.studycenter.mokao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.entity.StageMoKao;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.DateUtils;

/**
 * 模考列表
 */
public class ProductMoKaoListAdapter extends AbstractBaseRecycleViewAdapter<StageMoKao> {

    /**
     * Stays null until setListener is called; taps are ignored while it is null.
     */
    private ItemActionListener listener;
    /**
     * A paper row whose paper_id equals this record's paper id is shown as "继续" (continue).
     */
    DBQuestionRecord questionRecord;


    public ProductMoKaoListAdapter(Context context) {
        super(context);
    }


    /**
     * attachToRoot is false, so the view gets the RecyclerView's layout params but is left for the
     * RecyclerView to attach.
     */
    private View initItemLayoutInflater(final ViewGroup parent, int layoutResId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            final StageMoKao stage = getItem(position);
            itemViewHolder.nameText.setText(stage.name);
            itemViewHolder.timeText.setText(DateUtils.formatTimeRange(stage.start_time, stage.end_time));

            // Views are recycled, so the defaults are reset first: action button hidden, status
            // shown. Each branch then turns on what it needs.
            itemViewHolder.actionText.setVisibility(View.GONE);

            itemViewHolder.statusText.setVisibility(View.VISIBLE);
            long currentTime = System.currentTimeMillis();
            // For paper rows the order matters: the record match wins over the time checks. After
            // that comes before start, then after end, then in progress.
            if (stage.type.equals("paper")) {
                //考试
                if (questionRecord != null
                        && questionRecord.getSafePaperId() == stage.paper_id) {
                    itemViewHolder.itemView.setEnabled(true);//可以点击
                    // Clears any background left over from the previous bind of this recycled
                    // view.
                    itemViewHolder.statusText.setBackgroundResource(0);
                    itemViewHolder.statusText.setTextColor(mContext.getResources().getColor(R.color.primary_blue));
                    itemViewHolder.statusText.setText("继续");
                } else if (currentTime < stage.start_time) {
                    itemViewHolder.itemView.setEnabled(true);
                    itemViewHolder.statusText.setBackgroundResource(R.drawable.recent_live_status_unbegin);
                    itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.recent_live_status_unbegin));
                    itemViewHolder.statusText.setText("未开始");
                } else if (currentTime > stage.end_time) {
                    //可进入可解析
                    itemViewHolder.itemView.setEnabled(true);
                    // After the end time the status is hidden and the "查看解析" button is shown;
                    // tapping it goes to onActionClick.
                    itemViewHolder.statusText.setVisibility(View.GONE);
                    itemViewHolder.actionText.setVisibility(View.VISIBLE);
                    itemViewHolder.actionText.setText("查看解析");

                } else {//正在考试，没有状态
                    itemViewHolder.statusText.setVisibility(View.GONE);
                    itemViewHolder.itemView.setEnabled(true);
                    itemViewHolder.actionText.setEnabled(true);
                    // During the exam window the button appears only when is_finished equals 2.
                    // Otherwise the row shows no status at all.
                    if (stage.is_finished == 2) {
                        itemViewHolder.actionText.setVisibility(View.VISIBLE);
                        itemViewHolder.actionText.setText("查看解析");
                    }
                }
            } else if (stage.type.equals("live")) {
                //可点击
                itemViewHolder.itemView.setEnabled(true);
                // The live label compares against start_time and end_time as shifted by the
                // LiveRoomLauncher helpers, not the raw times used for paper rows.
                if (currentTime < LiveRoomLauncher.subtractTwoHours(stage.start_time)) {
                    itemViewHolder.statusText.setText("未开始");
                    itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.recent_live_status_unbegin));
                    itemViewHolder.statusText.setBackgroundResource(R.drawable.recent_live_status_unbegin);
                } else if (currentTime > LiveRoomLauncher.addHourOffset(stage.end_time)) {
                    itemViewHolder.statusText.setText("已结束");
                    itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.recent_live_status_over));
                    itemViewHolder.statusText.setBackgroundResource(R.drawable.recent_live_status_over);
                } else {
                    itemViewHolder.statusText.setText("正在直播");
                    itemViewHolder.statusText.setTextColor(ContextCompat.getColor(mContext, R.color.recent_live_status_onlive));
                    itemViewHolder.statusText.setBackgroundResource(R.drawable.recent_live_status_onlive);
                }
            } else if (stage.type.equals("course")) {
                // Course rows show no status label.
                itemViewHolder.statusText.setVisibility(View.GONE);
                //可点击
                itemViewHolder.itemView.setEnabled(true);
            }

            // The button reports onActionClick and the whole row reports onItemClick; both capture
            // this bind's stage.
            itemViewHolder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActionClick(stage);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(stage);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is not read.
        return new ItemViewHolder(initItemLayoutInflater(parent, R.layout.item_recent_task));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView nameText;
        TextView statusText;
        TextView actionText;


        /**
         * Looks up the four text views once per holder, so binding does not search the view tree.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.class_time);
            nameText = (TextView) itemView.findViewById(R.id.course_name);
            statusText = (TextView) itemView.findViewById(R.id.tv_status);
            actionText = (TextView) itemView.findViewById(R.id.btn_status);
        }
    }

    /**
     * Does not notify the adapter; rows show the new record only after they are bound again.
     */
    public void setQuestionRecord(DBQuestionRecord questionRecord) {
        this.questionRecord = questionRecord;
    }

    /**
     * onItemClick fires for a row tap and onActionClick for the "查看解析" button.
     */
    public interface ItemActionListener {
        void onItemClick(StageMoKao item);

        void onActionClick(StageMoKao item);
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
