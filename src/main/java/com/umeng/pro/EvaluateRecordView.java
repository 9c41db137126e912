/*
 * Receives either the loaded CSProEvaluateRecordBean list or the failure from loading it.
 */
package com.umeng.pro;

import com.velrono.data.server.cspro.entity.CSProEvaluateRecordBean;

import java.util.List;

/**
 * 评测报告列表页的View接口
 */

public interface EvaluateRecordView extends LoadingView {
    void onEvaluateRecordsLoaded(List<CSProEvaluateRecordBean> data);

    void onEvaluateRecordsError(Throwable e);
}
