/*
 * Screen side of the study path flow, with separate result and error callbacks for the path and
 * for the report status.
 */
package com.zaltenex.newclass.cspro.activity;

import com.umeng.pro.TodayStudyPathResult;
import com.lorlanex.android.platform.LifecycleView;

public interface CSProStudyPathView extends LifecycleView<CSProStudyPathPresenter> {

    void showStudyPath(TodayStudyPathResult studyPath);

    void showPathError(Throwable e);

    void showStudyStatus(Boolean hasReport);

    void showStatusError(Throwable e);
}
