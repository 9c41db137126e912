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
import com.umeng.pro.fh0;
import com.umeng.pro.lf0;
import com.umeng.pro.mf0;
import com.umeng.pro.of0;
import com.umeng.pro.pf0;
import com.umeng.pro.xh0;

/**
 * After a login response, saves the user and then either completes the login or shows the
 * response's msginfo dialog first.
 */
public class LoginResultHandler {
    private Activity activity;
    private boolean finishOnSuccess;
    private MsgInfoDialogWrapper msgInfoDialog;
    private UserResponseRes response;

    public static LoginResultHandler create(Activity activity, boolean finish) {
        LoginResultHandler loginResultHandler = new LoginResultHandler();
        loginResultHandler.activity = activity;
        loginResultHandler.finishOnSuccess = finish;
        return loginResultHandler;
    }

    /**
     * Must run before handleLogin whenever a response may carry msginfo, since both branches show
     * the dialog through this field.
     */
    public void showMsgDialog() {
        msgInfoDialog = new MsgInfoDialogWrapper(activity);
        msgInfoDialog.setListener(new MsgInfoDialogWrapper.OnMsgOptClickListener() {
            @Override
            public void onUrlClicked(String url) {
                xh0 accountService = ServiceLocator.getAccountService();
                // A non-empty url opens the "/browse" route with it. An empty one completes the
                // login only when accountService.f() is true.
                if (!TextUtils.isEmpty(url)) {
                    DefaultUriRequest request = new DefaultUriRequest(activity, "/browse");
                    request.putExtra("extra_url", url);
                    request.start();
                } else if (accountService.f()) {
                    handleLoginSuccess(response);
                } else {
                    ToastUtil.showToast(activity.getApplicationContext(), R.string.account_login_unknown_exception);
                }
            }

            @Override
            public void onOptionsUnsupported() {
                xh0 accountService = ServiceLocator.getAccountService();
                if (accountService.f()) {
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
        // Kept so the dialog callbacks can finish the login with this response later.
        this.response = response;
        if (response.isSuccessful() && response.data != null) {
            // These steps run before the msginfo check, so they happen whether or not a dialog
            // follows.
            User user = of0.a(response.data);
            user.setSec(sec);
            fh0.a(user.getId());
            pf0.b().a(activity, user);
            lf0.a(activity, response.data.devToken);
            lf0.e(activity);
            MsgInfo msgInfo = response.data.msginfo;
            if (msgInfo == null) {
                handleLoginSuccess(response);
                return;
            } else if (msgInfoDialog != null) {
                msgInfoDialog.showMsgInfoDialog(msgInfo);
            }
        } else {
            // A failed response that carries msginfo shows the dialog instead of the toast.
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
        xh0 accountService = ServiceLocator.getAccountService();
        accountService.k();
        if (response != null) {
            if (response.data != null && response.data.loginReg) {
                mf0.a("loginReg");
            } else {
                mf0.b();
            }
        }
        // An unverified mobile opens BindPhoneNumActivity, and finishOnSuccess can still finish
        // the current activity right after.
        if (response != null && !response.isMobileVerified()) {
            BindPhoneNumActivity.start(activity);
        }
        if (finishOnSuccess) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
