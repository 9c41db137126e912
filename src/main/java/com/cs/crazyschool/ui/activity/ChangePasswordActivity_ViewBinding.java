/*
 * Connects ChangePasswordActivity's four annotated view fields to views found by id in a source
 * view, and sets them back to null on unbind.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    /**
     * Every lookup is required, so a missing id or a view of the wrong type fails here rather than
     * leaving a field null.
     */
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mOldPassword'", EditText.class);
        target.mNewPassword1 = Utils.findRequiredViewAsType(source, R.id.et_new_password_1, "field 'mNewPassword1'", EditText.class);
        target.mNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password_2, "field 'mNewPassword2'", EditText.class);
    }

    /**
     * Works only once: the target reference is cleared before the fields, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        ChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mOldPassword = null;
        target.mNewPassword1 = null;
        target.mNewPassword2 = null;
    }
}
