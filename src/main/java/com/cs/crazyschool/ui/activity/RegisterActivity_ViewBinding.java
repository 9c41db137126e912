/*
 * Connects RegisterActivity's fields to the views in source by id, with Utils methods that throw
 * when a required view is missing or has the wrong type. The login and register buttons get click
 * listeners that forward to the activity's handlers. unbind reverses everything once: it clears
 * the fields, detaches both listeners and throws if called again.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private RegisterActivity target;

    /**
     * Kept only so unbind can remove the listeners these views hold.
     */
    private View loginView;
    private View registerView;

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mPhoneET = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mPhoneET'", EditText.class);
        target.mImageCodeET = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'mImageCodeET'", EditText.class);
        target.mSmsCodeET = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'mSmsCodeET'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_password_1, "field 'mPassword'", EditText.class);
        target.mPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_2, "field 'mPasswordConfirm'", EditText.class);
        target.mImageCodeView = Utils.findRequiredViewAsType(source, R.id.img_check_code, "field 'mImageCodeView'", ImageView.class);
        target.mSmsCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_sms_code, "field 'mSmsCodeBtn'", Button.class);
        target.mXiyi = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mXiyi'", TextView.class);
        // Looked up as a plain View first so one lookup serves both the click listener and the
        // typed cast; the description names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onLoginBtnClicked'");
        target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
        loginView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
        // onLoginBtnClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginBtnClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'mRegBtn' and method 'onRegisterBtnClicked'");
        target.mRegBtn = Utils.castView(view, R.id.btn_register, "field 'mRegBtn'", Button.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegisterBtnClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mPhoneET = null;
        target.mImageCodeET = null;
        target.mSmsCodeET = null;
        target.mPassword = null;
        target.mPasswordConfirm = null;
        target.mImageCodeView = null;
        target.mSmsCodeBtn = null;
        target.mXiyi = null;
        target.mLoginBtn = null;
        target.mRegBtn = null;

        // Removing the listeners breaks the views' references to target, since each listener calls
        // back into it.
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
