/*
 * Full-screen popup window for the microphone countdown. Its content is inflated from a layout
 * without a parent. The countdown view comes from inflating the stub.
 */
package com.zaltenex.edu.module.actionbar.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import com.zaltenex.edu.R;

public class CountdownPopup extends PopupWindow {
    private View countdownView;

    public CountdownPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = LayoutInflater.from(context).inflate(R.layout.lc_popup_countdown, null, false);
        setContentView(contentView);

        ViewStub viewStub = (ViewStub) contentView.findViewById(R.id.miccountdown);
        countdownView = viewStub.inflate();
        new CountdownAnimator(countdownView);
        // The stub's inflated view starts hidden, so the popup shows nothing until that view is
        // made visible.
        countdownView.setVisibility(View.GONE);
    }
}
