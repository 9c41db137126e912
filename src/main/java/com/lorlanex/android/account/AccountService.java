package com.lorlanex.android.account;

import android.content.Context;
import android.text.TextUtils;

import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.service.AppService;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterService;
import com.umeng.pro.bu0;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UserApi;
import com.umeng.pro.lf0;
import com.umeng.pro.mf0;
import com.umeng.pro.of0;
import com.umeng.pro.pf0;
import com.umeng.pro.qg0;
import com.umeng.pro.xh0;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Service of user account. user of the identity authentication components can be get through this service, type of user is defined as {@link com.lorlanex.android.account.entity.User}.
 */
@RouterService(
        interfaces = {xh0.class},
        key = "account",
        singleton = true)
public class AccountService implements xh0 {
    // Nulls and duplicates are rejected on add.
    private List<xh0.a> listeners = new ArrayList<>();

    // Loops work on this copy, so a listener can unregister itself from inside a callback without
    // disturbing iteration.
    private xh0.a[] getListeners() {
        return listeners.toArray(new xh0.a[listeners.size()]);
    }

    @Override
    public long b() {
        // These getters assume pf0.b().a() is non-null; only a(Context) checks for null.
        return pf0.b().a().getId();
    }

    @Override
    public String c() {
        return pf0.b().a().getSecInfo();
    }

    @Override
    public String d() {
        return pf0.b().a().getSecToken();
    }

    @Override
    public String e() {
        return pf0.b().a().getNickName();
    }

    @Override
    public boolean f() {
        // A null passport counts as empty, so the result is false.
        return !TextUtils.isEmpty(j());
    }

    @Override
    public boolean g() {
        return ModuleConfigHolder.getConfig().isSupportSina();
    }

    @Override
    public String getName() {
        return pf0.b().a().getName();
    }

    @Override
    public String h() {
        return pf0.b().a().getFace();
    }

    @Override
    public void i() {
        // Listeners are notified in reverse order of registration, the last added first.
        xh0.a[] loginListeners = getListeners();
        for (int i = loginListeners.length - 1; i >= 0; i--) {
            loginListeners[i].a();
        }
    }

    @Override
    public String j() {
        return pf0.b().a().getPassport();
    }

    @Override
    public void k() {
        // Uses the same reverse order as i().
        xh0.a[] loginListeners = getListeners();
        for (int i = loginListeners.length - 1; i >= 0; i--) {
            loginListeners[i].b();
        }
    }

    @Override
    public String a() {
        return pf0.b().a().getMob();
    }

    @Override
    public void b(xh0.a listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void a(xh0.a listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    // Sends at most one request, the first that applies. It tries name plus sec, then the lf0.a
    // token with the user id, then the lf0.d token with 8 and "wechat". It returns without a
    // request if there is no user or no value applies.
    @Override
    public void a(final Context context) {
        final User user = pf0.b().a();
        if (user == null) {
            return;
        }
        UserApi store = ServiceLocator.getInstance().getStore();
        Observable<UserResponseRes> ob = null;
        final String sec = user.getSec();
        final String name = user.getName();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sec)) {
            ob = store.login(name, sec);
        }

        if (ob == null) {
            final String oldToken = lf0.a(context);
            if (!TextUtils.isEmpty(oldToken)) {
                ob = store.loginWithToken(user.getId(), oldToken);
            }
        }
        if (ob == null) {
            final String oldToken = lf0.d(context, user.getId());
            if (!TextUtils.isEmpty(oldToken)) {
                ob = store.register(8, "wechat", oldToken,
                        ServiceLocator.getAppService().getUserName(context));
            }
        }
        if (ob != null) {
            // No observeOn is set, so onNext and onError run on the io thread. A network error is
            // only reported; the stored user is kept.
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
                        User newUser = of0.a(BaseRes.data);
                        // Carries sec over to the new user, but only when name and sec were used
                        // for the request.
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sec)) {
                            newUser.setSec(sec);
                        }
                        // The new user is stored before saveUserId records its id.
                        pf0.b().a(context, newUser);
                        mf0.a();
                        if (appService != null) {
                            appService.saveUserId(context, newUser.getId());
                        }
                    } else {
                        // 登录失败
                        b(context);
                        final MessageBuilder message = MessageBuilder.create(EventType.ON_LOGOT);
                        bu0.c().b(message);

                        if (appService != null) {
                            appService.reportError(context, new qg0(BaseRes.getMessage()));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void b(Context context) {
        pf0.b().a(context);
    }

}
