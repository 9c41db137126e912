package com.umeng.pro;

import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

/**
 * The all-schedules page of a goods, as ScheduleLoadPresenter reports to it.
 */
public interface ScheduleListView extends LoadingView {

    /**
     * The schedules, one page each; null when the answer had none.
     */
    void showSchedules(List<GoodsSchedules> schedules);

    void showError(String msg);
}
