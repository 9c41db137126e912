/*
 * Splits the tip's remaining seconds into four text fields; a full bind and a payload bind both
 * redraw all four from the item, whatever the payload holds.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;

import java.util.List;

/**
 * Shows an expiring goods' countdown as days, hours, minutes and seconds; the per-second refresh
 * comes as a "time" payload.
 */
public class ExpiringGoodsTipViewHolder extends BaseItemViewHolder<ExpiringGoodsTip> {
    private TextView dayView;
    private TextView hourView;
    private TextView minuteView;
    private TextView secondView;

    public ExpiringGoodsTipViewHolder(View itemView) {
        super(itemView);
        dayView = itemView.findViewById(R.id.text_day);
        hourView = itemView.findViewById(R.id.text_hour);
        minuteView = itemView.findViewById(R.id.text_minute);
        secondView = itemView.findViewById(R.id.text_second);
    }

    @Override
    public void bindData(Context context, ExpiringGoodsTip item, int position) {
        bindTime(item.getRemainSeconds());
    }

    @Override
    public void bindDataWithPayloads(Context context, ExpiringGoodsTip item, List<Object> payloads, int position) {
        bindTime(item.getRemainSeconds());
    }

    private void bindTime(int remainSeconds) {
        // For 90061 seconds this shows day 1, then 01 hours, 01 minutes and 01 seconds; days are
        // not padded and have no upper bound.
        dayView.setText(String.valueOf(remainSeconds / (24 * 3600)));
        // Each %02d field keeps two digits, so 5 shows as 05.
        hourView.setText(String.format("%02d", remainSeconds % (24 * 3600) / 3600));
        minuteView.setText(String.format("%02d", remainSeconds % 3600 / 60));
        secondView.setText(String.format("%02d", remainSeconds % 60));
    }
}
