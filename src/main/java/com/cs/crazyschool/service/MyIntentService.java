/*
 * Logs the saved user in again on a worker thread. start sends an intent with the login action,
 * and onHandleIntent passes only that action on to loginUser. loginUser reads the saved info,
 * calls the login API and subscribes to the result. On success, the returned info, with the
 * password used for this login put back in, is stored in the session and a login-success broadcast
 * is sent. Failures are only logged.
 */
package com.cs.crazyschool.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.BaseBean;
import com.cs.crazyschool.bean.User;
import com.cs.crazyschool.storage.LoginBroadcast;
import com.cs.crazyschool.api.ApiClient;
import com.yy.android.educommon.log.AppLogger;

import io.reactivex.functions.Consumer;

/**
 * Logs the saved user in again in the background.
 */
public class MyIntentService extends IntentService {

    /**
     * start sets this action and onHandleIntent matches it; intents with any other action, or
     * none, are ignored.
     */
    private static final String ACTION_LOGIN = "com.cs.crazyschool.service.action.LOGIN";

    public MyIntentService() {
        super("MyIntentService");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(ACTION_LOGIN);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOGIN.equals(action)) {
                loginUser();
            }
        }
    }

    private void loginUser() {
        // A null result means no user is saved, so no request is made.
        final User.InfoBean info = UserSession.getInstance().loadUserInfo(this);
        if (info != null) {
            ApiClient.getService(this).login(info.mobile, info.password)
                    .subscribe(new Consumer<BaseBean<User.InfoBean>>() {
                        @Override
                        public void accept(BaseBean<User.InfoBean> userInfoBaseBean) throws Exception {
                            onLoginSuccess(userInfoBaseBean);
                        }

                        public void onLoginSuccess(BaseBean<User.InfoBean> result) throws Exception {
                            // An unsuccessful result leaves the session unchanged and sends no
                            // broadcast.
                            if (result.isSuccessful()) {
                                // The returned info is given the password this login used before
                                // it is passed to setUserInfo.
                                result.info.password = info.password;
                                UserSession.getInstance().setUserInfo(getApplicationContext(), result.info);
                                LoginBroadcast.sendLoginSuccessBroadcast(getApplicationContext());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            onLoginError(throwable);
                        }

                        public void onLoginError(Throwable e) throws Exception {
                            AppLogger.error(this, e);
                        }
                    });
        }
    }
}
