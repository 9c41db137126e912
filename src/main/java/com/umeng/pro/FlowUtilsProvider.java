/*
 * Binds a schedule stage row in a node list: the stage's name, plus an arrow only when the stage
 * has lessons, turned to match whether the stage is open. A tap toggles the stage at its position.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cs.crazyschool.R;

import org.jetbrains.annotations.NotNull;

/**
 * Stage header of the goods detail schedule. A tap opens or closes the stage's lessons; the arrow
 * points down while they show.
 */
public class FlowUtilsProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        // Stage nodes must report this same view type for the node adapter to route them to this
        // provider.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_schedule_item_stage;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode node) {
        StageListSection section = (StageListSection) node;
        TextView nameView = helper.itemView.findViewById(R.id.tv_stage_name);
        nameView.setText(section.getStageDetail().getName());
        View arrow = helper.itemView.findViewById(R.id.iv_arrow);
        // A stage with no lessons keeps the arrow's space but hides it, since there is nothing to
        // open.
        if (section.getChildNode() == null || section.getChildNode().isEmpty()) {
            arrow.setVisibility(View.INVISIBLE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            // Example: an open stage gets rotation 0, a closed one 180.
            arrow.setRotation(section.isExpanded() ? 0f : 180f);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Toggles without animation and lets the adapter refresh the rows.
        getAdapter().expandOrCollapse(position, false, true, null);
    }
}
