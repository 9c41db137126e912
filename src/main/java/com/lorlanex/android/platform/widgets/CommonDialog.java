/*
 * Modal dialog with an optional title, message and custom view and up to three text buttons, built
 * from one fixed layout when the dialog is first created. Setters store values in fields and, once
 * the views exist, also push text to those views. bindViews reads the fields once in onCreate to
 * hide empty sections and wire the buttons. CommonDialogParams gathers Builder values, apply
 * copies them onto a fresh dialog, and create then sets the cancel flags. Section visibility and
 * the custom view are decided only in bindViews, so they must be set before the dialog is first
 * shown.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.lorlanex.android.platform.R;

public class CommonDialog extends Dialog {

    /**
     * Read each time the right button is clicked, so it can change at any time. When false, the
     * right button runs its listener but leaves the dialog open.
     */
    public boolean dismissOnRightClick = true;
    /**
     * View references stay null until bindViews runs in onCreate; the setters test for null to
     * tell whether the layout exists yet.
     */
    private TextView titleView;
    private TextView messageView;
    private LinearLayout contentPanel;
    private FrameLayout customPanel;
    private FrameLayout customLayout;
    private View divider;
    private View dividerLeft;
    private View dividerRight;
    protected Button leftButton;
    protected Button rightButton;
    private Button middleButton;
    /**
     * Values kept for bindViews; a null or empty CharSequence hides the matching title, message
     * panel or button.
     */
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private CharSequence rightText;
    private CharSequence leftText;
    private CharSequence middleText;
    /**
     * Listeners are looked up when a click happens, not when the button is wired, so they can be
     * replaced after the dialog is shown.
     */
    private ButtonClickListener leftListener;
    private ButtonClickListener rightListener;
    private ButtonClickListener middleListener;

    public CommonDialog(Context context) {
        // The style resource sets the window look; the content view itself is set in onCreate.
        super(context, R.style.common_dialog);
    }

    /**
     * Stores the text for bindViews and, if the views already exist, updates the label. Setting
     * text after creation does not make a hidden button visible or give it a click handler.
     */
    public void setRightText(CharSequence rightText) {
        this.rightText = rightText;
        if (rightButton != null) {
            rightButton.setText(rightText);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must follow setContentView, since every findViewById in it looks up views of
        // this layout.
        setContentView(R.layout.edu_common_dialog);
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so leftButton is bound here. A GONE view cannot take focus,
        // so the request does nothing when no left text was set.
        leftButton.requestFocus();
    }

    /**
     * Overrides Dialog.setTitle without calling it, so the text goes only to the layout's title
     * view and not to the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Only stored; bindViews adds the view to the layout, so a view set after the dialog is
     * created is never shown.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * Once the dialog is created, this updates the text but does not show a content panel that
     * bindViews hid.
     */
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setMiddleText(CharSequence middleText) {
        this.middleText = middleText;
        if (middleButton != null) {
            middleButton.setText(middleText);
        }
    }

    public void setLeftText(CharSequence leftText) {
        this.leftText = leftText;
        if (leftButton != null) {
            leftButton.setText(leftText);
        }
    }

    public void setMiddleListener(ButtonClickListener middleListener) {
        this.middleListener = middleListener;
    }

    public void setRightListener(ButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }

    public void setLeftListener(ButtonClickListener leftListener) {
        this.leftListener = leftListener;
    }

    /**
     * Turns the stored fields into the first layout state: each section is hidden when its value
     * is empty, and each button with text gets a click handler. Example: title "Delete?", leftText
     * "Cancel", rightText "OK" and no message shows the title, hides the content and custom
     * panels, shows the left divider and keeps the bottom panel.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.common_dialog_tv_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(R.id.common_dialog_tv_message);
        contentPanel = (LinearLayout) findViewById(R.id.common_dialog_content_panel);
        if (TextUtils.isEmpty(message)) {
            contentPanel.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
        customPanel = (FrameLayout) findViewById(R.id.common_dialog_custom_panel);
        customLayout = (FrameLayout) findViewById(R.id.common_dialog_custom);
        if (customView == null) {
            customPanel.setVisibility(View.GONE);
        } else {
            // The custom view fills the inner frame; the outer custom panel stays visible only
            // when a view is present.
            customLayout.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        divider = findViewById(R.id.common_dialog_divider);
        dividerLeft = findViewById(R.id.common_divider_left);
        dividerRight = findViewById(R.id.common_divider_right);
        leftButton = (Button) findViewById(R.id.comment_dialog_left_button);
        rightButton = (Button) findViewById(R.id.comment_dialog_right_button);
        middleButton = (Button) findViewById(R.id.common_dialog_middle_button);

        // All dividers start hidden and come back only beside a shown left or middle button; the
        // right button never turns one on.
        divider.setVisibility(View.GONE);
        dividerLeft.setVisibility(View.GONE);
        dividerRight.setVisibility(View.GONE);

        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            dividerLeft.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before the listener. The which value is 1 for left, 2 for
                    // middle and 3 for right.
                    dismiss();
                    if (leftListener != null) {
                        leftListener.onButtonClick(CommonDialog.this, 1);
                    }
                }
            });
        }
        if (TextUtils.isEmpty(middleText)) {
            middleButton.setVisibility(View.GONE);
        } else {
            dividerRight.setVisibility(View.VISIBLE);
            middleButton.setText(middleText);
            middleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (middleListener != null) {
                        middleListener.onButtonClick(CommonDialog.this, 2);
                    }
                }
            });
        }
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the left and middle buttons, dismissal here depends on
                    // dismissOnRightClick; the listener runs either way.
                    if (dismissOnRightClick) {
                        dismiss();
                    }
                    if (rightListener != null) {
                        rightListener.onButtonClick(CommonDialog.this, 3);
                    }

                }
            });
        }

        // The bottom panel is hidden only when both the left and right texts are empty; middleText
        // is not part of this test.
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            findViewById(R.id.common_dialog_bottom_panel).setVisibility(View.GONE);
        }

    }

    /**
     * Has an effect only after onCreate has bound customLayout; before that the call does nothing.
     * Left and right padding are always set to 0.
     */
    public void setCustomPadding(int top, int bottom) {
        if (customLayout != null) {
            customLayout.setPadding(0, top, 0, bottom);
        }
    }

    /**
     * Interface used to allow the creator of a dialog to run some code when an item on the dialog is clicked..
     */
    public interface ButtonClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         */
        void onButtonClick(CommonDialog dialog, int which);
    }

    /**
     * Plain holder for builder values. cancelable defaults to false, while canceledOnTouchOutside
     * and dismissOnRightClick default to true.
     */
    public static class CommonDialogParams {

        public CharSequence title;

        public CharSequence message;

        public CharSequence rightText;

        public CharSequence leftText;

        public CharSequence middleText;

        public ButtonClickListener rightListener;
        public ButtonClickListener leftListener;
        public ButtonClickListener middleListener;

        public boolean cancelable;

        public boolean canceledOnTouchOutside = true;
        public View customView;
        public boolean dismissOnRightClick = true;
        public final Context context;

        public CommonDialogParams(Context context) {
            this.context = context;
        }

        /**
         * Copies only non-null values, so unset params leave the dialog's own defaults. Each
         * listener is passed only together with its text, so a listener given with null text is
         * dropped. dismissOnRightClick is always copied. This runs before the dialog is shown, so
         * bindViews in onCreate sees every value.
         */
        public void apply(CommonDialog eduDialog) {
            if (title != null) {
                eduDialog.setTitle(title);
            }
            if (message != null) {
                eduDialog.setMessage(message);
            }
            if (customView != null) {
                eduDialog.setCustomView(customView);
            }

            if (leftText != null) {
                eduDialog.setLeftText(leftText);
                eduDialog.setLeftListener(leftListener);
            }

            if (rightText != null) {
                eduDialog.setRightText(rightText);
                eduDialog.setRightListener(rightListener);
            }

            if (middleText != null) {
                eduDialog.setMiddleText(middleText);
                eduDialog.setMiddleListener(middleListener);
            }

            eduDialog.dismissOnRightClick = dismissOnRightClick;
        }
    }

    /**
     * Fluent setters fill one CommonDialogParams. The resource-id overloads resolve text at once
     * through Context.getText, which keeps styled spans. Calling a setter again overwrites the
     * earlier value.
     */
    public static class Builder {

        private final CommonDialogParams params;

        public Builder(Context context) {
            params = new CommonDialogParams(context);
        }

        public Builder setMessage(@StringRes int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setRightButton(CharSequence text, ButtonClickListener listener) {
            params.rightText = text;
            params.rightListener = listener;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder setCustomView(View customView) {
            params.customView = customView;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            params.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            params.cancelable = cancel;
            return this;
        }

        public Builder setRightButton(int textId,
                                      final ButtonClickListener listener) {
            params.rightText = params.context.getText(textId);
            params.rightListener = listener;
            return this;
        }

        public Builder setLeftButton(int textId,
                                     final ButtonClickListener listener) {
            params.leftText = params.context.getText(textId);
            params.leftListener = listener;
            return this;
        }

        public Builder setMiddleButton(CharSequence text, final ButtonClickListener listener) {
            params.middleText = text;
            params.middleListener = listener;
            return this;
        }

        public Builder setLeftButton(CharSequence text, final ButtonClickListener listener) {
            params.leftText = text;
            params.leftListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog from the same params, so two calls give two separate
         * dialogs.
         */
        public CommonDialog show() {
            final CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Same as the two-argument form, and also stores the right-click dismissal flag that apply
         * copies to the dialog.
         */
        public Builder setRightButton(CharSequence text, final ButtonClickListener listener, boolean dismissOnRightClick) {
            this.setRightButton(text, listener);
            params.dismissOnRightClick = dismissOnRightClick;
            return this;
        }

        /**
         * apply runs before the dialog is shown, so every value is in place when onCreate calls
         * bindViews.
         */
        public CommonDialog create() {
            final CommonDialog dialog = new CommonDialog(params.context);
            params.apply(dialog);
            // Touch-outside cancelling is set only together with cancelable.
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(params.canceledOnTouchOutside);
            }
            return dialog;
        }
    }
}
