package com.lorlanex.android.account.ui.widget;

/**
 * Listens to the code typed into a {@link VerificationCodeEditText}.
 */
public interface OnVerificationCodeChangedListener {

    /**
     * Called on every change of the code, with the arguments of TextWatcher.onTextChanged.
     */
    void onVerCodeChanged(CharSequence s, int start, int before, int count);

    /**
     * Called once all digits of the code are typed.
     */
    void onInputCompleted(CharSequence code);
}
