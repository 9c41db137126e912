/*
 * Shows the classroom sign-in prompt as a FineDialog that is built on the first showSignIn and
 * reused after that. setPresenter stores the presenter and passes this view to it through accept,
 * and the presenter then drives showSignIn and onSignInResult. destroy ends the presenter and
 * tears down the dialog, so a later showSignIn builds a new one. The dialog, its message view and
 * the presenter are mutable fields that these calls share, and the calls must run on the UI thread
 * because they create views and show toasts.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltenex.edu.common.group.GroupManager;
import com.zaltenex.edu.common.widget.FineDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 课堂签到提示：老师发起签到时弹出，点“签到”提交；签到成功后记为已签并关闭，失败时提示重试。
 */
public class SignInDialogView implements SignInView {
    private final Context context;
    private final GroupManager groupManager;
    private ViewContract presenter;
    private FineDialog dialog;
    private TextView messageView;

    public SignInDialogView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    @Override
    public void setPresenter(ViewContract presenter) {
        this.presenter = presenter;
        // The presenter is stored before accept, so any call the presenter makes back into this
        // view during accept already sees it.
        presenter.accept(this);
    }

    @Override
    public void destroy() {
        // Guarded because destroy may run before setPresenter was ever called.
        if (presenter != null) {
            presenter.onEnd();
        }
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field after dismiss and unregister makes getDialog build a new dialog
            // next time instead of reusing this one.
            dialog.unregister();
            dialog = null;
        }
    }

    private FineDialog getDialog() {
        // Built only once, and messageView is assigned only here, so any code that sets the
        // message must call getDialog first.
        if (dialog == null) {
            dialog = new FineDialog(context);
            dialog.initStyle();
            dialog.setManager(groupManager);
            dialog.setPriority(450);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setBackgroundColor(0xffffffff);
            // 20 dp converted to pixels: at density 3.0 this gives 60 px on each side.
            int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
            root.setPadding(padding, padding, padding, padding);

            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            root.addView(messageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Button signInButton = new Button(context);
            signInButton.setText("签到");
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Does nothing until setPresenter has run.
                    if (presenter != null) {
                        presenter.hideLoading();
                    }
                }
            });
            root.addView(signInButton, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            dialog.applyDefaultSize();
        }
        return dialog;
    }

    @Override
    public void showSignIn(long beginTime, long endTime, String sessionId) {
        // Only endTime appears in the message, formatted as hour and minute in the device locale:
        // an endTime at 14:05 local time shows as "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // getDialog must run before setText because it creates messageView on first use.
        FineDialog signInDialog = getDialog();
        messageView.setText("老师发起了签到，请在 " + format.format(new Date(endTime)) + " 前完成签到");
        signInDialog.show();
    }

    @Override
    public void onSignInResult(boolean success) {
        if (success) {
            if (presenter != null) {
                // On success the presenter refreshes first, then the toast shows and the dialog
                // closes if it was ever built.
                presenter.refresh();
            }
            Toast.makeText(context, "签到成功", Toast.LENGTH_SHORT).show();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            // A failure leaves the dialog open, so the user can tap sign-in again.
            Toast.makeText(context, "签到失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showSignSort(String signSortActivity) {
        // The sign-in ranking is not shown in this prompt.
    }
}
