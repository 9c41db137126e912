/*
 * Shows a centred, fixed-width dialog that asks the user to accept the privacy terms. Its body
 * text turns every occurrence of the two bracketed document titles into a tappable, coloured link.
 * Tapping a link opens BrowseActivity at a URL built from the server base URL. The owner registers
 * agree and disagree callbacks through the setters, which are read only when a button is tapped.
 * Agree dismisses the dialog before calling back, while disagree only calls back and leaves the
 * dialog showing.
 */
package com.zaltenex.newclass.ui.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.DialogPolicyBinding;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class PolicyDialog extends Dialog {

    /**
     * Null until the owner sets it; the button handlers then skip the callback, so agree only
     * dismisses and disagree does nothing.
     */
    private View.OnClickListener agreeListener;
    private View.OnClickListener disagreeListener;

    public PolicyDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding is inflated without a parent; the window size set at the end of
        // onCreate decides the dialog's dimensions.
        DialogPolicyBinding binding = DialogPolicyBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        // Span offsets come from matching against this String, which is valid because the builder
        // holds the same text and setSpan never changes its length.
        String message = getContext().getResources().getString(R.string.policy_sub_message);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(message);
        // The pattern has no regex metacharacters, so it matches the literal title; each
        // occurrence in the message gets its own pair of spans.
        final Pattern pattern = Pattern.compile("《隐私政策》");
        final Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            // A ClickableSpan and a ForegroundColorSpan cover the same range, so the link reacts
            // to taps and is also coloured.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    // The protocol URL resource is a format string whose argument is the server
                    // base URL; the activity is started from the tapped view's context.
                    BrowseActivity.start12(view.getContext(), getContext().getString(R.string.private_protocol_url, getContext().getString(R.string.server_base_url)));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint drawState) {
                    // Calling super first keeps the default link styling, and the next line
                    // removes only the underline.
                    super.updateDrawState(drawState);
                    drawState.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Fixed opaque ARGB colour applied to the matched title.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF366DE8), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same treatment as above for the second title, which opens the user agreement URL
        // instead.
        final Pattern pattern1 = Pattern.compile("《用户服务协议》");
        final Matcher matcher1 = pattern1.matcher(message);
        while (matcher1.find()) {
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    BrowseActivity.start12(view.getContext(), getContext().getString(R.string.user_protocol_url, getContext().getString(R.string.server_base_url)));
                }

                @Override
                public void updateDrawState(@NonNull TextPaint drawState) {
                    super.updateDrawState(drawState);
                    drawState.setUnderlineText(false);
                }
            }, matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.setSpan(new ForegroundColorSpan(0xFF366DE8), matcher1.start(), matcher1.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod, taps on the TextView are never routed to the ClickableSpans
        // and the links do nothing.
        binding.tvSubMessage.setMovementMethod(LinkMovementMethod.getInstance());

        binding.tvSubMessage.setText(spannableStringBuilder);

        binding.tvMessage.setText(getContext().getResources().getString(R.string.policy_message));
        // Title is the app name with a fixed suffix appended.
        binding.tvTitle.setText(getContext().getResources().getString(com.umeng.R.string.app_name) + "隐私政策");

        // 同意按钮：关闭弹窗后回调
        binding.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback runs, so the owner's listener can start further UI
                // without the dialog still on top.
                PolicyDialog.this.dismiss();
                if (agreeListener != null) {
                    agreeListener.onClick(v);
                }
            }
        });
        // 不同意按钮：弹窗保持显示
        binding.btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here; together with the non-cancelable settings below, agree is the
                // only way to close the dialog.
                if (disagreeListener != null) {
                    disagreeListener.onClick(v);
                }
            }
        });
        // Outside taps and the back key cannot close the dialog, so the user must pick a button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Window attributes are changed after setContentView; the dialog is centred, has a fixed
        // width and a height that wraps its content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // 288 dp is converted to pixels so the width is the same physical size on every screen
        // density.
        layoutParams.width = DensityUtils.dip2px(getContext(), 288.0F);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * May be called before or after show(), because the click handlers read the field only when
     * tapped.
     */
    public void setDisagreeListener(View.OnClickListener listener) {
        this.disagreeListener = listener;
    }

    public void setAgreeListener(View.OnClickListener listener) {
        this.agreeListener = listener;
    }

}
