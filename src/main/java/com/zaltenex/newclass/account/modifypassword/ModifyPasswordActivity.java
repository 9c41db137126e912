/*
 * Lets a logged-in user set a new password after confirming an SMS code sent to their account
 * phone. onCreate looks up the views and then calls logout(), which shows the account id and
 * attaches text watchers to both password fields. Those watchers, and the verification layout's
 * callback, call updateConfirmButtonState, so the confirm button is enabled only while the code,
 * password and confirmation are all filled in. A click runs submitNewPassword, which checks length
 * and match and then sends the change request on an IO thread. On success, onResetPasswordSuccess
 * ends the session and returns to home.
 */
package com.zaltenex.newclass.account.modifypassword;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.account.widget.BaseVerifyOldPhoneNumLayout;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.service.RouterNavigator;
import com.zaltenex.newclass.widget.NewEditTextLayout;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.CacheCleaner;
import com.yy.android.educommon.log.AppLogger;

import java.io.UnsupportedEncodingException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 修改密码界面
 * <p>
 * 步骤：1.验证旧手机号（验证码）；2.输入新密码
 */

public class ModifyPasswordActivity extends AppBaseActivity implements View.OnClickListener, BaseVerifyOldPhoneNumLayout.OnOldPhoneNumChangeListener {

    private TextView phoneNumView;

    /**
     * Verification widget for the SMS step; its code field feeds both the enable check and the
     * change request.
     */
    private BaseVerifyOldPhoneNumLayout oldPhoneLayout;

    private NewEditTextLayout newPasswordLayout;

    private NewEditTextLayout confirmPasswordLayout;

    /**
     * Enabled only through updateConfirmButtonState; clicking it is the single route to
     * submitNewPassword.
     */
    private TextView confirmButton;

    /**
     * Runs once from onCreate after every view is found, since each line here dereferences them.
     * It shows the account id, hands the layout this activity's subscription, listener and
     * application context, and sets up both password fields.
     */
    private void logout() {
        String phone = AccountUtils.getAccountId();
        phoneNumView.setText(phone);

        oldPhoneLayout.setCompositeSubscription(compositeSubscription);
        oldPhoneLayout.setOnOldPhoneNumChangeListener(this);
        oldPhoneLayout.setApplicationContext(getApplicationContext());

        newPasswordLayout.getEditText().setHint(R.string.new_reset_pass_notice);
        newPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordLayout.setIsShowVisible(true);
        // The new password starts masked: the transformation is the password one and the
        // visibility box is unchecked, so the two agree.
        newPasswordLayout.getVisibleCheckBox().setChecked(false);
        newPasswordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = newPasswordLayout.getEditText().getText().toString();
                // The clear and show-password icons appear only while the field has text;
                // INVISIBLE hides them but keeps their layout space when the field is emptied.
                if (!TextUtils.isEmpty(edit)) {
                    newPasswordLayout.getClearImageView().setVisibility(View.VISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.VISIBLE);
                    try {
                        // Same 16 GB2312-byte cap as the confirm field.
                        if (edit.getBytes("gb2312").length > 16) {
                            ToastUtil.showMessage2(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                            // Drops only the last character. setText fires this watcher again, so
                            // a paste several bytes over the limit is trimmed one character per
                            // pass until it fits within 16, with a toast on each pass.
                            newPasswordLayout.getEditText().setText(edit.substring(0, edit.length() - 1));
                            // After setText, the cursor is put back at the end of the shortened
                            // text.
                            newPasswordLayout.getEditText().setSelection(newPasswordLayout.getEditText().getText().length());
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    newPasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.INVISIBLE);
                }
                // Runs on every change, including the trimming passes, so the button always
                // reflects the latest text.
                updateConfirmButtonState();
            }
        });
        newPasswordLayout.setOnEditViewClickListener(new NewEditTextLayout.OnEditViewClickListener() {
            @Override
            public void onPasswordVisibilityChanged(boolean isVisible) {
                // The confirm field hides its own toggle (setIsShowVisible(false) below), so it
                // follows the new password's toggle instead; HideReturnsTransformationMethod shows
                // plain text.
                if (isVisible) {
                    confirmPasswordLayout.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation can move the cursor, so it is put back at the end.
                confirmPasswordLayout.getEditText().setSelection(confirmPasswordLayout.getEditText().getText().length());
            }
        });

        confirmPasswordLayout.getEditText().setHint(R.string.new_reset_pass_again_notice);
        confirmPasswordLayout.setIsShowVisible(false);
        confirmPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        confirmPasswordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = confirmPasswordLayout.getEditText().getText().toString();
                if (!TextUtils.isEmpty(edit)) {
                    confirmPasswordLayout.getClearImageView().setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(edit)) {
                        try {
                            // Length is counted in GB2312 bytes: an ASCII character is 1 byte and
                            // a Chinese character is 2. So "ab密码" counts as 6, and eight Chinese
                            // characters already reach the 16 limit. The same cap is applied to
                            // the new password field.
                            int len = edit.getBytes("gb2312").length;
                            if (len > 16) {
                                ToastUtil.showMessage2(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                                confirmPasswordLayout.getEditText().setText(edit.substring(0, edit.length() - 1));
                                confirmPasswordLayout.getEditText().setSelection(confirmPasswordLayout.getEditText().getText().length());
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    confirmPasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                }
                updateConfirmButtonState();
            }
        });

        confirmButton.setOnClickListener(this);

    }

    /**
     * Enables the button only when the SMS code, new password and confirmation are all non-empty;
     * the first empty one disables it and stops the check. Content is not compared here, because
     * matching and minimum length are checked on click.
     */
    private void updateConfirmButtonState() {
        String verifyCode = oldPhoneLayout.getPhoneCodeEditTextView().getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            confirmButton.setEnabled(false);
            return;
        }

        String pass = newPasswordLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(pass)) {
            confirmButton.setEnabled(false);
            return;
        }

        String confirm = confirmPasswordLayout.getEditText().getText().toString();
        if (TextUtils.isEmpty(confirm)) {
            confirmButton.setEnabled(false);
            return;
        }
        confirmButton.setEnabled(true);
    }

    /**
     * Called only after the server reports success. The local session is ended first, then an
     * ON_LOGOT event is posted on EventBus for its subscribers, home is opened, all downloads are
     * paused and the external cache is cleared.
     */
    private void onResetPasswordSuccess() {
        QaPreferences.getInstance().setDownloadType(false);

        AccountUtils.logout(this);
        MessageBuilder messageBuilder = MessageBuilder.create(EventType.ON_LOGOT);
        EventBus.getDefault().post(messageBuilder);
        ToastUtil.showToast(getApplicationContext(), R.string.reset_password_success);
        RouterNavigator
                .openHome(this, false);
        com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).pauseAll();
        CacheCleaner.clearExternalCache(getApplicationContext());
    }

    /**
     * Validates locally before any network call. A GB2312 length under 4 bytes is rejected, so
     * "abc" (3) fails while "ab1c" (4) or two Chinese characters (2+2=4) pass. Then both entries
     * must match exactly. Either failure shows a toast and returns without sending a request.
     */
    private void submitNewPassword() {
        String verifyCode = oldPhoneLayout.getPhoneCodeEditTextView().getText().toString();
        String pass = newPasswordLayout.getEditText().getText().toString();
        try {
            int len = pass.getBytes("gb2312").length;
            if (len < 4) {
                ToastUtil.showMessage2(getApplicationContext(), "最少字符数为4,一个汉字有两个字符哦~");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String confirm = confirmPasswordLayout.getEditText().getText().toString();
        // pass cannot be empty here because the button stays disabled until it is filled, so this
        // acts as an exact equality check.
        if (!TextUtils.isEmpty(pass) && !pass.equals(confirm)) {
            ToastUtil.showMessage2(getApplicationContext(), "两次密码不一致，请重新输入");
            return;
        }
        // The analytics event is sent only after both local checks pass.
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_UserInfo_Password_clickConfirm");

        // The first subscribeOn runs the request on the IO scheduler. The later
        // subscribeOn(mainThread) decides where doOnSubscribe runs, so the progress dialog is
        // shown on the UI thread, and observeOn delivers results there too. The subscription is
        // added to the base activity's compositeSubscription.
        compositeSubscription.add(ServiceLocator.getInstance().getStore().changePassword(AccountUtils.getUserId(), verifyCode, pass).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ProgressDialogUtils.showProgress(ModifyPasswordActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserResponseRes>() {
            @Override
            public void onCompleted() {
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onError(Throwable throwable) {
                // The dialog must be dismissed here, because onCompleted is not called after
                // onError.
                ToastUtil.showToast(ModifyPasswordActivity.this, R.string.reset_password_result_error);
                ProgressDialogUtils.dismissProgress();
                AppLogger.error(this, throwable.toString());
            }

            @Override
            public void onNext(UserResponseRes res) {
                // A null response does nothing beyond the dismissal in onCompleted. A failed one
                // shows the server message and code; for example, message "x" with code 5 gives
                // "x:5".
                if (res != null) {
                    if (res.isSuccessful()) {
                        onResetPasswordSuccess();
                    } else {
                        ToastUtil.showMessage2(ModifyPasswordActivity.this, res.rMsg + ":" + res.rCode);
                    }
                }
            }
        }));
    }

    /**
     * 电话号码改变
     */
    @Override
    public void onVerifyCodeChanged(boolean isOldPhone) {
        // Called by the verification layout when its code changes. isOldPhone is ignored because
        // the button depends only on non-empty fields.
        updateConfirmButtonState();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the confirm button is registered, yet the id is still checked. Every click is
        // reported to the Sensors tracker afterwards, even when validation fails.
        if (v.getId() == R.id.reset_pass_sure_view) {
            submitNewPassword();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_reset_password);

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);

        oldPhoneLayout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.reset_pass_phone_num_base_layout);
        // Selects the "resetpwd" SMS code option for this layout; the phone-change flow passes
        // "bindphone" instead.
        oldPhoneLayout.setSmsCodeOpt("resetpwd");
        phoneNumView = oldPhoneLayout.getPhoneNumView();
        oldPhoneLayout.getPhoneCodeEditTextView();
        oldPhoneLayout.getPhoneGetCodeBtnView();

        newPasswordLayout = (NewEditTextLayout) findViewById(R.id.reset_pass_new_pass_edit_text_layout);
        confirmPasswordLayout = (NewEditTextLayout) findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout);
        confirmButton = (TextView) findViewById(R.id.reset_pass_sure_view);
        // Must come after every findViewById above, since it dereferences all these fields.
        logout();
    }
}
