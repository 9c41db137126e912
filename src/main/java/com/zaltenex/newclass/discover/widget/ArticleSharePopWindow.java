/*
 * Extends the shared share popup with a forward entry. After the base view setup, it makes the
 * forward view visible and wires its click. A click notifies the optional forward listener,
 * dismisses the popup and reports the click to tracking.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.SharePopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ArticleSharePopWindow extends SharePopWindow {

    /**
     * Optional callback for the forward entry. It is read at click time, so it can be set after
     * the popup is built.
     */
    private ForwardListener forwardListener;

    public ArticleSharePopWindow(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // rootView comes from the base class and is read only after the base initView has run.
        super.initView();
        View forwardView = rootView.findViewById(R.id.common_share_pop_forward);
        forwardView.setVisibility(View.VISIBLE);
        forwardView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The popup is dismissed whether or not a listener was set.
                if (forwardListener != null) {
                    forwardListener.onForward();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Stores the forward callback, despite the method's name. Passing null leaves the forward
     * entry only closing the popup.
     */
    public void setShareListener(ForwardListener l) {
        this.forwardListener = l;
    }

    public interface ForwardListener{
        void onForward();
    }

}
