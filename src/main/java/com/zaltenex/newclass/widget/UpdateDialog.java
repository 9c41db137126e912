/*
 * Builds a padded vertical layout in code: a title line, the notes, then cancel and confirm
 * buttons aligned to the end. The title is rebuilt from the version name and formatted size
 * whenever either is set, so they can be set in any order. Clicks only report a code to the
 * listener; neither button nor back dismisses the dialog, so the listener has to close it.
 */
package com.zaltenex.newclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Offers a new version: its name, size and notes, with a confirm and a cancel button. The
 * listener gets 1 for confirm, 2 for cancel and 3 when the dialog is closed with back.
 */
public class UpdateDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClick(int which);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button confirmButton;
    private final Button cancelButton;
    private String versionName = "";
    private String apkSize = "";
    private OnButtonClickListener listener;

    public UpdateDialog(Context context) {
        super(context);
        // Not cancelable, so neither an outside touch nor back closes it; back is routed to the
        // listener instead.
        setCancelable(false);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setPadding(0, padding / 2, 0, padding);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(1);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyClick(2);
            }
        });
        // Before any setter runs the title is the prefix alone, since both parts start empty.
        updateTitle();
    }

    /**
     * With no listener set, clicks and back do nothing at all.
     */
    private void notifyClick(int which) {
        if (listener != null) {
            listener.onClick(which);
        }
    }

    private void updateTitle() {
        // The size part, in full-width brackets, appears only when a size is known; e.g. version
        // 2.1 with no size shows the prefix and 2.1 only.
        titleView.setText("发现新版本 " + versionName + (apkSize.isEmpty() ? "" : "（" + apkSize + "）"));
    }

    public void setConfirmText(CharSequence text) {
        confirmButton.setText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setVersionName(String versionName) {
        // Null becomes empty so the title never shows the word null.
        this.versionName = versionName == null ? "" : versionName;
        updateTitle();
    }

    /**
     * The size of the package in bytes.
     */
    public void setApkSize(long size) {
        // Zero or negative sizes hide the size part; a positive one is formatted for display by
        // the platform Formatter in the context's locale.
        this.apkSize = size > 0 ? Formatter.formatFileSize(getContext(), size) : "";
        updateTitle();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does not call super, so back never dismisses; it only sends code 3.
     */
    @Override
    public void onBackPressed() {
        notifyClick(3);
    }
}
