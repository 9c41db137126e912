/*
 * A form row made of a label, an EditText supplied as an XML child, a clear icon, and an eye
 * checkbox that shows or hides password text. The constructor inflates the internal layout,
 * applies the styled attributes, then wires up the eye and clear listeners. The XML children are
 * added after the constructor, so passwordMode is already known when addView receives the
 * EditText. addView moves that EditText into the edit container and attaches a watcher that shows
 * or hides the clear and eye icons as the text changes. editText stays null until an EditText
 * child arrives, which is why both listeners check it first.
 */
package com.lorlanex.android.platform.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HqTextInputLayout extends RelativeLayout {

    private FrameLayout editContainer;
    private TextView labelView;
    private EditText editText;

    /**
     * When false, the watcher leaves the clear and eye icons as they are.
     */
    private boolean cleanEnabled = true;

    private ImageView cleanIcon;
    private CheckBox eyeCheckBox;

    /**
     * Set only from the passwordMode attribute in the constructor, before any child EditText is
     * added.
     */
    private boolean passwordMode = false;

    public HqTextInputLayout(Context context) {
        this(context, null);
    }

    /**
     * Intercepts EditText children so they sit inside the edit container rather than directly in
     * this RelativeLayout; each EditText added replaces the editText reference and gets its own
     * watcher.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            editText = (EditText) child;
            // The cast expects RelativeLayout params; if the child has none yet, they are built
            // from the params passed in.
            RelativeLayout.LayoutParams lParams = (LayoutParams) editText.getLayoutParams();
            if (lParams == null) {
                lParams = new LayoutParams(params);
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!cleanEnabled) return;
                    // The clear icon becomes INVISIBLE, which keeps its space, while the eye
                    // becomes GONE; with text, the eye appears only in password mode.
                    if (TextUtils.isEmpty(editable.toString())) {
                        cleanIcon.setVisibility(INVISIBLE);
                        eyeCheckBox.setVisibility(GONE);
                    } else {
                        cleanIcon.setVisibility(VISIBLE);

                        if (passwordMode) {
                            eyeCheckBox.setVisibility(VISIBLE);
                        } else {
                            eyeCheckBox.setVisibility(GONE);
                        }

                    }
                }
            });

            // Starts the text masked, which matches the eye checkbox's unchecked state.
            if (passwordMode) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            editContainer.addView(editText, lParams);
        } else {
            super.addView(child, index, params);
        }


    }

    public HqTextInputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(17)
    public HqTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated views to this layout; the label stays
        // hidden until a non-empty labelText is set, and the clear icon until text is typed.
        LayoutInflater.from(context).inflate(R.layout.hq_text_input_layout, this);
        labelView = findViewById(R.id.tv_label);
        labelView.setVisibility(GONE);
        cleanIcon = findViewById(R.id.iv_clean);
        cleanIcon.setVisibility(INVISIBLE);

        eyeCheckBox = findViewById(R.id.cb_eye);
        editContainer = findViewById(R.id.et_container);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HqTextInputLayout);
        int n = typedArray.getIndexCount();
        // Only the attributes actually present in the XML are visited, so any attribute that is
        // not set keeps the value from the inflated layout.
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.HqTextInputLayout_labelText) {
                String labelText = typedArray.getString(attr);
                if (!TextUtils.isEmpty(labelText)) {
                    labelView.setVisibility(VISIBLE);
                    labelView.setText(labelText);
                }
            } else if (attr == R.styleable.HqTextInputLayout_labelTextColor) {
                labelView.setTextColor(typedArray.getColor(attr, 0));
            } else if (attr == R.styleable.HqTextInputLayout_labelTextSize) {
                // The dimension is resolved to pixels, so the size is set in PX rather than SP to
                // avoid scaling it twice.
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(attr, 12));
            } else if (attr == R.styleable.HqTextInputLayout_cleanIcon) {
                cleanIcon.setImageDrawable(typedArray.getDrawable(attr));
            } else if (attr == R.styleable.HqTextInputLayout_labelWidth) {
                int width = typedArray.getDimensionPixelSize(attr, DensityUtils.dp2px(context, 90.0f));
                LayoutParams lParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                lParams.width = width;
                labelView.setLayoutParams(lParams);
            } else if (attr == R.styleable.HqTextInputLayout_labelGravity) {
                int labelGravity = typedArray.getInt(attr, 0);
                // 0 means right-aligned and 1 left-aligned; any other value leaves the gravity
                // from the layout.
                switch (labelGravity) {
                    case 0:
                        labelView.setGravity(Gravity.RIGHT);
                        break;
                    case 1:
                        labelView.setGravity(Gravity.LEFT);
                        break;
                }
            } else if (attr == R.styleable.HqTextInputLayout_labelMarginRight) {
                int marginRight = typedArray.getDimensionPixelSize(attr, DensityUtils.dp2px(context, 20.0f));
                LayoutParams lParams = (RelativeLayout.LayoutParams) labelView.getLayoutParams();
                lParams.rightMargin = marginRight;
                labelView.setLayoutParams(lParams);
            } else if (attr == R.styleable.HqTextInputLayout_passwordMode) {
                passwordMode = typedArray.getBoolean(attr, false);
            }

        }
        // Recycled only after the loop, since every branch still reads from the array.
        typedArray.recycle();

        if (passwordMode) {
            // The eye is visible from the start in password mode, even with empty text, until the
            // first text change hides it while the field is empty.
            eyeCheckBox.setVisibility(VISIBLE);

            eyeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (editText != null) {
                        // Checked removes the mask to reveal the text, and unchecked restores it;
                        // both branches move the cursor to the end of the text after switching.
                        if (b) {
                            editText.setTransformationMethod(null);
                            editText.setSelection(editText.length());
                        } else {
                            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            editText.setSelection(editText.length());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
                }
            });

        } else {
            eyeCheckBox.setVisibility(GONE);
        }

        cleanIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (editText != null) {
                    // Clearing the text also fires the watcher, which hides the icon when
                    // cleanEnabled is set; hiding it here as well covers the case when
                    // cleanEnabled is false.
                    editText.setText(null);
                    cleanIcon.setVisibility(INVISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
