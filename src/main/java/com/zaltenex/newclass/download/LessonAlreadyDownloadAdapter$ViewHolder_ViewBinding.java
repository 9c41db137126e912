/*
 * Fills the four view fields of a lesson row's ViewHolder from a layout by id and sets them back
 * to null on unbind. The constructor must run before the holder's fields are used, and unbind can
 * succeed only once per binding.
 */
package com.zaltenex.newclass.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class LessonAlreadyDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LessonAlreadyDownloadAdapter.ViewHolder target;

    @UiThread
    public LessonAlreadyDownloadAdapter$ViewHolder_ViewBinding(LessonAlreadyDownloadAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type.
        // The field text is used in that error message.
        target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
        target.mTvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'mTvLessonName'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSizeTv'", TextView.class);
        target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LessonAlreadyDownloadAdapter.ViewHolder target = this.target;
        // The first unbind sets target to null, so a second unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mCbSelect = null;
            target.mTvLessonName = null;
            target.mSizeTv = null;
            target.mState = null;
        }
    }
}
