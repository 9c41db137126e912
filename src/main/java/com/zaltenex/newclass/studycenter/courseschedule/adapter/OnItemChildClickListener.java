package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.view.View;

import com.umeng.pro.yd;

import org.jetbrains.annotations.NotNull;

public interface OnItemChildClickListener {

    /**
     * LessonItemProvider.c passes the clicked view, the node and its adapter position.
     */
    boolean onItemChildClick(@NotNull View view, yd node, int position);
}
