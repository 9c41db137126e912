/*
 * Lays out a form row in a RelativeLayout: a label on the left, the EditText child to its right,
 * and an optional clear button at the right edge that empties the field. The constructor creates
 * the label and clear button and applies the TextInputLayout attributes. EditText children from
 * XML arrive afterwards through the overridden addView, so labelId and cleanButton already exist
 * when it runs. The clear button shows only when a cleanIcon attribute was given and the field has
 * text, and a TextWatcher keeps that in step.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextInputLayout extends RelativeLayout {

    private ImageButton cleanButton;
    private EditText editText;
    private TextView labelView;
    /**
     * Turned on only by the cleanIcon attribute; while false the clear button stays GONE.
     */
    private boolean showCleanIcon = false;
    /**
     * Generated id of the label, used as the RIGHT_OF anchor for the EditText.
     */
    private int labelId;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // All ViewGroup addView overloads reach this method. Non-EditText children, including the
        // label and the clear button, go straight to super.
        if (child instanceof EditText) {
            editText = (EditText) child;
            // Uses the child's own params if it has any, otherwise the ones passed in, copied only
            // when they are not RelativeLayout params. The cast assumes RelativeLayout params.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) editText.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = params instanceof LayoutParams ? (LayoutParams) params : new LayoutParams(params);
            }
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, labelId);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!showCleanIcon) {
                        return;
                    }
                    // Example: deleting the last character leaves an empty string, so the button
                    // goes GONE; typing one character makes it VISIBLE again.
                    if (TextUtils.isEmpty(s.toString())) {
                        cleanButton.setVisibility(View.GONE);
                    } else {
                        cleanButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            super.addView(child, index, layoutParams);

            RelativeLayout.LayoutParams cleanButtonLayoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cleanButtonLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
            cleanButtonLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            androidx.core.view.MarginLayoutParamsCompat.setMarginStart(cleanButtonLayoutParam, 20);
            // The clear button is attached only once an EditText arrives. It is aligned right and
            // centred vertically with a 20-pixel start margin, and this call re-enters addView and
            // takes the super branch.
            addView(cleanButton, cleanButtonLayoutParam);
            cleanButton.setScaleType(ImageView.ScaleType.FIT_XY);
            // Sets the starting state for text already in the field, since the watcher only reacts
            // to later changes.
            cleanButton.setVisibility(showCleanIcon && !TextUtils.isEmpty(editText.getText()) ? View.VISIBLE : View.GONE);
        } else {
            super.addView(child, index, params);
        }
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(17)
    public TextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        labelView = new TextView(context);
        labelId = generateViewId();
        labelView.setId(labelId);

        RelativeLayout.LayoutParams labelLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Default label width is 70dp, replaced below when labelWidth is present. The 40 passed to
        // setMarginEnd is in pixels.
        labelLayoutParams.width = DensityUtils.dp2px(context, 70);
        labelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        androidx.core.view.MarginLayoutParamsCompat.setMarginEnd(labelLayoutParams, 40);
        addView(labelView, labelLayoutParams);

        cleanButton = new ImageButton(context);
        ViewCompat.setBackground(cleanButton, null);
        cleanButton.setOnClickListener(new OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (editText != null) {
                    // Clearing the text triggers the watcher, which hides the button.
                    editText.setText(null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextInputLayout);
        int attrsCount = typedArray.getIndexCount();
        // Visits only the attributes actually present in the set, so the fallback values passed to
        // the getters below apply only when a value cannot be resolved.
        for (int i = 0; i < attrsCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr ==  R.styleable.TextInputLayout_labelText) {
                labelView.setText(typedArray.getString(attr));
            } else if (attr == R.styleable.TextInputLayout_labelTextColor) {
                labelView.setTextColor(typedArray.getColor(attr, 0));
            } else if (attr == R.styleable.TextInputLayout_labelTextSize) {
                // The size is read as pixels and applied with COMPLEX_UNIT_PX, so the dimension's
                // own unit is respected; 12 is a pixel fallback.
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 12));
            } else if (attr == R.styleable.TextInputLayout_cleanIcon) {
                showCleanIcon = true;
                cleanButton.setImageDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.TextInputLayout_labelWidth) {
                int width = typedArray.getDimensionPixelSize(attr, DensityUtils.dp2px(context, 90));
                LayoutParams params = (LayoutParams)labelView.getLayoutParams();
                params.width = width;
                labelView.setLayoutParams(params);
            } else if (attr == R.styleable.TextInputLayout_labelGravity) {
                // 0 maps to RIGHT and 1 to LEFT; any other value leaves the label's gravity
                // unchanged.
                int gravity = typedArray.getInt(attr, 0);
                switch (gravity) {
                    case 0:
                        labelView.setGravity(Gravity.RIGHT);
                        break;
                    case 1:
                        labelView.setGravity(Gravity.LEFT);
                        break;
                }
            } else if (attr == R.styleable.TextInputLayout_labelMarginRight) {
                int marginRight = typedArray.getDimensionPixelSize(attr, DensityUtils.dp2px(context, 20));
                LayoutParams params = (LayoutParams)labelView.getLayoutParams();
                params.rightMargin = marginRight;
                androidx.core.view.MarginLayoutParamsCompat.setMarginEnd(params, marginRight);
                labelView.setLayoutParams(params);
            }
        }
        typedArray.recycle();
    }
}
