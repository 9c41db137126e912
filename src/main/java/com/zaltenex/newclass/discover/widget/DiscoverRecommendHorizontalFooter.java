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
import com.umeng.pro.hl0;
import com.umeng.pro.kl0;
import com.umeng.pro.ll0;
import com.umeng.pro.ol0;
import com.umeng.pro.pl0;

/**
 * Load-more footer for a horizontal refresh layout. It ends every load at once and never stays
 * loading.
 */
public class DiscoverRecommendHorizontalFooter extends ConstraintLayout implements hl0 {
    private kl0 refreshKernel;

    public DiscoverRecommendHorizontalFooter(Context context) {
        this(context, null);
    }

    public DiscoverRecommendHorizontalFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverRecommendHorizontalFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.discover_recommend_horizontal_footer, this);

        ImageView footerIcon = findViewById(R.id.footer_icon);
        TextView footerTitle = findViewById(R.id.footer_title);

        // Adds 10 dp top and bottom padding only when XML set none, and skips this in the layout
        // editor.
        if (!this.isInEditMode() && this.getPaddingTop() == 0 && this.getPaddingBottom() == 0) {
            int padding = DensityUtils.dp2px(10);
            this.setPadding(this.getPaddingLeft(), padding, this.getPaddingRight(), padding);
        }

        // After the 90-degree rotation, that top and bottom padding appears on the left and right
        // on screen.
        this.setRotation(90);
    }

    @Override
    public void a(@NonNull kl0 kernel, int height, int maxDragHeight) {
        // The kernel is kept so b can reset the state later.
        refreshKernel = kernel;
        kernel.c().c(false);
    }

    @Override
    public void b(@NonNull ll0 refreshLayout, int height, int maxDragHeight) {
        // Moves to None and then LoadFinish right away, so a drag never starts a real load. With
        // no kernel stored yet, nothing happens.
        if (refreshKernel != null) {
            refreshKernel.a(ol0.None);
            refreshKernel.a(ol0.LoadFinish);
        }
    }

    @NonNull
    @Override
    public pl0 getSpinnerStyle() {
        // Translate style: the footer moves along with the content instead of staying fixed.
        return pl0.Translate;
    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public void a(@NonNull ll0 refreshLayout, @NonNull ol0 oldState, @NonNull ol0 newState) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public int a(@NonNull ll0 refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void a(@NonNull ll0 refreshLayout, int headerHeight, int extendHeight) {

    }

    @Override
    public void a(boolean isDragging, float dragRate, int offset, int headHeight, int extendHeight) {

    }

    @Override
    public boolean a(boolean enableFooterFollowWhenLoadFinished) {
        return false;
    }
}
