/*
 * Shows a fixed, content-sized dialog for the consolidation exercise, using the shared
 * common_dialog style.
 */
package com.zaltenex.newclass.cspro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;

/**
 * 巩固练习 Dialog
 *
 */
public class CSProConsolidationExerciseDialog extends Dialog {

    public CSProConsolidationExerciseDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cspro_paper);

        // The size is set after setContentView so the window wraps its content in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Neither Back nor a tap outside closes the dialog, and this class has no dismiss call of
        // its own.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
