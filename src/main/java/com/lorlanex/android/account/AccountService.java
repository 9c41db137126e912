/*
 * Exposes the user kept by UserManager through the AccountService interface and keeps a list of
 * login listeners. The getters read fields straight from UserManager's current user, and login
 * state comes from whether the passport token is non-empty. login(Context) picks a sign-in request
 * from saved credentials and runs it in the background. On success it saves the returned user; on
 * a rejected response it clears the user and posts a logout event. Login success and cancel
 * signals are fanned out to listeners in reverse registration order.
 */
package com.lorlanex.android.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.service.AppService;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterService;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UserApi;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.AccountLoginTracker;
import com.umeng.pro.UserManager;
import com.umeng.pro.ApiException3;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Service of user account. user of the identity authentication components can be get through this service, type of user is defined as {@link com.lorlanex.android.account.entity.User}.
 */
@RouterService(
        interfaces = {com.umeng.pro.AccountService.class},
        key = "account",
        singleton = true)
public class AccountService implements com.umeng.pro.AccountService {
    // Kept in registration order; getListeners copies it into an array, so a listener can add or
    // remove itself during a notification without breaking the loop.
    private List<com.umeng.pro.AccountService.LoginListener> listeners = new ArrayList<>();

    private com.umeng.pro.AccountService.LoginListener[] getListeners() {
        return listeners.toArray(new com.umeng.pro.AccountService.LoginListener[listeners.size()]);
    }

    @Override
    public long getUid() {
        // These getters assume UserManager.getInstance().getUser() is non-null; only a(Context) checks for null.
        return UserManager.getInstance().getUser().getId();
    }

    @Override
    public String getSecInfo() {
        return UserManager.getInstance().getUser().getSecInfo();
    }

    @Override
    public String getSecToken() {
        return UserManager.getInstance().getUser().getSecToken();
    }

    @Override
    public String getNickName() {
        return UserManager.getInstance().getUser().getNickName();
    }

    @Override
    public boolean isLogin() {
        // Null and empty passports both count as logged out, because getToken turns null into an
        // empty string.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public boolean isPhoneLoginEnabled() {
        // Reads the same isSupportSina flag that AccountNavigator uses to choose phone login, so
        // the two agree.
        return ModuleConfigHolder.getConfig().isSupportSina();
    }

    @Override
    public String getName() {
        return UserManager.getInstance().getUser().getName();
    }

    @Override
    public String getFace() {
        return UserManager.getInstance().getUser().getFace();
    }

    @Override
    public void onLoginCanceled() {
        com.umeng.pro.AccountService.LoginListener[] loginListeners = getListeners();
        // Walks a snapshot from the last-added listener to the first, so a listener that removes
        // itself in its callback does not make another one be skipped.
        for (int i = loginListeners.length - 1; i >= 0; i--) {
            loginListeners[i].onLoginCancel();
        }
    }

    @Override
    public String getToken() {
        // Nobody logged in: "" (the request builders put the token as a Hashtable value, which takes no null).
        String passport = UserManager.getInstance().getUser().getPassport();
        return passport == null ? "" : passport;
    }

    @Override
    public void onLoginSucceeded() {
        com.umeng.pro.AccountService.LoginListener[] loginListeners = getListeners();
        // Listeners run first, in the same reverse order, and the EventBus post follows once every
        // listener has returned.
        for (int i = loginListeners.length - 1; i >= 0; i--) {
            loginListeners[i].onLoginSuccess();
        }
        // the app's screens wait for this event (me tab, home, the login screens)
        EventBus.getDefault().post(NamedValue.create("account_login_success", null));
    }

    @Override
    public String getMobile() {
        return UserManager.getInstance().getUser().getMob();
    }

    @Override
    public void addLoginListener(com.umeng.pro.AccountService.LoginListener listener) {
        // Null listeners and listeners already in the list (by equals) are ignored, so registering
        // twice still notifies only once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeLoginListener(com.umeng.pro.AccountService.LoginListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void login(final Context context) {
        // Tries three requests and uses the first one it can build: the stored name and sec, then
        // the device token from AccountStorage, then the per-user client ticket through register.
        // If the user is null or none of these is available, nothing is sent and no listener or
        // event fires.
        final User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        UserApi store = com.umeng.pro.ServiceLocator.getInstance().getStore();
        Observable<UserResponseRes> ob = null;
        final String sec = user.getSec();
        final String name = user.getName();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sec)) {
            ob = store.login(name, sec);
        }

        if (ob == null) {
            final String oldToken = AccountStorage.getDevToken(context);
            if (!TextUtils.isEmpty(oldToken)) {
                ob = store.loginWithToken(user.getId(), oldToken);
            }
        }
        if (ob == null) {
            final String oldToken = AccountStorage.getClientTicket(context, user.getId());
            if (!TextUtils.isEmpty(oldToken)) {
                ob = store.register(8, "wechat", oldToken,
                        ServiceLocator.getAppService().getUserName(context));
            }
        }
        if (ob != null) {
            // No observeOn is applied here, so onNext and onError run on the emitting background
            // thread. saveUser, the EventBus post and the error reports all happen there.
            ob.subscribeOn(Schedulers.io()).subscribe(new Subscriber<UserResponseRes>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    AppService appService = ServiceLocator.getAppService();
                    if (appService != null) {
                        appService.reportError(context, e);
                    }
                }

                @Override
                public void onNext(UserResponseRes BaseRes) {
                    AppService appService = ServiceLocator.getAppService();
                    if (BaseRes.isSuccessful() && BaseRes.data != null) {
                        User newUser = BaseRes.data.toUser();
                        // Copies the sec used for this request onto the user built from the
                        // response, so the next login() can take the name-and-sec path again. The
                        // token-based attempts copy nothing.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sec)) {
                            newUser.setSec(sec);
                        }
                        UserManager.getInstance().saveUser(context, newUser);
                        AccountLoginTracker.trackAutoLogin();
                        if (appService != null) {
                            appService.saveUserId(context, newUser.getId());
                        }
                    } else {
                        // 登录失败
                        logout(context);
                        final MessageBuilder message = MessageBuilder.create(EventType.ON_LOGOT);
                        EventBus.getDefault().post(message);

                        if (appService != null) {
                            appService.reportError(context, new ApiException3(BaseRes.getMessage()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void logout(Context context) {
        // Only clears UserManager's user; no listener is notified and no event is posted.
        UserManager.getInstance().clearUser(context);
    }

}
