/*
 * Full-screen popup that shows an inflated layout and closes itself on an outside touch, on a tap
 * anywhere on its content, or on the back key. show() builds one, makes it focusable and centres
 * it in the anchor's window. Content taps are also reported to SensorsData analytics.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class GuideWindow extends PopupWindow {
    public GuideWindow(Context context, int layoutId) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(layoutId, null);
        setContentView(contentView);
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the touch still goes through the popup's normal handling after
                // dismissing.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                }
                return false;
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                setFocusable(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.setOnKeyListener(new View.OnKeyListener() {

            // Returns false so the key event still goes on to other handlers after dismissing.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
    }

    public static void show(Context context, View anchor, int layoutId) {
        PopupWindow window = new GuideWindow(context, layoutId);
        // Focusable is set before showing so the window opens able to take key input such as the
        // back key.
        window.setFocusable(true);
        window.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
