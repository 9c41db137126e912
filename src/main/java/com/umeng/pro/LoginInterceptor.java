/*
 * Router interceptor that lets a request proceed at once when the user is logged in. Otherwise it
 * shows a prompt, opens a phone or password login screen, and resumes the request when login
 * succeeds or fails it when login is cancelled.
 */
package com.umeng.pro;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;

public class LoginInterceptor implements com.sankuai.waimai.router.core.UriInterceptor {

    @Override
    public void intercept(@NonNull final com.sankuai.waimai.router.core.UriRequest request,
                  @NonNull final com.sankuai.waimai.router.core.UriCallback chain) {

        final AccountService accountService = ServiceLocator.getAccountService();
        if (accountService.isLogin()) {
            chain.onNext();
        } else {
            Log.i("LoginInterceptor", "intercept: login first");
            Toast.makeText(request.getContext(), "请先登录", Toast.LENGTH_SHORT).show();
            // The listener removes itself in both callbacks, so it acts on one login outcome only;
            // cancellation ends the chain with code -1.
            AccountService.LoginListener loginListener = new AccountService.LoginListener() {
                @Override
                public void onLoginSuccess() {
                    accountService.removeLoginListener(this);
                    chain.onNext();
                }

                @Override
                public void onLoginCancel() {
                    accountService.removeLoginListener(this);
                    request.setErrorMessage("取消登录，无法查看");
                    chain.onComplete(-1);
                }
            };
            // Registered before the login screen opens, so no outcome is missed.
            accountService.addLoginListener(loginListener);
            if (accountService.isPhoneLoginEnabled()) {
                RouterNavigator.openPhoneLogin(request.getContext());
            } else {
                RouterNavigator.openPasswordLogin(request.getContext());
            }
        }

    }
}
