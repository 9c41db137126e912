package com.umeng.pro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.umzid.pro.TreeViewAdapter;

/**
 * Row kind of a TreeViewAdapter: its layout, its view type (its index among the adapter's binders)
 * and how a node is shown in it.
 */
public abstract class NodeBinder<VH extends NodeBinder.ViewHolder> {

    protected TreeViewAdapter adapter;

    public void setAdapter(TreeViewAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract VH createViewHolder(View view);

    public abstract void bindViewHolder(VH holder, int position, TreeNode node);

    public abstract int getLayoutId();

    public abstract int getViewType();

    @SuppressWarnings("unchecked")
    public void bindView(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        bindViewHolder((VH) holder, position, node);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
