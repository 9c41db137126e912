/*
 * Header for pull-to-refresh that centers an inflated title layout and changes its text with the
 * refresh state. The self-typed parameter T lets setPrimaryColor return the subclass type for
 * chained calls. The primary color is stored and handed to the refresh kernel, either at once if
 * the kernel is known or later when onInitialized delivers it. onMeasure sets vertical padding
 * based on the height of the tallest child, found on the first measure pass.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lorlanex.android.platform.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DefaultRefreshHeader<T extends DefaultRefreshHeader> extends InternalAbstract {

    protected TextView titleView;
    protected Integer primaryColor;
    protected RefreshKernel refreshKernel;
    protected int primaryColorValue;

    protected int paddingTop = 20;
    protected int paddingBottom = 20;
    protected int contentHeight = 0;

    protected String  pullDownText = "下拉刷新";
    protected String  refreshingText = "正在刷新";
    protected String  loadingText = "正在刷新";
    protected String  releaseText = "松开刷新";

    public DefaultRefreshHeader(Context context) {
        this(context, null);
    }

    public DefaultRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected DefaultRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent and then added with centered wrap-content params, so the
        // layout's own root params are not used.
        View view = LayoutInflater.from(context).inflate(R.layout.platform_widget_pull_refresh_view_head,null);
        mSpinnerStyle = SpinnerStyle.Translate;
        titleView = view.findViewById(R.id.text_title);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        addView(view,params);

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        // primaryColorValue stays 0 until setPrimaryColor runs, so 0 is sent if no color was set
        // first.
        refreshKernel.requestDrawBackgroundFor(this, primaryColorValue);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height smaller than the content gives negative padding that centers the
        // overflow: height 40 with content 60 gives padding -10 at top and bottom. On the first
        // pass contentHeight is still 0, so the padding is 0.
        if (heightMode == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (height < contentHeight) {
                int padding = (height - contentHeight) / 2;
                setPadding(getPaddingLeft(), padding , getPaddingRight(), padding);
            } else {
                setPadding(getPaddingLeft(), 0 , getPaddingRight(), 0);
            }
        } else {
            // Otherwise the content is padded by the fixed 20 at top and 20 at bottom, in pixels.
            setPadding(getPaddingLeft(), paddingTop , getPaddingRight(), paddingBottom);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // Measured once, as the tallest child after the first measure; later size changes are not
        // picked up.
        if (contentHeight == 0) {
            for (int i = 0, len = getChildCount(); i < len; i++) {
                View child = getChildAt(i);
                int tempHeight = child.getMeasuredHeight();
                if (contentHeight < tempHeight) {
                    contentHeight = tempHeight;
                }
            }
        }
    }


    @Override
    public void setPrimaryColors(@ColorInt int ... colors) {
        if (colors.length > 0) {
            if (!(getBackground() instanceof BitmapDrawable)) {
                // Applies only while no explicit color has been set. Resetting primaryColor to
                // null afterwards lets later theme colors through again, while a direct
                // setPrimaryColor call keeps it set and blocks them.
                if(primaryColor == null) {
                    setPrimaryColor(colors[0]);
                    primaryColor =null;
                }
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case PullDownToRefresh:
                titleView.setText(pullDownText);
                break;
            case Refreshing:
            case RefreshReleased:
                titleView.setText(refreshingText);
                break;
            case ReleaseToRefresh:
                titleView.setText(releaseText);
                break;
            case Loading:
                titleView.setText(loadingText);
                break;
            default:
                break;
        }
    }

    public T setPrimaryColor(@ColorInt int color) {
        // Without a kernel yet, onInitialized applies the stored value later.
        primaryColorValue = primaryColor = color;
        if (refreshKernel != null)
            refreshKernel.requestDrawBackgroundFor(this, primaryColor);
        return self();
    }

    protected T self() {
        return (T)this;
    }

}
