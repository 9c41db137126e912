// Stand-in for BaseRecyclerViewAdapterHelper 3.x (not served here): one node of a tree list; its children are listed below it.
package com.chad.library.adapter.base.entity.node;

import androidx.annotation.Nullable;

import java.util.List;

public abstract class BaseNode {

    @Nullable
    public abstract List<BaseNode> getChildNode();
}
