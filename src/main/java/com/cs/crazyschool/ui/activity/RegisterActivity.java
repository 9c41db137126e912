/*
 * One screen serves two modes chosen by an intent extra: registering a new account and resetting a
 * password. On creation it loads a captcha image keyed by a random UUID. The code button checks
 * the phone and image code, calls presenter.changePhone with the captcha key and disables itself;
 * showSuccess then starts a 60-second countdown that re-enables it. The submit button checks every
 * field and calls updateUserInfo when registering or changeNickname when resetting. Results return
 * through the UserProfileView callbacks, and showUserInfo saves the session, sends the login
 * broadcast and opens MainActivity.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.bean.User;
import java.util.UUID;
import com.cs.crazyschool.storage.LoginBroadcast;
import com.cs.crazyschool.ui.BaseActivity;
import com.cs.crazyschool.ui.home.MainActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.platform.widgets.TitleBar;

public class RegisterActivity extends BaseActivity implements UserProfileContract.UserProfileView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.et_mobile)
    EditText mPhoneET;

    @BindView(R.id.et_image_code)
    EditText mImageCodeET;

    @BindView(R.id.et_sms_code)
    EditText mSmsCodeET;

    @BindView(R.id.et_password_1)
    EditText mPassword;

    @BindView(R.id.et_password_2)
    EditText mPasswordConfirm;

    @BindView(R.id.img_check_code)
    ImageView mImageCodeView;

    @BindView(R.id.btn_sms_code)
    Button mSmsCodeBtn;

    @BindView(R.id.textView)
    TextView mXiyi;

    @BindView(R.id.btn_login)
    Button mLoginBtn;

    @BindView(R.id.btn_register)
    Button mRegBtn;

    /**
     * Holds the UUID from the most recent loadImageCode call; the image code the user types only
     * matches the image fetched with this key, so each reload replaces both.
     */
    private String captchaKey;

    // 发送验证码倒计时器
    private CountDownTimer smsCountDown;

    /**
     * Either ACTION_REG or ACTION_UPDATE_PASSWORD, read once in onCreate; it decides the title,
     * which views are hidden and which presenter call submit makes.
     */
    private int action;

    private static final String EXTRA_ACTION = "extra_action";
    private static final int ACTION_REG = 1;

    private static final int ACTION_UPDATE_PASSWORD = 2;

    /**
     * Assigned only through setPresenter, which casts to UserProfilePresenterImpl, so any other
     * UserProfilePresenter passed there throws ClassCastException; it stays null until the
     * presenter is constructed in onCreate.
     */
    private UserProfilePresenterImpl presenter;

    public static void startForRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_REG);
        context.startActivity(intent);
    }

    public static void startForPasswordReset(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_ACTION, ACTION_UPDATE_PASSWORD);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // A missing extra falls back to ACTION_REG, so a plain intent opens the registration mode.
        action = getIntent().getIntExtra(EXTRA_ACTION, ACTION_REG);

        // the presenter registers itself through setPresenter
        new UserProfilePresenterImpl(this, ApiClient.getService(getApplicationContext()));

        // Reset mode hides mXiyi and the login button and relabels the submit button; registration
        // keeps the layout as inflated.
        if (action == ACTION_REG) {
            mTitleBar.setTitle("注册");
        } else {
            mTitleBar.setTitle("找回密码");
            mXiyi.setVisibility(View.GONE);
            mLoginBtn.setVisibility(View.GONE);
            mRegBtn.setText("确定");

        }

        // The first captcha is loaded before any listener runs, so captchaKey is set before the
        // code button can send it.
        loadImageCode();

        // Tapping the image fetches a new image under a new key, so any code already typed for the
        // old image no longer matches.
        mImageCodeView.setOnClickListener(v -> loadImageCode());

        mSmsCodeBtn.setOnClickListener(v -> {
            final String mobile = mPhoneET.getText().toString();
            // Only the character count is checked: "1380013800" (10 characters) is rejected, while
            // any 11 characters pass.
            if (mobile.length() != 11) {
                com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "请输入正确的手机号");
                mPhoneET.requestFocus();
                return;
            }
            final String imageCode = mImageCodeET.getText().toString();
            if (imageCode.length() != 4) {
                com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "请输入正确的图形校验码");
                mImageCodeET.requestFocus();
                return;
            }

            presenter.changePhone(mobile, imageCode, captchaKey);

            // Disabled right after the request so repeat taps do not resend; showUpdateError
            // re-enables it on failure, and the countdown's onFinish re-enables it after success.
            mSmsCodeBtn.setEnabled(false);

        });

        // Runs 60,000 ms in 1,000 ms ticks; the label shows whole seconds because integer division
        // truncates, e.g. 59,800 ms left shows "59秒".
        smsCountDown = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mSmsCodeBtn.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                mSmsCodeBtn.setText("获取验证码");
                mSmsCodeBtn.setEnabled(true);
            }
        };

        // When the phone field loses focus, an invalid number brings a toast and pulls focus back.
        // A valid number in registration mode calls checkFlag, whose answer arrives in showFlag.
        mPhoneET.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                final String mobile = mPhoneET.getText().toString();
                if (mobile.length() != 11) {
                    com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "请输入正确的手机号");
                    // The 500 ms delay lets the focus change that triggered this callback finish
                    // before focus is requested again.
                    v.postDelayed(() -> mPhoneET.requestFocus(), 500);
                    return;
                }
                if (action == ACTION_REG) {
                    presenter.checkFlag(mobile);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no further onTick or onFinish updates the button after the activity is
        // destroyed.
        smsCountDown.cancel();
    }

    /**
     * Fields are checked in screen order and the first failure shows a toast, focuses that field
     * and returns. Phone needs 11 characters, image code 4 and SMS code 6. The password must be
     * non-empty and at least 8 characters ("abc1234", 7 characters, is rejected), and the
     * confirmation must equal it.
     */
    @OnClick(R.id.btn_register)
    void onRegisterBtnClicked(View v) {
        final String mobile = mPhoneET.getText().toString();
        if (mobile.length() != 11) {
            com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "请输入正确的手机号");
            mPhoneET.requestFocus();
            return;
        }
        final String imageCode = mImageCodeET.getText().toString();
        if (imageCode.length() != 4) {
            com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "请输入正确的图形校验码");
            mImageCodeET.requestFocus();
            return;
        }
        final String smsCode = mSmsCodeET.getText().toString();
        if (smsCode.length() != 6) {
            com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "请输入正确的手机验证码");
            mSmsCodeET.requestFocus();
            return;
        }
        final String password1 = mPassword.getText().toString();
        if (password1.length() == 0) {
            com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "密码不能为空");
            mPassword.requestFocus();
            return;
        }
        if (password1.length() < 8) {
            com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "密码长度不能小于8");
            mPassword.requestFocus();
            return;
        }
        final String password2 = mPasswordConfirm.getText().toString();
        if (!TextUtils.equals(password1, password2)) {
            com.lorlanex.android.platform.utils.ToastUtil.showMessage(getApplicationContext(), "两次密码输入不一致");
            mPasswordConfirm.requestFocus();
            return;
        }
        // Both branches pass the same mobile, SMS code and password; the image code and captchaKey
        // are not sent here.
        if (action == ACTION_REG) {
            presenter.updateUserInfo(mobile, smsCode, password1);
        } else {
            presenter.changeNickname(mobile, smsCode, password1);
        }

    }

    @OnClick(R.id.btn_login)
    void onLoginBtnClicked(View v) {
        LoginActivity.start(this);
        finish();
    }

    /**
     * Each call makes a fresh UUID and requests the base URL plus the check-code path plus that
     * key; Glide.with(this) ties the load to this activity's lifecycle.
     */
    private void loadImageCode() {
        captchaKey = UUID.randomUUID().toString();
        String url = ApiClient.getBaseUrl() + "/sso/api/createcheckcode/" + captchaKey;
        com.bumptech.glide.Glide.with(this).load(url).into(mImageCodeView);
    }


    @Override
    public void setPresenter(UserProfileContract.UserProfilePresenter presenter) {
        this.presenter = (UserProfilePresenterImpl) presenter;
    }

    /**
     * Returns true while the activity is not finishing and false once finish() has been called.
     */
    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void showUserInfo(User.InfoBean data) {
        data.password = mPassword.getText().toString();

        UserSession.getInstance().setUserInfo(this, data);
        setResult(RESULT_OK);
        LoginBroadcast.sendLoginSuccessBroadcast(this);
        MainActivity.start(this);
        finish();
    }

    @Override
    public void showError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    /**
     * Only the countdown starts here; the code button stays disabled until the countdown's
     * onFinish.
     */
    @Override
    public void showSuccess() {
        smsCountDown.start();
    }

    /**
     * Re-enabling the button lets the user retry at once, since no countdown was started.
     */
    @Override
    public void showUpdateError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
        mSmsCodeBtn.setEnabled(true);
    }

    /**
     * Shows the given text and opens LoginActivity; this activity is not finished here.
     */
    @Override
    public void showNickname(String nickname) {
        ToastUtil.showMessage(this, nickname);
        LoginActivity.start(this);
    }

    @Override
    public void showVerifyError(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage(this, e.getMessage());
    }

    /**
     * false warns that the number is already registered and refocuses the phone field; true shows
     * nothing.
     */
    @Override
    public void showFlag(boolean flag) {
        if (!flag) {
            ToastUtil.showMessage(this, "此手机号已被注册");
            mPhoneET.requestFocus();
        }
    }

    @Override
    public void showFlagError(Throwable e) {
        // Errors from checkFlag are only logged, and the user sees no message.
        AppLogger.error(this, e);
    }

}
