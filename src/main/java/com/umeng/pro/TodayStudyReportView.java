package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;

/**
 * View side of today's CSPro study report.
 */
public interface TodayStudyReportView extends LoadingView {

    void onTodayStudyReportLoaded(CSProTodayStudyReportBean report);

    void onTodayStudyReportError(Throwable e);
}
