/*
 * Lists second-level FAQ categories and marks the one whose id equals selectedId with a checked
 * title and a visible check image. A click only reports the category id and row to the listener;
 * the adapter never changes selectedId itself, so the owner must update it and refresh for the
 * mark to move.
 */
package com.zaltenex.newclass.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FaqServiceSecondCategoryBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FAQInfoTitleListAdapter extends AbstractBaseRecycleViewAdapter<FaqServiceSecondCategoryBean> {

    /**
     * May stay null; clicks are then only tracked.
     */
    public OnSecondCategoryClickListener listener;
    /**
     * The id of the chosen category; the owner sets it and refreshes the list. Defaults to 0.
     */
    public int selectedId;

    public FAQInfoTitleListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TitleViewHolder holder1 = (TitleViewHolder) holder;
        FaqServiceSecondCategoryBean category = getItem(position);
        holder1.titleView.setText(category.name);
        // Both branches set the state because holders are recycled. INVISIBLE keeps the image's
        // space, so titles do not shift between rows.
        if (category.id == selectedId) {
            holder1.titleView.setChecked(true);
            holder1.checkedImg.setVisibility(View.VISIBLE);
        } else {
            holder1.titleView.setChecked(false);
            holder1.checkedImg.setVisibility(View.INVISIBLE);
        }
        // A new listener on each bind captures this row's category and its bind-time position; the
        // analytics call runs whether or not a listener is set.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondCategoryClick(category.id, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_faq_group_act_title, parent, false);
        TitleViewHolder viewHolder = new TitleViewHolder(view);
        return viewHolder;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView titleView;
        ImageView checkedImg;
        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.ctv_faq_group_second_category_title_view);
            checkedImg = itemView.findViewById(R.id.faq_group_second_category_title_checked_img);
        }
    }

    public interface OnSecondCategoryClickListener {
        void onSecondCategoryClick(int categoyId,int position);
    }
}
