/*
 * Checks an old password and a twice-typed new password when the title bar's right button is
 * pressed, then passes the old password and the first new entry to SmsCodePresenter.sendSmsCode.
 * The presenter is built in onCreate and answers through the View2 callbacks. showSuccess shows a
 * toast and closes the screen. showError shows the throwable's message and leaves the form open
 * for another try.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;

/**
 * Screen that checks the old and new passwords locally, then hands them to the presenter. The
 * presenter reports back through showSuccess or showError.
 */
public class ChangePasswordActivity extends BaseActivity implements SmsCodeContract.View2 {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_old_password)
    EditText mOldPassword;
    @BindView(R.id.et_new_password_1)
    EditText mNewPassword1;
    @BindView(R.id.et_new_password_2)
    EditText mNewPassword2;

    private SmsCodePresenter presenter;

    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        // Checks run in a fixed order and stop at the first failure, each showing a toast and
        // focusing the field concerned. The order is: old password not empty, new password not
        // empty and at least 8 characters, confirmation not empty and at least 8 characters, then
        // both new entries equal. For example, old "x" with new "abcdefg" (7 characters) stops at
        // the length check, with focus on the first new-password field.
        mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                String oldPassword = mOldPassword.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtil.showMessage(ChangePasswordActivity.this, "原密码不能为空");
                    mOldPassword.requestFocus();
                    return;
                }
                String newPassword1 = mNewPassword1.getText().toString();
                if (TextUtils.isEmpty(newPassword1)) {
                    ToastUtil.showMessage(ChangePasswordActivity.this, "新密码不能为空");
                    mNewPassword1.requestFocus();
                    return;
                }
                if (newPassword1.length() < 8) {
                    ToastUtil.showMessage(ChangePasswordActivity.this, "新密码长度不能小于8");
                    mNewPassword1.requestFocus();
                    return;
                }
                String newPassword2 = mNewPassword2.getText().toString();
                if (TextUtils.isEmpty(newPassword2)) {
                    ToastUtil.showMessage(ChangePasswordActivity.this, "确认密码不能为空");
                    mNewPassword2.requestFocus();
                    return;
                }
                if (newPassword2.length() < 8) {
                    ToastUtil.showMessage(ChangePasswordActivity.this, "确认密码长度不能小于8");
                    mNewPassword2.requestFocus();
                    return;
                }
                // TextUtils.equals compares the text content; on a mismatch, focus goes back to
                // the first new-password field rather than the confirmation field.
                if (!TextUtils.equals(newPassword1, newPassword2)) {
                    ToastUtil.showMessage(ChangePasswordActivity.this, "新密码和确认密码不一致");
                    mNewPassword1.requestFocus();
                    return;
                }
                // Only the old password and the first new entry are sent, because the confirmation
                // has just been shown to equal it.
                presenter.sendSmsCode(oldPassword, newPassword1);
            }
        });
        // Assigned after the listener is registered, which works because the listener reads
        // presenter only when clicked, after onCreate has returned.
        presenter = new SmsCodePresenter(ApiClient.getService(this), this);
    }

    @Override
    public void setPresenter(SmsCodeContract.Presenter data) {
    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void showSuccess() {
        ToastUtil.showMessage(this, "修改成功");
        // Closing on success returns the user to the previous screen without setting a result.
        finish();
    }

    @Override
    public void showError(Throwable e) {
        ToastUtil.showMessage(this, e.getMessage());
    }
}
