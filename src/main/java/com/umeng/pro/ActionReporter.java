/*
 * Builds analytics action events and sends them through a DefaultEventSender created in the
 * constructor. reportAction can start from a new parameter set filled with ids and device info,
 * then merge the caller's params into it. reportWithAction writes the action name under "act" and
 * sends the data map with the given time.
 */
package com.umeng.pro;

import android.content.Context;

public class ActionReporter {

  private Context context;
  private ReportConfig config;
  private EventSender reporter;

  public ActionReporter(Context context, ReportConfig config) {
    this.config = config;
    this.context = context;
    reporter = new DefaultEventSender(context, config);
  }

  public EventSender getReporter() {
    return reporter;
  }

  public void reportAction(Context context, String actionName, ReportParams params, boolean isReportCacheId, boolean isReportDeviceInfo,
                                    boolean isReplaceOldData, Long time) {
    ReportParams reportParams = params;
    // With either flag set, the caller's params are merged into a new object, so they are not
    // touched here; otherwise they are used as is and receive the "act" key.
    if (isReportCacheId || isReportDeviceInfo) {
      reportParams = new ReportParams();
      if (isReportCacheId) {
        ReportParamsFiller.fillIds(context, reportParams, actionName, config.getIdOptions());
      }
      if (isReportDeviceInfo) {
        ReportParamsFiller.fillDeviceInfo(context, reportParams);
      }
      reportParams.merge(params, isReplaceOldData);
    }

    reportWithAction(context, actionName, reportParams, time);
  }

  public void reportWithAction(Context context, String actionName, ReportParams params, Long time) {
    params.put("act", actionName);
    reporter.send(context, params.getData(), time);
  }
}
