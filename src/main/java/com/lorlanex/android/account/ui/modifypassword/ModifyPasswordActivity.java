/*
 * Lets a signed-in user set a new password by entering an SMS code sent to their current phone and
 * typing the new password twice. The two password fields' text watchers and the phone-code
 * layout's change callback all re-run updateConfirmButtonState, so the confirm button is enabled
 * only while every input is non-empty. Clicking confirm runs submitNewPassword, which checks
 * length and match and then sends the change request through the store. On success the local user
 * is cleared, an event is posted and the home screen opens. All request subscriptions go into one
 * CompositeSubscription, which onDestroy unsubscribes.
 */
package com.lorlanex.android.account.ui.modifypassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserManager;
import com.yy.android.educommon.log.AppLogger;

import java.io.UnsupportedEncodingException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, BaseVerifyOldPhoneNumLayout.OnOldPhoneNumChangeListener {
    private BaseVerifyOldPhoneNumLayout oldPhoneNumLayout;

    private NewEditTextLayout newPasswordLayout;
    private NewEditTextLayout confirmPasswordLayout;
    private TextView confirmButton;

    private TextView mobileView;

    /**
     * Shared with the phone-code layout through setCompositeSubscription, so unsubscribing it in
     * onDestroy also stops any subscriptions added there.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static void start(Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_new_reset_password);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);
        oldPhoneNumLayout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.reset_pass_phone_num_base_layout);
        oldPhoneNumLayout.setSmsCodeOpt("resetpwd");
        mobileView = oldPhoneNumLayout.getPhoneNumView();
        oldPhoneNumLayout.getPhoneCodeEditTextView();
        oldPhoneNumLayout.getPhoneGetCodeBtnView();
        newPasswordLayout = (NewEditTextLayout) findViewById(R.id.reset_pass_new_pass_edit_text_layout);
        confirmPasswordLayout = (NewEditTextLayout) findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout);


        confirmButton = (TextView) findViewById(R.id.reset_pass_sure_view);
        initViews();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    private void initViews() {
        // Shows the current user's stored mobile number as the phone the SMS code is tied to.
        mobileView.setText(UserManager.getInstance().getUser().getMob());
        oldPhoneNumLayout.setCompositeSubscription(subscriptions);
        oldPhoneNumLayout.setOnOldPhoneNumChangeListener(this);
        oldPhoneNumLayout.setApplicationContext(getApplicationContext());

        newPasswordLayout.getEditText().setHint(R.string.new_reset_pass_notice);
        // The field starts masked, and the checkbox is unchecked to match so the toggle state
        // agrees with what is shown.
        newPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordLayout.setIsShowVisible(true);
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
                // Reads the field itself rather than s; both hold the same text here.
                String password = newPasswordLayout.getEditText().getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    // The clear icon and visibility toggle are shown only while the field has
                    // text.
                    newPasswordLayout.getClearImageView().setVisibility(View.VISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.VISIBLE);
                    try {
                        // Same 16 GB2312-byte cap as the confirm field.
                        if (password.getBytes("gb2312").length > 16) {
                            ToastUtil.showMessage2(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                            // Drops the last character and moves the cursor to the end. setText
                            // fires this watcher again, so a 20-byte ASCII paste is trimmed one
                            // character per pass (20, 19, 18, 17) down to 16, with a toast on each
                            // pass.
                            newPasswordLayout.getEditText().setText(password.substring(0, password.length() - 1));
                            newPasswordLayout.getEditText().setSelection(newPasswordLayout.getEditText().getText().length());
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    newPasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.INVISIBLE);
                }
                // Runs on every edit, including empty text, so clearing the field disables the
                // button.
                updateConfirmButtonState();
            }
        });
        newPasswordLayout.setOnEditViewClickListener(new NewEditTextLayout.OnEditViewClickListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
                if (isVisible) {
                    confirmPasswordLayout.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                confirmPasswordLayout.getEditText().setSelection(confirmPasswordLayout.getEditText().getText().length());
            }
        });

        confirmPasswordLayout.getEditText().setHint(R.string.new_reset_pass_again_notice);
        // No visibility toggle here. Masking follows the new-password field's toggle through the
        // listener above.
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
                String password = confirmPasswordLayout.getEditText().getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    confirmPasswordLayout.getClearImageView().setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(password)) {
                        try {
                            // Same GB2312 byte rule and trim-and-refire loop as the new-password
                            // field.
                            int length = password.getBytes("gb2312").length;
                            if (length > 16) {
                                ToastUtil.showMessage2(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                                confirmPasswordLayout.getEditText().setText(password.substring(0, password.length() - 1));
                                confirmPasswordLayout.getEditText().setSelection(confirmPasswordLayout.getEditText().getText().length());
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Unlike the new-password field, only the clear icon is hidden here, because
                    // this field's toggle is never shown.
                    confirmPasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                }
                updateConfirmButtonState();
            }
        });


        confirmButton.setOnClickListener(this);
    }

    /**
     * Checks the SMS code, then the new password, then the confirmation, and disables the button
     * at the first empty one. Password length and whether the two passwords match are checked
     * later, in submitNewPassword.
     */
    private void updateConfirmButtonState() {
        if (TextUtils.isEmpty(oldPhoneNumLayout.getPhoneCodeEditTextView().getText().toString())) {
            confirmButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(newPasswordLayout.getEditText().getText().toString())) {
            confirmButton.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordLayout.getEditText().getText().toString())) {
            confirmButton.setEnabled(false);
            return;
        }
        confirmButton.setEnabled(true);
    }

    private void handlePasswordChanged() {
        // The user is cleared locally before the success event is posted and home is opened, so
        // the session ends after the password changes.
        UserManager.getInstance().clearUser(getApplicationContext());
        EventBus.getDefault().post(NamedValue.create("account_change_password_success", null));
        ToastUtil.showToast(getApplicationContext(), R.string.reset_password_success);
        RouterNavigator.openHome(this, false);
    }

    private void submitNewPassword() {
        String smsCode = oldPhoneNumLayout.getPhoneCodeEditTextView().getText().toString();
        String newPassword = newPasswordLayout.getEditText().getText().toString();
        int length = 0;
        try {
            // The minimum is also counted in GB2312 bytes. "abc" (3 bytes) is rejected, while two
            // Chinese characters (4 bytes) pass. If the encoding is unavailable, the exception is
            // printed and the length check is skipped.
            length = newPassword.getBytes("gb2312").length;
            if (length < 4) {
                ToastUtil.showMessage2(getApplicationContext(), "最少字符数为4,一个汉字有两个字符哦~");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String confirmpassword = confirmPasswordLayout.getEditText().getText().toString();


        // The match check runs only for a non-empty password. The button's enabled state already
        // requires both fields to have text before a click reaches this method.
        if (!TextUtils.isEmpty(newPassword)) {
            if (!newPassword.equals(confirmpassword)) {
                ToastUtil.showMessage2(getApplicationContext(), "两次密码不一致，请重新输入");
                return;
            }
        }
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "My_UserInfo_Password_clickConfirm");
        // The first subscribeOn(io) sets where the request runs. The later subscribeOn(mainThread)
        // applies to doOnSubscribe above it, so the progress dialog opens on the UI thread.
        // observeOn(mainThread) delivers every callback on the UI thread.
        subscriptions.add(ServiceLocator.getInstance().getStore().changePassword(UserManager.getInstance().getUser().getId(), smsCode, newPassword).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ProgressDialogUtils.showProgress(ModifyPasswordActivity.this);
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserResponseRes>() {
            @Override
            public void onCompleted() {
                // Runs only after a normal finish. The error path dismisses the dialog itself in
                // onError.
                ProgressDialogUtils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                // Network or stream failures show a generic error toast and log the throwable,
                // while server-side rejections are handled in onNext.
                ToastUtil.showToast(ModifyPasswordActivity.this, R.string.reset_password_result_error);
                ProgressDialogUtils.dismissProgress();
                AppLogger.error(this, e.toString());
            }

            @Override
            public void onNext(UserResponseRes userResponseRes) {
                // A null response is ignored with no toast. The progress dialog is still dismissed
                // in onCompleted.
                if (userResponseRes != null) {
                    if(userResponseRes.isSuccessful()) {
                        // 修改密码成功
                        ModifyPasswordActivity.this.handlePasswordChanged();
                    } else {
                        // Shows the server's message followed by its result code, separated by a
                        // colon.
                        ToastUtil.showMessage2(ModifyPasswordActivity.this, userResponseRes.rMsg + ":" + userResponseRes.rCode);
                    }
                }
            }
        }));
    }

    @Override
    public void onEnableChanged(boolean enabled) {
        updateConfirmButtonState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the confirm button is registered with this listener. The id check keeps other views
        // from triggering a submit.
        if (v.getId() == R.id.reset_pass_sure_view) {
            submitNewPassword();
        }
        // Reports the click for analytics after handling it, whether or not a submit started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
