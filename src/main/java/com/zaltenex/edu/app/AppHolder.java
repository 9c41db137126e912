/*
 * Placeholder view for a panel, showing a background with a loading spinner and text, or a failure
 * view with a retry button. Every constructor inflates lc_view_app_holder through initView, and
 * the other methods assume those child views exist. The loading flag, true by default, decides
 * whether show also starts the spinner. setLoading applies a change at once, while hide and
 * showFailView stop the spinner without touching the flag.
 */
package com.zaltenex.edu.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.third.avi.AVLoadingIndicatorView;
import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * 特质面板占位项，主要用作等待动画显示
 */
public class AppHolder extends LinearLayout {

    private View background;

    private ImageView image;

    private AVLoadingIndicatorView loadingView;

    private LinearLayout failView;

    private TextView retryView;

    private TextView loadingTextView;
    /**
     * Only setLoading changes this, so hide or showFailView followed by show brings the spinner
     * back while it stays true.
     */
    private boolean loading = true;//默认展示loading

    public AppHolder(Context context) {
        super(context);
        initView(context);
    }

    public AppHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AppHolder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        LiveLog.debug("LC:AppHolder", "initView");

        // Attaching to this view makes the layout's root children of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.lc_view_app_holder, this, true);

        background = view.findViewById(R.id.lc_app_holder_background);

        image = view.findViewById(R.id.lc_app_holder_image);

        loadingView = view.findViewById(R.id.avi);

        failView = view.findViewById(R.id.lc_fail_view);

        retryView = view.findViewById(R.id.lc_retry_view);

        loadingTextView = view.findViewById(R.id.loadingTv);

    }

    /**
     * Shows the background and, only while loading is true, the spinner and its text; the fail
     * view is left as it is.
     */
    public void show() {
        LiveLog.debug("LC:AppHolder", "show");
        background.setVisibility(View.VISIBLE);
        if (loading) {
            showLoading();
        }
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingTextView.setVisibility(View.VISIBLE);
        loadingView.show();
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingTextView.setVisibility(View.GONE);
        loadingView.hide();
    }

    public void hide() {
        LiveLog.debug("LC:AppHolder", "hide");
        background.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * The loading flag is kept, so a later show restarts the spinner if it is still true.
     */
    public void showFailView() {
        //加载失败默认展示
        background.setVisibility(View.VISIBLE);
        failView.setVisibility(View.VISIBLE);
        hideLoading();
    }

    public void setImage(int id) {
        image.setImageResource(id);
    }

    public void showWithImage(int id) {
        setImage(id);
        show();
    }

    /**
     * Acts only on a real change, so repeated calls with the same value neither restart nor stop
     * the animation.
     */
    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            if (!this.loading) {
                hideLoading();
            } else {
                showLoading();
            }
        }
    }

    public void setLoadingMsg(String msg) {
        loadingTextView.setText(msg);
    }

    /**
     * true picks the large size and false the small one. TextView.setTextSize with a single float
     * takes sp units.
     */
    public void setProgressBarSize(boolean wrapParent) {
        //大尺寸为48dp和12sp，小尺寸为28dp和9sp
        ViewGroup.LayoutParams lp;
        lp = loadingView.getLayoutParams();
        if (wrapParent) {
            lp.width = DensityUtils.dpToPx(getContext(), 48);
            lp.height = DensityUtils.dpToPx(getContext(), 48);
            loadingTextView.setTextSize(12);
        } else {
            lp.width = DensityUtils.dpToPx(getContext(), 28);
            lp.height = DensityUtils.dpToPx(getContext(), 28);
            loadingTextView.setTextSize(9);
        }
        // Setting the params back makes the view lay itself out again with the new size; changing
        // the fields alone would not.
        loadingView.setLayoutParams(lp);
    }

    public void setRetryClick(OnClickListener listener) {
        retryView.setOnClickListener(listener);
    }
}
