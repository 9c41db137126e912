package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;

/**
 * Gets either the loaded report bean or the throwable that ended loading.
 */
public interface TodayStudyReportView extends LoadingView {
    void showReport(CSProTodayStudyReportBean bean);
    void showReportError(Throwable throwable);
}
