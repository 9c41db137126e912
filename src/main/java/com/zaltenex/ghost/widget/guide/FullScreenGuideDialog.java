package com.zaltenex.ghost.widget.guide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Guide dialog that full screen, intercept event on whole window.
 * <ul>
 *     <li>
 *         {@link #setContentView(int)} Inflate view and set to dialog content view.
 *     </li>
 *     <li>
 *         {@link DismissInterceptor} to control dismiss.
 *     </li>
 * </ul>
 */
public class FullScreenGuideDialog extends GuideDialog implements View.OnClickListener {

    public FullScreenGuideDialog(Context context) {
        super(context, R.style.lc_guide_dialog);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        dismissIfAllowed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With no parent, layout attributes on the XML root are ignored. setLayout below sizes the
        // window.
        View rootView = inflater.inflate(layoutResID, null, false);
        setContentView(rootView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // A tap anywhere on the content view goes to dismissIfAllowed.
        view.setClickable(true);
        view.setOnClickListener(this);
        // -1 is MATCH_PARENT for width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        view.setClickable(true);
        view.setOnClickListener(this);
        getWindow().setLayout(-1, -1);
    }
}
