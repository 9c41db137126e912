/*
 * Fills one recent-live row from its RecentLiveItem: start time, lesson name, teacher and a status
 * label. It also wires the row's click to the item's listener. The status is picked by comparing
 * start and end times with the current clock.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.RecentLive;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One recent live: time, title, teacher and whether it is on now. A click hands the live to the
 * item's listener.
 */
public class RecentLiveViewHolder extends BaseItemViewHolder<RecentLiveItem> {
    /**
     * One formatter is shared by all holders; start_time goes to Date as epoch milliseconds and
     * prints as month, day, hour and minute.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    public interface OnLiveClickListener {
        void onLiveClick(RecentLive live);
    }

    private TextView timeView;
    private TextView titleView;
    private TextView teacherView;
    private TextView statusView;

    public RecentLiveViewHolder(View itemView) {
        super(itemView);
        timeView = itemView.findViewById(R.id.tv_time);
        titleView = itemView.findViewById(R.id.tv_live_title);
        teacherView = itemView.findViewById(R.id.tv_live_teacher_name);
        statusView = itemView.findViewById(R.id.tv_live_status);
    }

    @Override
    public void bindData(Context context, final RecentLiveItem item, int position) {
        final RecentLive live = item.getLive();
        timeView.setText(timeFormat.format(new Date(live.start_time)));
        titleView.setText(live.getLiveLessonName());
        teacherView.setText(live.teacherName);
        // Being live is checked first. Otherwise a live whose end, as LiveTimeUtils.getLiveEndTime
        // gives it, lies before now shows as ended, and anything else as not started.
        if (LiveTimeUtils.isLive(live.start_time, live.end_time)) {
            statusView.setText("正在直播");
        } else if (LiveTimeUtils.getLiveEndTime(live.end_time) < System.currentTimeMillis()) {
            statusView.setText("已结束");
        } else {
            statusView.setText("未开始");
        }
        // A new handler on each bind keeps a recycled row from opening the live it showed before.
        // The click is tracked even when the item has no listener.
        itemView.setOnClickListener(v -> {
            if (item.getListener() != null) {
                item.getListener().onLiveClick(live);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
