/*
 * Finishes a login once the server has answered. A successful response becomes a stored user and
 * device token, and the login then either completes at once or waits on a message dialog. A failed
 * response shows the server's dialog message or toasts its text. Callers get an instance from
 * create and call showMsgDialog before handleLogin or handleLoginWithSec if dialog messages should
 * appear. The dialog's callbacks later reuse the response kept from the last handle call.
 * Completion tells the account service, records a tracking event, may open the phone-binding
 * screen and may finish the activity with RESULT_OK.
 */
package com.lorlanex.android.account.ui.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.MsgInfoDialogWrapper;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.AccountLoginTracker;
import com.umeng.pro.UserManager;
import com.umeng.pro.AccountService;

public class LoginResultHandler {
    private Activity activity;
    private boolean finishOnSuccess;
    private MsgInfoDialogWrapper msgInfoDialog;
    /**
     * Last response passed to handleLoginWithSec; the dialog callbacks read it when they complete
     * a login that was held back for a message.
     */
    private UserResponseRes response;

    /**
     * Only way the fields are set; msgInfoDialog stays null until showMsgDialog runs.
     */
    public static LoginResultHandler create(Activity activity, boolean finish) {
        LoginResultHandler loginResultHandler = new LoginResultHandler();
        loginResultHandler.activity = activity;
        loginResultHandler.finishOnSuccess = finish;
        return loginResultHandler;
    }

    public void showMsgDialog() {
        msgInfoDialog = new MsgInfoDialogWrapper(activity);
        msgInfoDialog.setListener(new MsgInfoDialogWrapper.OnMsgOptClickListener() {
            @Override
            public void onUrlClicked(String url) {
                AccountService accountService = ServiceLocator.getAccountService();
                // A non-empty url opens the in-app browse route with the url as an extra and
                // leaves the login pending; an empty url falls back to asking the account service
                // whether a login is already held.
                if (!TextUtils.isEmpty(url)) {
                    DefaultUriRequest request = new DefaultUriRequest(activity, "/browse");
                    request.putExtra("extra_url", url);
                    request.start();
                } else if (accountService.isLogin()) {
                    handleLoginSuccess(response);
                } else {
                    ToastUtil.showToast(activity.getApplicationContext(), R.string.account_login_unknown_exception);
                }
            }

            @Override
            public void onOptionsUnsupported() {
                AccountService accountService = ServiceLocator.getAccountService();
                if (accountService.isLogin()) {
                    handleLoginSuccess(response);
                } else {
                    ToastUtil.showToast(activity.getApplicationContext(), R.string.account_login_unknown_exception);
                }
            }
        });
    }

    public void handleLogin(UserResponseRes response) {
        handleLoginWithSec(response, "");
    }

    public void handleLoginWithSec(UserResponseRes response, String sec) {
        this.response = response;
        // Both the success flag and a data body are needed; a successful response with null data
        // takes the failure path and toasts its message.
        if (response.isSuccessful() && response.data != null) {
            User user = response.data.toUser();
            user.setSec(sec);
            UmengEventTracker.login2(user.getId());
            UserManager.getInstance().saveUser(activity, user);
            AccountStorage.saveDevToken(activity, response.data.devToken);
            AccountStorage.markLoggedInBefore(activity);
            MsgInfo msgInfo = response.data.msginfo;
            // With no message the login completes now; with one, completion waits for a dialog
            // callback, and nothing further happens if showMsgDialog was never called.
            if (msgInfo == null) {
                handleLoginSuccess(response);
                return;
            } else if (msgInfoDialog != null) {
                msgInfoDialog.showMsgInfoDialog(msgInfo);
            }
        } else {
            // A failed response can still carry a message for the dialog; only when it has none is
            // the server message toasted.
            if (response.data != null) {
                MsgInfo msgInfo = response.data.msginfo;
                if (msgInfo != null) {
                    msgInfoDialog.showMsgInfoDialog(msgInfo);
                    return;
                }
            }
            ToastUtil.showMessage2(activity, response.getMessage());
        }
    }

    private void handleLoginSuccess(UserResponseRes response) {
        AccountService accountService = ServiceLocator.getAccountService();
        accountService.onLoginSucceeded();
        // A null response skips tracking and the phone check, but the account service is still
        // notified above.
        if (response != null) {
            if (response.data != null && response.data.loginReg) {
                AccountLoginTracker.trackRegisterLogin("loginReg");
            } else {
                AccountLoginTracker.trackLogin();
            }
        }
        if (response != null && !response.isMobileVerified()) {
            // Started before the optional finish below, so the binding screen opens as this
            // activity closes.
            BindPhoneNumActivity.start(activity);
        }
        if (finishOnSuccess) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
