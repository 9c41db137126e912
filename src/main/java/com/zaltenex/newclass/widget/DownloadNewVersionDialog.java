/*
 * Lays out a title, a 0 to 100 horizontal progress bar with a percent label, and two right-aligned
 * buttons, all in code. setCancelable(false) blocks both the back key and outside taps, so the
 * user can only respond through the two buttons. Neither button dismisses the dialog itself; that
 * is left to the listener. The constructor gives the cancel button no text, so setCancelText
 * supplies it.
 */
package com.zaltenex.newclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The progress of the new version's download, with a button to cancel it (action 3) and one to
 * go on downloading in the background (action 1).
 */
public class DownloadNewVersionDialog extends Dialog {

    public interface OnActionListener {
        void onAction(int whichButton);
    }

    private final ProgressBar progressBar;
    private final TextView progressText;
    private final Button cancelButton;
    private OnActionListener actionListener;

    public DownloadNewVersionDialog(Context context) {
        super(context);
        setCancelable(false);
        // 16dp converted to pixels, for example 48px at density 3.0. It is used on all four sides
        // of the root layout.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText("正在下载新版本");
        title.setTextSize(17);
        root.addView(title);
        // The horizontal style is what makes the bar show a determinate value; the default style
        // is an indeterminate spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar);
        progressText = new TextView(context);
        root.addView(progressText);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        Button backgroundButton = new Button(context);
        backgroundButton.setText("后台下载");
        buttons.addView(cancelButton);
        buttons.addView(backgroundButton);
        root.addView(buttons);
        setContentView(root);
        // Cancel reports 3 and background reports 1. With no listener set, a tap on either button
        // does nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(3);
                }
            }
        });
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction(1);
                }
            }
        });
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The percentage downloaded, 0 to 100.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The label prints the raw value, while ProgressBar clamps the bar to 0..max. A value of
        // 120 therefore shows a full bar beside "120%".
        progressText.setText(progress + "%");
    }
}
