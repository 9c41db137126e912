/*
 * Inflates the privacy-policy layout and looks up its five views once, so the dialog code reads
 * them as fields. getRoot gives the view to install as the dialog's content.
 */
package com.umeng.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * The views of the privacy-policy dialog (layout dialog_policy): title, message, the linked
 * sub-message and the agree / disagree buttons.
 */
public class DialogPolicyBinding {
    private final LinearLayout rootView;
    public final TextView btnDisagree;
    public final TextView tvMessage;
    public final TextView tvSubMessage;
    public final TextView btnAgree;
    public final TextView tvTitle;

    private DialogPolicyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnDisagree = rootView.findViewById(R.id.btn_policy_disagree);
        this.tvMessage = rootView.findViewById(R.id.tv_policy_message);
        this.tvSubMessage = rootView.findViewById(R.id.tv_policy_sub_message);
        this.btnAgree = rootView.findViewById(R.id.btn_policy_agree);
        this.tvTitle = rootView.findViewById(R.id.tv_policy_title);
    }

    public static DialogPolicyBinding inflate(LayoutInflater inflater) {
        // With a null parent, inflate creates no layout parameters for the root. The cast requires
        // the layout's root to be a LinearLayout, or a ClassCastException is thrown.
        View root = inflater.inflate(R.layout.dialog_policy, null, false);
        return new DialogPolicyBinding((LinearLayout) root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
