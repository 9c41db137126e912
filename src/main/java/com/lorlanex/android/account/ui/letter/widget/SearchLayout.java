/*
 * Builds in code a horizontal pill-shaped container, light grey with 16dp corners, holding one
 * EditText that fills its width. The field has no background of its own, one line of plain text
 * and a search action key. Callers reach it through getSearchET to add watchers, hints or action
 * handling.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * Rounded search box holding one single-line input; the screen listens to its text.
 */
public class SearchLayout extends LinearLayout {

    private EditText searchEditText;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 12);
        // Side padding only; the height comes from the field's own 8dp top and bottom padding.
        setPadding(padding, 0, padding, 0);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        background.setCornerRadius(DensityUtils.dp2px(context, 16));
        setBackground(background);

        searchEditText = new EditText(context);
        searchEditText.setBackground(null);
        searchEditText.setSingleLine(true);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchEditText.setTextColor(Color.parseColor("#333333"));
        searchEditText.setHintTextColor(Color.parseColor("#999999"));
        searchEditText.setPadding(0, DensityUtils.dp2px(context, 8), 0, DensityUtils.dp2px(context, 8));
        // Width 0 with weight 1 lets the field take all the space left inside the padding.
        addView(searchEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Returns the one field made in the constructor; it is never replaced.
     */
    public EditText getSearchET() {
        return searchEditText;
    }
}
