package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;

import org.jetbrains.annotations.NotNull;

public interface OnItemChildClickListener {

    /**
     * LessonItemProvider.onClick passes the clicked view, the node and its adapter position.
     */
    boolean onItemChildClick(@NotNull View view, BaseNode node, int position);
}
