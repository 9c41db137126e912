/*
 * Drives one-tap login with the device's own number through OneKeyLoginHelper. startOneKeyLogin
 * checks the environment, shows a progress dialog, configures the auth page, registers login and
 * UI callbacks and then starts the helper. On a carrier token it exchanges the token on an io
 * thread and delivers the result on the main thread to the handler created in onCreate. The
 * failure, other-login, retry, switch-account and failed-exchange paths close the auth page and
 * open the account entry screen unless the module config says to skip it.
 */
package com.lorlanex.android.account.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.OneKeyLoginHelper;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.umeng.pro.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OneKeyLoginActivity extends BaseLoginActivity {

    /**
     * Separate from the handler that BaseLoginActivity's onCreate creates with true; this one is
     * created with false and receives the one-key login results.
     */
    private LoginResultHandler loginResultHandler;

    public void startOneKeyLogin() {
        final OneKeyLoginHelper helper = new OneKeyLoginHelper();
        // A new helper is made on each call and initialised before isEnvAvailable is asked.
        helper.initAuthHelper(getApplicationContext());
        // 环境检测
        if (!helper.isEnvAvailable()) {
            AppLogger.error(this, "oneKeyLogin no Support:");
            if (!ModuleConfigHolder.getConfig().shouldSkipLoginEntry()) {
                AccountNavigator.openAccountEntry(getApplicationContext());
            }
            return;
        }

        // Dismissed on switch to SMS, failure, cancel, other login, retry and a failed token
        // exchange; the success path leaves it to the auth page.
        ProgressDialogUtils.showProgress(this);

        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only API 26 exactly gets SCREEN_ORIENTATION_BEHIND; API 27 and all others keep sensor
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {  //判断是否为android O系统
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // The privacy checkbox is shown but starts unticked, and the agreement and privacy links
        // come from the module config. The logo, button background and back icon are given by
        // name.
        AuthUIConfig.Builder builder = new AuthUIConfig.Builder()
                .setAppPrivacyOne("《用户服务协议》", ModuleConfigHolder.getConfig().getUserAgreementUrl())
                .setAppPrivacyTwo("《隐私政策》", ModuleConfigHolder.getConfig().getPrivacyPolicyUrl())
                .setAppPrivacyColor(Color.parseColor("#FF000022"), getResources().getColor(R.color.primary_blue))
                .setPrivacyEnd("并使用本机号码登录")
                .setPrivacyBefore("登录代表您同意")
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setSwitchAccTextColor(getResources().getColor(R.color.primary_blue))
                .setLogBtnText("本机号码一键登录")
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(1)
                .setNavColor(Color.WHITE)
                .setNavReturnImgPath("h5_close_icon")
                .setNavText(null)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setWebNavColor(Color.WHITE)
                .setLightColor(true)
                .setAuthPageActIn("push_up_in", "push_down_out")
                .setAuthPageActOut("push_up_in", "push_down_out")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setSwitchAccText("其他登录方式")
                .setLogoHeight(116)
                .setLogoWidth(239)
                .setSloganHidden(true)
                .setLogoImgPath("account_logo_one_key_login")
                .setLogBtnBackgroundPath("account_btn_bg_one_key_login")
                .setScreenOrientation(screenOrientation);
        helper.setUiConfig(builder.create());

        helper.setLoginCallback(new OneKeyLoginHelper.OneKeyLoginCallback() {

            @Override
            public void onSwitchToSms() {
                // Switching to SMS only closes the progress dialog; the auth page stays up and no
                // fallback screen opens.
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onLoginFailed() {
                ProgressDialogUtils.dismissProgress();
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().shouldSkipLoginEntry()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }

            @Override
            public void onLoginCancel() {
                // Cancel likewise only closes the dialog, without opening the account entry
                // screen.
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onOtherLogin() {
                ProgressDialogUtils.dismissProgress();
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().shouldSkipLoginEntry()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }

            @Override
            public void onLoginRetry() {
                // Retry dismisses the progress dialog, closes the auth page and falls back.
                ProgressDialogUtils.dismissProgress();
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().shouldSkipLoginEntry()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }

            @Override
            public void onLoginSuccess(String token) {
                // The fully qualified ServiceLocator here is the app service one, distinct from
                // the imported ServiceLocator that supplies the store. The exchange runs on an io
                // thread, and its result comes back on the main thread where the handler and
                // helper are used.
                ServiceLocator.getInstance().getStore().loginWithOneKey(
                        token,
                        com.lorlanex.android.service.ServiceLocator.getAppService().getUserName(getApplicationContext())
                ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed exchange dismisses the progress dialog itself, hides
                                // the helper's loading state and falls back like the other failure
                                // paths.
                                AppLogger.error(this, "onError: ", e);
                                ProgressDialogUtils.dismissProgress();
                                helper.hideLoginLoading();
                                helper.quitLoginPage();
                                if (!ModuleConfigHolder.getConfig().shouldSkipLoginEntry()) {
                                    AccountNavigator.openAccountEntry(getApplicationContext());
                                }
                            }

                            @Override
                            public void onNext(UserResponseRes response) {
                                // The response goes to loginResultHandler before the loading state
                                // is hidden and the auth page closed.
                                loginResultHandler.handleLogin(response);
                                helper.hideLoginLoading();
                                helper.quitLoginPage();
                            }
                        });
            }
        });

        helper.setUiCallback(new OneKeyLoginHelper.LoginUiCallback() {
            @Override
            public void onSwitchAccount() {
                // Switching account closes the auth page and falls back without touching the
                // progress dialog.
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().shouldSkipLoginEntry()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }

            @Override
            public void onPhoneLogin(String phone) {

            }
        });
        // Called last, after the UI config and both callbacks are set, so the auth page opens with
        // them in place.
        helper.startLogin(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginResultHandler = LoginResultHandler.create(this, false);
        loginResultHandler.showMsgDialog();

    }
}
