/*
 * A footer for a horizontal smart-refresh layout that never actually loads. It inflates its own
 * layout, adds default vertical padding and rotates itself 90 degrees so it fits the sideways
 * layout. On initialization it keeps the kernel and turns off auto load-more. When the load
 * animation starts it immediately resets the state and marks loading finished, so a pull past the
 * end shows the footer and then springs back. The other footer callbacks do nothing or return
 * fixed values.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DiscoverRecommendHorizontalFooter extends ConstraintLayout implements RefreshFooter {
    /**
     * Set in onInitialized. It stays null before that, and onStartAnimator checks for this.
     */
    private RefreshKernel refreshKernel;

    public DiscoverRecommendHorizontalFooter(Context context) {
        this(context, null);
    }

    public DiscoverRecommendHorizontalFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverRecommendHorizontalFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.discover_recommend_horizontal_footer, this);

        // The icon and title are looked up but not kept, so their contents come from the inflated
        // layout alone.
        ImageView footerIcon = findViewById(R.id.footer_icon);
        TextView footerTitle = findViewById(R.id.footer_title);

        // The 10dp vertical default is applied only outside the layout editor, and only when
        // neither top nor bottom padding was already given.
        if (!this.isInEditMode() && this.getPaddingTop() == 0 && this.getPaddingBottom() == 0) {
            int padding = DensityUtils.dp2px(10);
            this.setPadding(this.getPaddingLeft(), padding, this.getPaddingRight(), padding);
        }

        // The footer is rotated so its layout reads correctly inside the sideways refresh
        // container.
        this.setRotation(90);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        refreshKernel = kernel;
        // Auto load-more is turned off, so the footer appears only on a manual pull.
        kernel.getRefreshLayout().setEnableAutoLoadMore(false);
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (refreshKernel != null) {
            // Setting None first and then LoadFinish ends the load cycle immediately instead of
            // waiting for a load that never comes.
            refreshKernel.setState(RefreshState.None);
            refreshKernel.setState(RefreshState.LoadFinish);
        }
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The footer moves along with the content instead of staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks for no extra finish delay.
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float dragRate, int offset, int headHeight, int extendHeight) {

    }

    @Override
    public boolean setNoMoreData(boolean enableFooterFollowWhenLoadFinished) {
        return false;
    }
}
