/*
 * A RelativeLayout overlay for list video items that inflates a tips layout and switches two child
 * panels on and off: a loading panel with a progress text, and a no-network panel. Two flags are
 * kept together. isNoNetViewViewShowing follows the no-network panel, and showing is set by
 * showLoadingView and showNoNetView. Each hide method clears showing only when the other panel is
 * no longer up. Clicks on the no-network panel go to the retry listener and then to the analytics
 * click tracker. initContentView must run before any show or hide call, and every constructor
 * calls it.
 */
package io.vov.vitamio.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.widget.IVideoTipsBehavior;

public class ListVideoTipsView extends RelativeLayout implements View.OnClickListener, IVideoTipsBehavior {

    private IVideoTipsBehavior.OnNoNetClickListener mOnNoNetClickListener;//网络重连监听接口
    private TextView mTvLoading;
    private LinearLayout mLlytLoading;
    private View mNoNetView;//无网监听视图
    /**
     * Time in milliseconds of the last accepted setLoading call; it starts at 0, so the first call
     * always passes the 20 ms check.
     */
    private long lastUpdateTime = 0L;

    /**
     * True after showLoadingView or showNoNetView; each hide method leaves it true only while the
     * other panel is still shown.
     */
    private boolean showing;

    private boolean isNoNetViewViewShowing = false;//当前无网络布局是否已经展示

    public ListVideoTipsView(Context context) {
        super(context);
        initContentView(context);
    }


    public ListVideoTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);
    }

    public ListVideoTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContentView(context);
    }


    @Override
    public void hideLoadingView() {
        mLlytLoading.setVisibility(View.GONE);
        mTvLoading.setText("");
        // Showing both panels and then hiding the loading panel leaves showing true, because the
        // no-network flag is still set.
        showing = showing && isNoNetViewViewShowing;
    }

    @Override
    public void hideNoNetView() {
        mNoNetView.setVisibility(View.GONE);
        isNoNetViewViewShowing = false;
        // Reads the loading panel's actual visibility instead of a flag, so after hideLoadingView
        // this yields false.
        showing = showing && mLlytLoading.getVisibility() == View.VISIBLE;
    }

    protected void initContentView(Context context) {
        // Inflated with attachToRoot true, so rootView is this layout itself and the child panels
        // are looked up inside it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_media_controller_tips_list,
                this, true);
        mLlytLoading = (LinearLayout) rootView.findViewById(R.id.llyt_loading);
        mTvLoading = (TextView) rootView.findViewById(R.id.tv_progress);
        mNoNetView = rootView.findViewById(R.id.net_disconnect_view);
        // Only the no-network panel gets this listener, so clicks on the loading panel never reach
        // onClick.
        mNoNetView.setOnClickListener(this);
    }

    @Override
    public boolean isNoNetViewShowing() {
        return isNoNetViewViewShowing;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.net_disconnect_view) {
            if (mOnNoNetClickListener != null) {
                mOnNoNetClickListener.onRetryClick(view);
            }
        }
        // Runs for every click, whether or not a retry listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setLoading(int percent) {
        // 增加防抖处理,减少ui setText刷新次数
        long nowTime = System.currentTimeMillis();
        // Throttles text updates: with calls at 1000, 1010 and 1025 ms, only those at 1000 and
        // 1025 change the text.
        if (nowTime - lastUpdateTime < 20) {
            return;
        }
        lastUpdateTime = nowTime;
        mTvLoading.setText("正在缓冲... ");
    }

    @Override
    public void setNetSpeedLoading(String speed) {
        // Not throttled; it overwrites whatever setLoading last wrote.
        mTvLoading.setText(speed);
    }

    @Override
    public void setOnNetDisconnectListener(IVideoTipsBehavior.OnNoNetClickListener onNetDisconnectListener) {
        this.mOnNoNetClickListener = onNetDisconnectListener;
    }

    @Override
    public void showLoadingView() {
        mLlytLoading.setVisibility(View.VISIBLE);
        showing = true;
    }

    public void showNoNetView() {
        // showTipsNetDisconnect changes only the panel and its flag, so calling it directly leaves
        // isShowing unchanged; this wrapper also sets showing.
        showTipsNetDisconnect();
        showing = true;
    }

    public void showTipsNetDisconnect() {
        mNoNetView.setVisibility(View.VISIBLE);
        isNoNetViewViewShowing = true;
    }
}
