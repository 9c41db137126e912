/*
 * Edit text that groups typed characters into blocks of four separated by spaces. It compares each
 * new text with the lastText snapshot to tell typing from deletion.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BankTypeEditText extends AppCompatEditText {
    private String lastText = "";

    public BankTypeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupTextWatcher();
    }

    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below triggers this watcher again. That nested call finds nothing left
                // to change and updates lastText, and the outer call then sets lastText to the
                // same text.
                if (lastText.length() > getText().length()) {
                    // delete
                    String text = getText().toString();
                    // After a deletion, a length that is a multiple of five means the text ends in
                    // a separator, so the separator is removed too. Deleting the 5 from "1234 5"
                    // leaves "1234 ", which then becomes "1234".
                    if (text.length() > 0 && text.length() % 5 == 0) {
                        text = text.substring(0, text.length() - 1);
                        setText(text);
                        setSelection(getText().length());
                    }
                } else {
                    // add
                    String text = getText().toString();
                    int len = text.length();
                    if (len > 0 && len % 5 == 0) {
                        char c = text.charAt(len - 1);
                        if (c != ' ') {
                            // Typing the fifth character of a block moves it behind a new space:
                            // "12345" becomes "1234 5", and the cursor goes to the end.
                            text = text.substring(0, len - 1) + " " + text.charAt(len - 1);
                            setText(text);
                            setSelection(getText().length());
                        }
                    }
                }
                lastText = getText().toString();
            }
        });
    }
}
