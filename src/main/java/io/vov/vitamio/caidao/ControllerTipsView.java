/*
 * Shows the video player's overlay tips (loading and buffering text, the brightness, volume and
 * seek readout, a download message that hides itself, a first-loading view and a no-network view)
 * inside one inflated layout. The child views are looked up once in onFinishInflate, so every
 * show, hide and set method needs that lookup to have run first. A main-thread handler hides the
 * download tip after a delay. A tap on the no-network view is passed to the registered retry
 * listener.
 */
package io.vov.vitamio.caidao;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.player.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.IVideoTipsBehavior;

public class ControllerTipsView extends RelativeLayout implements View.OnClickListener, IVideoTipsBehavior {

    public static final int MODE_INIT = 0;
    public static final int MODE_ADJUST_PROGRESS = 1;
    public static final int MODE_ADJUST_BRIGHTNESS = 2;
    public static final int MODE_ADJUST_VOLUME = 3;
    public static final int MODE_DOWNLOAD = 4;
    public static final int MODE_LOADING = 5;
    public static final int MODE_PAUSE = 6;
    public static final int MODE_NET_DISCONNECT = 7;
    
    private static final String TAG = "ControllerTipsView";
    public interface OnNoNetClickListener extends IVideoTipsBehavior.OnNoNetClickListener {
    	public void onRetryClick(View v);
    	public void onBackClick(View v);
    }

    // Loading
    private LinearLayout mLlytLoading;
	private TextView mTvLoading;

	// Adjust parameters
	private View mRlytAdjust;
	private ImageView mIvAdjust;
	private TextView mTvAdjust;

	// DownloadTips
	private long lastUpdateTime = 0;
	private TextView mDownloadTips;

	//NoNetView
	private View mNoNetView;
	private View firstLoadingView;

	private boolean showing;
	private boolean isNoNetViewViewShowing = false;
	private IVideoTipsBehavior.OnNoNetClickListener mOnNoNetClickListener;
	/**
	 * Creating the view in code skips the framework's onFinishInflate call for this view, so it is
	 * called by hand to bind the child views; without it every later method would hit null fields.
	 */
	public ControllerTipsView(Context context) {
		super(context);
		initContentView(context);		
		onFinishInflate();
	}

	/**
	 * When inflated from XML, the framework calls onFinishInflate after this constructor, and that
	 * call binds the child views.
	 */
	public ControllerTipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContentView(context);
	}

	public ControllerTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContentView(context);
	}

	/**
	 * Inflates with attachToRoot set to true, so the tips layout's views become direct content of
	 * this RelativeLayout and findViewById on this view can reach them.
	 */
	private void initContentView(final Context context) {
		LayoutInflater.from(context).inflate(
                R.layout.widget_media_controller_tips, this, true);
    }

	
    /**
     * Only the text changes here; the adjust panel is shown separately through showAdjustView. For
     * example, 45 is shown as "45%".
     */
    public void adjustBrightness(int percent) {
        mIvAdjust.setImageResource(0);
        mTvAdjust.setText(String.valueOf(percent) + "%");
    }

    /**
     * Both times go through StringUtils.generateTime and are joined with " / ", so a seek readout
     * reads as position over length.
     */
    public void adjustProgress(long current, long duration) {
        mIvAdjust.setImageResource(0);
        mTvAdjust.setText(StringUtils.generateTime(current) + " / " + StringUtils.generateTime(duration));
    }

    public void adjustVolume(int percent) {
        mIvAdjust.setImageResource(0);
        mTvAdjust.setText(String.valueOf(percent) + "%");
    }

    /**
     * Clears the icon and the text as well as hiding the panel, so the next showAdjustView does
     * not briefly show the old value.
     */
    public void hideAdjustView() {
        mRlytAdjust.setVisibility(View.GONE);
        mIvAdjust.setImageDrawable(null);
        mTvAdjust.setText("");
    }

	/**
	 * The message code the handler reacts to; setDownloadTips posts it to hide the tip.
	 */
	private final int MSG_DISMISS = 0;

    public void hideDownloadTips() {
        mDownloadTips.setVisibility(View.GONE);
    }
    
    public void hideFirstLoadingView(){
    	firstLoadingView.setVisibility(View.GONE);
    }

    /**
     * Clearing the text means a later showLoadingView starts blank until setLoading,
     * setInitializing or setNetSpeedLoading writes to it.
     */
    public void hideLoadingView() {
        mLlytLoading.setVisibility(View.GONE);
        mTvLoading.setText("");
    }

    /**
     * Keeps isNoNetViewViewShowing in step with the view's visibility; showTipsNetDisconnect sets
     * it the other way.
     */
    public void hideNoNetView() {
    	mNoNetView.setVisibility(View.GONE);
    	isNoNetViewViewShowing = false;
    }
    
    public boolean isNoNetViewShowing(){
    	return isNoNetViewViewShowing;
    }
    
    public boolean isShowing() {
        return showing;
    }

    /**
     * Binds every child field and makes this view the click listener of the no-network view only,
     * so onClick fires only for that view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mLlytLoading = (LinearLayout) findViewById(R.id.llyt_loading);
        mTvLoading = (TextView) findViewById(R.id.tv_progress);
        mDownloadTips = (TextView) findViewById(R.id.iv_download_tips);
        mRlytAdjust = findViewById(R.id.rlyt_adjust);
        mIvAdjust = (ImageView) findViewById(R.id.iv_video_adjust);
        mTvAdjust = (TextView) findViewById(R.id.tv_video_adjust);
        
        mNoNetView = findViewById(R.id.net_disconnect_view);
        firstLoadingView = findViewById(R.id.first_loading_layout_view);
        
        mNoNetView.setOnClickListener(this);
    }

    /**
     * Only sets the showing flag; no view changes visibility here.
     */
    public void pause() {
        showing = true;
    }

    /**
     * Any pending hide is removed before a new one is posted, so each call restarts the 2000 ms
     * countdown. A tip set at 0 ms and again at 1500 ms stays until 3500 ms.
     */
    public void setDownloadTips(String prefix, String content) {
        mDownloadTips.setVisibility(View.VISIBLE);
        mDownloadTips.setText(prefix + content);
        mHandler.removeMessages(MSG_DISMISS);
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS, 2000);
    }

    public void setInitializing() {
        mTvLoading.setText("初始化播放器");
    }

    /**
     * Updates are throttled to one every 20 ms by wall-clock time. Calls at 1000 and 1015 ms
     * update only once, and a call at 1021 ms updates again. The percentage argument does not
     * reach the text.
     */
    public void setLoading(int percentage) {
        long now = System.currentTimeMillis();
        if (now - lastUpdateTime < 20) return;
        lastUpdateTime = now;
        mTvLoading.setText("正在缓冲... ");
    }
    
    public void setNetSpeedLoading(String netSpeed) {
    	mTvLoading.setText(netSpeed);
    }

    public void setOnNetDisconnectListener(IVideoTipsBehavior.OnNoNetClickListener listener){
    	this.mOnNoNetClickListener = listener;
    }
    public void showAdjustView() {
        mRlytAdjust.setVisibility(View.VISIBLE);
        showing = true;
    }
    
    public void showFirstLoadingView() {
    	firstLoadingView.setVisibility(View.VISIBLE);
    }

    public void showLoadingView() {
        mLlytLoading.setVisibility(View.VISIBLE);
        showing = true;
    }

    /**
     * Unlike showTipsNetDisconnect, this also sets the showing flag.
     */
    public void showNoNetView() {
    	showTipsNetDisconnect();
    	showing = true;
    }

    
    
    public void showTipsNetDisconnect() {
    	 mNoNetView.setVisibility(View.VISIBLE);
    	 isNoNetViewViewShowing = true;
	}
    
    /**
     * Built without a Looper, so it binds to the thread that creates this view; the dismiss
     * message then runs on that thread, which must be the UI thread because it changes a view.
     */
    @SuppressLint("HandlerLeak") 
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DISMISS:
                hideDownloadTips();
                break;

            default:
                break;
            }
        }
    };


	/**
	 * The retry callback runs only for the no-network view and only when a listener is set. The
	 * click is reported to the tracking helper in every case.
	 */
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if(v.getId() == R.id.net_disconnect_view && mOnNoNetClickListener != null){
			mOnNoNetClickListener.onRetryClick(v);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
