/*
 * Wraps PhoneNumberAuthHelper for one-key phone login, and initAuthHelper must run first. It
 * creates the SDK helper with a token listener and records whether the environment supports it.
 * startLogin then installs a click listener and the UI config stored by setUiConfig, and asks for
 * a login token. Token results and page clicks are mapped by their code strings onto the caller's
 * OneKeyLoginCallback and LoginUiCallback. Most failures are also sent to CrashReport.
 */
package com.lorlanex.android.account;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.bugly.crashreport.CrashReport;
import com.yy.android.educommon.log.AppLogger;

public class OneKeyLoginHelper {
    /**
     * Null until initAuthHelper runs; startLogin, quitLoginPage and hideLoginLoading use it
     * without a check.
     */
    private PhoneNumberAuthHelper authHelper;
    private AuthUIConfig uiConfig;
    private LoginUiCallback uiCallback;
    private OneKeyLoginCallback loginCallback;
    private String fallbackPhone;
    /**
     * False before initAuthHelper; it is set once from checkEnvAvailable there and is not
     * refreshed.
     */
    private boolean envAvailable;

    public interface OneKeyLoginCallback {
        void onLoginSuccess(String token);

        void onSwitchToSms();

        void onLoginCancel();

        void onLoginFailed();

        void onLoginRetry();

        void onOtherLogin();
    }

    public interface LoginUiCallback {
        void onSwitchAccount();

        void onPhoneLogin(@Nullable String phone);
    }

    public void setLoginCallback(OneKeyLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public boolean isEnvAvailable() {
        return envAvailable;
    }

    public void quitLoginPage() {
        authHelper.quitLoginPage();
    }

    public void setUiCallback(LoginUiCallback uiCallback) {
        this.uiCallback = uiCallback;
    }

    public void startLogin(Context context) {
        authHelper.removeAuthRegisterXmlConfig();//移除XML配置
        authHelper.removeAuthRegisterViewConfig();//移除自定义view配置
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonString) {
                // Clicks are dropped while no uiCallback is set. Only codes 700002 and 700001 are
                // acted on, and any other code does nothing.
                if (uiCallback == null) {
                    return;
                }
                if (TextUtils.equals(code, "700002")) {// 登录页返回，用户取消免密登录
                    uiCallback.onPhoneLogin(fallbackPhone);
                } else if (TextUtils.equals(code, "700001")) {// 用户切换其他登录方式
                    uiCallback.onSwitchAccount();
                }
            }
        });
        // The uiConfig field is read at each start, so setUiConfig must be called before
        // startLogin for its config to apply.
        authHelper.setAuthUIConfig(uiConfig);//设置配置
        authHelper.getLoginToken(context, 5000);//开始登录
    }

    public void setUiConfig(AuthUIConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public void initAuthHelper(Context context) {
        //获取授权SDK对象
        authHelper = PhoneNumberAuthHelper.getInstance(context, new TokenResultListener() {
            @Override
            public void onTokenFailed(String s) { //s为JSON字符串
                AppLogger.error(this, "onTokenFailed: " + s);
                // A body that fastjson cannot parse leaves token null. It is then handled as a
                // plain failure, without a crash report.
                TokenRet token = null;
                try {
                    token = JSON.parseObject(s, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (token != null) {
                    String code = token.getCode();
                    CrashReport.postCatchedException(new Exception("OneKeyLogin failure", new Exception(code)));
                    // Every parsed failure is reported to CrashReport first, with the code as the
                    // cause message. Codes 700000, 700001 and 600017 then route to SMS login, and
                    // all other codes call onLoginFailed.
                    if (TextUtils.equals("700000", code)
                            || TextUtils.equals("700001", code)
                            || TextUtils.equals("600017", code)) {
                        //切换到短信登录流程
                        if (loginCallback != null) {
                            loginCallback.onSwitchToSms();
                        }
                    } else {
                        if (loginCallback != null) {
                            loginCallback.onLoginFailed();
                        }
                    }
                } else {
                    if (loginCallback != null) {
                        loginCallback.onLoginFailed();
                    }
                }
            }

            @Override
            public void onTokenSuccess(String tokenJson) { //tokenJson为JSON字符串
                AppLogger.info("OneKeyLogin", "onTokenSuccess");
                TokenRet token = null;
                try {
                    token = JSON.parseObject(tokenJson, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a parsed result dispatches a callback. Codes 600000 and 600001 are not
                // reported to CrashReport, while every other code is.
                if (token != null) {
                    String code = token.getCode();
                    if (TextUtils.equals("600000", code)) {
                        // 取号成功
                        if (loginCallback != null) {
                            loginCallback.onLoginSuccess(token.getToken());
                        }
                    } else if (TextUtils.equals("600001", code)) {
                        // 唤起授权页成功
                        if (loginCallback != null) {
                            loginCallback.onLoginCancel();
                        }
                    } else if (TextUtils.equals("600002", code)) {
                        CrashReport.postCatchedException(new Exception("OneKeyLogin failure", new Exception(code)));
                        if (loginCallback != null) {
                            loginCallback.onOtherLogin();
                        }
                    } else if (TextUtils.equals("600011", code)) {
                        CrashReport.postCatchedException(new Exception("OneKeyLogin failure", new Exception(code)));
                        if (loginCallback != null) {
                            loginCallback.onLoginRetry();
                        }
                    } else {
                        // 取号失败
                        CrashReport.postCatchedException(new Exception("OneKeyLogin failure", new Exception(code)));
                        if (loginCallback != null) {
                            loginCallback.onLoginFailed();
                        }
                    }
                }
            }
        });
        //初始化
        authHelper.setAuthSDKInfo(ModuleConfigHolder.getConfig().getUserAgent());
        //判断环境是否支持认证
        envAvailable = authHelper.checkEnvAvailable();
        //	设置为日志模式，可用于抓取日志
        authHelper.setLoggerEnable(true);
    }

    public void hideLoginLoading() {
        authHelper.hideLoginLoading();
    }
}
