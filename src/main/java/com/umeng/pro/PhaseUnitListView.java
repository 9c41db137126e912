package com.umeng.pro;

import com.lorlanex.android.platform.MvpView;

import java.util.List;

/**
 * A check point's phase page: its units with their tasks, or the load error.
 */
public interface PhaseUnitListView extends MvpView<Tagged> {

    void showPhaseUnits(List<PhaseUnitGroup> units);

    void showLoadError(Throwable error);
}
