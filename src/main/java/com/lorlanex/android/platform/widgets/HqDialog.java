/*
 * Modal dialog with an optional title, message and custom view, up to two text buttons whose
 * colour follows a button type, and a close icon, all built from one fixed layout in onCreate.
 * Setters store values and update views that already exist. bindViews reads the stored fields once
 * to hide empty sections, wire the buttons and decide whether the close icon shows. HqDialogParams
 * gathers Builder values, and apply copies them onto a fresh dialog before create sets
 * cancelability. Section visibility, the custom view, the title background and the close icon take
 * effect only when set before the dialog is first shown.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.lorlanex.android.platform.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HqDialog extends Dialog {
    /**
     * Source-only marker on the builder's button-type parameters. It declares no members and
     * limits no values. The code treats 2 as the negative colour and any other value as positive,
     * and uses 1 in the close-icon rule.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType {
    }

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
    protected Button leftButton;
    protected Button rightButton;
    private View middleDivider;
    private CharSequence title;
    private CharSequence message;
    private View customView;
    private CharSequence rightText;
    private CharSequence leftText;
    /**
     * Button types default to 0, which gets the positive colour and does not count toward showing
     * the close icon.
     */
    private int rightButtonType;
    private int leftButtonType;
    private ButtonClickListener leftListener;
    private ButtonClickListener rightListener;
    private ImageView closeButton;
    private View titlePanel;
    /**
     * 0 means no background is applied; only positive resource ids are used.
     */
    private int titleBackgroundResId;
    /**
     * Forces the close icon visible; without it, the icon shows only when both button types are 1.
     */
    private boolean showClose;

    public HqDialog(@NonNull Context context) {
        // The style resource sets the window look; the content view itself is set in onCreate.
        super(context, R.style.Platform_HqDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hq_dialog);
        bindViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs after onCreate, so leftButton is bound here. A GONE view cannot take focus,
        // so the request does nothing without left text.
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

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Stores text and type and, once the views are bound, recolours the label: type 2 takes
     * negative_text and every other value takes positive_text. Setting this after creation does
     * not reveal a hidden button or give it a click handler.
     */
    public void setRightButton(CharSequence rightText, int buttonType) {
        this.rightText = rightText;
        this.rightButtonType = buttonType;
        if (rightButton != null) {
            rightButton.setText(rightText);
            rightButton.setTextColor(buttonType == 2 ?
                    getContext().getResources().getColor(R.color.negative_text) :
                    getContext().getResources().getColor(R.color.positive_text));
        }
    }

    /**
     * Only stored; bindViews adds the view to the layout, so a view set after creation is never
     * shown.
     */
    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public void setLeftButton(CharSequence leftText, int buttonType) {
        this.leftText = leftText;
        this.leftButtonType = buttonType;
        if (leftButton != null) {
            leftButton.setText(leftText);
            leftButton.setTextColor(buttonType == 2 ?
                    getContext().getResources().getColor(R.color.negative_text) :
                    getContext().getResources().getColor(R.color.positive_text));
        }
    }

    public void setRightListener(ButtonClickListener rightListener) {
        this.rightListener = rightListener;
    }

    /**
     * Stored for bindViews only; calling it after the dialog is created leaves the title panel
     * unchanged.
     */
    public void setTitleBackground(@DrawableRes int titleBackgroundResId) {
        this.titleBackgroundResId = titleBackgroundResId;
    }

    public void setLeftListener(ButtonClickListener leftListener) {
        this.leftListener = leftListener;
    }

    /**
     * Read only in bindViews, so it must be set before the dialog is first shown.
     */
    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Example: leftText "Cancel" with type 1, rightText "Leave" with type 2 and showClose false.
     * Both buttons and both dividers show, the left label is positive and the right one negative,
     * and the close icon is hidden because the right type is not 1.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.hq_dialog_tv_title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        messageView = (TextView) findViewById(R.id.hq_dialog_tv_message);
        contentPanel = (LinearLayout) findViewById(R.id.hq_dialog_content_panel);
        if (TextUtils.isEmpty(message)) {
            contentPanel.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }

        customPanel = (FrameLayout) findViewById(R.id.hq_dialog_custom_panel);
        customLayout = (FrameLayout) findViewById(R.id.hq_dialog_custom);
        if (customView == null) {
            customPanel.setVisibility(View.GONE);
        } else {
            customLayout.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        divider = findViewById(R.id.hq_dialog_divider);
        middleDivider = findViewById(R.id.hq_divider_middle);
        leftButton = (Button) findViewById(R.id.hq_dialog_left_button);
        rightButton = (Button) findViewById(R.id.hq_dialog_right_button);

        // divider comes back with either button; middleDivider comes back only with the left one.
        divider.setVisibility(View.GONE);
        middleDivider.setVisibility(View.GONE);

        if (TextUtils.isEmpty(leftText)) {
            leftButton.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            middleDivider.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss runs before the listener. The which value is 1 for left and 3 for
                    // right.
                    dismiss();
                    if (leftListener != null) {
                        leftListener.onButtonClick(HqDialog.this, 1);
                    }
                }
            });
            leftButton.setTextColor(leftButtonType == 2 ?
                    getContext().getResources().getColor(R.color.negative_text) :
                    getContext().getResources().getColor(R.color.positive_text));
        }
        if (TextUtils.isEmpty(rightText)) {
            rightButton.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            rightButton.setText(rightText);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (rightListener != null) {
                        rightListener.onButtonClick(HqDialog.this, 3);
                    }
                }
            });
            rightButton.setTextColor(rightButtonType == 2 ?
                    getContext().getResources().getColor(R.color.negative_text) :
                    getContext().getResources().getColor(R.color.positive_text));
        }

        // The bottom panel is hidden when neither button has text.
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            findViewById(R.id.hq_dialog_bottom_panel).setVisibility(View.GONE);
        }

        closeButton = (ImageView) findViewById(R.id.iv_close);
        // The close icon only dismisses and calls no button listener.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titlePanel = findViewById(R.id.hq_title_panel);
        if (titleBackgroundResId > 0) {
            titlePanel.setBackgroundResource(titleBackgroundResId);
        }
        // Example: with showClose false and only a left button of type 1, rightButtonType stays 0,
        // so the icon is hidden. Both types 1, or showClose true, shows it.
        closeButton.setVisibility(showClose || (leftButtonType == 1 && rightButtonType == 1) ?  View.VISIBLE : View.GONE);

    }

    /**
     * Interface used to allow the creator of a dialog to run some code when an item on the dialog is clicked..
     */
    public interface ButtonClickListener {
        /**
         * This method will be invoked when a button in the dialog is clicked.
         */
        void onButtonClick(HqDialog dialog, int which);
    }

    /**
     * Holds builder values until create. cancelable stays false unless the builder sets it; a
     * dialog that is not cancelable ignores back presses and outside touches.
     */
    public static class HqDialogParams {

        public CharSequence title;

        public CharSequence message;

        public CharSequence rightText;

        public CharSequence leftText;

        public ButtonClickListener rightListener;
        public ButtonClickListener leftListener;

        public boolean cancelable;

        public View customView;
        /**
         * Each type is passed to the dialog together with its text in apply; a type whose text is
         * null is not applied.
         */
        public int rightButtonType;
        public int leftButtonType;
        public boolean showClose;
        public int titleBackgroundResId;
        public final Context context;

        public HqDialogParams(Context context) {
            this.context = context;
        }

        /**
         * Copies only non-null texts, each with its listener and type. titleBackgroundResId is
         * copied only when positive, and showClose is always copied. This runs before the dialog
         * is shown, so bindViews in onCreate sees every value.
         */
        public void apply(HqDialog dialog) {
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (customView != null) {
                dialog.setCustomView(customView);
            }

            if (leftText != null) {
                dialog.setLeftButton(leftText, leftButtonType);
                dialog.setLeftListener(leftListener);

            }

            if (rightText != null) {
                dialog.setRightButton(rightText, rightButtonType);
                dialog.setRightListener(rightListener);
            }

            if (titleBackgroundResId > 0) {
                dialog.setTitleBackground(titleBackgroundResId);
            }

            dialog.setShowClose(showClose);
        }
    }

    /**
     * Fluent setters fill one HqDialogParams, and calling a setter again overwrites the earlier
     * value. The resource-id overloads resolve text at once through Context.getText.
     */
    public static class Builder {

        private final HqDialogParams params;

        public Builder(Context context) {
            params = new HqDialogParams(context);
        }

        public Builder setMessage(@StringRes int messageId) {
            params.message = params.context.getText(messageId);
            return this;
        }

        public Builder setTitle(@StringRes int titleId) {
            params.title = params.context.getText(titleId);
            return this;
        }

        public Builder setTitleBackground(@DrawableRes int titleBackgroundResId) {
            params.titleBackgroundResId = titleBackgroundResId;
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

        /**
         * The type picks the label colour: 2 gives negative_text, and anything else gives
         * positive_text.
         */
        public Builder setLeftButton(int textId,
                                     final ButtonClickListener listener,
                                     @ButtonType final int buttonType) {
            params.leftText = params.context.getText(textId);
            params.leftListener = listener;
            params.leftButtonType = buttonType;
            return this;
        }

        public Builder setRightButton(int textId,
                                      final ButtonClickListener listener,
                                      @ButtonType final int buttonType) {
            params.rightText = params.context.getText(textId);
            params.rightListener = listener;
            params.rightButtonType = buttonType;
            return this;
        }

        public Builder setLeftButton(CharSequence text,
                                     final ButtonClickListener listener,
                                     @ButtonType final int buttonType) {
            params.leftText = text;
            params.leftListener = listener;
            params.leftButtonType = buttonType;
            return this;
        }

        public Builder setRightButton(CharSequence text,
                                      final ButtonClickListener listener,
                                      @ButtonType final int buttonType) {
            params.rightText = text;
            params.rightListener = listener;
            params.rightButtonType = buttonType;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setShowClose(boolean showClose) {
            params.showClose = showClose;
            return this;
        }

        /**
         * Each call creates a new dialog from the same params, so two calls give two separate
         * dialogs.
         */
        public HqDialog show() {
            final HqDialog dialog = create();
            dialog.show();
            return dialog;
        }

        /**
         * Outside-touch cancelling has no setter here: a cancelable dialog always also cancels on
         * an outside touch.
         */
        public HqDialog create() {
            final HqDialog dialog = new HqDialog(params.context);
            params.apply(dialog);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }
    }
}
