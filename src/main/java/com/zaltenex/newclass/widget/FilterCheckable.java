/*
 * Drives a drop-down filter header as a Checkable. Checking swaps the arrow icon and shows the
 * FilterView's content; unchecking restores the icon and hides the content. setFilterView must be
 * called before setChecked or toggle, and setArrowEnabled(false) freezes the current state until
 * the header is enabled again.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;

public class FilterCheckable implements Checkable {

    private TextView titleView;

    private ImageView arrowView;

    private Context context;

    private boolean checked;

    private FilterView filterView;

    private boolean enabled = true;

    /**
     * The title and arrow views are required up front. context is not checked here but is used
     * later for colours.
     */
    public FilterCheckable(Context context, TextView titleView, ImageView arrowView) {
        if (arrowView == null || titleView == null) {
            throw new RuntimeException("cant null");
        }

        this.titleView = titleView;
        this.arrowView = arrowView;
        this.context = context;
    }

    public void setFilterView(FilterView filterView) {
        this.filterView = filterView;
        filterView.setOnAnimationStartListener(new FilterView.OnFilterAnimationStartListener() {
            @Override
            public void onHideStart(View view) {

            }

            @Override
            public void onShowStart(View view) {

            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // While disabled, the call is ignored in both directions, so content that was showing
        // stays showing.
        if (!enabled) {
            return;
        }
        if (filterView == null) {
            throw new RuntimeException("cant null");
        }
        if (checked) {
            this.checked = true;
            this.arrowView.setImageResource(R.mipmap.icon_study_frg_title_arrow_checked);
            this.filterView.showContent();
        } else {
            this.checked = false;
            this.arrowView.setImageResource(R.mipmap.icon_study_frg_title_arrow_normal);
            this.filterView.hideContent();
        }
    }


    @Override
    public void toggle() {
        if (!enabled) {
            return;
        }
        // A tap during the show or hide animation is dropped instead of reversing the animation
        // midway.
        if (filterView.isAnimating()) {
            return;
        }
        setChecked(!checked);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Disabling hides the arrow entirely (GONE) and switches the title colour; it does not change
     * the checked flag.
     */
    public void setArrowEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            this.arrowView.setVisibility(View.VISIBLE);
            this.titleView.setTextColor(context.getResources().getColor(R.color.common_title_text_color));
        } else {
            this.arrowView.setVisibility(View.GONE);
            this.titleView.setTextColor(context.getResources().getColor(R.color.selector_common_header_txt_pressed));
        }
    }

}
