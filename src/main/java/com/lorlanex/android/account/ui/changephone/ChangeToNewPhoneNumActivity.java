/*
 * Moves the account to a new phone number in two steps: first get a verification code, then submit
 * it. Tapping the get-code button starts a 60-second countdown and requests a code with the
 * "bindphone" type. Entering any code enables the confirm button, which calls rebindPhone with the
 * user's id, the new number, the code and the passport. The countingDown flag links the timer, the
 * click handler and the phone-field watcher, so that typing a valid number does not re-enable the
 * button during a countdown. Any failure cancels the countdown so the user can request another
 * code right away.
 */
package com.lorlanex.android.account.ui.changephone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ErrorMessages;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserManager;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ChangeToNewPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private NewEditTextLayout editTextLayout;
    private EditText verifyCodeEdit;
    private TextView getCodeButton;
    private TextView sureButton;
    /**
     * Set to true on a get-code tap and back to false only in resetGetCodeButton. The phone-field
     * watcher reads it.
     */
    private boolean countingDown;

    /**
     * Runs 60000 ms in total with a tick every 1000 ms. The label shows whole seconds left by
     * integer division, so 59000 shows "59s" and 1500 shows "1s". One timer object is created with
     * the activity and restarted on each tap.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            getCodeButton
                    .setText((l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    };

    /**
     * The phone number is not checked here; the confirm button depends only on the code field. On
     * success a toast is shown and the screen closes without setting a result.
     */
    private void submitNewPhone() {
        final String newPhone = editTextLayout.getEditText().getText().toString();
        final String code = verifyCodeEdit.getText().toString();
        UmengEventTracker.trackUmengEvent(getApplicationContext(),"My_UserInfo_CellphoneNumber_clickConfirmNew");
        ServiceLocator.getInstance().getStore().rebindPhone(UserManager.getInstance().getUser().getId
                (), newPhone, code, UserManager.getInstance().getUser().getPassport())
                .subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {

            @Override
            public void call() {
                ProgressDialogUtils.showProgress(ChangeToNewPhoneNumActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers
                .mainThread
                        ())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (res != null) {
                            if (res.isSuccessful()) {
                                ToastUtil.showToast(getApplicationContext(), R.string
                                        .rebind_phone_success_notice);
                                finish();
                            } else {
                                // An empty rMsg is replaced by a message looked up from rCode.
                                // Otherwise the text is rMsg and rCode joined by a colon, for
                                // example "wrong code:3".
                                ToastUtil.showMessage2(getApplicationContext(), TextUtils.isEmpty
                                        (res.rMsg) ? ErrorMessages.getErrorMessage(res.rCode) :
                                        res.rMsg + ":" + res.rCode);
                                // Stopping the countdown re-enables the get-code button, so the
                                // user can ask for a new code after a rejected one.
                                cancelCountDown();
                            }
                        }
                    }
                });
    }

    /**
     * Stops further ticks and puts the button back in its idle state at once, without waiting 60
     * seconds for onFinish.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetGetCodeButton();
        }
    }

    /**
     * Sends the number currently in the field with 0L and "bindphone". No progress dialog is
     * shown. A network error or a failure response both show a message and cancel the countdown.
     */
    private void requestVerifyCode() {
        final String phoneNum = editTextLayout.getEditText().getText().toString();
        ServiceLocator.getInstance().getStore().getVerifyCode(phoneNum, 0L, "bindphone").subscribeOn
                (Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(getApplicationContext(), R.string
                                .register_get_verify_code_error);
                        AppLogger.error(this, e);
                        cancelCountDown();
                    }

                    @Override
                    public void onNext(UserResponseRes userResponse) {
                        if (userResponse != null) {
                            if (userResponse.isSuccessful()) {
                                ToastUtil.showToast(getApplicationContext(), R.string
                                        .send_verify_code_success_notice);
                            } else {
                                ToastUtil.showMessage2(getApplicationContext(), TextUtils
                                        .isEmpty(userResponse.rMsg) ? ErrorMessages
                                        .getErrorMessage(userResponse.rCode) : userResponse.rMsg +
                                        ":" + userResponse.rCode);
                                cancelCountDown();
                            }
                        }
                    }
                });
    }

    /**
     * Clears countingDown and enables the button no matter whether the phone field currently holds
     * a valid number. The label switches from the seconds count to the re-get text.
     */
    private void resetGetCodeButton() {
        countingDown = false;
        getCodeButton.setEnabled(true);
        getCodeButton.setText(getResources().getString(R.string
                .re_get_verify_code_btn_text));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.change_to_new_phone_num_get_code_btn_view) {
            // The countdown starts and the button is disabled before the request goes out, so
            // repeat taps are blocked while it is running.
            if (countDownTimer != null) {
                countDownTimer.start();
                countingDown = true;
                getCodeButton.setEnabled(false);
            }
            requestVerifyCode();
        } else if (id == R.id.change_to_new_phone_num_sure_view) {
            submitNewPhone();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_change_to_new_phone_num);
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);
        editTextLayout = findViewById(R.id.change_to_new_phone_edit_text_view);
        verifyCodeEdit = findViewById(R.id.change_to_new_phone_num_verify_code_view);
        getCodeButton = findViewById(R.id.change_to_new_phone_num_get_code_btn_view);
        sureButton = findViewById(R.id.change_to_new_phone_num_sure_view);
        editTextLayout.setIsShowVisible(false);
        editTextLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String phoneNum = editTextLayout.getEditText()
                        .getText().toString();
                // matches() must match the whole string: an optional 3-character prefix of '0' or
                // '+' followed by two digits, then '1', two more digits and eight digits. For
                // example "13812345678" and "+8613812345678" pass, but "1381234567" does not.
                if (!phoneNum.matches("([0+][0-9]{2})?(1[0-9][0-9])\\d{8}")) {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setEnabled(false);
                } else {
                    // A valid number enables the button only when no countdown is running.
                    getCodeButton.setEnabled(!countingDown);
                    getCodeButton.setEnabled(!countingDown);
                }
            }
        });
        editTextLayout.getEditText().setHint(R.string.change_new_phone_edit_hint);
        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button depends only on the code field having text; the phone number
                // is not checked here.
                if (!TextUtils.isEmpty(verifyCodeEdit.getText().toString())) {
                    sureButton.setEnabled(true);
                } else {
                    sureButton.setEnabled(false);
                }
            }
        });
        getCodeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops onTick and onFinish from updating the button after the activity is
        // destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Opens the screen with startActivity, so no result comes back to the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeToNewPhoneNumActivity.class);
        context.startActivity(intent);
    }
}
