/*
 * Compound view that wraps an EditText with a clear icon and a checkbox that switches the text
 * between masked and plain. Hosts reach the inner views through the getters. They call
 * setIsShowVisible to choose whether the toggle keeps its place, and can hear visibility changes
 * through setOnEditViewClickListener.
 */
package com.lorlanex.android.account.ui.widget;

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

import com.lorlanex.android.account.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewEditTextLayout extends RelativeLayout {
	
	private EditText editText;
	private CheckBox visibleCheckBox;
	private ImageView clearImageView;
	
	public OnEditViewClickListener listener;
	
	public NewEditTextLayout(Context context) {
		this(context, null);
	}
	
	public NewEditTextLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public NewEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	public ImageView getClearImageView() {
		return clearImageView;
	}
	
	public EditText getEditText() {
		return editText;
	}
	
	public CheckBox getVisibleCheckBox() {
		return visibleCheckBox;
	}
	
	/**
	 * With false, the toggle is removed from the layout and the clear icon moves to the right edge
	 * with no margin to take its place. With true, both keep their positions but start invisible.
	 * In either case the clear icon starts hidden.
	 */
	public void setIsShowVisible(boolean isShowVisible){
		if(!isShowVisible){
			visibleCheckBox.setVisibility(View.GONE);
			//更改图标位置
			RelativeLayout.LayoutParams params = (LayoutParams) clearImageView.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
			params.rightMargin = 0;
			clearImageView.setLayoutParams(params);
			clearImageView.setVisibility(INVISIBLE);
		}else{
			clearImageView.setVisibility(INVISIBLE);
			visibleCheckBox.setVisibility(INVISIBLE);
		}
	}
	
	public void setOnEditViewClickListener(OnEditViewClickListener listener){
		this.listener = listener;
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.account_widget_edit_text_layout,this,true);
		editText = (EditText) findViewById(R.id.edit_text);
		visibleCheckBox = (CheckBox) findViewById(R.id.show_password_state_image);
		clearImageView = findViewById(R.id.clear_img_view);
		clearImageView.setOnClickListener(new OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				// Clearing sets empty text, which also fires any text watchers attached to the
				// EditText.
				editText.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		visibleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@SensorsDataInstrumented
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked shows plain text with the open-eye icon; unchecked masks the text and
				// shows the closed-eye icon.
				if (isChecked) {
					visibleCheckBox.setBackgroundResource(R.mipmap.account_eye_show);
					// Switching the transformation method can move the cursor, so it is put back
					// at the end of the text below.
					editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					visibleCheckBox.setBackgroundResource(R.mipmap.account_eye_hide);
					editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				//设置光标的情况
				editText.setSelection(editText.getText().length());
				// The listener hears about the change only after the text display and the cursor
				// are updated.
				if(listener != null){
					listener.onVisibilityChanged(isChecked);
				}
				// Tracks the toggle as a click on the checkbox view.
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
	}
	
	public interface OnEditViewClickListener{
		void onVisibilityChanged(boolean isVisible);
	}
	
}
