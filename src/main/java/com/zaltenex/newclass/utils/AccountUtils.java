/*
 * Static helpers that read and change the signed-in account. Most getters ask ServiceLocator for
 * the account service on every call, so each result reflects the login state at that moment.
 * saveUser and getCurrentUser go through the UserManager singleton instead of the account service.
 * The only state kept here is the static udbToken, which logout sets back to null.
 */
package com.zaltenex.newclass.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velrono.data.server.entity.UdbToken;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.UserManager;
import com.umeng.pro.AccountService;

public class AccountUtils {

    /**
     * 缓存用户udbToken
     */
    public static UdbToken udbToken;

    /**
     * Every member is static, so an instance holds no state of its own.
     */
    public AccountUtils() {
    }

    /**
     * 保存用户用户信息
     *
     * @param context 上下文对象
     * @param user    user
     */
    public static void saveUser(Context context, User user) {
        // Writes go to the UserManager singleton, and getCurrentUser reads them back from it; the
        // other getters here read from the account service.
        UserManager.getInstance().saveUser(context, user);
    }

    /**
     * 获取user token
     *
     * @return user token
     */
    public static String getToken() {
        // The service is looked up again on each call, so the token belongs to whoever is logged
        // in when this runs.
        return ServiceLocator.getAccountService().getToken();
    }

    /**
     * 获取userInfo中的refresh token
     *
     * @return refresh token
     */
    public static String getRefreshToken() {
        return ServiceLocator.getAccountService().getFace();
    }

    public static String getDisplayName() {
        // Fetched once, so both nickname reads and the getName() fallback use the same service
        // instance.
        AccountService accountService = ServiceLocator.getAccountService();
        // Prefers the nickname and falls back to getName() when it is empty.
        if (TextUtils.isEmpty(accountService.getNickName())) {
            return accountService.getName();
        }
        return accountService.getNickName();
    }

    /**
     * 获取用户手机号
     *
     * @return mobile
     */
    public static String getMobile() {
        return ServiceLocator.getAccountService().getMobile();
    }

    /**
     * 获取用户唯一ID
     *
     * @return accountId
     */
    public static String getAccountId() {
        return ServiceLocator.getAccountService().getMobile();
    }

    /**
     * 获取当前用户信息
     *
     * @return 当前用户
     */
    public static User getCurrentUser() {
        return UserManager.getInstance().getUser();
    }


    /**
     * 获取用户头像
     *
     * @return avatar url
     */
    public static String getAvatar() {
        return ServiceLocator.getAccountService().getFace();
    }

    public static long getUserId() {
        // The uid is returned as a long; UrlUtils.addTokenParams appends it next to the token.
        return ServiceLocator.getAccountService().getUid();
    }

    public static String getUdbKey() {
        return ServiceLocator.getAccountService().getSecInfo();
    }

    public static String getSessionId() {
        return ServiceLocator.getAccountService().getSecToken();
    }

    /**
     * 判断是否已登录
     *
     * @return isLogin
     */
    public static boolean isLoggedIn() {
        return ServiceLocator.getAccountService().isLogin();
    }

    /**
     * 退出登录，清除掉本地已登录用户信息
     */
    public static void logout(Context context) {
        // After the account service logs out, the cached udbToken is cleared so later reads don't
        // see the previous user's value.
        ServiceLocator.getAccountService().logout(context);
        udbToken = null;
        KFHelper.logout();
    }

    /**
     * 获取用户名
     *
     * @return UserName
     */
    public static String getUserName() {
        return ServiceLocator.getAccountService().getName();
    }
}
