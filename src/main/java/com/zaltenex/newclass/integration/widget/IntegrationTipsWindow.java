/*
 * Shows a popup with a title and a bonus line centered over a parent view, and dims the hosting
 * Activity's window while it is open. The constructor inflates the layout once and keeps both text
 * views, so setTips can refresh them at any time. show places the popup and then lowers the
 * window's alpha and dim amount, and the dismiss listener puts both back to 1.0.
 */
package com.zaltenex.newclass.integration.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.HqPopupWindow;

/**
 * 积分提示弹窗
 */
public class IntegrationTipsWindow extends HqPopupWindow {

    private Context context;
    private TextView titleTextView;
    private TextView bonusTextView;

    public IntegrationTipsWindow(Context context) {
        super(context);

        this.context = context;
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View contentView = LayoutInflater.from(this.context).inflate(R.layout.layout_integration_tips_window, null);
        setContentView(contentView);

        titleTextView = contentView.findViewById(R.id.text1);
        bonusTextView = contentView.findViewById(R.id.text2);

        setTouchable(true);
        // Lets the popup be told about touches that land outside its bounds.
        setOutsideTouchable(true);

        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundDim(1.0f);
            }
        });
    }

    public void setTips(String title, int bonus) {
        titleTextView.setText(title);
        bonusTextView.setText("获得 " + bonus);
    }

    public void show(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        setBackgroundDim(0.5f);
    }

    private void setBackgroundDim(float alpha) {
        // The stored context is cast to Activity, so the popup must be created with an Activity
        // context.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = alpha;
        // Alpha is set together with dimAmount, so 0.5 also makes the Activity's own content half
        // transparent.
        params.alpha = alpha;

        window.setAttributes(params);
    }
}
