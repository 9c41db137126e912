package com.umeng.pro;

import android.content.Context;

import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;

/**
 * WeChat login from the code of an auth response: the code is exchanged for the WeChat user
 * (WeChatLoginHelper), and a WeChat account that is not bound to an account yet goes to the
 * phone binding page through the callback.
 */
public class WeChatThirdLogin extends WeChatLoginHelper {

    public interface Callback {

        void onLoginSuccess(UserResponseRes response, String clientTicket);

        void onBindPhone(ThirdLoginBindBean bean);

        void onLoginSuccess(UserResponseRes response);
    }

    private final Context context;
    private final UserApi api;
    private final String appId;
    private final String appSecret;
    private final Callback callback;

    public WeChatThirdLogin(Context context, UserApi api, String appId, String appSecret, Callback callback) {
        this.context = context;
        this.api = api;
        this.appId = appId;
        this.appSecret = appSecret;
        this.callback = callback;
    }

    public void login(String code) {
        requestUserInfoByCode(code, context, false);
    }

    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginFailed(Throwable throwable) {
        ProgressDialogUtils.dismissProgress();
        ToastUtil.showMessage(context, "微信登录失败");
    }

    @Override
    public void onLoginFinished() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void bindThirdLogin(ThirdLoginBindBean thirdBindInfo) {
        callback.onBindPhone(thirdBindInfo);
    }
}
