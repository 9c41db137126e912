/*
 * Binds a title TextView and an arrow ImageView to a FilterView as a Checkable. Checking shows the
 * FilterView's content and swaps in the checked arrow; unchecking hides the content.
 * setArrowEnabled switches between a dropdown state and a static one, in which the arrow is gone
 * and setChecked and toggle do nothing. While enabled, setFilterView must be called before
 * setChecked, which throws without it.
 */
package com.lorlanex.android.platform.widgets.dropdownmenu;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlanex.android.platform.R;

public class FilterTitleIndicator implements Checkable {

    private FilterView filterView;

    private TextView titleView;
    private ImageView arrowView;
    private Context context;
    private boolean checked;
    /**
     * Read only by setArrowEnabled, so a new colour shows on its next call.
     */
    private int checkedTextColor;
    private int uncheckedTextColor;
    private boolean enabled = true;
    private int checkedArrowRes = R.mipmap.platform_ic_title_arrow_checked;
    private int normalArrowRes = R.mipmap.platform_ic_title_arrow_normal;

    public FilterTitleIndicator(Context context, TextView titleView, ImageView arrowView) {
        // Both views are used later without null checks, so they are required here.
        if (arrowView == null || titleView == null) {
            throw new RuntimeException("cant null");
        }

        this.titleView = titleView;
        this.arrowView = arrowView;
        this.context = context;
    }

    public void setFilterView(FilterView filterView){
        this.filterView = filterView;
        // Replaces any start listener already on the FilterView with one whose callbacks do
        // nothing.
        this.filterView.setOnAnimationStartListener(new FilterView.OnFilterAnimationStartListener() {
            @Override
            public void onHideStart(View view) {
            }

            @Override
            public void onShowStart(View view) {

            }
        });
    }

    public void setUncheckedTextColor(int uncheckedTextColor) {
        this.uncheckedTextColor = uncheckedTextColor;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // In the static state the call is ignored, so checked and the arrow keep their values.
        if (!enabled) {
            return;
        }
        if (filterView == null) {
            throw new RuntimeException("cant null");
        }

        if (checked) {
            this.checked = true;
            arrowView.setImageResource(checkedArrowRes);
            filterView.showContent();
        } else {
            this.checked = false;
            arrowView.setImageResource(normalArrowRes);
            filterView.hideContent();
        }
    }

    @Override
    public void toggle() {
        if (!enabled) {
            return;
        }
        // A tap during a slide is dropped rather than reversing it mid-way. With no FilterView,
        // the call still reaches setChecked.
        if (filterView != null && filterView.isAnimating()) {
            return;
        }
        setChecked(!checked);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Changes only visibility and colour; the checked state and an open FilterView are left as
     * they are.
     */
    public void setArrowEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            arrowView.setVisibility(View.VISIBLE);
            // Only a non-zero value counts as set. Otherwise the resource colour is used.
            if (checkedTextColor != 0) {
                titleView.setTextColor(checkedTextColor);
            } else {
                int primaryBlack = context.getResources().getColor(R.color.primary_black);
                titleView.setTextColor(primaryBlack);
            }
        } else {
            arrowView.setVisibility(View.GONE);
            if (uncheckedTextColor != 0) {
                titleView.setTextColor(uncheckedTextColor);
            } else {
                int primaryGray = context.getResources().getColor(R.color.primary_gray);
                titleView.setTextColor(primaryGray);
            }
        }
    }

    public void setCheckedTextColor(int color) {
        checkedTextColor = color;
    }
}
