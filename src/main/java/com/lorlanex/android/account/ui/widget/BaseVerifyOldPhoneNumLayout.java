/*
 * Compound view that holds the phone-number text, the SMS-code field and a get-code button. A tap
 * on the button disables it, starts a 60-second countdown shown on the button, and requests a code
 * for the current user with the operation set by setSmsCodeOpt. If the request fails, the
 * countdown stops and the button is enabled again. A TextWatcher tells the listener whether the
 * code field is empty. The host must call setSmsCodeOpt and setCompositeSubscription before the
 * button works, and the host owns unsubscribing.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.Preconditions;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.ErrorMessages;
import com.umeng.pro.UserManager;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseVerifyOldPhoneNumLayout extends LinearLayout {
	
	//验证码
	private EditText phoneCodeEditText;
	
	//获取验证码
	private TextView getCodeBtnView;
	
	//手机号
	private TextView phoneNumView;
	
	/**
	 * Supplied by the host. The layout only adds to it and never unsubscribes it; while it is
	 * null, taps on the get-code button are ignored.
	 */
	private CompositeSubscription compositeSubscription;
	
	private Context applicationContext;
	
	/**
	 * Receives true when the code field holds any text and false when it is empty.
	 */
	public OnOldPhoneNumChangeListener listener;
	
	public String smsCodeOpt;
	
	//验证码60s 倒计时
	private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			getCodeBtnView.setText(millisUntilFinished / 1000 + "s");
		}
		
		@Override
		public void onFinish() {
			resetGetCodeButton();
		}
	};
	
	public BaseVerifyOldPhoneNumLayout(Context context) {
		this(context, null);
	}
	
	public BaseVerifyOldPhoneNumLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public BaseVerifyOldPhoneNumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	/**
	 * Falls back to the view's own context when the host has not set one.
	 */
	public Context getApplicationContext() {
		if (applicationContext == null) {
			return  getContext();
		}
		return applicationContext;
	}
	
	public EditText getPhoneCodeEditTextView() {
		return phoneCodeEditText;
	}
	
	public TextView getPhoneGetCodeBtnView() {
		return getCodeBtnView;
	}
	
	public TextView getPhoneNumView() {
		return phoneNumView;
	}
	
	
	public void setApplicationContext(Context applicationContext) {
		this.applicationContext = applicationContext;
	}
	
	public void setCompositeSubscription(CompositeSubscription compositeSubscription) {
		this.compositeSubscription = compositeSubscription;
	}
	
	public void setOnOldPhoneNumChangeListener(OnOldPhoneNumChangeListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 直接赋值
	 */
	public void setSmsCodeOpt(String smsCodeOpt) {
		this.smsCodeOpt = smsCodeOpt;
	}
	
	
	private void requestSmsCode() {
		// Stops with an error before any network call if setSmsCodeOpt was never called.
		Preconditions.requireNonNull(smsCodeOpt,"短信验证码 optStr 不能为空");
		// Sends an empty phone string together with the current user's id and the operation
		// string.
		compositeSubscription.add(ServiceLocator.getInstance().getStore().getVerifyCode("", UserManager.getInstance().getUser().getId(),smsCodeOpt)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UserResponseRes>() {
					@Override
					public void onCompleted() {
					}
					
					@Override
					public void onError(Throwable error) {
						// A network failure shows a generic error toast and resets the button at
						// once, so the user does not wait out the countdown.
						ToastUtil.showToast(getApplicationContext(), R.string.register_get_verify_code_error);
						AppLogger.error(this,error);
						cancelCountDown();
					}
					
					@Override
					public void onNext(UserResponseRes userResponseRes) {
						// A null response is ignored and the countdown keeps running.
						if (userResponseRes != null) {
							if (userResponseRes.isSuccessful()) {
								ToastUtil.showToast(getApplicationContext(),
									R.string.send_verify_code_success_notice);
							} else {
								ToastUtil.showMessage2(getApplicationContext(),
										TextUtils.isEmpty(userResponseRes.rMsg) ? ErrorMessages.getErrorMessage(userResponseRes.rCode) : userResponseRes.rMsg + ":" + userResponseRes.rCode);
								// A rejection from the server also stops the countdown, so the
								// user can retry straight away.
								cancelCountDown();
							}
						}
					}
				}));
	}
	
	private void resetGetCodeButton() {
		getCodeBtnView.setEnabled(true);
		getCodeBtnView.setText(getResources().getString(R.string.re_get_verify_code_btn_text));
	}
	
	public void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.account_base_verify_old_phone_num_layout, this, true);
		
		phoneNumView = (TextView) findViewById(R.id.base_verify_old_phone_num_view);
		
		//验证码
		phoneCodeEditText = (EditText) findViewById(R.id.base_verify_old_phone_num_verify_code_view);
		
		//获取验证码
		getCodeBtnView = findViewById(R.id.base_verify_old_phone_num_get_code_btn_view);
		getCodeBtnView.setOnClickListener(new OnClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v) {
				if (compositeSubscription != null) {
					// The button is disabled and the countdown started before the request goes
					// out, so repeated taps cannot send duplicate requests. The button comes back
					// through onFinish or cancelCountDown.
					getCodeBtnView.setEnabled(false);
					countDownTimer.start();
					// 点击获取验证码
					requestSmsCode();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		phoneCodeEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String code = phoneCodeEditText.getText().toString();
				if (listener != null) {
					// The text is not trimmed, so whitespace alone counts as text here.
					if (!TextUtils.isEmpty(code)) {
						listener.onEnableChanged(true);
					} else {
						listener.onEnableChanged(false);
					}
				}
			}
		});
	}
	
	private void cancelCountDown() {
		// Cancels the timer and restores the button in one step; both failure paths and detach use
		// it.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			resetGetCodeButton();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer so onTick no longer updates a view that has left the window.
		cancelCountDown();
		super.onDetachedFromWindow();
	}
	
	public interface OnOldPhoneNumChangeListener {
		void onEnableChanged(boolean enable);
	}
	
}
