/*
 * First step of changing the bound phone: the user confirms an SMS code sent to the current
 * number. onCreate wires the verification layout and the next button, and the layout's callback
 * enables that button only when it reports the old phone. Clicking next sends the code to the
 * server on an IO thread. On success this screen finishes and ChangeToNewPhoneNumActivity opens;
 * otherwise a server message is shown in a toast.
 */
package com.zaltenex.newclass.account.verifyphone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.RegisterResult;
import com.lorlanex.android.account.ui.changephone.ChangeToNewPhoneNumActivity;
import com.zaltenex.newclass.account.widget.BaseVerifyOldPhoneNumLayout;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class VerifyOldPhoneNumActivity extends AppBaseActivity implements BaseVerifyOldPhoneNumLayout.OnOldPhoneNumChangeListener, View.OnClickListener {

    private TextView phoneNumView;

    private BaseVerifyOldPhoneNumLayout phoneLayout;

    private EditText phoneCodeEditText;

    private TextView nextButton;

    /**
     * Shows the account id in the layout's phone number view; it runs only after onCreate has
     * assigned that view.
     */
    private void logout() {
        String phone = AccountUtils.getAccountId();
        phoneNumView.setText(phone);
    }

    /**
     * 电话号码改变
     */
    @Override
    public void onVerifyCodeChanged(boolean isOldPhone) {
        // The button follows the layout's flag directly, so it is disabled again whenever the
        // layout reports false.
        if (isOldPhone) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.verify_old_phone_num_next_view) {
            // Whitespace is trimmed, so a code made only of spaces sends no request. The Umeng
            // event is recorded before that check, on every click of the button.
            String verifyCode = phoneCodeEditText.getText().toString().trim();
            UmengEventTracker.trackUmengEvent(this.getApplicationContext(), "My_UserInfo_CellphoneNumber_clickConfirmOld");
            if (!TextUtils.isEmpty(verifyCode)) {
                // Uses the same threading as the password change: the request runs on IO, the
                // progress dialog is shown from doOnSubscribe on the main thread, and results are
                // observed on the main thread.
                compositeSubscription.add(ServiceLocator.getInstance().getStore().verifyOldPhone(AccountUtils.getUserId(), verifyCode).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(VerifyOldPhoneNumActivity.this);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged and the dialog dismissed; the user sees no toast.
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (res.isSuccessful()) {
                            // This screen closes before the new-phone screen starts, so pressing
                            // back does not return to it.
                            finish();
                            ChangeToNewPhoneNumActivity.start(VerifyOldPhoneNumActivity.this);
                        } else {
                            // When the server gives no message, text for the code is taken from
                            // RegisterResult; otherwise the message and code are joined by a
                            // colon.
                            ToastUtil.showMessage2(getApplicationContext(), TextUtils.isEmpty(res.rMsg) ? RegisterResult.getMessage(res.rCode) : res.rMsg + ":" + res.rCode);
                        }
                    }
                }));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_old_phone_num);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);

        phoneLayout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.verify_old_phone_num_base_layout);
        // Uses the "bindphone" option, unlike the "resetpwd" option used for password reset.
        phoneLayout.setSmsCodeOpt("bindphone");
        nextButton = (TextView) findViewById(R.id.verify_old_phone_num_next_view);
        phoneCodeEditText = phoneLayout.getPhoneCodeEditTextView();
        phoneLayout.getPhoneGetCodeBtnView();
        phoneNumView = phoneLayout.getPhoneNumView();
        phoneLayout.setOnOldPhoneNumChangeListener(this);
        phoneLayout.setCompositeSubscription(compositeSubscription);
        phoneLayout.setApplicationContext(getApplicationContext());
        nextButton.setOnClickListener(this);
        // Called last because it needs phoneNumView, which is assigned just above.
        logout();
    }

}
