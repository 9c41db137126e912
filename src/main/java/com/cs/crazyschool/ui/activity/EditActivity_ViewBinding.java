/*
 * Connects EditActivity's eight annotated fields, the title bar and seven EditText inputs, to
 * views found by id in a source view, and sets them back to null on unbind.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;

public class EditActivity_ViewBinding implements Unbinder {
    private EditActivity target;

    /**
     * Every lookup is required, so a missing id or a view of another type fails at bind time,
     * rather than leaving a field null for the click listeners that onCreate sets up right after
     * binding.
     */
    public EditActivity_ViewBinding(EditActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'mUsername'", EditText.class);
        target.mRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mRealName'", EditText.class);
        target.mClassId = Utils.findRequiredViewAsType(source, R.id.et_class_id, "field 'mClassId'", EditText.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.et_birthday, "field 'mBirthday'", EditText.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.et_gender, "field 'mGender'", EditText.class);
        target.mQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'mQQ'", EditText.class);
        target.mAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddress'", EditText.class);
    }

    /**
     * Works only once: the stored target is cleared before the fields, so calling unbind a second
     * time throws IllegalStateException.
     */
    @Override
    public void unbind() {
        EditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mUsername = null;
        target.mRealName = null;
        target.mClassId = null;
        target.mBirthday = null;
        target.mGender = null;
        target.mQQ = null;
        target.mAddress = null;
    }
}
