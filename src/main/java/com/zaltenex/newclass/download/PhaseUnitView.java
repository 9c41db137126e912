/*
 * Screen for one phase's downloaded units, keyed by weike or unit id, plus an error callback.
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.lorlanex.android.platform.MvpView;
import com.umeng.pro.DownloadedUnit;

/**
 * 阶段 单元列表
 */
public interface PhaseUnitView extends MvpView<PhaseUnitContract> {
    void showError(Throwable e);

    void showPhaseUnits(SparseArray<DownloadedUnit> phaseUnitTaskMap);
}
