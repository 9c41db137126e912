/*
 * Binds second-level tree nodes to list rows: createViewHolder looks up the name and arrow views
 * in the row layout, and bindViewHolder shows the node's name and hides the arrow for leaf nodes.
 */
package com.umeng.pro;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.faq.entity.TreeNodeData;

public class SecondNodeAdapter extends NodeBinder<SecondNodeAdapter.SecondNodeViewHolder> {

    @Override
    public SecondNodeViewHolder createViewHolder(View view) {
        return new SecondNodeViewHolder(view);
    }

    @Override
    public void bindViewHolder(SecondNodeViewHolder holder, int position, TreeNode node) {
        // Assumes every node bound here holds TreeNodeData content; any other content type throws
        // ClassCastException.
        TreeNodeData data = (TreeNodeData) node.getContent();
        holder.nameView.setText(data.name);
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout, so leaf rows take
            // the same width as branch rows.
            holder.getArrowView().setVisibility(View.INVISIBLE);
        } else {
            holder.getArrowView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.node_item_second;
    }

    @Override
    public int getViewType() {
        // Every row this binder creates reports view type 1.
        return 1;
    }

    public static class SecondNodeViewHolder extends NodeBinder.ViewHolder {
        private TextView nameView;
        private ImageView arrowView;

        public SecondNodeViewHolder(View itemView) {
            super(itemView);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }

        public ImageView getArrowView() {
            return arrowView;
        }
    }
}
