package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProEvaluateReportBean;

/**
 * View side of a CSPro assessment report.
 */
public interface EvaluateReportView extends LoadingView {

    void onEvaluateReportLoaded(CSProEvaluateReportBean data);

    void onEvaluateReportError(Throwable throwable);
}
