/*
 * A full-screen popup window that either wraps a given view or hosts a view built by a
 * ViewProvider. In the provider form, each refresh asks the provider for a new view with a higher
 * page number and swaps it in. Both constructors make the window match its parent, accept outside
 * touches and close on a touch outside it. The wrapped-view form also closes on a click of the
 * content or on the back key. The static helpers make the window focusable before showing it
 * centred on the parent. refresh relies on container and provider, which only the provider
 * constructor sets.
 */
package com.yy.android.educommon.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ContentPopupWindow extends PopupWindow implements PopupController {

    private FrameLayout container;
    private ViewProvider provider;
    /**
     * Number of refreshes so far, handed to the provider as the page: the first view gets 0 and
     * the first refresh gets 1.
     */
    private int page = 0;
    /**
     * Only consulted by the provider constructor's touch interceptor; its boolean result is
     * ignored.
     */
    OnTouchCallback touchCallback;

    public ContentPopupWindow(View contentView) {
        setUpContent(contentView);
    }

    private void setUpContent(View contentView) {
        setContentView(contentView);

        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(true);

        // Gives the window a background; older PopupWindow versions need one before outside
        // touches and the back key reach the window.
        setBackgroundDrawable(new BitmapDrawable());

        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_OUTSIDE arrives because outside touches were enabled above; returning
                // false leaves the event to normal handling.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }

                return false;
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                setFocusable(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //处理返回键
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires on both the down and the up event of the back key, so dismiss may run
                // twice. Key events reach the content only when the window is focusable, as
                // showView makes it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }

                return false;
            }
        });
    }

    public ContentPopupWindow(Context context, ViewProvider provider) {
        container = new FrameLayout(context);
        this.provider = provider;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);

        container.setLayoutParams(layoutParams);
        // The provider builds the first view with page 0, sized to fill the container; refresh
        // later replaces this single child.
        container.addView(provider.createView(this, page), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(container);

        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The callback sees every intercepted touch, including outside ones, before the
                // dismiss check.
                if (touchCallback != null) {
                    touchCallback.onTouch(v, event);
                }

                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            }
        });
        // Lets the window extend past the screen bounds instead of being clipped to them.
        setClippingEnabled(false);

    }

    public static void showView(View parent, View contentView) {
        ContentPopupWindow popupWindow = new ContentPopupWindow(contentView);
        // Focus must be set before showing, or the window cannot take key input such as the back
        // key.
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public static void showProvider(Context context, View parent, ViewProvider viewProvider) {
        ContentPopupWindow popupWindow = new ContentPopupWindow(context, viewProvider);
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Unlike the static helpers, this leaves focusability as it is.
     */
    public void showAt(View anchor) {
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    @Override
    public void refresh() {
        // The counter is raised before the provider is asked, so page counts refreshes. Index 0 is
        // the container's only child, the previous view. update() then reapplies the window's
        // state.
        ++page;
        container.removeViewAt(0);
        container.addView(provider.createView(this, page), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        update();
    }

    @Override
    public void dismissPopup() {
        dismiss();
        setFocusable(false);
    }

    public void setTouchCallback(OnTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface OnTouchCallback {
        boolean onTouch(View v, MotionEvent event);
    }


    public interface ViewProvider {
        View createView(PopupController controller, int page);
    }
}
