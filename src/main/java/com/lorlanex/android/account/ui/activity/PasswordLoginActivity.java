/*
 * Password sign-in screen: the user enters a username and password, must tick the agreement
 * checkbox, and taps the login button, which passes both strings to a LoginPresenter built over
 * UserApiImpl. The presenter reports back through the LoginView callbacks for loading, success and
 * failure. A success goes to the inherited handleLogin along with the password saved at tap time.
 * One TextWatcher on both fields keeps the login button enabled only while both are non-empty. A
 * span-built consent line links to the user agreement and privacy policy URLs from
 * ModuleConfigHolder.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.RouterNavigator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserApiImpl;
import com.yy.android.educommon.log.AppLogger;

@RouterUri(path = "/passwordLogin")
public class PasswordLoginActivity extends BaseLoginActivity implements View.OnClickListener, LoginView {
    private Button loginButton;
    private CheckBox agreeCheckBox;
    private EditText usernameInput;
    private EditText passwordInput;
    private LoginPresenter presenter;
    /**
     * Set in onClick just before presenter.login is called, and read by onLoginSuccess instead of
     * passwordInput; it stays null until the first tap that passes the agreement check.
     */
    private String loginPassword;

    /**
     * Both fields share this watcher, so an edit in either one re-checks both; it reads the fields
     * directly rather than the editable it is given. Until the first edit, the button keeps
     * whatever enabled state the layout gives it.
     */
    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String password = passwordInput.getText().toString();
            String phone = usernameInput.getText().toString();

            // Example: username "alice" with an empty password disables the button.
            // Whitespace-only text counts as non-empty and enables it.
            if (TextUtils.isEmpty(password) || TextUtils.isEmpty(phone)) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }
    };

    /**
     * Builds the consent line in one SpannableStringBuilder: a lead-in, the user-agreement term, a
     * joining word, the privacy-policy term, then a closing phrase. Each term gets a colour span
     * and a clickable span over its full length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended
     * after a term out of its link.
     */
    private void setupProtocolText() {
        TextView tvProtocol = findViewById(R.id.tv_protocol_tips);
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance()); // 使协议链接可以点击

        SpannableStringBuilder ssb = new SpannableStringBuilder("登录代表你已阅读并同意");
        SpannableString ssUserProtocol = new SpannableString("《用户协议》");
        ssUserProtocol.setSpan(new ForegroundColorSpan(0xFF6C97ED), 0, ssUserProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssUserProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // The URL is read from ModuleConfigHolder when the link is tapped, not when the
                // span is built.
                RouterNavigator.openBrowse(view.getContext(), ModuleConfigHolder.getConfig().getUserAgreementUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 不显示下环线
            }
        }, 0, ssUserProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ssUserProtocol).append("和");

        SpannableString ssProtocol = new SpannableString("《隐私政策》");
        ssProtocol.setSpan(new ForegroundColorSpan(0xFF6C97ED), 0, ssProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssProtocol.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                RouterNavigator.openBrowse(view.getContext(), ModuleConfigHolder.getConfig().getPrivacyPolicyUrl());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 不显示下环线
            }
        }, 0, ssProtocol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ssProtocol).append("并使用本机号码登录");
        tvProtocol.setText(ssb);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, including the ones inside
        // setupProtocolText.
        setContentView(R.layout.account_activity_password_login);
        setupProtocolText();

        agreeCheckBox = findViewById(R.id.checkBox);

        findViewById(R.id.iv_back).setOnClickListener(this);
        loginButton = findViewById(R.id.btn_finish);
        loginButton.setOnClickListener(this);
        findViewById(R.id.pass_login_forget_pass_view).setOnClickListener(this);
        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);

        // The activity passes itself as the LoginView, so presenter results come back through the
        // callbacks in this class.
        presenter = new LoginPresenter(new UserApiImpl(), this);

        // Watchers are attached only after both fields are assigned, because the shared watcher
        // dereferences both of them.
        usernameInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextChangedListener(inputWatcher);

        findViewById(R.id.phone_login_view).setVisibility(ModuleConfigHolder.getConfig().isPasswordLoginEnabled() ? View.GONE : View.VISIBLE);
        findViewById(R.id.phone_login_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhoneLoginActivity.start(v.getContext());
            }
        });
    }

    @Override
    public void setPresenter(LoginPresenterContract loginPresenterContract) {
        // no implement
    }

    @Override
    public boolean isActive() {
        // Returns false once finish() has been called, for example after the back icon is tapped.
        return !isFinishing();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    /**
     * Starts this screen by explicit class, whereas PhoneLoginActivity.start routes by URI.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PasswordLoginActivity.class));
    }

    @Override
    public void onLoginFailure(Throwable err) {
        // The error is only logged; the user sees the same generic message whatever the cause.
        AppLogger.error(this, "onLoginFailure: ", err);
        ToastUtil.showToast(this, R.string.account_login_unknown_exception);
    }

    @Override
    public void onLoginSuccess(UserResponseRes userResponseRes) {
        // The password passed on is the one captured when the button was tapped, not the field's
        // current text.
        handleLogin(userResponseRes, loginPassword);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Login goes ahead only when the agreement box is ticked; otherwise a toast is shown and
        // nothing is sent or tracked.
        if (id == R.id.btn_finish) {
            if (!agreeCheckBox.isChecked()) {
                ToastUtil.showToast(v.getContext(), R.string.account_login_protocol_message);
                return;
            }
            String password = passwordInput.getText().toString();
            String username = usernameInput.getText().toString();
            // Saved before presenter.login so that onLoginSuccess gets the exact password that was
            // submitted, even if the field is edited while the request is pending.
            loginPassword = password;
            presenter.login(username, password);
            // Tracked after the request is issued, so it counts taps that passed the agreement
            // check, not successful logins.
            UmengEventTracker.trackSensorsEvent(v.getContext(), "clickLoginButton");
        } else if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.pass_login_forget_pass_view) {
            ResetPasswordActivity.start(v.getContext());

        }

    }

}
