/*
 * Binds PersonalActivity's annotated view fields and its onViewClicked handler to the views of an
 * inflated layout. The constructor looks up each id in source, casts it, assigns the matching
 * target field, and gives each of the eight clickable views a DebouncingOnClickListener that
 * forwards to onViewClicked. unbind undoes all of this, and the clickable views are also kept in
 * fields of their own so their listeners can be detached.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.widget.IconTextArrowView;
import com.lorlanex.android.platform.widgets.TitleBar;

public class PersonalActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a second unbind finds it null and throws.
     */
    private PersonalActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewAvatar;
    private View viewEdit;
    private View viewModifyPwd;
    private View viewOrder;
    private View viewClean;
    private View viewAbout;
    private View viewFeedback;
    private View viewExit;

    /**
     * The description strings are passed so that a missing view, or one of the wrong type, can be
     * reported by field and method name. Clickable ids are looked up once, cast into the field,
     * and then given a listener.
     */
    public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mAvatar' and method 'onViewClicked'");
        target.mAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
        viewAvatar = view;
        // The debouncing listener keeps rapid repeat taps from each reaching onViewClicked, for
        // example opening two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are looked up and cast in a single call.
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_edit, "field 'mEdit' and method 'onViewClicked'");
        target.mEdit = Utils.castView(view, R.id.item_edit, "field 'mEdit'", IconTextArrowView.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_modify_pwd, "field 'mModifyPwd' and method 'onViewClicked'");
        target.mModifyPwd = Utils.castView(view, R.id.item_modify_pwd, "field 'mModifyPwd'", IconTextArrowView.class);
        viewModifyPwd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_order, "field 'mOrder' and method 'onViewClicked'");
        target.mOrder = Utils.castView(view, R.id.item_order, "field 'mOrder'", IconTextArrowView.class);
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_clean, "field 'mClear' and method 'onViewClicked'");
        target.mClear = Utils.castView(view, R.id.item_clean, "field 'mClear'", IconTextArrowView.class);
        viewClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_about, "field 'mAbout' and method 'onViewClicked'");
        target.mAbout = Utils.castView(view, R.id.item_about, "field 'mAbout'", IconTextArrowView.class);
        viewAbout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_feedback, "field 'mFeedback' and method 'onViewClicked'");
        target.mFeedback = Utils.castView(view, R.id.item_feedback, "field 'mFeedback'", IconTextArrowView.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_exit, "field 'mExit' and method 'onViewClicked'");
        target.mExit = Utils.castView(view, R.id.item_exit, "field 'mExit'", IconTextArrowView.class);
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'mVip'", ImageView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // mContainer is bound as a plain View with no cast; PersonalActivity casts it to ViewGroup
        // where it needs one.
        target.mContainer = Utils.findRequiredView(source, R.id.container, "field 'mContainer'");
    }

    // Releases the views and click listeners bound in the constructor
    @Override
    public void unbind() {
        // The target is copied to a local and the field nulled first, so any later unbind call
        // fails the null check.
        PersonalActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields stops it from holding the views after unbinding.
        target.mAvatar = null;
        target.mName = null;
        target.mTip = null;
        target.mEdit = null;
        target.mModifyPwd = null;
        target.mOrder = null;
        target.mClear = null;
        target.mAbout = null;
        target.mFeedback = null;
        target.mExit = null;
        target.mVip = null;
        target.mTitleBar = null;
        target.mContainer = null;

        // Listeners are detached before the references are dropped, so a click after unbind cannot
        // reach the activity.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewModifyPwd.setOnClickListener(null);
        viewModifyPwd = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewClean.setOnClickListener(null);
        viewClean = null;
        viewAbout.setOnClickListener(null);
        viewAbout = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
    }
}
