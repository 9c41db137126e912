package com.zaltenex.newclass.download;

import com.umeng.pro.bh0;

import java.util.List;

/**
 * Presenter contract for queuing lesson and period downloads with offline expiry and maximum
 * values.
 */
public interface DownloadTaskPresenter extends bh0<DownloadTaskView> {
    boolean checkGoodsValid(int goodsId, long goodsEndTime);

    void addDownloadTasks(List<Integer>lessonList, List<Integer> periodList, int offlineExpire, int offlineMax);
}
