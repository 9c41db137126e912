/*
 * Turns a layout resource into the content view of a caller-supplied Dialog and wires its standard
 * parts. The Builder only stores settings. build() runs the constructor, which inflates the layout
 * into this LinearLayout, looks up each optional child by id and applies every setting through the
 * same public setters a caller can use later. Any lookup may return null, so each setter first
 * checks that its view exists. The title row, the button row and the divider between the buttons
 * are shown or hidden from the current texts, not from separate flags. Every button dismisses the
 * dialog before it calls its stored listener.
 */
package com.zaltenex.ghost.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.widget.e.LinkSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dialog common view
 */
public class CommonDialogView extends LinearLayout {

    /**
     * The dialog this view is the content of; each button dismisses it and passes it on to its
     * listener.
     */
    private Dialog dialog;
    /**
     * Read at click time, so calling setPositiveButton after construction changes what the
     * existing click handler invokes.
     */
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    /**
     * Each view field stays null when the inflated layout has no view with the matching id.
     */
    private View titleLayout;
    private TextView titleView;
    private ImageView iconView;
    private TextView messageView;
    private View buttonLayout;
    private View positiveButton;
    private View negativeButton;
    private View closeButton;

    private View buttonDivider;

    /**
     * builder.dialog must be non-null because its context is used for inflation, and
     * builder.layoutId must name a layout, since the builder leaves it 0 unless setLayoutId is
     * called. With attachToRoot true, the layout's views become children of this view.
     */
    protected CommonDialogView(Builder builder) {
        super(builder.dialog.getContext());

        // Inflate view
        LayoutInflater.from(builder.dialog.getContext()).inflate(builder.layoutId, this, true);

        this.dialog = builder.dialog;

        // Get views
        titleLayout = findViewById(R.id.lc_dlg_common_title_layout);
        buttonLayout = findViewById(R.id.lc_dlg_common_button_layout);
        titleView = (TextView) findViewById(R.id.lc_dlg_common_title);
        iconView = (ImageView) findViewById(R.id.lc_dlg_common_icon);
        messageView = (TextView) findViewById(R.id.lc_dlg_common_message);
        positiveButton = findViewById(R.id.lc_dlg_common_right_btn);
        if (positiveButton != null) {
            // Ensure positive button is clickable
            positiveButton.setClickable(true);
            positiveButton.setOnClickListener(
                    new OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            // Dismisses first, so the listener receives a dialog that has already
                            // been dismissed, along with BUTTON_POSITIVE.
                            dialog.dismiss();
                            if (positiveListener != null) {
                                positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                            // Analytics tracking runs after the dialog logic, whether or not a
                            // listener was set.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );
        }
        negativeButton = findViewById(R.id.lc_dlg_common_left_btn);
        if (negativeButton != null) {
            // Ensure negative button is clickable
            negativeButton.setClickable(true);
            negativeButton.setOnClickListener(
                    new OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (negativeListener != null) {
                                negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );
        }
        // The close button only dismisses and has no listener of its own.
        closeButton = findViewById(R.id.lc_dlg_common_close_btn);
        if (closeButton != null) {
            closeButton.setClickable(true);
            closeButton.setOnClickListener(
                    new OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
            );
        }

        buttonDivider = findViewById(R.id.lc_dlg_common_button_divider);

        // The title is set before the visibility check, which reads the text back from the view.
        setTitle(builder.title);
        setIcon(builder.iconRes);
        setMessageWithLinks(builder.message, builder.messageHtml, builder.linkListener);
        // Each button setter recomputes the button row. After this call the negative button still
        // has its layout default visibility, so the final state is only correct after the next
        // line.
        setPositiveButton(builder.positiveText, builder.positiveListener);
        setNegativeButton(builder.negativeText, builder.negativeListener);
        setCloseVisible(builder.closeVisible);

        // Passes whatever the builder holds. A null listener leaves the dialog with no cancel or
        // dismiss callback.
        dialog.setCancelable(builder.cancelable);
        dialog.setOnCancelListener(builder.cancelListener);
        dialog.setOnDismissListener(builder.dismissListener);
    }

    /**
     * Uses GONE rather than INVISIBLE so a hidden close button takes no space. Without a close
     * view in the layout this does nothing.
     */
    public void setCloseVisible(boolean visible) {
        if (closeButton != null) {
            if (visible) {
                closeButton.setVisibility(VISIBLE);
            } else {
                closeButton.setVisibility(GONE);
            }
        }
    }

    /**
     * 0 means no icon and hides the view. Any other value is treated as a drawable resource id.
     */
    public void setIcon(int iconRes) {
        if (iconView != null) {
            if (iconRes == 0) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(iconRes);
            }
        }
    }

    /**
     * Shows plain text: no HTML parsing and no LinkSpan wrapping.
     */
    public void setMessage(CharSequence message) {
        setMessageWithLinks(message, false, null);
    }

    /**
     * A null or empty title hides the whole title row through updateTitleVisibility.
     */
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
            updateTitleVisibility();
        }
    }

    /**
     * With parseHtml true, message must be non-null because toString() is called on it. Each
     * URLSpan range found in the parsed HTML gets a LinkSpan carrying the same URL and
     * linkListener, so clicks go through LinkSpan.
     */
    @SuppressWarnings("ConstantConditions")
    public void setMessageWithLinks(CharSequence message, boolean parseHtml,
                                    LinkSpan.LinkClickListener linkListener) {
        if (messageView != null) {
            if (parseHtml) {
                String htmlString = message.toString();
                CharSequence viewText = Html.fromHtml(htmlString);
                if (viewText instanceof Spanned) {
                    // support url html tags.
                    // make url click effective and use custom span
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                    // Set before setText so that web URL auto-linking applies to the text set
                    // below.
                    messageView.setAutoLinkMask(Linkify.WEB_URLS);
                    // This copy is only read, to find the URL spans and their offsets. The spans
                    // are added to ssb.
                    Spanned spanned = new SpannableStringBuilder(viewText);
                    Object[] spansToRemove = spanned.getSpans(0, spanned.length(), URLSpan.class);
                    SpannableStringBuilder ssb = new SpannableStringBuilder(viewText);
                    for (Object span : spansToRemove) {
                        ssb.setSpan(
                                new LinkSpan(((URLSpan) span).getURL(), linkListener),
                                spanned.getSpanStart(span),
                                spanned.getSpanEnd(span),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    messageView.setText(ssb);
                    // Returns so the plain setText below does not overwrite the span-built text.
                    return;
                }
            }
            // The plain path does not reset a movement method or auto-link mask left by an earlier
            // HTML call.
            messageView.setText(message);
        }
    }

    /**
     * If the layout has no positive button, nothing is stored, not even the listener. A null or
     * empty text hides the button but still stores the listener.
     */
    public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (positiveButton == null) {
            return;
        }

        positiveListener = listener;
        if (TextUtils.isEmpty(text)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            setButtonText(positiveButton, text);
            positiveButton.setVisibility(View.VISIBLE);
        }
        updateButtonsVisibility();
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        if (negativeButton == null) {
            return;
        }

        negativeListener = listener;
        if (TextUtils.isEmpty(text)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            setButtonText(negativeButton, text);
            negativeButton.setVisibility(View.VISIBLE);
        }
        updateButtonsVisibility();
    }

    // view is Button or TextView
    private void setButtonText(View view, CharSequence s) {
        // Views that are not TextViews keep their layout text. A Button qualifies, since it
        // extends TextView.
        if (view instanceof TextView) {
            ((TextView) view).setText(s);
        }
    }

    /**
     * Example: positive "OK" with negative empty shows the row and hides the divider. Both set
     * shows the row and the divider. Neither set hides the row.
     */
    private void updateButtonsVisibility() {
        if (buttonLayout == null) {
            return;
        }

        boolean showNeutralBtn = negativeButton.getVisibility() == View.VISIBLE;
        boolean showPositiveBtn = positiveButton.getVisibility() == View.VISIBLE;
        if (showNeutralBtn || showPositiveBtn) {
            buttonLayout.setVisibility(View.VISIBLE);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }
        View v = buttonDivider;
        if (v != null) {
            if (showNeutralBtn && showPositiveBtn) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void updateTitleVisibility() {
        if (titleLayout == null || titleView == null) {
            return;
        }

        // Decides from the view's current text, so a null or empty title hides the row.
        boolean hasTitle = !TextUtils.isEmpty(titleView.getText());
        if (hasTitle) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores values only. They are applied when build() runs, and changes made to the builder
     * afterwards do not reach a view that is already built.
     */
    public static class Builder {
        private Dialog dialog;
        private int layoutId;
        private CharSequence title;
        private CharSequence message;
        private boolean messageHtml;
        private LinkSpan.LinkClickListener linkListener;
        private int iconRes;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private boolean cancelable;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Defaults to false, so the close button is hidden unless setCloseVisible2(true) is
         * called.
         */
        private boolean closeVisible;

        public Builder(Dialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Shown as plain text, because messageHtml stays at its default of false unless it is set.
         */
        public Builder setMessage2(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Installs a freshly built view as the dialog's content but does not show the dialog.
         */
        public Dialog create() {
            dialog.setContentView(build());
            return dialog;
        }

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle2(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Defaults to false, which stops the back key from cancelling the dialog unless this is
         * set to true.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCloseVisible2(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public CommonDialogView build() {
            return new CommonDialogView(this);
        }

        /**
         * Same as create(), then shows the dialog. Each call builds a new view.
         */
        public Dialog show() {
            dialog.setContentView(build());
            dialog.show();
            return dialog;
        }
    }
}
