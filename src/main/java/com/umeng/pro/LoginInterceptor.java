package com.umeng.pro;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lorlanex.android.service.RouterNavigator;
import com.lorlanex.android.service.ServiceLocator;

public class LoginInterceptor implements com.sankuai.waimai.router.core.g {

    @Override
    public void a(@NonNull final com.sankuai.waimai.router.core.h request,
                  @NonNull final com.sankuai.waimai.router.core.e chain) {

        final AccountService accountService = ServiceLocator.getAccountService();
        // When logged in, chain.a() is called at once. Otherwise the request waits for the login
        // outcome.
        if (accountService.isLogin()) {
            chain.a();
        } else {
            Log.i("LoginInterceptor", "intercept: login first");
            Toast.makeText(request.a(), "请先登录", Toast.LENGTH_SHORT).show();
            // Each callback removes this listener first, so it reacts to one login outcome and is
            // not kept afterwards.
            AccountService.LoginListener loginListener = new AccountService.LoginListener() {
                @Override
                public void onLoginSuccess() {
                    accountService.removeLoginListener(this);
                    chain.a();
                }

                @Override
                public void onLoginCancel() {
                    accountService.removeLoginListener(this);
                    request.a("取消登录，无法查看");
                    chain.a(-1);
                }
            };
            // Registered before the login screen opens, so a fast result is not missed.
            accountService.addLoginListener(loginListener);
            if (accountService.isPhoneLoginEnabled()) {
                RouterNavigator.openPhoneLogin(request.a());
            } else {
                RouterNavigator.openPasswordLogin(request.a());
            }
        }

    }
}
