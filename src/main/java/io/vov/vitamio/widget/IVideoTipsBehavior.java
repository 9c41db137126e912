/*
 * Contract for the player's tips layer: loading progress as a percentage or a network speed
 * string, hiding and querying the no-network view, an overall showing check, and a retry callback.
 */
package io.vov.vitamio.widget;

import android.view.View;

/**
 * 播放器提示层：缓冲加载提示和无网络提示
 */
public interface IVideoTipsBehavior {

    /**
     * 无网络提示的重试点击
     */
    interface OnNoNetClickListener {
        void onRetryClick(View v);
    }

    void showLoadingView();

    void hideLoadingView();

    void setLoading(int percent);

    void setNetSpeedLoading(String speed);

    void hideNoNetView();

    boolean isNoNetViewShowing();

    boolean isShowing();

    void setOnNetDisconnectListener(OnNoNetClickListener listener);
}
