package com.zaltenex.newclass.ui.selectcategory;

import com.lorlanex.android.platform.MvpView;

import java.util.List;

/**
 * 选择意向考试mvp view
 */
public interface IntentExamView extends MvpView<IntentExamPresenter> {
    // 展示考试信息
    void showExams(List<ExamCategory2> exams);
    // 加载考试信息失败
    void showLoadError(Throwable e);
    // 保存用户意向考试失败
    void showSaveError(Throwable e);
    // 保存用户意向考试成功
    void onSaveSuccess();
}
