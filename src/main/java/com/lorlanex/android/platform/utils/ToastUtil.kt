/*
 * Shows custom toasts built from inflated layouts. The message helpers all reach showCustomToast,
 * which inflates toast_custom_common, writes the message into tv_toast_msg and passes the view to
 * the private showToastWithView. The public showToastWithView lets callers supply any layout and
 * fill it in a callback. Exceptions raised while building or showing a toast are logged, and
 * nothing is shown for a finishing Activity.
 */
package com.lorlanex.android.platform.utils

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.LayoutRes
import com.lorlanex.android.platform.R

object ToastUtil {
    private var TAG = "ToastUtilV2"

    /**
     * Toast显示封装
     */
    @JvmOverloads
    @JvmStatic
    fun showToast(act: Context, i: Int, duration: Int? = Toast.LENGTH_SHORT) {
        // The string resource is resolved here, outside showCustomToast's try block, so an invalid
        // id throws to the caller.
        showCustomToast(act, act.getString(i), duration)

    }

    @JvmStatic
    fun showCustomMessage(context: Context?, message: CharSequence?) {
        showCustomToast(context, message)
    }

    @JvmOverloads
    @JvmStatic
    fun showMessage(act: Context?, message: CharSequence?, duration: Int? = Toast.LENGTH_SHORT) {
        showCustomToast(act, message, duration)

    }

    @JvmOverloads
    @JvmStatic
    fun showMessage2(act: Context?, message: CharSequence?) {
        // Always uses the default short duration.
        showMessage(act, message)
    }

    /**
     * A null duration falls back to LENGTH_SHORT.
     */
    private fun showCustomToast(act: Context?, message: CharSequence?, duration: Int? = Toast.LENGTH_SHORT) {
        try {
            showToastWithView(
                act, R.layout.toast_custom_common,
                Gravity.CENTER_HORIZONTAL or Gravity.CENTER, duration ?: Toast.LENGTH_SHORT
            ) { view ->
                val textView = view.findViewById<TextView>(R.id.tv_toast_msg)
                // An empty or null message, or a layout without tv_toast_msg, leaves the inflated
                // text as it is, and the toast is still shown.
                if (!TextUtils.isEmpty(message) && textView != null) {
                    textView.text = message
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "showMessage: ", e)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun showToastWithView(
        context: Context?,
        @LayoutRes layoutRes: Int,
        gravity: Int = Gravity.CENTER_HORIZONTAL or Gravity.CENTER,
        callback: ((View) -> Unit)? = null
    ) {
        // This public entry always uses LENGTH_SHORT; only the message helpers pass a
        // caller-chosen duration.
        showToastWithView(context, layoutRes, gravity, Toast.LENGTH_SHORT, callback)
    }

    private fun showToastWithView(
        context: Context?,
        @LayoutRes layoutRes: Int,
        gravity: Int,
        duration: Int,
        callback: ((View) -> Unit)?
    ) {
        try {
            // Only an Activity that is finishing is skipped here; any other Context goes on to
            // build the toast.
            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }

            val toast = Toast(context)
            // The toast is passed to ToastCompat.hook only on API level 25.
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat.hook(toast)
            }

            // The view is inflated without a parent. The callback runs before setView, so the
            // caller's edits are in place when the toast appears.
            val view = LayoutInflater.from(context).inflate(layoutRes, null)
            if (callback != null) {
                callback.invoke(view)
            }
            toast.setView(view)
            toast.setGravity(gravity, 0, 0)
            toast.duration = duration
            toast.show()

        } catch (e: Exception) {
            Log.e(TAG, "showToastWithView: ", e)
        }
    }

}
