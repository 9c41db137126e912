/*
 * Screen for resetting a password by SMS code, driven through AccountPresenter in three steps.
 * Tapping the code link sends the 11-digit phone number to checkAccount; showCheckSuccess stores
 * the returned uid and requests a reset code for it, and showEmpty then starts a 60-second
 * countdown. The finish button, enabled once the code has 6 characters and the password at least
 * 6, sends uid, code and new password to updateAccount, and the screen closes on success. Failures
 * are logged and toasted, with the server message for ApiException3 or a generic string otherwise;
 * the check and code failures also re-enable the code link.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserApiImpl;
import com.umeng.pro.ApiException3;
import com.umeng.pro.VerifyCodePresenterContract;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends BaseActivity implements AccountView {

    private EditText phoneInput;
    private EditText passwordInput;
    private EditText verifyCodeInput;
    private TextView getVerifyCodeView;
    private Button finishButton;

    private AccountPresenter presenter;
    /**
     * Counts down the wait before another code can be requested; started only from showEmpty and
     * cancelled in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * Account id from the phone check; stays 0 until showCheckSuccess, and the finish button
     * refuses to submit while it is not positive.
     */
    private long uid;

    /**
     * Shared by the password and code fields, so an edit in either re-evaluates the finish button.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String verifyCode = verifyCodeInput.getText().toString();
            String password = passwordInput.getText().toString();

            // Code must be exactly 6 characters and password at least 6: "123456" with "abc123"
            // enables the button, "12345" with "abcdef" disables it. The stricter password format
            // is checked only on tap.
            if (verifyCode.length() == 6 && password.length() >= 6) {
                finishButton.setEnabled(true);
            } else {
                finishButton.setEnabled(false);
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_reset_password);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        verifyCodeInput = (EditText) findViewById(R.id.et_verify_code);
        getVerifyCodeView = (TextView) findViewById(R.id.tv_get_verify_code);
        // Code link and finish button start disabled; the watchers below enable them once the
        // inputs qualify.
        getVerifyCodeView.setEnabled(false);
        finishButton = (Button) findViewById(R.id.btn_finish);
        finishButton.setEnabled(false);

        // 60001 ms with 1 s ticks: the first tick gets about 60001 ms left, shown as 60001 / 1000
        // = 60 seconds.
        countDownTimer = new CountDownTimer(60001L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyCodeView.setText(getString(R.string.get_verity_code_again, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                getVerifyCodeView.setEnabled(true);
                getVerifyCodeView.setText(R.string.get_verify_code);
            }
        };

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled exactly at 11 characters; no other format check is made on the number
                // here.
                getVerifyCodeView.setEnabled(s.length() == 11);
            }
        });

        getVerifyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNumber = phoneInput.getText().toString();
                // Disabled right after sending so it cannot be tapped again while the request
                // runs; the failure callbacks and the timer's onFinish enable it again.
                presenter.checkAccount(phoneNumber);
                getVerifyCodeView.setEnabled(false);
                UmengEventTracker.trackSensorsEventWithParam(v.getContext(), "getSMSCode", "serviceType", "找回密码");
            }
        });

        passwordInput.addTextChangedListener(inputWatcher);
        verifyCodeInput.addTextChangedListener(inputWatcher);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid is positive only after a successful phone check, so tapping finish without
                // one only shows a toast.
                if (uid > 0) {
                    String phoneNumber = phoneInput.getText().toString();
                    String verifyCode = verifyCodeInput.getText().toString();
                    String password = passwordInput.getText().toString();
                    // Rechecked here because the phone field can still be edited after the check.
                    if (phoneNumber.length() != 11) {
                        ToastUtil.showToast(v.getContext(), R.string.require_phone_number);
                        phoneInput.requestFocus();
                        return;
                    }
                    // 6 to 20 letters, digits or underscores: "abc_12" passes, while "abc-12" and
                    // "abc12" fail.
                    if (!Pattern.matches("[\\dA-Za-z_]{6,20}", password)) {//密码格式
                        ToastUtil.showToast(v.getContext(), R.string.require_password);
                        passwordInput.requestFocus();
                        return;
                    }
                    presenter.updateAccount(uid, verifyCode, password);
                } else {
                    ToastUtil.showToast(v.getContext(), R.string.message_phone_check_failure);
                }

            }
        });

        // Created last; the listeners above read presenter only when tapped, by which point it is
        // set.
        presenter = new AccountPresenter(new UserApiImpl(), this);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks that would otherwise keep updating the code link after the screen is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showCheckSuccess(UserResponseRes response) {
        uid = response.data.uid;
        // The reset code is requested by uid rather than phone number, with the "resetpwd" type
        // string.
        presenter.getVerifyCode(null, uid, "resetpwd");
    }

    @Override
    public void showCheckError(Throwable throwable) {
        Log.e("ResetPasswordActivity", "onCheckUserExistFailure: ", throwable);
        getVerifyCodeView.setEnabled(true);
        //请求接口异常
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showToast(this, R.string.account_unknown_exception);
        }
    }

    @Override
    public void showUpdateSuccess(UserResponseRes response) {
        ToastUtil.showToast(this, R.string.message_reset_password_success);
        finish();
    }

    @Override
    public void showUpdateError(Throwable throwable) {
        Log.e("ResetPasswordActivity", "onResetPasswordFailure: ", throwable);
        if (throwable instanceof ApiException3) {
            ToastUtil.showMessage2(this, throwable.getMessage());
        } else {
            ToastUtil.showToast(this, R.string.message_reset_password_failure);
        }
    }

    @Override
    public void showEmpty() {
        //获取验证码成功
        countDownTimer.start();
        // Focus moves to the code field so the received code can be typed straight away.
        verifyCodeInput.requestFocus();
        ToastUtil.showToast(this, R.string.message_get_verify_success);
    }

    @Override
    public void showError(Throwable e) {
        Log.e("ResetPasswordActivity", "onGetVerifyCodeFailure: ", e);
        getVerifyCodeView.setEnabled(true);
        //请求接口异常
        if (e instanceof ApiException3) {
            ToastUtil.showMessage2(this, e.getMessage());
        } else {
            ToastUtil.showToast(this, R.string.message_get_verify_failure);
        }
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Adds the examination ID from the app service to this screen's tracking properties.
        jsonObject.put("examinationID", ServiceLocator.getAppService().getExaminationId(getApplicationContext()));
        return jsonObject;
    }

    @Override
    public boolean isActive() {
        // Presenter callbacks see the screen as inactive once finish() has been called.
        return !isFinishing();
    }

    @Override
    public void setPresenter(VerifyCodePresenterContract presenter) {

    }
}
