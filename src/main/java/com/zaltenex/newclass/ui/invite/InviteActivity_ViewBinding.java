/*
 * Connects InviteActivity's seven view fields to their views by id, and sends clicks on the guide
 * text and the invite button to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners; it may be called only once.
 */
package com.zaltenex.newclass.ui.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class InviteActivity_ViewBinding implements Unbinder {
    /**
     * Set while bound; null after unbind, which marks the bindings as cleared.
     */
    private InviteActivity target;
    /**
     * Kept so unbind can detach the click listeners.
     */
    private View inviteGuideView;
    private View inviteButtonView;

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing from `source` or has the wrong type; the quoted text names
        // the field in that error.
        target.mCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mCoupon'", TextView.class);
        target.mInvitePoints = Utils.findRequiredViewAsType(source, R.id.tv_invite_points, "field 'mInvitePoints'", TextView.class);
        target.mInviteCoupon = Utils.findRequiredViewAsType(source, R.id.tv_invite_coupon, "field 'mInviteCoupon'", TextView.class);
        target.mMiniProgramTips = Utils.findRequiredViewAsType(source, R.id.tv_mini_program_tips, "field 'mMiniProgramTips'", TextView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mName'", TextView.class);
        target.mMiniProgramCode = Utils.findRequiredViewAsType(source, R.id.iv_mini_program_code, "field 'mMiniProgramCode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_invite_guide, "method 'onViewClicked'");
        inviteGuideView = view;
        // The debouncing listener drops rapid repeat clicks before forwarding one to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClicked'");
        inviteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteActivity target = this.target;
        // A second unbind fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCoupon = null;
        target.mInvitePoints = null;
        target.mInviteCoupon = null;
        target.mMiniProgramTips = null;
        target.mAvatar = null;
        target.mName = null;
        target.mMiniProgramCode = null;

        // Removing the listeners stops the views from holding a reference to the activity through
        // the listeners.
        inviteGuideView.setOnClickListener(null);
        inviteGuideView = null;
        inviteButtonView.setOnClickListener(null);
        inviteButtonView = null;
    }
}
