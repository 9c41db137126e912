package com.zaltenex.newclass.download;

import com.umeng.pro.Listener;

import java.util.List;

/**
 * Presenter contract for queuing lesson and period downloads with offline expiry and maximum
 * values.
 */
public interface DownloadTaskPresenter extends Listener<DownloadTaskView> {
    boolean checkGoodsValid(int goodsId, long goodsEndTime);

    void addDownloadTasks(List<Integer>lessonList, List<Integer> periodList, int offlineExpire, int offlineMax);
}
