/*
 * Builds styled text from a server MsgInfo by colouring, inside the message, each place where a
 * non-empty parameter value appears. The parameter keys are ignored.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.entity.MsgInfo;

import java.util.Map;

/**
 * Texts of the account module's server messages.
 */
public class MsgInfoFormatter {

    /** The message of {@code msgInfo}, each of its parameter values in the highlight colour. */
    public static SpannableStringBuilder format(Context context, MsgInfo msgInfo) {
        // A null message becomes empty text. Because every empty value is skipped below, nothing
        // in empty text can match, and the empty text comes back unstyled.
        String msg = msgInfo.msg == null ? "" : msgInfo.msg;
        SpannableStringBuilder text = new SpannableStringBuilder(msg);
        if (msgInfo.msgparam == null) {
            return text;
        }
        int color = ContextCompat.getColor(context, R.color.common_main_blue);
        for (Map.Entry<String, String> param : msgInfo.msgparam.entrySet()) {
            String value = param.getValue();
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            // The next search starts at the end of the current match, so matches never overlap.
            // For example, "aa" in "aaa" matches only at 0 and the search then resumes from 2. A
            // value shared by two parameters gets two spans of the same colour. Offsets in msg
            // line up with text because text is built from msg.
            for (int at = msg.indexOf(value); at >= 0; at = msg.indexOf(value, at + value.length())) {
                text.setSpan(new ForegroundColorSpan(color), at, at + value.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }
}
