/*
 * Screen where the user types the SMS code for a phone number passed in the start intent, and
 * which logs in as soon as the code is complete. It uses two presenters over one UserApiImpl.
 * VerifyCodePresenter resends the code and reports through showEmpty and showError.
 * CredentialPresenter handles the login and reports through showCredentialSuccess and
 * showCredentialError. A 60-second countdown starts in onCreate and restarts after each successful
 * resend; the retry button is re-enabled when the countdown ends or a resend fails. A successful
 * login is passed on to handleResponse.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.OnVerificationCodeChangedListener;
import com.lorlanex.android.account.ui.widget.VerificationCodeEditText;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserApiImpl;
import com.umeng.pro.ApiException3;
import com.umeng.pro.VerifyCodePresenterContract;
import com.umeng.pro.VerifyCodePresenter;
import com.yy.android.educommon.log.AppLogger;

import java.util.Set;

public class VerifyCodeInputActivity extends BaseLoginActivity implements CredentialView {
    private VerifyCodePresenter verifyCodePresenter;
    private CredentialPresenter loginPresenter;
    private CountDownTimer countDownTimer;

    private Button retryButton;
    private VerificationCodeEditText codeInput;

    /**
     * Read once from the "extra_phone_number" extra; used for the on-screen hint, resends and the
     * login request.
     */
    private String phoneNumber;

    public static void start(Context context, String phoneNumber) {
        Intent intent = new Intent(context, VerifyCodeInputActivity.class);
        intent.putExtra("extra_phone_number", phoneNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_verify_code_input);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView verifyCodeDescSecondView = (TextView) findViewById(R.id.verify_code_desc_second_view);

        codeInput = (VerificationCodeEditText) findViewById(R.id.verify_code_input_layout);

        phoneNumber = getIntent().getStringExtra("extra_phone_number");

        verifyCodeDescSecondView.setText("验证码已发送至：" + phoneNumber);

        retryButton = (Button) findViewById(R.id.retry_phone_code_view);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request so repeated taps cannot send several codes; a resend
                // passes 0 as the id and "login" as the type.
                retryButton.setEnabled(false);
                verifyCodePresenter.getVerifyCode(phoneNumber, 0L, "login");
                UmengEventTracker.trackSensorsEventWithParam(v.getContext(), "getSMSCode", "serviceType", "短信登陆");
            }
        });
        UserApiImpl userApi = new UserApiImpl();
        verifyCodePresenter = new VerifyCodePresenter(userApi, this);
        loginPresenter = new CredentialPresenter(userApi, this);
        // Started immediately, so a retry must wait 60 seconds from when this screen opens; 60001
        // ms makes the first tick read 60001 / 1000 = 60.
        countDownTimer = new CountDownTimer(60001L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                retryButton.setText(getString(R.string.get_verity_code_again, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                retryButton.setEnabled(true);
                retryButton.setText(getString(R.string.get_verify_code));
            }
        }.start();

        codeInput.setOnVerificationCodeChangedListener(new OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence code) {
                // Exam IDs are joined with commas, for example {"12", "34"} gives "12,34" in the
                // set's order; a null or empty set sends an empty string.
                Set<String> examId = ServiceLocator.getAppService().getExaminationIds(VerifyCodeInputActivity.this);
                String s = "";
                if (examId != null && examId.size() > 0) {
                    s = TextUtils.join(",", examId);
                }
                loginPresenter.submitCredentials(phoneNumber, code.toString(),s);
                UmengEventTracker.trackSensorsEvent(VerifyCodeInputActivity.this, "clickSMSLoginButton");
            }
        });

        // After 200 ms, makes the code field focusable, focuses it and opens the soft keyboard on
        // it, so typing can start without a tap.
        codeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                codeInput.setFocusable(true);
                codeInput.setFocusableInTouchMode(true);
                codeInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(codeInput, 0);
            }
        },200L);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating the retry button once the screen is
        // destroyed.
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
    public void showError(Throwable e) {
        // Re-enabled so a failed resend can be retried without waiting for the countdown.
        retryButton.setEnabled(true);
        AppLogger.error("VerifyCodeInputActivity", "onGetVerifyCodeFailure: ", e);
        //请求接口异常
        if (e instanceof ApiException3) {
            ToastUtil.showMessage2(this, e.getMessage());
        } else {
            ToastUtil.showToast(this, R.string.message_get_verify_failure);
        }
    }

    @Override
    public void setPresenter(VerifyCodePresenterContract presenter) {

    }

    @Override
    public void showEmpty() {
        // A successful resend restarts the 60-second countdown.
        countDownTimer.start();
        ToastUtil.showToast(this, R.string.message_get_verify_success);
    }

    @Override
    public boolean isActive() {
        // Reports inactive once finish() has been called, so presenters that check it can drop
        // late results.
        return !isFinishing();
    }

    @Override
    public void showCredentialError(Throwable e) {
        Log.e("VerifyCodeInputActivity", "onAutoLoginFailure: ", e);
        // Every login failure shows the same generic message; the error itself is only logged.
        ToastUtil.showToast(this, R.string.account_login_unknown_exception);
    }

    @Override
    public void showCredentialSuccess(UserResponseRes response) {
        // Any check of the response, including its success flag, is left to handleResponse.
        handleResponse(response);
    }
}
