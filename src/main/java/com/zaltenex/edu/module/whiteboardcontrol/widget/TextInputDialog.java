/*
 * Full-screen text entry dialog with cancel and send buttons and three font size options,
 * reporting results to a single Listener. onCreate binds the views, tags each size option with its
 * size and selects the first; taps then route through onClick to a size change, a send or a
 * cancel. Every edit is forwarded with the current size, send reports the edit text's content, and
 * both cancel paths (button and back) report the stored inputText, which show resets to empty.
 * Closing goes through the overridden dismiss so the keyboard is hidden first.
 */
package com.zaltenex.edu.module.whiteboardcontrol.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TextInputDialog extends Dialog implements View.OnClickListener, TextWatcher{
    private ImageButton cancelButton;
    private ImageButton sendButton;
    private EditText editText;

    private Listener listener;

    private String inputText;

    /**
     * Filled in onCreate with the three size views in order; selectFontSize relies on it being
     * non-empty.
     */
    private List<View> fontSizeViews = new ArrayList<>();

    /**
     * Set to the first size option by onCreate until the user taps another one.
     */
    private int fontSize;

    public interface Listener {
        void onCancel(int fontSize, String text);
        void onSend(int fontSize, String text);
        void onTextEdited(int fontSize, String text);
    }

    public TextInputDialog(Context context) {
        super(context, R.style.lc_ChatInputDialog);
    }

    /**
     * Marks as selected only the view whose tag equals the size. Example: 14 selects the second
     * option; an unknown 12 deselects all, then selects the first and stores 10.
     */
    private void selectFontSize(int fontSize) {

        boolean needSelect = false;
        for (View view : fontSizeViews) {
            if ((int) view.getTag() == fontSize) {
                needSelect = true;
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }

        if (needSelect) {
            this.fontSize = fontSize;
        } else {
            // Unknown size: fall back to the first option
            View v = fontSizeViews.get(0);
            v.setSelected(true);
            this.fontSize = (int) v.getTag();
        }
    }

    private void closeWithCancel() {
        dismiss();
        if (listener != null) {
            listener.onCancel(fontSize, inputText);
        }
    }

    /**
     * Dismisses first, then reads the edit text, which still holds the typed content after the
     * window closes.
     */
    private void closeWithSend() {
        dismiss();
        if (listener != null) {
            String text = editText.getText().toString();
            listener.onSend(fontSize, text);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onTextEdited(fontSize, s.toString());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The keyboard is hidden before super.dismiss so the focused view still has a window token to
     * hide it from.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // The default back handling cancels the dialog; a cancel is then reported just as for the
        // cancel button.
        super.onBackPressed();
        if (listener != null) {
            listener.onCancel(fontSize, inputText);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_cancel) {
            closeWithCancel();
        }else if(viewId==R.id.btn_send){
            closeWithSend();
        }else if (viewId == R.id.lc_wbc_font_size_1
                || viewId == R.id.lc_wbc_font_size_2
                || viewId == R.id.lc_wbc_font_size_3) {
            // The tag holds the size stored for this view in onCreate.
            selectFontSize((int) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LiveLog.debug("LC:TID","onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_dialog_text_input);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shows the keyboard when the dialog opens and resizes the layout to stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        cancelButton = (ImageButton) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        sendButton = (ImageButton) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.chat_edit_text);
        editText.setHint("请输入");
        editText.addTextChangedListener(this);

        int[] viewIds = new int[] {R.id.lc_wbc_font_size_1, R.id.lc_wbc_font_size_2, R.id.lc_wbc_font_size_3};
        int[] fontSizes = new int[]{10, 14, 18};
        for (int i = 0; i < viewIds.length; i++) {
            View view = findViewById(viewIds[i]);
            view.setClickable(true);
            view.setOnClickListener(this);
            view.setTag(fontSizes[i]);
            fontSizeViews.add(view);
        }
        // Initial selection, so fontSize is 10 before any tap.
        selectFontSize(fontSizes[0]);
    }

    @Override
    public void show() {
        super.show();

        // Reset on each show, so a cancel after it reports an empty string.
        inputText = "";
    }

    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            View focusView = this.getCurrentFocus();
            if (focusView != null && focusView.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }
}
