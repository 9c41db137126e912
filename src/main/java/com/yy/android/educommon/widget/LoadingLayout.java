/*
 * A frame layout that shows a progress bar, an empty-state text or a clickable network-error text,
 * one at a time. The constructor inflates the layout and applies the optional XML attributes for
 * text and top drawables. It then starts in the loading state. setState switches which child is
 * visible. A click on the error text switches back to loading and tells the retry listener.
 */
package com.yy.android.educommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadingLayout extends FrameLayout implements View.OnClickListener {
    private TextView networkErrorText;
    private TextView emptyText;
    private ProgressBar progressBar;
    private OnRetryListener listener;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added with match-parent params so it fills this layout.
        View containerView = LayoutInflater.from(context).inflate(R.layout.edu_loading_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        addView(containerView, layoutParams);
        // findViewById searches the children, so these lookups only work after addView.
        progressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        emptyText = (TextView) findViewById(R.id.loading_empty_text);
        networkErrorText = (TextView) findViewById(R.id.loading_network_text);
        networkErrorText.setOnClickListener(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        // Walks only the attributes actually set in XML, so unset ones keep the inflated layout's
        // defaults.
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.LoadingLayout_empty_drawable) {
                Drawable drawable = typedArray.getDrawable(attr);
                if (drawable != null) {
                    // Places the drawable above the text, at its own intrinsic size.
                    emptyText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            } else if (attr == R.styleable.LoadingLayout_empty_text) {
                emptyText.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.LoadingLayout_net_error_drawable) {
                Drawable drawable = typedArray.getDrawable(attr);
                if (drawable != null) {
                    networkErrorText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                }
            } else if (attr == R.styleable.LoadingLayout_net_error_text) {
                networkErrorText.setText(typedArray.getString(attr));
            }

        }
        // The TypedArray must be recycled after use.
        typedArray.recycle();
        setState(STE_LOADING);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the error text has this listener attached. With no retry listener set, a click
        // changes nothing but is still tracked.
        if (v == networkErrorText) {
            if (listener != null) {
                 // Loading is shown before the callback, so the listener can set the result state,
                 // such as empty, during onRetry.
                 setState(STE_LOADING);
                listener.onRetry(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setEmptyText(String emptyText) {
        // Always non-null after the constructor; the check only guards the call.
        if (this.emptyText != null) {
            this.emptyText.setText(emptyText);
        }
    }


    /**
     * A source-only annotation that lets lint check values passed to setState.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STE_INIT, STE_LOADING, STE_NET_ERROR, STE_EMPTY})
    public @interface StateMode {

    }

    public interface OnRetryListener {
        void onRetry(LoadingLayout loadingLayout);
    }

    /**
     * STE_INIT has no case of its own; setState treats it like loading.
     */
    public static final int STE_INIT = 0;
    public static final int STE_LOADING = 1;
    public static final int STE_NET_ERROR = 2;
    public static final int STE_EMPTY = 3;

    public void setLoadingLayoutListener(OnRetryListener listener) {
        this.listener = listener;
    }


    /**
     * Each case sets all three children, so exactly one of them is visible afterwards.
     */
    public void setState(@StateMode int state) {
        switch (state) {
            case STE_LOADING:
                progressBar.setVisibility(VISIBLE);
                networkErrorText.setVisibility(GONE);
                emptyText.setVisibility(GONE);
                break;
            case STE_NET_ERROR:
                progressBar.setVisibility(GONE);
                networkErrorText.setVisibility(VISIBLE);
                emptyText.setVisibility(GONE);
                break;
            case STE_EMPTY:
                progressBar.setVisibility(GONE);
                networkErrorText.setVisibility(GONE);
                emptyText.setVisibility(VISIBLE);
                break;
            // Reached by STE_INIT and by any value outside the four constants; it shows the
            // progress bar.
            default:
                progressBar.setVisibility(VISIBLE);
                networkErrorText.setVisibility(GONE);
                emptyText.setVisibility(GONE);
        }

    }

}
