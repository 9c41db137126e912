/*
 * Binds IntegrationCoastInfo records to rows of the used-detail layout, showing the event name, a
 * signed credit amount and the record's creation date as yyyy-MM-dd. The sign and colour of the
 * amount depend on the record's type.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationCoastInfo;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.text.SimpleDateFormat;

public class IntegrationUsedDetailAdapter extends AbstractBaseRecycleViewAdapter<IntegrationCoastInfo> {

    /**
     * One formatter instance is kept per adapter and reused for every bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public IntegrationUsedDetailAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UsedDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_integration_used_detail, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UsedDetailViewHolder viewHolder = (UsedDetailViewHolder) holder;
        IntegrationCoastInfo coastInfo = getItem(position);
        viewHolder.nameText.setText(coastInfo.eventName);

        // Type 2 shows the credit with a minus sign and type 1 with a plus sign, so credit 10
        // gives -10 or +10. For any other type, neither the text nor the colour of the score view
        // is set in this bind.
        if (coastInfo.type == 2) {
            viewHolder.scoreText.setTextColor(Color.parseColor("#9598A2"));
            viewHolder.scoreText.setText("-" + coastInfo.credit);
        } else if (coastInfo.type == 1) {
            viewHolder.scoreText.setTextColor(Color.parseColor("#EFA430"));
            viewHolder.scoreText.setText("+" + coastInfo.credit);
        }

        // createDate goes through Long.valueOf so the formatter receives a Number, which
        // SimpleDateFormat reads as milliseconds since the epoch.
        viewHolder.timeText.setText(dateFormat.format(Long.valueOf(coastInfo.createDate)));

    }

    private class UsedDetailViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView scoreText;
        TextView timeText;

        public UsedDetailViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.text_name);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            scoreText = (TextView) itemView.findViewById(R.id.text_score);
        }
    }
}
