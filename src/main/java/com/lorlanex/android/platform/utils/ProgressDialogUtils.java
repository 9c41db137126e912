/*
 * Keeps at most one progress dialog app-wide in static fields, together with the Activity that
 * hosts it. Every show first dismisses the previous dialog. dismissProgress calls dismiss only
 * while that Activity is showing the dialog and not finishing, and it clears both references in
 * either case.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lorlanex.android.platform.R;

public class ProgressDialogUtils {

    private static ProgressDialog progressDialog;
    private static Activity progressActivity;

    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()
                && progressActivity != null && !progressActivity.isFinishing()) {
            // Any exception from dismiss is logged rather than thrown, and the references below
            // are cleared regardless.
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        progressDialog = null;
        progressActivity = null;
    }

    public static ProgressDialog showProgress(Context context) {
        return showProgress(context, null, 0, true);
    }

    public static ProgressDialog showProgress(Context context, boolean cancelable) {
        return showProgress(context, null, 0, cancelable);
    }

    /**
     * Only an Activity context can host the dialog; any other Context returns null, after the
     * previous dialog has already been dismissed. A null or empty message falls back to the
     * platform_waiting string.
     */
    public static ProgressDialog showProgress(Context context, String message, int iconId, boolean cancelable) {
        dismissProgress();
        if (context instanceof Activity) {
            progressActivity = (Activity) context;
            progressDialog = new ProgressDialog(progressActivity);
            progressDialog.setCancelable(cancelable);
            if (TextUtils.isEmpty(message)) {
                progressDialog.setMessage(context.getString(R.string.platform_waiting));
            } else {
                progressDialog.setMessage(message);
            }
            progressDialog.setIcon(iconId);
            progressDialog.show();
            return progressDialog;
        } else {
            return null;
        }
    }

}
