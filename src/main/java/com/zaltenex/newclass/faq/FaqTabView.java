/*
 * A tab item view that inflates its own layout holding a text label and a badge view. Callers
 * change the label, show or hide the badge and switch between a selected and an unselected text
 * style. The nested Builder collects a label and a badge flag and applies both to a new view in
 * build.
 */
package com.zaltenex.newclass.faq;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;

public class FaqTabView extends ConstraintLayout {

    private TextView tabText;
    private View badgeView;

    /**
     * Passes null attributes to the two-argument constructor, so both ways of creating the view
     * run initView.
     */
    public FaqTabView(Context context) {
        this(context, null);
    }

    public FaqTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true makes the inflated children children of this view, which is why
        // findViewById on this view finds them right after.
        LayoutInflater.from(context).inflate(R.layout.faq_tab_view, this, true);
        tabText = findViewById(R.id.faq_tab_text);
        badgeView = findViewById(R.id.faq_tab_badger);
    }

    public void setText(String text) {
        tabText.setText(text);
    }

    /**
     * The hidden badge uses INVISIBLE, so it keeps its space in the layout.
     */
    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selected and unselected differ only in text color; both keep the fake-bold paint.
     */
    public void setSelectTextStyle(boolean isSelect) {
        if (isSelect) {
            tabText.setTextColor(Color.parseColor("#227aff"));
            tabText.getPaint().setFakeBoldText(true);
        } else {
            tabText.setTextColor(Color.parseColor("#171920"));
            tabText.getPaint().setFakeBoldText(true);
        }
    }

    public void applySelectedStyle() {
        // setTextSize with a float alone is in sp, so this sets 19sp, and the color comes from a
        // resource rather than a hex literal.
        tabText.setTextSize(19f);
        tabText.setTextColor(getContext().getResources().getColor(R.color.common_tab_layout_select_color));
        tabText.getPaint().setFakeBoldText(true);
    }

    public String getText() {
        return tabText.getText().toString();
    }

    /**
     * Values wait in the builder until build. If setText2 is never called, the label gets null,
     * and the badge stays INVISIBLE unless setBadge(true) was called.
     */
    public static class Builder {
        private String text;
        private boolean showBadge;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText2(String text) {
            this.text = text;
            return this;
        }

        public Builder setBadge(boolean showBadge) {
            this.showBadge = showBadge;
            return this;
        }

        /**
         * Each call creates a new view from the builder's context.
         */
        public FaqTabView build() {
            FaqTabView tabView = new FaqTabView(context);
            tabView.setText(text);
            tabView.setBadgeVisible(showBadge);
            return tabView;
        }
    }
}
