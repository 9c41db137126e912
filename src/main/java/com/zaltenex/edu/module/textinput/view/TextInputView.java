/*
 * Shows a full-window dialog with an edit field for entering text in a given panel scene, and
 * reports the result as a TextInputResultEvent on EventBus. The presenter calls showInput; the
 * dialog is created on first use and then reused, with the scene and text reset on each call. A
 * tap above the input or the back key posts a Cancel result, and the send button posts Confirm
 * only when the text is non-empty. Each result dismisses the dialog before posting.
 */
package com.zaltenex.edu.module.textinput.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.umeng.pro.StringUtils2;
import com.zaltenex.ghost.widget.BackKeyEditText;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.TextInputResultEvent;
import com.umeng.pro.PanelType;

public class TextInputView implements TextInputViewApi {

    private Context context;
    private TextInputPresenter presenter;
    /**
     * Created on the first showInput; null after destroy.
     */
    private TextInputDialog dialog;

    public TextInputView(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(TextInputPresenter presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void destroy() {
        // Detaches the presenter first, so no later showInput reaches this view.
        presenter.onEnd();

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Removes the layout listener that the dialog's constructor added to its root view.
            dialog.removeLayoutListener();
            dialog = null;
        }
        context = null;
    }

    @Override
    public void showInput(PanelType scene, String text) {
        if (dialog == null) {
            dialog = new TextInputDialog(context);

        }
        dialog.show();
        // Set on every call because the dialog is reused; non-AnswerCard scenes get their default
        // button label back.
        dialog.setScene(scene);
        dialog.setInputText(text);
    }

    private static class TextInputDialog extends Dialog implements View.OnClickListener,
            View.OnLayoutChangeListener {

        private BackKeyEditText editText;
        private TextView sendButton;
        /**
         * The label from the layout, kept so it can be restored after an AnswerCard scene replaced
         * it.
         */
        private CharSequence defaultSendText;
        private PanelType scene;
        private View rootView;

        public TextInputDialog(Context context) {
            super(context, R.style.lc_portrait_text_input_dialog);
            setContentView(R.layout.lc_p_fragment_text_input);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            // ADJUST_RESIZE resizes the content around the soft keyboard, and STATE_VISIBLE asks
            // for the keyboard when the dialog gains focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            View content = findViewById(R.id.lc_p_text_input_top);
            content.setClickable(true);
            // A tap on the area above the input counts as a cancel.
            content.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    submit(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            sendButton = findViewById(R.id.lc_p_text_input_send);
            defaultSendText = sendButton.getText();
            sendButton.setClickable(true);
            sendButton.setOnClickListener(this);

            editText = findViewById(R.id.lc_p_text_input_edit);
            // The back key inside the editor also cancels, carrying the text typed so far.
            editText.setCallback(new BackKeyEditText.OnBackKeyListener() {
                @Override
                public void onBackKey() {
                    submit(true);
                }
            });
            // Stops the keyboard's full-screen extract editor from covering the dialog.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            rootView = findViewById(R.id.lc_p_text_input_root);
            rootView.addOnLayoutChangeListener(this);
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // Empty text is ignored, but whitespace-only text counts as non-empty and is
            // confirmed.
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                submit(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void removeLayoutListener() {
            rootView.removeOnLayoutChangeListener(this);
        }

        public void setScene(PanelType scene) {
            this.scene = scene;
            if (scene == PanelType.AnswerCard) {
                sendButton.setText("确定");
            } else {
                sendButton.setText(defaultSendText);
            }
        }

        public void setInputText(String text) {
            editText.setText(text);
            // Moves the caret to the end of preset text, so typing appends to it.
            if (!StringUtils2.isEmpty(text)) {
                Editable editable = editText.getText();
                Selection.setSelection(editable, editable.length());
            }
        }

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int i4, int i5, int i6, int i7) {

        }

        /**
         * Posts with the last scene set and the current text; a Cancel result also carries the
         * typed text.
         */
        private void submit(boolean isCancel) {
            dismiss();
            if (isCancel) {
                EventBus.getDefault().post(
                        new TextInputResultEvent(scene,
                                TextInputResultEvent.Action.Cancel,
                                editText.getText().toString())
                );
            } else {
                EventBus.getDefault().post(
                        new TextInputResultEvent(scene,
                                TextInputResultEvent.Action.Confirm,
                                editText.getText().toString())
                );
            }
        }
    }
}
