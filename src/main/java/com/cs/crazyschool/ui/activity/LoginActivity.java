/*
 * Checks the two fields locally, then sends one login request through RxObserver. On success it
 * stores the user, broadcasts the login and closes the screen. A server refusal or a network
 * failure only shows a toast and leaves the screen open for another try.
 */
package com.cs.crazyschool.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.bean.BaseBean;
import com.cs.crazyschool.bean.User;
import com.cs.crazyschool.storage.LoginBroadcast;
import com.cs.crazyschool.storage.RxObserver;
import com.cs.crazyschool.ui.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;

/**
 * Logs in with the mobile and password. The user is kept in UserSession with the typed password,
 * as RegisterActivity and MyIntentService keep it, and a startForResult caller gets RESULT_OK.
 * Sign-up and the password reset by SMS are RegisterActivity's; each leaves this screen.
 */
public class LoginActivity extends BaseActivity {

    private EditText mPhoneET;
    private EditText mPasswordET;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPhoneET = findViewById(R.id.et_mobile);
        mPasswordET = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.btn_register).setOnClickListener(v -> {
            // Calling finish() right after starting RegisterActivity means going back from there
            // does not return here. A startForResult caller therefore gets RESULT_CANCELED from
            // this path.
            RegisterActivity.startForRegister(this);
            finish();
        });
        findViewById(R.id.btn_forget_password).setOnClickListener(v -> {
            RegisterActivity.startForPasswordReset(this);
            finish();
        });
    }

    private void login() {
        final String mobile = mPhoneET.getText().toString();
        // Only the length is checked. Any 11 characters pass, and a 10-digit entry is refused.
        if (mobile.length() != 11) {
            ToastUtil.showMessage(getApplicationContext(), "请输入正确的手机号");
            mPhoneET.requestFocus();
            return;
        }
        final String password = mPasswordET.getText().toString();
        // Only an empty password is refused; no other rule is applied before the request.
        if (password.length() == 0) {
            ToastUtil.showMessage(getApplicationContext(), "密码不能为空");
            mPasswordET.requestFocus();
            return;
        }
        new RxObserver<BaseBean<User.InfoBean>>(ApiClient.getService(getApplicationContext()).login(mobile, password)) {
            @Override
            public void onNext(BaseBean<User.InfoBean> res) {
                // The reply can arrive after the screen is closing. It is ignored then, so no
                // toast, session write or result happens on a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (!res.isSuccessful()) {
                    ToastUtil.showMessage(LoginActivity.this, res.getErrorMsg());
                    return;
                }
                // The server's user object gets the typed password added before UserSession stores
                // it.
                res.info.password = password;
                UserSession.getInstance().setUserInfo(getApplicationContext(), res.info);
                // The session is stored before the broadcast goes out. setResult must come before
                // finish for the caller to receive RESULT_OK.
                LoginBroadcast.sendLoginSuccessBroadcast(getApplicationContext());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged even when the activity is finishing. Only the toast is
                // skipped then.
                AppLogger.error(this, e);
                if (!isFinishing()) {
                    ToastUtil.showMessage(LoginActivity.this, e.getMessage());
                }
            }
        };
    }
}
