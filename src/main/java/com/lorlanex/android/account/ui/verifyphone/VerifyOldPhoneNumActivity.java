/*
 * Shows the current user's phone number, lets the embedded BaseVerifyOldPhoneNumLayout request and
 * collect an SMS code, and submits that code to verifyOldPhone. On success it closes itself and
 * opens ChangeToNewPhoneNumActivity. The layout reports whether the code field is empty through
 * onEnableChanged, and that report enables or disables the next button. This activity and the
 * layout add their requests to the one CompositeSubscription handed over in onCreate, so onDestroy
 * cancels all of them at once.
 */
package com.lorlanex.android.account.ui.verifyphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.changephone.ChangeToNewPhoneNumActivity;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ErrorMessages;
import com.umeng.pro.UserManager;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class VerifyOldPhoneNumActivity extends BaseActivity 
		implements BaseVerifyOldPhoneNumLayout.OnOldPhoneNumChangeListener,View.OnClickListener{
	
	private BaseVerifyOldPhoneNumLayout layout;
	
	private TextView nextButton;
	private EditText codeEditText;
	private TextView phoneNumView;
	
	private CompositeSubscription compositeSubscription = new CompositeSubscription();
	
	public static void start(Context context) {
		Intent intent = new Intent(context, VerifyOldPhoneNumActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_activity_verify_old_phone_num);
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBottomViewVisibility(View.INVISIBLE);
		
		layout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.verify_old_phone_num_base_layout);
		// The operation string is passed through to the layout's SMS-code request, and the layout
		// refuses to send that request while it is null.
		layout.setSmsCodeOpt("bindphone");
		nextButton = (TextView) findViewById(R.id.verify_old_phone_num_next_view);
		
		codeEditText = layout.getPhoneCodeEditTextView();
		layout.getPhoneGetCodeBtnView();
		phoneNumView = layout.getPhoneNumView();
		
		layout.setOnOldPhoneNumChangeListener(this);
		// Sharing the subscription lets onDestroy cancel the layout's code requests too; until it
		// is set, the layout's get-code button does nothing.
		layout.setCompositeSubscription(compositeSubscription);
		layout.setApplicationContext(getApplicationContext());
		
		nextButton.setOnClickListener(this);
		
		showMobileNum();
	}
	
	private void showMobileNum() {
		phoneNumView.setText(UserManager.getInstance().getUser().getMob());
	}

	@Override
	public void onEnableChanged(boolean enable) {
		// Mirrors the layout's report, so the button is enabled only while the code field holds
		// text.
		if (enable) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.verify_old_phone_num_next_view) {
			// The code is trimmed here, so a code of only spaces counts as empty and sends no
			// request, even though the layout enabled the button for it.
			String code = codeEditText.getText().toString().trim();

			UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_UserInfo_CellphoneNumber_clickConfirmOld");
			if (!TextUtils.isEmpty(code)) {
				// The first subscribeOn runs the request on the io scheduler. The later
				// subscribeOn makes the doOnSubscribe action, and so the progress dialog, run on
				// the main thread.
				compositeSubscription.add(ServiceLocator.getInstance().getStore().verifyOldPhone(UserManager.getInstance().getUser().getId(), code)
						.subscribeOn(Schedulers.io())
						.doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                            	ProgressDialogUtils.showProgress(VerifyOldPhoneNumActivity.this);
                            }
                        })
						.subscribeOn(AndroidSchedulers.mainThread())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Subscriber<UserResponseRes>() {
							@Override
							public void onCompleted() {
								ProgressDialogUtils.dismissProgress();
							}

							@Override
							public void onError(Throwable error) {
								// Failures are only logged, so the user sees the dialog close with
								// no message.
								AppLogger.error(this, error);
								ProgressDialogUtils.dismissProgress();
							}

							@Override
							public void onNext(UserResponseRes userResponseRes) {
								if (userResponseRes.isSuccessful()) {
									// Finishing before the next screen starts takes this screen
									// off the back stack, so pressing back on the new-number
									// screen does not return here.
									finish();
									ChangeToNewPhoneNumActivity.start(VerifyOldPhoneNumActivity.this);
								} else {
									// Shows the server message with its code appended: rMsg
									// "wrong" and rCode 5 give "wrong:5". When rMsg is empty, the
									// text comes from ErrorMessages looked up by rCode alone.
									ToastUtil.showMessage2(getApplicationContext(),TextUtils.isEmpty(userResponseRes.rMsg)?ErrorMessages.getErrorMessage(userResponseRes.rCode):userResponseRes.rMsg+":"+userResponseRes.rCode);
								}
							}
						}));
			}
		}
		// Runs for every click, whether or not a request was sent.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		// Cancels pending requests from both the activity and the layout, so no callback reaches a
		// destroyed activity.
		compositeSubscription.unsubscribe();
		ProgressDialogUtils.dismissProgress();
		super.onDestroy();
	}

}
