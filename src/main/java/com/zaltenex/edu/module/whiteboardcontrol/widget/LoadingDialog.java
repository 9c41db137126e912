/*
 * Full-screen modal dialog showing the loading layout; back presses and outside touches cannot
 * close it, so the caller must dismiss it.
 */
package com.zaltenex.edu.module.whiteboardcontrol.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.lc_ChatInputDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LiveLog.debug("LC:LoadingDialog","onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_dialog_loading);
        // Set after setContentView so the window fills the screen rather than wrapping the layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCancelable(false);
    }
}
