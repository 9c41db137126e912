/*
 * Activity base offering one-tap login with the device's number through OneKeyLoginHelper.
 * startOneKeyLogin checks helper.isEnvAvailable and opens the account entry when it is false.
 * Otherwise it shows a progress dialog, configures the auth page's look and privacy links,
 * registers the callbacks and starts the page. A successful token is exchanged with the server,
 * and loginHelper, created in onCreate, handles the user response. The error, retry, failure,
 * other-login and switch-account paths quit the auth page and open the account entry unless the
 * module config disables it. startOneKeyLogin must run after onCreate, because the success path
 * uses loginHelper.
 */
package com.zaltenex.newclass.base;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.account.OneKeyLoginHelper;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.activity.LoginResultHandler;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.umeng.pro.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OneKeyLoginActivity extends AppBaseActivity {
    /**
     * Null until onCreate.
     */
    private LoginResultHandler loginHelper;

    public void startOneKeyLogin() {
        // A fresh helper is made on each call, and the callbacks below capture it.
        final OneKeyLoginHelper helper = new OneKeyLoginHelper();
        helper.initAuthHelper(getApplicationContext());
        // In the unavailable case no progress dialog is shown and nothing else is configured.
        if (!helper.isEnvAvailable()) {
            AppLogger.warn(this, "oneKeyLogin no Support:");
            if (!ModuleConfigHolder.getConfig().isAccountEntryDisabled()) {
                AccountNavigator.openAccountEntry(getApplicationContext());
            }
            return;
        }
        // This progress is dismissed only in the token exchange onError, onLoginCancel,
        // onLoginRetry, onLoginFailed, onSwitchToSms and onOtherLogin.
        ProgressDialogUtils.showProgress(this);

        String appPrivacyOne = "《用户服务协议》";
        String appPrivacyOneUrl = ModuleConfigHolder.getConfig().getUserAgreementUrl();
        String appPrivacyTwo = "《隐私政策》";
        String appPrivacyTwoUrl = ModuleConfigHolder.getConfig().getPrivacyPolicyUrl();
        // API 26 alone gets SCREEN_ORIENTATION_BEHIND, which follows the orientation of the
        // activity below; every other level is locked to sensor portrait.
        int screenOrientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // The two agreement links take their URLs from the module config and are framed by the
        // before and end texts. setPrivacyState(false) leaves the consent checkbox unchecked,
        // while the checkbox itself stays visible. The logo, button background and back icon are
        // given by resource name.
        helper.setUiConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne(appPrivacyOne, appPrivacyOneUrl)
                .setAppPrivacyTwo(appPrivacyTwo, appPrivacyTwoUrl)
                .setAppPrivacyColor(Color.parseColor("#FF000022"), getResources().getColor(R.color.primary_blue))
                .setPrivacyEnd("并使用本机号码登录")
                .setPrivacyBefore("登录代表您同意")
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setSwitchAccTextColor(getResources().getColor(R.color.primary_blue))
                .setLogBtnText("本机号码一键登录")
                .setStatusBarColor(Color.TRANSPARENT) //状态栏背景色
                .setStatusBarUIFlag(1) //状态栏模式
                .setNavColor(Color.WHITE) //导航栏背景色
                .setNavReturnImgPath("h5_close_icon") //返回按钮图标
                .setNavText(null)
                .setWebViewStatusBarColor(Color.TRANSPARENT) //状态栏背景色
                .setWebNavColor(Color.WHITE) //导航栏背景色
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
                .setScreenOrientation(screenOrientation)
                .create());
        helper.setLoginCallback(new OneKeyLoginHelper.OneKeyLoginCallback() {
            @Override
            public void onLoginSuccess(String tokenInfo) {
                // The token and the app channel are sent on the io scheduler, and the result is
                // delivered on the main thread so the UI calls below are allowed.
                ServiceLocator.getInstance().getStore()
                        .loginWithOneKey(tokenInfo, com.lorlanex.android.service.ServiceLocator.getAppService().getChannel())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<UserResponseRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error the steps run in this order: dismiss the progress
                                // dialog, hide the page's loading state, close the page, then open
                                // the account entry unless it is disabled.
                                AppLogger.error(this, "onError: ", e);
                                ProgressDialogUtils.dismissProgress();
                                helper.hideLoginLoading();
                                helper.quitLoginPage();
                                //login failed then go com.lorlanex.android.account module
                                if (!ModuleConfigHolder.getConfig().isAccountEntryDisabled()) {
                                    AccountNavigator.openAccountEntry(getApplicationContext());
                                }

                            }

                            @Override
                            public void onNext(UserResponseRes userResponseRes) {
                                // loginHelper processes the response first; only after that is the
                                // auth page's loading state hidden and the page closed.
                                loginHelper.handleLogin(userResponseRes);
                                helper.hideLoginLoading();
                                helper.quitLoginPage();
                            }
                        });

            }

            @Override
            public void onLoginCancel() {
                //取消登录 需要隐藏ProgressDialog
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onLoginRetry() {
                //go com.lorlanex.android.account module
                ProgressDialogUtils.dismissProgress();
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().isAccountEntryDisabled()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }

            @Override
            public void onLoginFailed() {
                ProgressDialogUtils.dismissProgress();
                //when login failed then go com.lorlanex.android.account module
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().isAccountEntryDisabled()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }

            @Override
            public void onSwitchToSms() {
                // Only the progress dialog is dismissed here; no other screen is opened.
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onOtherLogin() {
                //go com.lorlanex.android.account module
                ProgressDialogUtils.dismissProgress();
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().isAccountEntryDisabled()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }
        });
        helper.setUiCallback(new OneKeyLoginHelper.LoginUiCallback() {
            @Override
            public void onSwitchAccount() {
                //点击切换账号 then go com.lorlanex.android.account module
                helper.quitLoginPage();
                if (!ModuleConfigHolder.getConfig().isAccountEntryDisabled()) {
                    AccountNavigator.openAccountEntry(getApplicationContext());
                }
            }

            @Override
            public void onPhoneLogin(String phohe) {

            }
        });
        // Called last, so the page opens with the UI config and both callbacks above already in
        // place.
        helper.startLogin(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so that the success path in startOneKeyLogin has a handler, and its message
        // dialog is shown right away on creation.
        loginHelper = LoginResultHandler.create(this, false);
        loginHelper.showMsgDialog();
    }
}
