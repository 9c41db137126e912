/*
 * Contract for a live detail screen: a nested view interface for its display states, plus a
 * callback for a selection type.
 */
package com.umeng.pro;

import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailModel;

public interface LiveDetailContract {
    interface LiveDetailView {
        void showContent();
        void showLiveDetail(GoodsLiveDetailModel bean);
        void showLoadingView();
    }

    void onPosition(int selectType);
}
