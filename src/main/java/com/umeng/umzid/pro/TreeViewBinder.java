package com.umeng.umzid.pro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.TreeNode;

/**
 * Row kind of a TreeViewAdapter: its layout, its view type (the binder's index in the adapter's
 * list), its holder and how a node is bound to it.
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> {

    protected TreeViewAdapter adapter;

    public void setAdapter(TreeViewAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int getLayoutId();

    public abstract int getViewType();

    public abstract VH createViewHolder(View itemView);

    public abstract void bindView(VH holder, int position, TreeNode node);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
