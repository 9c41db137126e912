/*
 * RelativeLayout that passes each size change to one optional listener, so callers can react when
 * the layout is resized.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout
{

    public interface OnResizeListener
    {
        /**
         * New width and height come first, then the previous ones; the previous values are 0 on
         * the first layout.
         */
        void onResize(int w, int h, int ow, int oh);
    }

    private OnResizeListener resizeListener = null;

    public ResizeLayout(Context context)
    {
        super(context);
        setup();
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh)
    {
        super.onSizeChanged(w, h, ow, oh);
        // Runs after super, so the view's own size handling is done before the listener is told;
        // with no listener nothing is notified.
        if (null != resizeListener)
        {
            resizeListener.onResize(w, h, ow, oh);
        }
    }

    public void setOnResizeListener(OnResizeListener l)
    {
        resizeListener = l;
    }

    private void setup()
    {

    }

}
