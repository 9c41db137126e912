/*
 * Binds WelcomeActivity's video view by id and routes both welcome buttons to the activity's
 * single onClick, which tells them apart by view id. unbind clears the field and both listeners,
 * and throws if called a second time.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.cs.crazyschool.ui.widget.WelcomeVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * Kept so unbind can detach the listeners from these two buttons.
     */
    private View loginOrRegisterView;
    private View rightNowView;

    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", WelcomeVideoView.class);
        // Both buttons forward to the same onClick; the button's id decides where the user goes.
        view = Utils.findRequiredView(source, R.id.welcome_btn_login_or_register, "method 'onClick'");
        loginOrRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_btn_right_now, "method 'onClick'");
        rightNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoView = null;

        loginOrRegisterView.setOnClickListener(null);
        loginOrRegisterView = null;
        rightNowView.setOnClickListener(null);
        rightNowView = null;
    }
}
