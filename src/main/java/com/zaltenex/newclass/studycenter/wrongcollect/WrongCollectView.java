/*
 * Callbacks the presenter uses to deliver the grouped wrong-answer map or a load failure; both are
 * invoked only while the view reports itself active.
 */
package com.zaltenex.newclass.studycenter.wrongcollect;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.WrongHomeworkLessonGroup;

import java.util.List;

public interface WrongCollectView extends MvpView<WrongCollectPresenter> {
    /**
     * 显示错题汇总数据
     * @param wrongHomework key: 课程id
     *                      value: 含错题的课节分组列表
     */
    void showWrongCollect(SparseArray<List<WrongHomeworkLessonGroup>> wrongHomework);

    /**
     * Receives any failure from the combined request chain; the map built up to that point is not
     * delivered.
     */
    void showError(Throwable e);
}
