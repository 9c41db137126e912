/*
 * Home tab item: inflates a layout holding a label, an icon and a badge. It exposes setters for
 * the label and icon, plus show and hide for the badge. The nested Builder collects an icon
 * resource and text, then creates the view with no attributes and returns it with the badge
 * hidden.
 */
package com.zaltenex.newclass.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;

public class HomeTabView extends ConstraintLayout {

    private final TextView textView;
    private final ImageView iconView;
    private final View badgeView;

    public HomeTabView(@NonNull Context context) {
        this(context, null);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly, so the lookups
        // below find the text, badger and image ids.
        LayoutInflater.from(context).inflate(R.layout.home_tab_view, this);
        textView = findViewById(R.id.text);
        badgeView = findViewById(R.id.badger);
        iconView = findViewById(R.id.image);
    }

    public void hideBadge() {
        badgeView.setVisibility(GONE);
    }

    public void showBadge() {
        badgeView.setVisibility(VISIBLE);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Values left unset stay at their defaults, icon 0 and text null; TextView shows null text as
     * empty.
     */
    public static class Builder {
        private final Context context;
        private int icon;
        private String text;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public HomeTabView build() {
            HomeTabView view = new HomeTabView(context);
            view.setIcon(icon);
            view.setText(text);
            view.hideBadge();
            return view;
        }
    }
}
