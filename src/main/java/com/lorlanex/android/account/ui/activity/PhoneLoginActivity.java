/*
 * Phone-number sign-in screen offering an SMS verification-code request, WeChat authorisation and
 * a switch to the password screen, alongside the one-key login inherited from OneKeyLoginActivity.
 * The code request goes through a VerifyCodePresenter, which reports back through the
 * VerifyCodeView callbacks; on success the phone number is handed to VerifyCodeInputActivity. For
 * WeChat, the screen sends an authorisation request to the WeChat app. An action_wx_third_login
 * broadcast then makes WeChatThirdLogin use the shared UserApi model and report to loginCallback.
 * An EventBus NamedValue keyed account_login_success closes the screen with RESULT_OK, and leaving
 * by back or the close icon reports a cancelled login to the account service.
 */
package com.lorlanex.android.account.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.AppService;
import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserApi;
import com.umeng.pro.UserApiImpl;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.ApiException3;
import com.umeng.pro.WeChatThirdLogin;
import com.umeng.pro.VerifyCodePresenterContract;
import com.umeng.pro.VerifyCodeView;
import com.umeng.pro.VerifyCodePresenter;
import com.yy.android.educommon.log.AppLogger;

@RouterUri(path = "/phoneLogin")
public class PhoneLoginActivity extends OneKeyLoginActivity implements VerifyCodeView {

    private Button verifyCodeButton;
    private CheckBox agreeCheckBox;
    private VerifyCodePresenter presenter;

    private EditText phoneInput;
    /**
     * Created in onCreate as a UserApiImpl and shared by the verify-code presenter and every
     * WeChatThirdLogin that the receiver builds.
     */
    private UserApi model;

    /**
     * Needs phoneInput, verifyCodeButton and agreeCheckBox already assigned, because the listeners
     * set up here dereference them when they fire; onCreate calls it after those lookups.
     */
    private void setupListeners() {
        View closeView = findViewById(R.id.iv_close);
        // INVISIBLE rather than GONE keeps the icon's space in the layout when the config hides
        // it.
        closeView.setVisibility(ModuleConfigHolder.getConfig().isCloseButtonHidden() ? View.INVISIBLE : View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancellation is reported before finish(), as in onBackPressed, so both ways out
                // notify the account service.
                ServiceLocator.getAccountService().onLoginCanceled();
                finish();
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button; the 11-character rule is checked only on
                // tap. For example, "138" enables the button but gets the require-phone toast.
                int phoneLength = s.length();
                if (phoneLength <= 0) {
                    verifyCodeButton.setEnabled(false);
                } else {
                    verifyCodeButton.setEnabled(true);
                }


            }
        });

        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreeCheckBox.isChecked()) {
                    ToastUtil.showToast(v.getContext(), R.string.account_login_protocol_message);
                    return;
                }
                String phone = phoneInput.getText().toString();
                // Only a string of exactly 11 characters is sent, with no check that they are
                // digits; for example, a 10-character entry gets the require-phone toast instead.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    presenter.getVerifyCode(phone, 0L, "login");
                } else {
                    ToastUtil.showToast(PhoneLoginActivity.this, R.string.require_phone_number);
                }
                // Tracked whenever the agreement box is ticked, whether or not the number passed
                // the length check.
                UmengEventTracker.trackSensorsEventWithParam(v.getContext(), "getSMSCode", "serviceType", "短信登陆");
            }
        });

        // Attached to the WeChat icon. It requires the agreement box, records two analytics
        // events, then sends a SendAuth request with the snsapi_userinfo scope if WeChat is
        // installed. This listener gets no result itself; login continues only when
        // wxLoginReceiver gets an action_wx_third_login broadcast.
        View.OnClickListener onOtherLoginClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!agreeCheckBox.isChecked()) {
                    ToastUtil.showToast(v.getContext(), R.string.account_login_protocol_message);
                    return;
                }
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "Login_clickWeChat");
                UmengEventTracker.trackSensorsEvent(v.getContext(), "clickLoginButton");
                IWXAPI wxapi;
                AppService appService = ServiceLocator.getAppService();
                // A new IWXAPI is created on every tap, using the app id supplied by AppService.
                wxapi = WXAPIFactory.createWXAPI(PhoneLoginActivity.this, appService.getWxAppId(v.getContext()), false);
                if (wxapi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_fth";
                    wxapi.sendReq(req);
                } else {
                    ToastUtil.showMessage(getApplicationContext(), "您尚未安装微信");
                }
            }
        };

        // The password-login entry is shown only when the config enables password login.
        findViewById(R.id.password_login_view).setVisibility(ModuleConfigHolder.getConfig().isPasswordLoginEnabled() ? View.VISIBLE : View.GONE);
        findViewById(R.id.password_login_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PasswordLoginActivity.start(v.getContext());
            }
        });

        findViewById(R.id.iv_third_login_wechat).setOnClickListener(onOtherLoginClicked);
        // INVISIBLE keeps the row's layout space when third-party login is disabled; the WeChat
        // listener above is attached either way.
        findViewById(R.id.other_login_view).setVisibility(ModuleConfigHolder.getConfig().isThirdLoginEnabled() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Builds the same consent line as PasswordLoginActivity.setupProtocolText: two coloured,
     * underline-free clickable terms whose URLs are read from ModuleConfigHolder when tapped.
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
    public void showError(Throwable err) {
        AppLogger.error("PhoneLoginActivity", "onGetVerifyCodeFailure: ", err);
        // An ApiException3 has its own message shown as it is; any other error gets the generic
        // verify-code failure string.
        if (err instanceof ApiException3) {
            //需要个性化提示语
            ToastUtil.showMessage(this, err.getMessage());
        } else {
            ToastUtil.showToast(this, R.string.message_get_verify_failure);
        }
    }

    /**
     * Reads phoneInput at call time, so if the field was edited after the button was tapped, the
     * edited text goes to VerifyCodeInputActivity rather than the number that was submitted.
     */
    @Override
    public void showEmpty() {
        ToastUtil.showToast(this, R.string.message_get_verify_success);
        VerifyCodeInputActivity.start(this, phoneInput.getText().toString());
    }

    @Override
    public boolean isActive() {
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
     * Routes through the "/phoneLogin" URI that the RouterUri annotation on this class registers.
     */
    public static void start(Context context) {
        Router.startUri(context, "/phoneLogin");
    }


    @Override
    public void onBackPressed() {
        // Reports cancellation before the default back handling finishes the activity.
        ServiceLocator.getAccountService().onLoginCanceled();
        super.onBackPressed();
    }

    @Override
    public void setPresenter(VerifyCodePresenterContract page) {

    }

    /**
     * Reacts only to the action_wx_third_login action and passes the extra_wx_code_result string
     * to login as it is, even if the extra is missing and the value is null. Each broadcast builds
     * a new WeChatThirdLogin from the app id, the app secret, the shared model and loginCallback.
     */
    private BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_wx_third_login".equals(intent.getAction())) {
                String code = intent.getStringExtra("extra_wx_code_result");
                AppService appService = ServiceLocator.getAppService();
                new WeChatThirdLogin(getApplicationContext(), model,
                        appService.getWxAppId(context),
                        appService.getWxAppSecret(context),
                        loginCallback).login(code);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then the view lookups, then setupListeners, which depends on them.
        setContentView(R.layout.account_activity_phone_login);
        agreeCheckBox = findViewById(R.id.checkBox);
        setupProtocolText();
        verifyCodeButton = findViewById(R.id.btn_get_verify_code);
        phoneInput = findViewById(R.id.et_phone);

        setupListeners();
        // Must be a UserApiImpl, because the presenter below casts it; it is assigned before the
        // receiver is registered, so a broadcast never finds it null.
        model = new UserApiImpl();

        presenter = new VerifyCodePresenter((UserApiImpl) model, this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_wx_third_login");
        // From API 33 the overload with flags is used, and RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering this action; older versions use the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            registerReceiver(wxLoginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxLoginReceiver, filter);
        }
        // Registration lets onEvent receive posted NamedValue events; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        if (ModuleConfigHolder.getConfig().isOneKeyLoginEnabled()) {
            // One-key login starts automatically only when the config enables it and AccountStorage.hasLoggedInBefore(this)
            // is false. It is posted 300 ms later on phoneInput instead of being called directly.
            if (!AccountStorage.hasLoggedInBefore(this)) {
                phoneInput.postDelayed(this::startOneKeyLogin, 300);
            }

        }

    }

    @Override
    protected void onDestroy() {
        // Both registrations made in onCreate are released here; unregisterReceiver throws
        // IllegalArgumentException if the receiver is not registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(wxLoginReceiver);
        super.onDestroy();
    }

    /**
     * Handles the outcomes of WeChatThirdLogin. The success overload that takes a client ticket
     * first stores it under the returned uid, then calls the inherited handleResponse. The other
     * success overload only calls handleResponse.
     */
    private WeChatThirdLogin.Callback loginCallback = new WeChatThirdLogin.Callback() {
        @Override
        public void onLoginSuccess(UserResponseRes userResponseRes, String clientTicket) {
            // userResponseRes.data must be non-null here, because its uid is read directly.
            AccountStorage.saveClientTicket(getApplicationContext(), userResponseRes.data.uid, clientTicket);
            handleResponse(userResponseRes);
            ToastUtil.showMessage(getApplicationContext(), "登录成功");
        }


        @Override
        public void onBindPhone(ThirdLoginBindBean bean) {
            ToastUtil.showMessage(getApplicationContext(), "尚未绑定手机号，跳转至绑定手机页面");
            // The toast is shown first, then the bind-phone screen is opened for a result with the
            // bean, while this screen stays open.
            BindPhoneNumActivity.startForResult(PhoneLoginActivity.this, 1,
                    bean, 5);
        }

        @Override
        public void onLoginSuccess(UserResponseRes userResponseRes) {
            handleResponse(userResponseRes);
        }
    };


    /**
     * greenrobot EventBus delivers posted events to public methods named onEvent on registered
     * subscribers; a NamedValue with any other key is ignored. Setting RESULT_OK before finish()
     * lets a caller that started this screen for a result see the success.
     */
    public void onEvent(NamedValue event) {
        if ("account_login_success".equals(event.getKey())) {
            Log.i("PhoneLoginActivity", "onEvent: new login success!");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
