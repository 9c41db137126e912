/*
 * Binds a phone number with an SMS verification code, in one of two modes picked by the jump type
 * extra. With type 1 the code is used for a verify-code login, and a successful login is followed
 * by binding the WeChat ids from the passed bean; the saved login response then goes to the base
 * login handler. Any other type submits phone and code through resetPassword for the stored
 * account and, on success, marks the cached user verified, posts a bind-success event and finishes
 * with RESULT_OK. Text watchers gate both buttons, and a 60-second countdown, started when a code
 * request succeeds, blocks repeat requests.
 */
package com.lorlanex.android.account.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.AppService;
import com.lorlanex.android.service.ServiceLocator;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserApiImpl;
import com.umeng.pro.UserManager;
import com.umeng.pro.ApiException3;
import com.umeng.pro.VerifyCodePresenterContract;
import com.umeng.pro.AccountService;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RouterUri(
        path = "/bindPhone"
)
public class BindPhoneNumActivity extends BaseLoginActivity implements View.OnClickListener, ThirdLoginView {

    /**
     * Intent extra keys written by startForResult and read back in onCreate.
     */
    private static final String EXTRA_JUMP_TYPE = "extra_jump_type";
    private static final String EXTRA_JUMP_THIRD_BIND_BEAN = "extra_jump_third_bind_bean";
    private ThirdLoginPresenter thirdLoginPresenter;
    private EditText etPhone;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private Button btnFinish;
    private int jumpType;//跳转类型
    private ThirdLoginBindBean thirdBindBean;//第三方绑定bean
    private UserResponseRes userResponse;//登录回包
    /**
     * True from a successful code request until the countdown ends or an error resets it. The
     * phone watcher keeps the get-code button off while it is set.
     */
    private boolean isCountingDown;

    /**
     * Runs just over 60 seconds with 1-second ticks. The remaining time is shown by integer
     * division, so the extra millisecond keeps a slightly late first tick at 60 rather than 59
     * (59,999 / 1000 = 59).
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000 + 1, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerifyCode.setText(getString(R.string.get_verity_code_again,
                    millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            resetVerifyButton();
        }
    };

    /**
     * The 0L argument and the bindphone scene are passed as they stand. showEmpty is the callback
     * that starts the countdown, and showError re-enables the button.
     */
    private void requestVerifyCode(final String phoneNum) {
        thirdLoginPresenter.getVerifyCode(phoneNum, 0L, "bindphone");
    }

    private void checkInputs() {
        String phone = etPhone.getText().toString().trim();
        String verifyCode = etVerifyCode.getText().toString().trim();
        // Finish is enabled only for exactly 11 phone characters and 6 code characters after
        // trimming; for example, an 11-digit phone with a 5-digit code leaves it disabled.
        if (phone.length() != 11 || verifyCode.length() != 6) {
            btnFinish.setEnabled(false);
        } else {
            btnFinish.setEnabled(true);
        }
    }

    /**
     * Shared by the timer's onFinish and by showError, so the button gets back its initial label
     * and becomes clickable again.
     */
    private void resetVerifyButton() {
        isCountingDown = false;
        tvGetVerifyCode.setEnabled(true);
        tvGetVerifyCode.setText(R.string.get_verify_code);
    }

    @Override
    public void showError(Throwable t) {
        AppLogger.error(BindPhoneNumActivity.this, t.toString());
        if (t instanceof ApiException3) {
            ToastUtil.showMessage(BindPhoneNumActivity.this, t.getMessage());
        } else {
            ToastUtil.showToast(BindPhoneNumActivity.this, R.string.message_get_verify_failure);
        }
        // Stops any running countdown and re-enables the get-code button that onClick disabled
        // when the request was sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            resetVerifyButton();
        }
    }

    @Override
    public void onThirdLoginFailure(Throwable t) {
        Log.e("BindPhoneNumActivity", "onBindThirdUserFailure: ", t);
        if (t instanceof ApiException3) {
            ToastUtil.showMessage(getApplicationContext(), t.getMessage());
        } else {
            ToastUtil.showMessage(getApplicationContext(), "绑定失败！");
        }
    }

    @Override
    public void showEmpty() {
        // Treated as the code-sent signal. isCountingDown is set before the timer starts, so the
        // phone watcher will not re-enable the button during the countdown.
        ToastUtil.showToast(BindPhoneNumActivity.this, R.string.message_get_verify_success);
        isCountingDown = true;
        countDownTimer.start();
    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void showLoading() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void setPresenter(VerifyCodePresenterContract presenter) {
        // EMPTY
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_get_verify_code) {
            requestVerifyCode(etPhone.getText().toString().trim());
            // Disabled at once so a second tap cannot send a duplicate request while the first is
            // pending; resetVerifyButton brings it back.
            tvGetVerifyCode.setEnabled(false);
        } else if (id == R.id.btn_finish) {
            String phone = etPhone.getText().toString().trim();
            String verifyCode = etVerifyCode.getText().toString().trim();
            // Type 1 binds a third-party account through a verify-code login; every other value
            // binds the phone to the stored account.
            if (jumpType == 1) {
                bindPhone(phone, verifyCode);
            } else {
                submitPhoneAndCode(phone, verifyCode);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_bind_phone_num);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In plain binding mode, leaving still returns RESULT_OK and logs an ignore event;
                // in third-party mode the result is left at its default.
                if (jumpType != 1) {
                    setResult(RESULT_OK);
                    UmengEventTracker.trackUmengEvent(BindPhoneNumActivity.this, "My_Login_Related_MobilePhone_Ignore");
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        etPhone = findViewById(R.id.et_phone);
        etVerifyCode = findViewById(R.id.et_verify_code);
        tvGetVerifyCode = findViewById(R.id.tv_get_verify_code);
        // Starts disabled; the phone watcher enables it once the field holds 11 characters.
        tvGetVerifyCode.setEnabled(false);
        btnFinish = findViewById(R.id.btn_finish);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputs();
                // Uses the untrimmed length, unlike checkInputs, and stays off while a countdown
                // runs even if the number is complete.
                if (etPhone.getText().toString().length() == 11 && !isCountingDown) {
                    // enable
                    tvGetVerifyCode.setEnabled(true);
                } else {
                    // disable
                    tvGetVerifyCode.setEnabled(false);
                }
            }
        });
        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkInputs();
            }
        });
        tvGetVerifyCode.setOnClickListener(this);
        btnFinish.setOnClickListener(this);

        UmengEventTracker.trackUmengEvent(this, "My_Login_Related_MobilePhone");

        // Defaults to 0, the plain binding mode, when launched through start(); the bean is then
        // null as well.
        jumpType = getIntent().getIntExtra(EXTRA_JUMP_TYPE, 0);
        thirdBindBean = (ThirdLoginBindBean) getIntent().getSerializableExtra(EXTRA_JUMP_THIRD_BIND_BEAN);
        thirdLoginPresenter = new ThirdLoginPresenter(new UserApiImpl(), this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key logs the ignore event and finishes without setting a result. The method
        // returns false for every key, so no key event is marked as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UmengEventTracker.trackUmengEvent(this, "My_Login_Related_MobilePhone_Ignore");
            finish();
        }
        return false;
    }

    @Override
    public void hideLoading() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no further tick or finish callback updates this activity's
        // views.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResetPasswordFailure(Throwable t) {
        Log.e("BindPhoneNumActivity", "onBindPhoneFailure: ", t);
        if (t instanceof ApiException3) {
            ApiException3 e = (ApiException3) t;
            // Code 206 opens the password login screen, while the message is still shown and this
            // screen stays open.
            if (e.getCode() == 206) {
                PasswordLoginActivity.start(BindPhoneNumActivity.this);
            }
            ToastUtil.showMessage(BindPhoneNumActivity.this, t.getMessage());
        } else {
            ToastUtil.showToast(BindPhoneNumActivity.this, R.string.message_bind_phone_failure);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneNumActivity.class);
        context.startActivity(intent);
    }

    private void bindPhone(String phone, String verifyCode) {
        //提交手机号验证码
        Set<String> tagSet = ServiceLocator.getAppService().getTagSet(this);
        String alias;
        // Tags are joined with commas, so a set holding a and b gives "a,b" in the set's iteration
        // order; a null or empty set sends an empty alias.
        if (tagSet == null || tagSet.size() <= 0) {
            alias = "";
        } else {
            alias = TextUtils.join(",", tagSet);
        }
        // The trailing true is passed as it stands; the outcome arrives in onLoginSuccess or
        // onLoginFailure.
        thirdLoginPresenter.verifyCodeLogin(phone, verifyCode, alias, true);
    }

    @Override
    public void onResetPasswordSuccess(UserResponseRes data) {
        UmengEventTracker.trackUmengEvent(BindPhoneNumActivity.this, "My_Login_Related_MobilePhone_Success");
        // Marks the cached user verified with the entered phone and saves it before the success
        // event is posted.
        User user = UserManager.getInstance().getUser();
        user.setMobileVerified(true);
        user.setMob(etPhone.getText().toString());
        UserManager.getInstance().saveUser(BindPhoneNumActivity.this, user);
        // 通知手机号绑定成功
        EventBus.getDefault().post(NamedValue.create("account_bind_phone_success", null));
        setResult(RESULT_OK);
        finish();
        ToastUtil.showToast(BindPhoneNumActivity.this, R.string.message_bind_phone_success);
    }

    /**
     * @param activity           activity
     * @param jumpType           1:第三方绑定手机号；其余是手机号绑定
     * @param thirdLoginBindBean 第三方绑定信息
     * @param requestCode        请求码
     */
    public static void startForResult(Activity activity, int jumpType, ThirdLoginBindBean thirdLoginBindBean, int requestCode) {
        Intent intent = new Intent(activity, BindPhoneNumActivity.class);
        intent.putExtra(EXTRA_JUMP_TYPE, jumpType);
        // The bean travels as a Serializable extra and is read back with getSerializableExtra. A
        // null bean sends a successful type 1 login into the failure branch of onLoginSuccess.
        intent.putExtra(EXTRA_JUMP_THIRD_BIND_BEAN, thirdLoginBindBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Binds the phone to the account already signed in, using its stored token and uid; the
     * outcome arrives in onResetPasswordSuccess or onResetPasswordFailure.
     */
    private void submitPhoneAndCode(String phone, String verifyCode) {
        AccountService store = ServiceLocator.getAccountService();
        String token = store.getToken();
        long userId = store.getUid();
        thirdLoginPresenter.resetPassword(userId, phone, verifyCode, token);
    }

    @Override
    public void onLoginSuccess(UserResponseRes response) {
        // Binding only proceeds when the login succeeded and a third-party bean was passed.
        // Otherwise the response is still handed to the base handler and a failure toast is shown.
        if (response.isSuccessful() && thirdBindBean != null) {
            // Kept so onThirdLoginSuccess can pass this login on to the base handler once binding
            // finishes.
            userResponse = response;
            AppService appService = ServiceLocator.getAppService();
            List<ThirdOpenIdBean> openIdList = new ArrayList<>();
            // Two id entries are sent: the WeChat unionId under source 8 with srvName wechat, and
            // the openId under source 9 with the app user token as srvName.
            ThirdOpenIdBean unionIdBean = new ThirdOpenIdBean();
            unionIdBean.source = 8;
            unionIdBean.srvName = "wechat";
            unionIdBean.openId = thirdBindBean.unionId;
            ThirdOpenIdBean openIdBean = new ThirdOpenIdBean();
            openIdBean.source = 9;
            openIdBean.srvName = appService.getUserToken(this);
            openIdBean.openId = thirdBindBean.openId;
            openIdList.add(unionIdBean);
            openIdList.add(openIdBean);

            //绑定账号信息
            ThirdAddInfoBean thirdAddInfoBean = new ThirdAddInfoBean();
            // The nickname and avatar come from the bean. The bind call below uses the token and
            // uid from this fresh verify-code login, not the stored account.
            thirdAddInfoBean.nickName = thirdBindBean.weChatName;
            thirdAddInfoBean.avatarUrl = thirdBindBean.weChatAvatarUrl;
            //绑定第三方账号
            thirdLoginPresenter.thirdPartyLogin(userResponse.data.token, userResponse.data.uid, openIdList, thirdAddInfoBean, ServiceLocator.getAppService().getUserName(getApplicationContext()));
        } else {
            handleResponse(response);
            ToastUtil.showMessage(getApplicationContext(), "绑定失败，请重新尝试！");
        }
    }

    @Override
    public void onLoginFailure(Throwable t) {
        Log.e("BindPhoneNumActivity", "onAutoLoginFailure: ", t);
        ToastUtil.showMessage(getApplicationContext(), "绑定失败，请重新尝试！");
    }

    @Override
    public void onThirdLoginSuccess(ThirdUserResponse response) {
        // userResponse is null unless onLoginSuccess took its binding branch; the success toast is
        // shown either way.
        if (userResponse != null) {
            handleResponse(userResponse);
        }
        ToastUtil.showMessage(getApplicationContext(), "绑定成功！");
    }
}
