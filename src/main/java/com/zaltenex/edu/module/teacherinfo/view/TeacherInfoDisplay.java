/*
 * View contract for the teacher info page: visibility, loading its URL, and telling the page about
 * appraisals.
 */
package com.zaltenex.edu.module.teacherinfo.view;

import com.zaltenex.edu.base.model.UrlParamsModel;
import com.umeng.pro.BaseView2;

interface TeacherInfoDisplay extends BaseView2<TeacherInfoPresenter> {
    /**
     * 显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();

    void loadUrl(UrlParamsModel paramsModel);

    void addAppraise();

    void reloadAppraise();
}
