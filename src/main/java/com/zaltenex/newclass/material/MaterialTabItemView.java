/*
 * A tab view that inflates a layout holding one text label, plus a Builder that creates one with a
 * given title; CourseMaterialActivity uses it for every tab.
 */
package com.zaltenex.newclass.material;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;

public class MaterialTabItemView extends ConstraintLayout {

    private TextView textView;

    public MaterialTabItemView(Context context) {
        this(context, null);
    }

    public MaterialTabItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated exactly once whichever
     * constructor is used.
     */
    public MaterialTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view as root, so the label becomes a direct part of the tab view.
        LayoutInflater.from(context).inflate(R.layout.material_course_tab, this);
        textView = findViewById(R.id.text1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Safe to call right after construction because every constructor runs initView first.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Collects a title and applies it in build; an unset title stays null and is passed to the
     * label as is.
     */
    public static class Builder {
        private final Context context;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MaterialTabItemView build() {
            MaterialTabItemView tabItemView = new MaterialTabItemView(context);
            tabItemView.setText(title);
            return tabItemView;
        }
    }
}
