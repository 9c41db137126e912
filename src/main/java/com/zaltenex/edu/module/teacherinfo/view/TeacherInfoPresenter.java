/*
 * Presenter contract for the teacher info page, receiving its display through accept().
 */
package com.zaltenex.edu.module.teacherinfo.view;

import com.umeng.pro.ResultCallback;

public interface TeacherInfoPresenter extends ResultCallback<TeacherInfoDisplay> {

}
