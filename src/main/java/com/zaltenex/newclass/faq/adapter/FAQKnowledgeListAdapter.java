/*
 * Shows knowledge items, each with a checkbox, and lets the user check one of them at a time.
 * Clicks keep three fields in step: the item last clicked, whether its box ended up checked, and
 * the checkbox currently showing that item, which binding re-points as holders get recycled.
 * getSelectedKnowledge reads the first two.
 */
package com.zaltenex.newclass.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.FAQKnowledge;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NodeBinder;

public class FAQKnowledgeListAdapter extends AbstractBaseRecycleViewAdapter<FAQKnowledge> {

    /**
     * The checkbox now displaying selectedKnowledge, or null when no bound row shows it.
     */
    private CheckBox selectedCheckBox;
    private FAQKnowledge selectedKnowledge;
    private boolean selectedChecked;

    public FAQKnowledgeListAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(View.OnClickListener listener) {
    }

    /**
     * Returns the item from the most recent click while its box is checked, otherwise null.
     */
    public FAQKnowledge getSelectedKnowledge() {
        return selectedChecked ? selectedKnowledge : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        KnowledgeViewHolder viewHolder = (KnowledgeViewHolder)holder;
        viewHolder.nameView.setText(getItem(position).name);
        viewHolder.itemView.setTag(getItem(position));
        // Items match by reference, so an equal but new object after a data reload does not count
        // as selected.
        boolean isSelected = getItem(position) == selectedKnowledge;
        viewHolder.checkBox.setChecked(isSelected && selectedChecked);
        if (isSelected) {
            selectedCheckBox = viewHolder.checkBox;
        } else if (selectedCheckBox == viewHolder.checkBox) {
            selectedCheckBox = null;
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Example: clicking A checks it; clicking B checks B and unchecks A; clicking B
                // again unchecks it, so selectedChecked becomes false and getSelectedKnowledge
                // returns null.
                viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                if (selectedCheckBox != null && selectedCheckBox != viewHolder.checkBox) {
                    selectedCheckBox.setChecked(false);
                }
                selectedCheckBox = viewHolder.checkBox;
                // Uses the position captured when this row was bound.
                selectedKnowledge = getItem(position);
                selectedChecked = viewHolder.checkBox.isChecked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.node_item_third, null);
        KnowledgeViewHolder viewHolder = new KnowledgeViewHolder(view);
        return viewHolder;
    }

    private static class KnowledgeViewHolder extends NodeBinder.ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;

        public KnowledgeViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(com.mobile.auth.R.id.checkbox);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
