// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served here): a tree list shown flat, expanded nodes followed by their children, one provider per view type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseNodeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final SparseArray<BaseNodeProvider> providers = new SparseArray<>();
    private final List<BaseNode> data = new ArrayList<>();

    public BaseNodeAdapter() {
    }

    /** The view type of the row at position; a provider must be added for it. */
    protected abstract int getItemType(@NonNull List<? extends BaseNode> data, int position);

    public void addNodeProvider(@NonNull BaseNodeProvider provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    /** The rows as shown: every node, and after each expanded node its children. */
    @NonNull
    public List<BaseNode> getData() {
        return data;
    }

    public BaseNode getItem(int position) {
        return data.get(position);
    }

    public void setList(Collection<? extends BaseNode> list) {
        data.clear();
        if (list != null) {
            data.addAll(flatten(list));
        }
        notifyDataSetChanged();
    }

    /**
     * Expands the node at position when it is collapsed, and collapses it otherwise. The node's
     * row is told with parentPayload, its children are inserted or removed below it. Returns how
     * many rows were inserted or removed.
     */
    public int expandOrCollapse(int position, boolean animate, boolean notify, Object parentPayload) {
        BaseNode node = data.get(position);
        if (!(node instanceof BaseExpandNode)) {
            return 0;
        }
        BaseExpandNode expandNode = (BaseExpandNode) node;
        boolean expand = !expandNode.isExpanded();
        List<BaseNode> rows = expandNode.getChildNode() == null
                ? new ArrayList<BaseNode>() : flatten(expandNode.getChildNode());
        if (expand) {
            expandNode.setExpanded(true);
            data.addAll(position + 1, rows);
        } else {
            // Rows below a collapsed node are exactly its flattened children.
            data.subList(position + 1, position + 1 + rows.size()).clear();
            expandNode.setExpanded(false);
        }
        if (notify) {
            if (animate) {
                notifyItemChanged(position, parentPayload);
                if (expand) {
                    notifyItemRangeInserted(position + 1, rows.size());
                } else {
                    notifyItemRangeRemoved(position + 1, rows.size());
                }
            } else {
                notifyDataSetChanged();
            }
        }
        return rows.size();
    }

    private static List<BaseNode> flatten(Collection<? extends BaseNode> nodes) {
        List<BaseNode> rows = new ArrayList<>();
        for (BaseNode node : nodes) {
            rows.add(node);
            boolean open = !(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded();
            if (open && node.getChildNode() != null && !node.getChildNode().isEmpty()) {
                rows.addAll(flatten(node.getChildNode()));
            }
        }
        return rows;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(data, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final BaseNodeProvider provider = providers.get(viewType);
        if (provider == null) {
            throw new IllegalStateException("No provider for view type " + viewType);
        }
        final BaseViewHolder holder = provider.onCreateViewHolder(parent, viewType);
        provider.onViewHolderCreated(holder, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    provider.onClick(holder, v, data.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        providers.get(holder.getItemViewType()).convert(holder, data.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            providers.get(holder.getItemViewType()).convert(holder, data.get(position), payloads);
        }
    }
}
