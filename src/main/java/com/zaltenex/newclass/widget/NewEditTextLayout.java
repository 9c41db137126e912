/*
 * A relative layout that wraps an edit text with a clear button and a password visibility
 * checkbox, all inflated in the three-argument constructor, which the other constructors reach by
 * delegation. The clear button empties the text. Toggling the checkbox switches between plain and
 * masked text, swaps the eye drawable, puts the cursor at the end and reports the new state to
 * onEditViewClickListener. Both handlers also pass the click to the SensorsData auto-track helper.
 * Getters expose the inner views so callers can attach their own listeners or change visibility.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewEditTextLayout extends RelativeLayout {

    private EditText editText;
    private CheckBox passwordToggle;
    private ImageView clearImageView;

    public NewEditTextLayout(Context context) {
        this(context, null);
    }

    public NewEditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageView getClearImageView() {
        return clearImageView;
    }

    public EditText getEditText() {
        return editText;
    }

    public CheckBox getVisibleCheckBox() {
        return passwordToggle;
    }

    /**
     * Both branches leave the clear button INVISIBLE.
     */
    public void setIsShowVisible(boolean isVisbile) {
        if (!isVisbile) {
            // GONE frees the toggle's space, and the clear button is then pinned to the right edge
            // with no margin so it takes that place.
            passwordToggle.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) clearImageView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.rightMargin = 0;
            clearImageView.setLayoutParams(params);
            clearImageView.setVisibility(View.INVISIBLE);
        } else {
            clearImageView.setVisibility(View.INVISIBLE);
            // Here the toggle is INVISIBLE rather than GONE, so its space stays reserved and the
            // clear button keeps its original position.
            passwordToggle.setVisibility(View.INVISIBLE);
        }
    }

    private void initView(Context context) {
        // Attached to this layout, so the findViewById calls below search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.weiget_edit_text_layout, this, true);
        editText = (EditText) findViewById(R.id.edit_text);
        passwordToggle = (CheckBox) findViewById(R.id.show_password_state_image);
        clearImageView = (ImageView) findViewById(R.id.clear_img_view);
        clearImageView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                editText.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        passwordToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    passwordToggle.setBackgroundResource(R.drawable.eye_show);
                    //如果选中，显示密码
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordToggle.setBackgroundResource(R.drawable.eye_hide);
                    //否则隐藏密码
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor after the last character again once the transformation method
                // has been swapped.
                editText.setSelection(editText.getText().length());

                // The listener is optional; the text and the drawable still switch when none is
                // set.
                if (onEditViewClickListener != null) {
                    onEditViewClickListener.onPasswordVisibilityChanged(isChecked);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    public NewEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Read each time the toggle changes, so a listener set later still receives every later
     * change.
     */
    public OnEditViewClickListener onEditViewClickListener;

    public void setOnEditViewClickListener(OnEditViewClickListener listener) {
        this.onEditViewClickListener = listener;
    }

    public interface OnEditViewClickListener {
        void onPasswordVisibilityChanged(boolean isShowPassword);
    }
}
