/*
 * Builds a padded vertical layout in code with a 17sp title, the tips text and one button, whose
 * only effect is dismissing the dialog through onClick.
 */
package com.zaltenex.newclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells the new user about the gift: a title, the tips and a button that closes it. The views
 * are bound by id as XinRenGiftTipsDialog_ViewBinding does.
 */
public class XinRenGiftTipsDialog extends Dialog {
    TextView mTvTitle;
    TextView mTvTips;
    Button mBtnSure;

    public XinRenGiftTipsDialog(Context context, CharSequence title, CharSequence tips) {
        super(context);
        // 16dp of padding on every side, converted to pixels for the current density.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        mTvTitle = new TextView(context);
        mTvTitle.setTextSize(17);
        mTvTitle.setText(title);
        mTvTips = new TextView(context);
        mTvTips.setText(tips);
        mBtnSure = new Button(context);
        mBtnSure.setText("我知道了");
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the dialog's own onClick, not the listener's, so changing that method
                // changes what the button does.
                XinRenGiftTipsDialog.this.onClick();
            }
        });
        root.addView(mTvTitle);
        root.addView(mTvTips);
        root.addView(mBtnSure);
        setContentView(root);
    }

    /**
     * Only dismisses; besides this button the dialog closes through the platform's default back
     * and outside touch.
     */
    void onClick() {
        dismiss();
    }
}
