/*
 * Shows a tree in a RecyclerView as a flat list of its visible nodes, where a node's descendants
 * follow it only while it is expanded. Clicking a non-leaf row inserts or removes its visible
 * descendants in place and notifies that exact range, so only those rows change. Binders create
 * and bind rows by view type, and each holds a reference back to the adapter. A click listener may
 * consume clicks, and IS_EXPAND payloads are forwarded to it.
 */
package com.umeng.umzid.pro;

import com.umeng.pro.TreeNode;
import com.umeng.pro.NodeBinder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnNodeClickListener {
        boolean onNodeClick(TreeNode node, RecyclerView.ViewHolder viewHolder);

        void onExpandStateChanged(boolean expand, RecyclerView.ViewHolder viewHolder);
    }

    private OnNodeClickListener listener;
    /**
     * Flattened visible nodes in display order; positions in every notify call are indexes into
     * this list.
     */
    protected List<TreeNode> nodes = new ArrayList<>();
    protected final List<? extends NodeBinder> itemBinders;
    private boolean collapseChildren;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends NodeBinder> itemBinders) {
        if (nodes != null) {
            addVisibleNodes(nodes);
        }
        this.itemBinders = itemBinders;
        if (itemBinders != null && itemBinders.size() > 0) {
            for (NodeBinder binder : itemBinders) {
                if (binder != null) {
                    binder.setAdapter(this);
                }
            }
        }
    }

    /**
     * Pre-order walk: each node is followed by its children only if it is an expanded non-leaf,
     * recursively.
     */
    private void addVisibleNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            this.nodes.add(node);
            if (!node.isLeaf() && node.isExpanded()) {
                addVisibleNodes(node.getChildList());
            }
        }
    }

    @Override
    public int getItemCount() {
        return nodes == null ? 0 : nodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Leaves, root or not, take the last binder's view type; non-leaf roots get 0 and other
        // non-leaf nodes get 1.
        TreeNode treeNode = nodes.get(position);
         if (treeNode.isRoot()) {
            if (treeNode.isLeaf()) {
                return itemBinders.get(itemBinders.size() - 1).getViewType();
            }
            return 0;
        } else {
            if (treeNode.isLeaf()) {
                return itemBinders.get(itemBinders.size() - 1).getViewType();
            } else {
                return 1;
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                 // The holder's current layout position is read at click time, because the bound
                 // position can go stale after rows are inserted or removed above it.
                 final TreeNode treeNode = nodes.get(holder.getLayoutPosition());

                 if (!treeNode.isLeaf()) {

                     boolean isForbidden = true;

                     try {

                         // The tag holds the last accepted click time; with no tag, unboxing null
                         // throws and the catch treats the click as the first. Example: clicks at
                         // 1000, 1300 and 1600 ms; the second is 300 ms after 1000 and is dropped
                         // without updating the tag, and the third is 600 ms after and toggles.
                         long time = (Long)holder.itemView.getTag();

                         isForbidden = System.currentTimeMillis() -
                                 time < 500;

                     } catch (Exception e) {

                         holder.itemView.setTag(System.currentTimeMillis());

                         isForbidden = false;
                     }

                     if (isForbidden) {
                         SensorsDataAutoTrackHelper.trackViewOnClick(view);
                         return;
                     }

                     holder.itemView.setTag(System.currentTimeMillis());
                 }

                // A listener returning true consumes the click, so no toggle happens; a checked
                // non-leaf node is not toggled either.
                if (listener != null && listener.onNodeClick(treeNode, holder)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!treeNode.isLeaf()) {
                    if (treeNode.isChecked()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    toggleNode(treeNode, holder.getLayoutPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The view type is used as an index into itemBinders, so each binder's view type must
        // equal its position in the list.
        itemBinders.get(getItemViewType(position)).bindView(holder, position, nodes.get(position));

    }

    /**
     * Expands a collapsed node or collapses an expanded one. The position argument only refreshes
     * the clicked row, while the insert or remove range starts right after the node's index in
     * nodes. Exceptions are logged and swallowed.
     */
    public void toggleNode(TreeNode treeNode, int position) {

        if (treeNode == null) {
            return;
        }

        try {
            boolean isExpand = treeNode.isExpanded();
            int parentIndex = nodes.indexOf(treeNode);
            int startIndex = parentIndex + 1;
            notifyItemChanged(position);
            if (!isExpand) {
                int addCount = addChildNodes(treeNode, startIndex);
                notifyItemRangeInserted(startIndex, addCount);
            } else {
                int removeCount = removeChildNodes(treeNode, true);
                notifyItemRangeRemoved(startIndex, removeCount);
            }
        } catch (Exception e) {
            AppLogger.error("TAG", "TreeViewAdapter handleClickSelectNodeWithChildren Exception:");
        }


    }

    /**
     * Inserts the parent's children from startIndex, each followed by its own visible descendants,
     * and returns how many rows were added. Example: children A (expanded, with A1 and A2) and B
     * give A, A1, A2, B and a count of 4.
     */
    private int addChildNodes(TreeNode<?> parent, int startIndex) {
        int count = 0;
        for (TreeNode treeNode : (List<TreeNode>) parent.getChildList()) {
            nodes.add(count + startIndex, treeNode);
            count++;

            if (treeNode.isExpanded()) {
                int children = addChildNodes(treeNode, startIndex + count);
                count += children;
            }
        }
        if (!parent.isExpanded()) {
            parent.toggleExpanded();
        }
        return count;
    }

    /**
     * Removes every visible descendant of the parent and returns the count. Toggle is true only
     * for the clicked node, so nested nodes keep their expanded flag unless collapseChildren is
     * set.
     */
    private int removeChildNodes(TreeNode parent, boolean toggle) {
        if (parent.isLeaf()) {
            return 0;
        }
        int count = 0;
        List<TreeNode> list = parent.getChildList();
        count += list.size();
        // removeAll drops the direct children by equality wherever they sit in the list;
        // grandchildren are removed by the recursion below.
        nodes.removeAll(list);
        for (TreeNode treeNode : list) {
            if (treeNode.isExpanded()) {
                if (collapseChildren) {
                    treeNode.toggleExpanded();
                }
                int children = removeChildNodes(treeNode, false);
                count += children;
            }
        }
        if (toggle) {
            parent.toggleExpanded();
        }
        return count;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            // Only the first payload is read, and it must be a Bundle.
            Bundle bundle = (Bundle) payloads.get(0);
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                switch (key) {
                    case "IS_EXPAND":
                        if (listener != null) {
                            listener.onExpandStateChanged(bundle.getBoolean(key), holder);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The base implementation runs the full bind, so the row is rebound even after a payload
        // was handled.
        super.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        NodeBinder binder;

        // Type 0 uses the first binder, type 1 the second, and any other type the third, so leaf
        // rows need at least three binders.
        if (viewType == 0) {
            binder = itemBinders.get(0);
        } else if (viewType == 1) {
            binder = itemBinders.get(1);
        } else {
            binder = itemBinders.get(2);
        }

        return binder.createViewHolder(LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutId(),
                parent, false));

    }

    public void setOnNodeClickListener(OnNodeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the content with the visible flattening of the new roots and refreshes every row.
     */
    public void setNodes(List<TreeNode> nodes) {
        this.nodes.clear();
        addVisibleNodes(nodes);
        notifyDataSetChanged();
    }
}
