/*
 * Fills four rows of the used-detail layout with fixed content and never reads items from the base
 * adapter. Every row shows the name xx, even positions show +3 in one colour and odd positions
 * show -10 in another. The time column shows the date at the moment of binding.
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
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.text.SimpleDateFormat;

public class IntegrationMallAdapter extends AbstractBaseRecycleViewAdapter {

    /**
     * A single formatter is kept per adapter and reused for every bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public IntegrationMallAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MallViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_integration_used_detail, null));
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the list always has four rows regardless of any data given to the
        // adapter.
        return 4;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MallViewHolder viewHolder = (MallViewHolder) holder;

        viewHolder.nameText.setText("xx");

        // Example: positions 0 and 2 show +3, positions 1 and 3 show -10.
        if (position % 2 == 1) {
            viewHolder.scoreText.setTextColor(Color.parseColor("#9598A2"));
            viewHolder.scoreText.setText("-" + 10);
        } else {
            viewHolder.scoreText.setTextColor(Color.parseColor("#EFA430"));
            viewHolder.scoreText.setText("+" + 3);
        }

        // Formats System.currentTimeMillis(), so each row shows the day it was bound, not a stored
        // value.
        viewHolder.timeText.setText(dateFormat.format(System.currentTimeMillis()));

    }

    private class MallViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView scoreText;
        TextView timeText;

        public MallViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.text_name);
            timeText = (TextView) itemView.findViewById(R.id.text_time);
            scoreText = (TextView) itemView.findViewById(R.id.text_score);
        }
    }
}
